/*
 * Fetches the user's balance and reports it through a callback instead of a view. The response map
 * becomes a BalanceEntity through a JSON round trip. The callback receives a code, a message and
 * the balance: code 0 with "success" on a parsed response, and code -1 with balance -1 for an
 * empty response or a failed request. The lifecycle methods do nothing, so every fetch must be
 * started explicitly with getBanlance.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.BalanceEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BalancePresenter implements IPresenter {

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {

    }

    public void getBanlance(final OnBalanceReceivedCallback callback) {
        // The request runs on the io scheduler, and the callback is always invoked on the main
        // thread.
        LesApplication.getInstance().commonRepository.getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LinkedTreeMap>() {
                    @Override
                    public void onNext(LinkedTreeMap value) {
                        D.d("linkTreeMap size:::" + value.size());
                        if (!CheckUtil.isEmpty(value)) {
                            String temp = GsonUtils.getGsonTool().toJson(value);

                            // If the JSON string comes out empty, the callback is not invoked for
                            // that item at all.
                            if (!TextUtils.isEmpty(temp)) {
                                BalanceEntity entry = GsonUtils.getGsonTool().fromJson(temp, new TypeToken<BalanceEntity>() {
                                }.getType());
                                callback.onBalanceReceived(0, "success", entry.getBalance());
                            }
                        } else {
                            callback.onBalanceReceived(-1, "content is null", -1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The message passed here is the throwable's getMessage, which can be
                        // null.
                        callback.onBalanceReceived(-1, e.getMessage(), -1);
                    }
                });
    }

    /**
     * code is either 0 or -1, as set above; balance is -1 whenever code is -1.
     */
    public interface OnBalanceReceivedCallback {
        void onBalanceReceived(int code, String msg, float balance);
    }
}
