/*
 * Loads the exchange-order types for an ExchangeOrderActivity and hands them to it as tabs.
 * setmView must be called before getTabsInfo, which uses the view at once. The repository call is
 * subscribed on the io scheduler and observed on the Android main thread. Because observeOn comes
 * before map, the JSON round trip also runs on the main thread. The list is written to JSON,
 * logged and parsed back before onNext passes it to the view. The lifecycle hooks do nothing.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.view.activities.ExchangeOrderActivity;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.ExchangeTypeEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExchangeOrderPresenter implements IPresenter {
    /**
     * Receives loading state and tab data. It is null until setmView runs.
     */
    ExchangeOrderActivity mView;

    public void setmView(ExchangeOrderActivity mView) {
        this.mView = mView;
    }

    /**
     * Shows loading, then fetches the exchange types on the io scheduler and hands them to the
     * view. Loading is hidden when the answer or an error arrives.
     */
    public void getTabsInfo() {
        mView.showLoading();
        // The view is shown loading before the request, and hideLoading is reached in both onNext
        // and onError.
        LesApplication.commonRepository.getExchangeOrderType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<ExchangeTypeEntity>, List<ExchangeTypeEntity>>() {
                    @Override
                    public List<ExchangeTypeEntity> call(List<ExchangeTypeEntity> exchangeTypeEntities) {
                        // A null response skips the round trip and is returned unchanged.
                        if (exchangeTypeEntities != null) {
                            Gson gson = GsonUtils.getGsonTool();
                            String data = gson.toJson(exchangeTypeEntities);
                            // The serialized list is logged before it is parsed back.
                            D.d(data);
                            // falls back to the original list if re-parsing fails
                            List<ExchangeTypeEntity> list = exchangeTypeEntities;
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    list = GsonUtils.getGsonTool().fromJson(data,
                                            new TypeToken<List<ExchangeTypeEntity>>() {
                                            }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            return list;
                        }
                        return exchangeTypeEntities;
                    }
                })
                .subscribe(new DefaultObserver<List<ExchangeTypeEntity>>() {
                    @Override
                    public void onNext(List<ExchangeTypeEntity> exchangeTypeEntities) {
                        // The view receives the list on every onNext, before the check below and
                        // whatever the list holds.
                        mView.initEx(exchangeTypeEntities);
                        // The tabs are set again only when CheckUtil finds the list, its first
                        // entry and that entry's type all non-empty. Loading is hidden either way.
                        if(!CheckUtil.isEmpty(exchangeTypeEntities) && !CheckUtil.isEmpty(exchangeTypeEntities.get(0)) && !CheckUtil.isEmpty(exchangeTypeEntities.get(0).getType())){
                            mView.initEx(exchangeTypeEntities);
                        }
                        mView.hideLoading();


                    }

                    @Override
                    public void onError(Throwable e) {
                        // DefaultObserver's own error handling runs first, then the loading
                        // indicator is hidden.
                        super.onError(e);
                        mView.hideLoading();
                    }
                });
    }


    /**
     * The lifecycle hooks are empty, so the subscription is not tied to them.
     */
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
