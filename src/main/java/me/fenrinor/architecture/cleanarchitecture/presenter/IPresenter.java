package me.fenrinor.architecture.cleanarchitecture.presenter;

/**
 * Lifecycle hooks every presenter implements. The presenters in these files leave all three empty.
 */
public interface IPresenter {
    /**
     * Method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onResume() method.
     */
    void resume();

    /**
     * Method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onPause() method.
     */
    void pause();

    /**
     * Method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onDestroy() method.
     */
    void destory();

}
