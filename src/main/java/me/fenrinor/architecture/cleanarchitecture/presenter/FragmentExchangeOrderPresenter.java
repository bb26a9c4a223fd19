/*
 * Loads one page of exchange orders of a given type for an ExchangeOrderFragment, ten orders per
 * page. setView must be called before getOrdes. The repository answers with a raw LinkedTreeMap on
 * the main thread. That map is written to JSON and read back as an ExchangeOrderListEntity. Its
 * ret list goes to refreshOnePages together with the requested page number. The loading indicator
 * is hidden after a successful parse and on error. The lifecycle hooks do nothing.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.ExchangeOrderFragment;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.ExchangeOrderListEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentExchangeOrderPresenter implements IPresenter {
    /**
     * Receives pages and loading state. It is null until setView runs.
     */
    ExchangeOrderFragment exchangeOrderFragment;

    public void setView(ExchangeOrderFragment exchangeOrderFragment) {
        this.exchangeOrderFragment = exchangeOrderFragment;
    }

    private void showViewLoading() {
        exchangeOrderFragment.showLoading();
    }

    /**
     * The type and page go straight to the repository with a page size of 10. The page is also
     * passed back to refreshOnePages, so the fragment knows which page the rows belong to.
     */
    public void getOrdes(final int type, final int page) {
        LesApplication.commonRepository.getExchangeOrderList(type, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LinkedTreeMap>() {

                               @Override
                               public void onNext(LinkedTreeMap linkedTreeMap) {
                                   ExchangeOrderListEntity exchangeOrderListEntity = null;
                                   // The raw map is written to JSON and read back as a typed
                                   // ExchangeOrderListEntity. An empty map or a parse failure
                                   // hands the fragment null: its rows are kept and the refresh ends.
                                   if (!CheckUtil.isEmpty(linkedTreeMap)) {
                                       Gson gson = GsonUtils.getGsonTool();
                                       String data = gson.toJson(linkedTreeMap);
                                       if (!TextUtils.isEmpty(data)) {
                                           try {
                                               exchangeOrderListEntity = GsonUtils.getGsonTool().fromJson(data,
                                                       new TypeToken<ExchangeOrderListEntity>() {
                                                       }.getType());
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                       }

                                   }
                                   if (exchangeOrderListEntity == null) {
                                       // Returns early, so hideLoading further down is not reached
                                       // on this path.
                                       exchangeOrderFragment.refreshOnePages(null, page);
                                       return;
                                   }
                                   // Logs the type, page and row count. For example, type 2 and
                                   // page 0 with ten rows logs the size as 10.
                                   D.d("type:" + type + "-》page:" + page + "-->size:" + exchangeOrderListEntity.getRet().size());

                                   exchangeOrderFragment.refreshOnePages(exchangeOrderListEntity.getRet(), page);
                                   // Loading is hidden only after the fragment has the new rows.
                                   exchangeOrderFragment.hideLoading();
                               }

                               @Override
                               public void onError(Throwable throwable) {
                                   super.onError(throwable);
                                   // The fragment is not given a page on error. Only loading is
                                   // hidden.
                                   exchangeOrderFragment.hideLoading();
                               }
                           }

                );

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
