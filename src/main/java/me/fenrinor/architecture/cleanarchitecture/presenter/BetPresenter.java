/*
 * Sends a bet payload string to the repository and passes the resulting StatusEntry to a callback
 * on the main thread. Request failures become a StatusEntry with code -1 and the error's message,
 * so the callback handles success and failure through the same type.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.StatusEntry;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BetPresenter implements IPresenter {

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {

    }

    public interface BetReceivedCallback {
        void onBetResultReceived(StatusEntry result);
    }

    /**
     * A null payload is logged and dropped before any request is made, and the callback is never
     * called for it.
     */
    public void bet(String data, final BetReceivedCallback callback) {
        if (data == null) {
            D.e("no bet data......");
            return ;
        }
        LesApplication.getInstance().commonRepository.bet(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<StatusEntry>() {

                    @Override
                    public void onNext(StatusEntry value) {
                        // The server's StatusEntry is passed on unchanged; this method does not
                        // inspect its code.
                        callback.onBetResultReceived(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        StatusEntry result = new StatusEntry();
                        result.setCode(-1);
                        result.setMsg(e.getMessage());
                        callback.onBetResultReceived(result);
                    }

                });
    }
}
