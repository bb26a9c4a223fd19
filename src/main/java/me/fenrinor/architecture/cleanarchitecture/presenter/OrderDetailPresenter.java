/*
 * Drives the exchange order detail screen. It loads the user's address list and the detail of one
 * exchange order, and it submits an exchange, each through the shared repository on an IO thread
 * with results delivered to the activity on the main thread. It also listens on the RxBus for
 * AddressListEntity events and shows each one as the default address. setmView must be called
 * first: it stores the activity that every callback uses and creates the bus subscription that
 * destory releases. Map and list responses become typed entities through a Gson round trip to JSON
 * and back.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.utils.RxBus;
import me.fenrinor.architecture.cleanarchitecture.view.activities.OrderDetailActivity;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.AddressListEntity;
import me.fenrinor.architecture.domain.ExchangeOrderEntity;
import me.fenrinor.architecture.domain.ExchangeResultEntity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 兑换详情业务
 */
public class OrderDetailPresenter implements IPresenter {
    /**
     * Activity that receives loading state, the default address, the order detail and the exchange
     * result; it is set only by setmView.
     */
    OrderDetailActivity mView;
    /**
     * Bus subscription created in setmView. destory reads it, so it is null until setmView has
     * run.
     */
    Subscription mSubscription;

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {
        // Unsubscribing stops bus events from reaching the activity after destruction; the check
        // skips a subscription that is already unsubscribed.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void setmView(OrderDetailActivity mView) {
        this.mView = mView;
        // Every AddressListEntity posted to the bus after this point is delivered on the main
        // thread and shown as the default address.
        mSubscription = RxBus.getInstance()
                .toObserverable(AddressListEntity.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddressListEntity>() {
                    @Override
                    public void call(AddressListEntity addressListEntity) {
                        mView.setDefaultAddressToView(addressListEntity);
                    }
                });
    }

    /**
     * 获取收货地址列表的实现方法
     */
    public void getAddressList() {
        // Shows loading before the request; both the result path and the error path below hide it
        // again.
        mView.showLoading();

        LesApplication
                .commonRepository
                .getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<AddressListEntity>, List<AddressListEntity>>() {

                    // Runs on the main thread because the map comes after observeOn. The list is
                    // written to JSON and read back as List<AddressListEntity>; a null list, empty
                    // JSON or a parse failure all yield null.
                    @Override
                    public List<AddressListEntity> call(List<AddressListEntity> addressListEntities) {
                        List<AddressListEntity> address_list = null;
                        if (addressListEntities != null) {
                            String json = GsonUtils.getGsonTool().toJson(addressListEntities);
                            D.d(json);
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    address_list = GsonUtils.getGsonTool().fromJson(json, new TypeToken<List<AddressListEntity>>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        return address_list;
                    }
                })
                .subscribe(new DefaultObserver<List<AddressListEntity>>() {
                    @Override
                    public void onNext(List<AddressListEntity> addressList) {
                        D.d("address_list:" + (addressList == null ? 0 : addressList.size()));
                        mView.hideLoading();
                        // When CheckUtil reports the list as empty, including a null from the map
                        // step, the view gets null in place of an address.
                        if (CheckUtil.isEmpty(addressList)) {
                            mView.setDefaultAddressToView(null);
                        } else {
                            // 默认地址为空
                            boolean isDefault = false;
                            // 只检查列表中的第一个地址
                            Iterator<AddressListEntity> iterator = addressList.iterator();
                            // Only the first entry is a candidate, so a primary address further
                            // down the list is never shown; null is sent instead.
                            if (iterator.hasNext()) {
                                AddressListEntity entity = iterator.next();
                                if (entity.getPrimary() == 1) {
                                    // 有默认地址
                                    isDefault = true;
                                    mView.setDefaultAddressToView(entity);
                                }
                            }
                            // Covers a first entry whose primary value is not 1, so each non-empty
                            // list leads to exactly one setDefaultAddressToView call.
                            if (!isDefault) {
                                mView.setDefaultAddressToView(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                    }
                });

    }

    /**
     * 获取兑换订单详情的方法
     */
    public void getDetailInfo(long xorder_id) {
        // This method does not show loading itself, but both callbacks hide it.
        LesApplication.commonRepository
                .getDetailExchangeOrder(xorder_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LinkedTreeMap>() {

                    @Override
                    public void onNext(LinkedTreeMap detailExOrderInfo) {
                        ExchangeOrderEntity exchangeOrder = null;
                        // The detail arrives as an untyped LinkedTreeMap and is written to JSON,
                        // then read back as ExchangeOrderEntity. An empty map or a parse failure
                        // leaves the entity null, and null is still passed to setDetailToWidget.
                        if (!CheckUtil.isEmpty(detailExOrderInfo)) {
                            String json = GsonUtils.INSTANCE.toJson(detailExOrderInfo);
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    exchangeOrder = GsonUtils.INSTANCE.fromJson(json, new TypeToken<ExchangeOrderEntity>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        mView.setDetailToWidget(exchangeOrder);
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
     * Submits an exchange for one order with the mobile number and address id, then reports the
     * returned code and the order parsed from the response.
     */
    public void applyExchange(String xorder_id, String mobile, long address_id) {
        mView.showLoading();
        LesApplication
                .commonRepository
                .goExchange(xorder_id, mobile, address_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ExchangeResultEntity>() {
                    @Override
                    public void onNext(ExchangeResultEntity exchangeResultEntity) {
                        // Only a non-empty result with a non-empty code reaches the view.
                        // Otherwise nothing is shown. Loading is hidden in either case.
                        if (!CheckUtil.isEmpty(exchangeResultEntity)
                                && !CheckUtil.isEmpty(exchangeResultEntity.getCode())) {
                            ExchangeOrderEntity exchangeOrder = null;
                            // The data field carries the order as a JSON string, so it is parsed
                            // straight into ExchangeOrderEntity. If it is empty or fails to parse,
                            // the code is still shown with a null order.
                            if (!CheckUtil.isEmpty(exchangeResultEntity.getData())) {
                                // 返回数据data
                                String orderData = exchangeResultEntity.getData();
                                if (!TextUtils.isEmpty(orderData)) {
                                    try {
                                        exchangeOrder = GsonUtils.INSTANCE.fromJson(exchangeResultEntity.getData(), new TypeToken<ExchangeOrderEntity>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            mView.showExchangeResultToView(exchangeResultEntity.getCode(), exchangeOrder);
                        }
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the base error handling runs.
                        mView.hideLoading();
                        super.onError(e);
                    }
                });
    }

}
