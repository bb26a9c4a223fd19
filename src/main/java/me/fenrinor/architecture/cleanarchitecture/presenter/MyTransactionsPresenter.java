package me.fenrinor.architecture.cleanarchitecture.presenter;

import me.fenrinor.architecture.cleanarchitecture.view.IMyTransactionsView;

/**
 * Presenter of the transactions screen. The lists are loaded by each tab's OrderListFragment, so
 * the screen itself only holds its view.
 */
public class MyTransactionsPresenter implements IPresenter {
    IMyTransactionsView myTransactionsView;

    public void setView(IMyTransactionsView v) {
        this.myTransactionsView = v;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {

    }
}
