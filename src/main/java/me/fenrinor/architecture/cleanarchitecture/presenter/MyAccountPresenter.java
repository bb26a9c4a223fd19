/*
 * Drives an IMyAccountView by building the account option list and loading the balance.
 * listOptions asks the repository for the exchange switch. When the switch is true the full
 * option_list string array is rendered. When it is false or null, or the request fails, the entry
 * at index 1 is left out. getBalance fetches the balance as a LinkedTreeMap, converts it to a
 * BalanceEntity through JSON and passes the result, possibly null, to the view. Both requests run
 * on io and deliver on the main thread, and setView must be called first. The private helpers each
 * forward one call to the view.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.view.IMyAccountView;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.BalanceEntity;
import me.fenrinor.architecture.domain.exception.ErrorBundle;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyAccountPresenter implements IPresenter {
    /**
     * Set by setView and used by every method, so it must be set before any request.
     */
    IMyAccountView myAccountView;

    public void setView(IMyAccountView userListView) {
        this.myAccountView = userListView;
    }


    private void showViewLoading() {
        myAccountView.showLoading();
    }

    private void hideViewLoading() {
        myAccountView.hideLoading();
    }

    private void showViewRetry() {
        myAccountView.showRetry();
    }

    private void hideViewRetry() {
        myAccountView.hideRetry();
    }

    /**
     * Shows the message carried by the ErrorBundle.
     */
    private void showErrorMessage(ErrorBundle errorBundle) {
        myAccountView.showError(errorBundle.getErrorMessage());
    }

    /**
     * 获得账户选项
     */

    public void listOptions(final Context context) {
        // Loading is shown here and hidden on both the onNext and onError paths.
        myAccountView.showLoading();
        LesApplication.commonRepository.getExchangeSwitch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        List<String> list = null;
                        // Only a non-null true keeps the full list. Null or false takes the
                        // reduced list.
                        if (aBoolean != null && aBoolean) {
                            list = Arrays.asList(context.getResources().getStringArray(R.array.option_list));
                        } else {
                            try {
                                list = Arrays.asList(context.getResources().getStringArray(R.array.option_list));
                                // without the exchange switch, the second option is left out
                                List<String> listTmp = new ArrayList<String>();
                                for (int i = 0; i < list.size(); i++) {
                                    if (i != 1) {
                                        listTmp.add(list.get(i));
                                    }
                                }
                                list = listTmp;
                            } catch (Exception e) {
                                // If reading the array throws, list is still null and
                                // renderOptions receives null.
                                e.printStackTrace();
                            }
                        }
                        // The options are rendered before loading is hidden.
                        myAccountView.renderOptions(list);
                        myAccountView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        List<String> list = null;
                        try {
                            // A failed switch request falls back to the same reduced list as a
                            // false switch.
                            list = Arrays.asList(context.getResources().getStringArray(R.array.option_list));
                            List<String> listTmp = new ArrayList<String>();
                            for (int i = 0; i < list.size(); i++) {
                                if (i != 1) {
                                    listTmp.add(list.get(i));
                                }
                            }
                            list = listTmp;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        } finally {
                            // The finally block makes sure options are rendered and loading is
                            // hidden even when building the list throws.
                            myAccountView.renderOptions(list);
                            myAccountView.hideLoading();
                        }

                    }
                });
    }

    /**
     * The lifecycle hooks are empty.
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

    /**
     * Loading is not shown here, but both the onNext and onError paths hide it.
     */
    public void getBalance() {
        LesApplication.commonRepository.getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LinkedTreeMap>() {
                               @Override
                               public void onNext(LinkedTreeMap linkedTreeMap) {
                                   BalanceEntity balanceEntity = null;
                                   // A null or empty map skips parsing and leaves the entity null.
                                   if (!CheckUtil.isEmpty(linkedTreeMap)) {
                                       Gson gson = GsonUtils.getGsonTool();
                                       String data = gson.toJson(linkedTreeMap);
                                       if (!TextUtils.isEmpty(data)) {
                                           try {
                                               balanceEntity = GsonUtils.getGsonTool().fromJson(data,
                                                       new TypeToken<BalanceEntity>() {
                                                       }.getType());
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                       }
                                   }
                                   // The view receives null when the map is empty or the parse
                                   // fails.
                                   myAccountView.setBalanceToWidget(balanceEntity);
                                   hideViewLoading();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   // On error the view is not given a balance and only loading is
                                   // hidden.
                                   hideViewLoading();
                               }
                           }
                );
    }
}
