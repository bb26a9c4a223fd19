/*
 * Presenter for the top-up screen: it shows the current balance and the list of charge options
 * through the view. setView stores the view and immediately requests the charge items, so it must
 * be called before any other method. Balance and charge responses arrive as Gson LinkedTreeMap
 * trees and become typed entities by being written to JSON and parsed again. The balance requests
 * show the spinner, and whichever callback ends the chain hides it. resume refreshes only the
 * balance.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.view.IAlipayCreditView;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.BalanceEntity;
import me.fenrinor.architecture.domain.ChargeEntity;
import me.fenrinor.architecture.domain.ChargeItem;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AlipayCreditPresenter implements IPresenter {

    IAlipayCreditView alipayCreditView;
    /**
     * Read only by getPriceRatio, which looks at the list stored under key false. While the map is
     * null, getPriceRatio returns 0.
     */
    private Map<Boolean, List<ChargeItem>> chargeItemsMap = null;

    public void setView(IAlipayCreditView view) {
        this.alipayCreditView = view;
        // The charge items are requested without showing the spinner, yet listChargeItems hides it
        // when it finishes.
        listChargeItems();
    }

    private void showViewLoading() {
        alipayCreditView.showLoading();

    }

    private void hideViewLoading() {
        alipayCreditView.hideLoading();
    }

    /**
     * Fetches the balance, then loads the charge items once that stream completes. doOnCompleted
     * sits above observeOn, so listChargeItems is started from the io thread; it sets its own
     * schedulers. The spinner is hidden when listChargeItems completes, or when this request fails.
     */
    public void pullGameCurrency() {
        showViewLoading();
        LesApplication.commonRepository.getBalance()
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        listChargeItems();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LinkedTreeMap>() {
                    @Override
                    public void onNext(LinkedTreeMap value) {
                        // The map is round-tripped through JSON to build a BalanceEntity. An empty
                        // map, empty JSON or a parse error leaves it null, and the balance display
                        // is then left unchanged.
                        BalanceEntity balanceEntity = null;
                        if (!CheckUtil.isEmpty(value)) {
                            String jsonStr = GsonUtils.getGsonTool().toJson(value);
                            if (!TextUtils.isEmpty(jsonStr)) {
                                try {
                                    balanceEntity = GsonUtils.getGsonTool().fromJson(jsonStr, new TypeToken<BalanceEntity>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (!CheckUtil.isEmpty(balanceEntity) && !CheckUtil.isEmpty(balanceEntity.getBalance())) {
                            alipayCreditView.showMyGameCurrency(String.valueOf(balanceEntity.getBalance()));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideViewLoading();
                    }
                });
    }


    /**
     * Refreshes the balance alone, without reloading the charge items. Because no listChargeItems
     * call follows, this observer hides the spinner itself on completion or error.
     */
    public void pullGameCurrency(boolean isRechargeSuccess) {
        showViewLoading();
        LesApplication.commonRepository.getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LinkedTreeMap>() {
                    @Override
                    public void onNext(LinkedTreeMap value) {
                        BalanceEntity balanceEntity = null;
                        if (!CheckUtil.isEmpty(value)) {
                            String jsonStr = GsonUtils.getGsonTool().toJson(value);
                            if (!TextUtils.isEmpty(jsonStr)) {
                                try {
                                    balanceEntity = GsonUtils.getGsonTool().fromJson(jsonStr, new TypeToken<BalanceEntity>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (!CheckUtil.isEmpty(balanceEntity) && !CheckUtil.isEmpty(balanceEntity.getBalance())) {
                            alipayCreditView.showMyGameCurrency(String.valueOf(balanceEntity.getBalance()));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideViewLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideViewLoading();
                    }
                });
    }

    /**
     * Loads the charge options and hides the spinner when the stream completes or fails. A refresh
     * started by pullGameCurrency() therefore ends here.
     */
    public void listChargeItems() {
        LesApplication.commonRepository.getChargeItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LinkedTreeMap>() {
                    @Override
                    public void onNext(LinkedTreeMap value) {
                        // The raw tree is logged under a fixed tag. It then goes through the same
                        // JSON round trip as the balance to build a ChargeEntity, and the view is
                        // refreshed only if that succeeds.
                        Log.d("WBK", GsonUtils.getGsonTool().toJson(value));
                        ChargeEntity chargeEntity = null;
                        if (!CheckUtil.isEmpty(value)) {
                            String jsonStr = GsonUtils.getGsonTool().toJson(value);
                            if (!TextUtils.isEmpty(jsonStr)) {
                                try {
                                    chargeEntity = GsonUtils.getGsonTool().fromJson(jsonStr, new TypeToken<ChargeEntity>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (!CheckUtil.isEmpty(chargeEntity)) {
                            alipayCreditView.refreshCustomRadioLayout2View(chargeEntity);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        alipayCreditView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alipayCreditView.hideLoading();
                    }
                });

    }

    /**
     * Returns the ratio of the first item, in list order, whose range contains money. The lower
     * bound is exclusive, the upper bound is inclusive, and a high of -1 means no upper bound. For
     * example, with items (0,100] at ratio 1.0 and (100,-1] at ratio 0.9, money 100 gives 1.0,
     * money 101 gives 0.9, and money 0 matches neither and gives 0.
     */
    public float getPriceRatio(int money) {
        if (null != chargeItemsMap) {
            List<ChargeItem> items = chargeItemsMap.get(false);
            if (null != items && items.size() > 0) {
                for (ChargeItem temp : items) {
                    if (temp.getLow() < money && (temp.getHigh() >= money || temp.getHigh() == -1)) {
                        return temp.getRatio();
                    }
                }
            }
        }
        // 0 also covers a null map, a missing or empty list, and a money value outside every
        // range.
        return 0f;
    }

    @Override
    public void resume() {
        // Only the balance is refreshed on resume; the charge items are loaded by setView and by
        // the no-argument pullGameCurrency.
        pullGameCurrency(false);
    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {

    }
}
