/*
 * Drives the phone-fee exchange screen: it loads the exchange tabs, then the user's balance and
 * the product list for the first tab, and it submits exchange requests. Each repository call runs
 * on the io scheduler, and its results are delivered on the Android main thread to the activity.
 * The activity is the only shared state, so setView must run before any other public method.
 * Loading is shown once at the start of the tab chain and hidden again by each callback along it.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.view.activities.PhoneFeeExchangeActivity;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.ProductItem;
import me.fenrinor.architecture.domain.ProductType;
import me.fenrinor.architecture.domain.StatusEntry;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhoneFeeExchangePresenter2 implements IPresenter{

    /**
     * Every callback dereferences this view without a null check, so a call made before setView
     * fails when its result arrives.
     */
    PhoneFeeExchangeActivity phoneFeeExchangeView;
    private List<ProductItem> chargeItemsMap = null;

    public void  setView(PhoneFeeExchangeActivity phoneFeeExchangeActivity ){
        this.phoneFeeExchangeView = phoneFeeExchangeActivity ;
    }
    private void showViewLoading(){
        phoneFeeExchangeView.showLoading();
    }

    private void hideViewLoading(){
        phoneFeeExchangeView.hideLoading();
    }

    /**
     * Unlike the int overload, this one does not show the loading indicator itself. It still hides
     * it on both success and error, then passes the status and the same mobile number back to the
     * view.
     */
    public void applyExchange(String itemId, final String mobileNumber) {
        LesApplication.commonRepository.applyExchange(itemId, mobileNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<StatusEntry>() {
                    @Override
                    public void onNext(StatusEntry status) {
                        phoneFeeExchangeView.hideLoading();
                        phoneFeeExchangeView.showExchangeResult(status, mobileNumber);
                        // Logs the server code and message only after the view has shown the
                        // result.
                        D.d(status.getCode() + ", " + status.getMsg());
                    }
                    @Override
                    public void onError(Throwable e) {
                        phoneFeeExchangeView.hideLoading();
                        super.onError(e);
                    }
                });
    }
    /**
     * Shows loading before the request, so that both the success path and the error path have
     * something to hide.
     */
    public void applyExchange(int productId, final String mobileNumber) {
        phoneFeeExchangeView.showLoading();
        LesApplication.commonRepository.applyExchange(productId, mobileNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<StatusEntry>() {
                    @Override
                    public void onNext(StatusEntry status) {
                        phoneFeeExchangeView.hideLoading();
                        phoneFeeExchangeView.showExchangeResult(status, mobileNumber);
                        D.d(status.getCode() + ", " + status.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        phoneFeeExchangeView.hideLoading();
                        super.onError(e);
                    }
                });
    }
    /**
     * The doOnNext step runs on the main thread before onNext, so the product-list request starts
     * before the balance is displayed. If the repository emits the balance more than once, a
     * product-list request starts for each emission.
     */
    public void pullGameCurrency(final long productId, final String message) {
        LesApplication.commonRepository.getUserBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // listProductsItem does not show loading itself; it relies on the loading
                        // indicator already shown by getTabsInfo.
                        listProductsItem(productId, message);
                    }
                })
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String balance) {
                        D.d(balance);
                        phoneFeeExchangeView.hideLoading();
                        phoneFeeExchangeView.showMyGameCurrency(balance);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Here super.onError runs before hideLoading, the reverse of the order
                        // used in the other error handlers.
                        super.onError(e);
                        phoneFeeExchangeView.hideLoading();
                    }
                });
    }
    /**
     * Entry point of the chain: tabs, then the first tab's balance through pullGameCurrency, then
     * that tab's products through listProductsItem.
     */
    public void getTabsInfo(){
        showViewLoading();
        LesApplication.commonRepository.getExchangeTopTabs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<ProductType>, List<ProductType>>() {
                    @Override
                    public List<ProductType> call(List<ProductType> productTypes) {
                        if (productTypes != null) {
                            // Serialises the list to JSON for the debug log and parses it back
                            // into a fresh List<ProductType>. If parsing throws, the list received
                            // from the repository is passed on unchanged.
                            String sbStr = GsonUtils.getGsonTool().toJson(productTypes);
                            D.d(sbStr);
                            if (!TextUtils.isEmpty(sbStr)) {
                                try {
                                    productTypes = GsonUtils.getGsonTool().fromJson(sbStr, new TypeToken<List<ProductType>>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return productTypes;
                    }
                })
                .subscribe(new DefaultObserver<List<ProductType>>() {
                    @Override
                    public void onNext(List<ProductType> productTypes) {
                        phoneFeeExchangeView.hideLoading();
                        // The view receives the tabs before the guard below, so an empty tab list
                        // is still shown.
                        phoneFeeExchangeView.initEx(productTypes);
                        // Stops after initEx when CheckUtil reports that the list, its first tab,
                        // that tab's id or its description is empty; in that case no balance or
                        // product request is made.
                        if(CheckUtil.isEmpty(productTypes) || CheckUtil.isEmpty(productTypes.get(0)) || CheckUtil.isEmpty(productTypes.get(0).getId())|| CheckUtil.isEmpty(productTypes.get(0).getDescription())){
                            return;
                        }
                        // The id is narrowed to int and widened back to long. For example, a first
                        // tab with id 3 leads to pullGameCurrency(3, its description).
                        pullGameCurrency(productTypes.get(0).getId().intValue(), productTypes.get(0).getDescription());
                    }

                    @Override
                    public void onError(Throwable e) {
                        phoneFeeExchangeView.hideLoading();

                        super.onError(e);
                    }
                });
    }


    public void listProductsItem(final long productId, final String message) {

        // subscribeOn moves the subscription to io even though it sits below map, so the JSON
        // round trip here also runs off the main thread unless the repository switches threads
        // itself.
        LesApplication.commonRepository.getExchangeList(productId)
                .map(new Func1<List<ProductItem>, List<ProductItem>>() {
                    @Override
                    public List<ProductItem> call(List<ProductItem> productItems) {
                        if (productItems != null) {
                            String sbStr = GsonUtils.getGsonTool().toJson(productItems);
                            D.d(sbStr);
                            if (!TextUtils.isEmpty(sbStr)) {
                                try {
                                    productItems = GsonUtils.getGsonTool().fromJson(sbStr, new TypeToken<List<ProductItem>>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Logs the item count only when the list is non-null, because it calls
                            // size().
                            Log.d("WBK",productItems.size()+"---------"+productItems.toString());
                        }
                        return productItems;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<ProductItem>>() {
                    @Override
                    public void onCompleted() {
                        // Hides loading again on completion, so hideLoading may be called twice
                        // for one successful load.
                        phoneFeeExchangeView.hideLoading();
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(List<ProductItem> productItems) {
                        Log.d("1WBK",GsonUtils.getGsonTool().toJson(productItems));
                        phoneFeeExchangeView.hideLoading();
                        // Sorts the list in place. An item counts as ended when its status is not
                        // 1 or its sold count has reached its stock; for example, status 1 with 5
                        // sold of 5 is ended, while 2 sold of 5 is not. Ended items move after the
                        // available ones. Collections.sort is stable, so each group keeps the
                        // order the server sent.
                        Collections.sort(productItems, new Comparator<ProductItem>() {
                            @Override
                            public int compare(ProductItem lhs, ProductItem rhs) {
                                //已经结束在最后
                               boolean lhsEnded = (lhs.getStatus().intValue() !=1) || lhs.getSaled_num().intValue()>=lhs.getStock().intValue();
                               boolean rhsEnded = (rhs.getStatus().intValue() !=1) || rhs.getSaled_num().intValue()>=rhs.getStock().intValue();
                               if(lhsEnded == rhsEnded){
                                   return 0;
                               }
                                return lhsEnded ? 1 : -1;
                            }
                        });
                        // The tab id is narrowed back to int for the view, together with the tab
                        // description that was passed down from getTabsInfo.
                        phoneFeeExchangeView.refreshListData(productItems, new Long(productId).intValue(), message);
                    }
                    @Override
                    public void onError(Throwable e) {
                        phoneFeeExchangeView.hideLoading();
                        super.onError(e);
                    }
                });
    }

    /**
     * The IPresenter lifecycle hooks have no body, so resume, pause and destory change nothing in
     * this presenter.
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
