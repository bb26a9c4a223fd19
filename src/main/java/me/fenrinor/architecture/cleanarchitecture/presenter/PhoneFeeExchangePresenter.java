/*
 * Backs the exchange screen and its two tab fragments. It loads the top tabs and the player's
 * balance into the activity, loads each tab's products into one of the fragments, and submits
 * exchanges. Every call goes through the shared repository on an IO thread and returns on the main
 * thread. The activity and the two fragments are set separately. The product type decides which
 * fragment gets a product list, with TAB_OBJECT going to the object fragment, and the address id
 * decides whose loading an exchange shows. List and map responses become typed entities through a
 * Gson JSON round trip.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.view.activities.PhoneFeeExchangeActivity;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.ExchangeFragment;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.ObjectExchangeFragment;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.BalanceEntity;
import me.fenrinor.architecture.domain.ExchangeResultEntity;
import me.fenrinor.architecture.domain.ProductItem;
import me.fenrinor.architecture.domain.ProductType;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhoneFeeExchangePresenter implements IPresenter {
    /**
     * Activity that shows loading, the top tabs and the balance.
     */
    PhoneFeeExchangeActivity phoneFeeExchangeView;
    /**
     * Fragment that receives every product type except TAB_OBJECT, and every exchange result.
     */
    ExchangeFragment fragment;
    /**
     * Fragment that receives the TAB_OBJECT product list and the loading state of exchanges that
     * carry an address id.
     */
    ObjectExchangeFragment objectExchangeFragment;

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {

    }

    public void setView(PhoneFeeExchangeActivity phoneFeeExchangeView) {
        this.phoneFeeExchangeView = phoneFeeExchangeView;
    }

    public void setFragment(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    public void setObjectExchangeFragment(ObjectExchangeFragment objectExchangeFragment) {
        this.objectExchangeFragment = objectExchangeFragment;
    }

    private void showViewLoading() {
        phoneFeeExchangeView.showLoading();
    }

    private void hideViewLoading() {
        phoneFeeExchangeView.hideLoading();
    }

    /**
     * Loads the products of one type, sorts the available ones first and sends them to the
     * fragment that matches the type; bottomTxt is passed unchanged to the list fragment.
     */
    public void listProductsItem(final long type, final String bottomTxt) {
        LesApplication.commonRepository
                .getExchangeList(type)
                .map(new Func1<List<ProductItem>, List<ProductItem>>() {
                    // Runs on the IO thread because this map precedes observeOn. The list is
                    // written to JSON and read back as List<ProductItem>; a failed parse keeps the
                    // emitted list, and a null list passes through as null.
                    @Override
                    public List<ProductItem> call(List<ProductItem> productItems) {
                        List<ProductItem> items = productItems;
                        if (productItems != null) {
                            String json = GsonUtils.getGsonTool().toJson(productItems);
                            D.d(json);
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    items = GsonUtils.getGsonTool().fromJson(json, new TypeToken<List<ProductItem>>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            Log.d("WBK", items.size() + "---------" + items.toString());

                        }
                        return items;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<ProductItem>>() {
                    @Override
                    public void onNext(List<ProductItem> productItems) {
                        Log.d("1WBK", GsonUtils.getGsonTool().toJson(productItems));
                        // Items with status 1 and saled_num below stock are placed before the
                        // others. Items in the same group compare as 0 and keep their order.
                        Collections.sort(productItems, new Comparator<ProductItem>() {
                            @Override
                            public int compare(ProductItem o1, ProductItem o2) {
                                // An item is available when its status is 1 and fewer units are
                                // sold than are in stock; for example, status 1 with saled_num 5
                                // and stock 5 is not available.
                                boolean available1 = o1.getStatus() == 1
                                        && o1.getSaled_num() < o1.getStock();
                                boolean available2 = o2.getStatus() == 1
                                        && o2.getSaled_num() < o2.getStock();
                                int ret = 0;
                                // Availability alone decides the order, and Collections.sort is
                                // stable. For example, A unavailable, B available and C available
                                // sort to B, C, A.
                                if (available1 != available2) {
                                    ret = available1 ? -1 : 1;
                                }
                                return ret;
                            }
                        });

                        // Every type other than TAB_OBJECT, including values this class does not
                        // name, goes to the list fragment, which receives the type narrowed from
                        // long to int.
                        if (type != ExchangeFragment.TAB_OBJECT) {
                            //刷新第一个fragment页面
                            fragment.refreshListData(productItems, Long.valueOf(type).intValue(), bottomTxt);
                            fragment.hideLoading();
                        } else {
                            //刷新第二个fragment页面
                            objectExchangeFragment.refreshListData(productItems);
                            objectExchangeFragment.hideLoading();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same type test as onNext to choose which fragment's loading to
                        // hide.
                        if (type == ExchangeFragment.TAB_OBJECT) {
                            objectExchangeFragment.hideLoading();
                        } else {
                            fragment.hideLoading();
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion hides the same fragment's loading, which also covers a stream
                        // that completes without emitting.
                        if (type == ExchangeFragment.TAB_OBJECT) {
                            objectExchangeFragment.hideLoading();
                        } else {
                            fragment.hideLoading();
                        }
                        super.onCompleted();
                    }
                });
    }

    /**
     * Fetches the balance and shows it in the activity; this method does not show loading itself,
     * but both callbacks hide it.
     */
    public void pullGameCurrency() {
        LesApplication.commonRepository
                .getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LinkedTreeMap>() {
                    @Override
                    public void onNext(LinkedTreeMap balanceInfo) {
                        BalanceEntity balance = null;
                        // The balance arrives as an untyped LinkedTreeMap and is turned into
                        // BalanceEntity by a JSON round trip; an empty map or a parse failure
                        // leaves it null.
                        if (!CheckUtil.isEmpty(balanceInfo)) {
                            String json = GsonUtils.getGsonTool().toJson(balanceInfo);
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    balance = GsonUtils.getGsonTool().fromJson(json, new TypeToken<BalanceEntity>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The balance is shown only when both the entity and its balance value
                        // pass CheckUtil; otherwise showMyGameCurrency is not called and only
                        // loading is hidden.
                        if (!CheckUtil.isEmpty(balance) && !CheckUtil.isEmpty(balance.getBalance())) {
                            phoneFeeExchangeView.showMyGameCurrency(String.valueOf(balance.getBalance()));
                        }
                        phoneFeeExchangeView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        phoneFeeExchangeView.hideLoading();
                    }
                });
    }

    //获取顶部tabs实体类
    public void getTabsInfo() {
        showViewLoading();
        // Here the map comes after observeOn, so unlike in listProductsItem the JSON round trip
        // runs on the main thread.
        LesApplication
                .commonRepository
                .getExchangeTopTabs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<ProductType>, List<ProductType>>() {
                    // A null list passes through as null, and a failed parse keeps the emitted
                    // list; initEx receives either one.
                    @Override
                    public List<ProductType> call(List<ProductType> productTypes) {
                        List<ProductType> exchangeTabs = productTypes;
                        if (productTypes != null) {
                            String json = GsonUtils.getGsonTool().toJson(productTypes);
                            D.d(json);
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    exchangeTabs = GsonUtils.getGsonTool().fromJson(json, new TypeToken<List<ProductType>>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        return exchangeTabs;
                    }
                })
                .subscribe(new DefaultObserver<List<ProductType>>() {
                    @Override
                    public void onNext(List<ProductType> producttypes) {
                        phoneFeeExchangeView.initEx(producttypes);
                        phoneFeeExchangeView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideViewLoading();
                        super.onError(e);
                    }
                });
    }


    /**
     * Balance text kept for callers. It starts as the string 0, and in this class only setCurrency
     * changes it; pullGameCurrency does not write it.
     */
    String currency = "0";

    public String getCurrency() {
        return currency;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @param productId            商品码
     * @param exchangeMobile       充值手机号
     * @param receivingInfoOrderId 收货地址id
     */
    public void applyExchange(final String productId, final String exchangeMobile, final long receivingInfoOrderId) {
        // An address id above 0 sends the loading state to the object fragment, and 0 or a
        // negative id sends it to the list fragment. The same test later picks whose loading is
        // hidden.
        if (receivingInfoOrderId > 0) {
            objectExchangeFragment.showLoading();
        } else {
            fragment.showLoading();
        }
        LesApplication
                .commonRepository
                .goExchange(productId, exchangeMobile, receivingInfoOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ExchangeResultEntity>() {
                    @Override
                    public void onNext(ExchangeResultEntity exchangeResult) {
                        // The result always goes to the list fragment together with the mobile
                        // number, whichever fragment showed loading.
                        fragment.showExchangeResult(exchangeResult, exchangeMobile);

                        if (receivingInfoOrderId > 0) {
                            objectExchangeFragment.hideLoading();
                        } else {
                            fragment.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (receivingInfoOrderId > 0) {
                            objectExchangeFragment.hideLoading();
                        } else {
                            fragment.hideLoading();
                        }

                        super.onError(e);
                    }
                });
    }
}
