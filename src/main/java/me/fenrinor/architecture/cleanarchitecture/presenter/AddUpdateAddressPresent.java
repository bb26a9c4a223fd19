/*
 * Presenter for the address edit screen: setView attaches the view, then createUpdateAddress shows
 * the view's spinner, sends the address fields to the shared repository on the io scheduler and
 * delivers the resulting StatusEntry back on the main thread. The view receives that result
 * together with the addressId the call was made with. A private helper sends a set-default request
 * and, when it finishes, only logs the result and hides the spinner. setView must run before any
 * request, because every callback dereferences the view.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.view.IAddUpdateAddressView;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.StatusEntry;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describle:ADD UPDATE ADDRESS
 */
public class AddUpdateAddressPresent implements IPresenter {

    /**
     * Set by setView and null until then; each request below dereferences it without a check.
     */
    IAddUpdateAddressView mView;

    public void setView(IAddUpdateAddressView view){
        this.mView=view;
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

    /**
     * addressId is final because the anonymous observer still reads it after the request returns,
     * to pass it to setSaveResult; the other arguments go to the repository unchanged.
     */
    public void createUpdateAddress(long UserId,String Contact,int Type,String Phone,String Detail,final long addressId,final int defaultNo) {
        mView.showLoading();
        LesApplication.commonRepository.createUpdateAddress(UserId,Contact,Type,Phone,Detail,addressId,defaultNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<StatusEntry>() {
                    @Override
                    public void onNext(StatusEntry value) {
                        // The spinner is hidden after the result is handed over, or in onError;
                        // nothing in this observer hides it if the stream completes without
                        // emitting an item.
                        mView.setSaveResult(value,addressId);
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Posts the given id as the default address and logs the returned code and message. It never
     * shows the spinner itself; it only hides it when done.
     */
    private void setAddressDefault(long AddressId){
        LesApplication.commonRepository.setDefaultAddress(AddressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<StatusEntry>() {
                    @Override
                    public void onNext(StatusEntry value) {
                        D.d("setAddressDefault_result:"+
                                value.getCode()+";msg:"+value.getMsg());

                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                    }
                });
    }

}
