/*
 * Fetches the number of bet orders and reports it through BetOrderNumCallBack on the main thread.
 * The response arrives as a LinkedTreeMap and becomes a BetOrderNumEntity by being written to JSON
 * and parsed back. Code 0 with "success" carries the entity. Code -1 carries a null entity, with
 * either a fixed message for empty content or the error's message.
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
import me.fenrinor.architecture.domain.BetOrderNumEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BetOrderNumPresenter implements IPresenter {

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
     * entry is null whenever code is -1, so callers must check code before reading it.
     */
    public interface BetOrderNumCallBack {
        void onBetOrderNumReceived(int code, String msg, BetOrderNumEntity entry);
    }

    /**
     * Each call starts a new request, and nothing is cached between calls.
     */
    public void getOrderNum(final BetOrderNumCallBack callBack) {
        LesApplication.getInstance().commonRepository.getBetOrderCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LinkedTreeMap>() {
                    @Override
                    public void onNext(LinkedTreeMap value) {
                        D.d("linkTreeMap size:::" + value.size());
                        if (!CheckUtil.isEmpty(value)) {
                            String temp = GsonUtils.getGsonTool().toJson(value);
                            // An empty JSON string produces no callback at all, so callers cannot
                            // count on being called exactly once.
                            if (!TextUtils.isEmpty(temp)) {
                                BetOrderNumEntity entry = GsonUtils.getGsonTool().fromJson(temp, new TypeToken<BetOrderNumEntity>() {
                                }.getType());
                                callBack.onBetOrderNumReceived(0, "success", entry);
                            }
                        } else {
                            callBack.onBetOrderNumReceived(-1, "content is null", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onBetOrderNumReceived(-1, e.getMessage(), null);
                    }

                });
    }

}
