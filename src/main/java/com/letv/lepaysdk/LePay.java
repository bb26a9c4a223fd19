/*
 * Single entry point to the cashier: one lazily created instance holds the application context,
 * the current LePayConfig and a map of result callbacks. Each full-screen pay call sets
 * NetworkManager's hardware flag, registers the callback under a fresh key and starts a cashier
 * activity with the prepay info, config and key as extras. finishPay, given that key, removes the
 * callback and invokes it, so each registered callback fires at most once.
 */
package com.letv.lepaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.letv.lepaysdk.activity.HKCashierAcitivity;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付入口：打开收银台，并把收银台的结果（ELePayState）交回调用方的回调
 */
public class LePay {

    public interface ILePayCallback {
        void payResult(ELePayState state, String message);
    }

    private static LePay instance;
    private Context context;
    private LePayConfig config = new LePayConfig();
    /**
     * Guarded by this instance's lock in register and finishPay.
     */
    private final Map<String, ILePayCallback> callbacks = new HashMap<String, ILePayCallback>();
    private int serial;

    private LePay(Context context) {
        // Keeping only the application context stops the singleton from holding an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized LePay getInstance(Context context) {
        if (instance == null) instance = new LePay(context);
        else instance.context = context.getApplicationContext();
        return instance;
    }

    public void setConfig(LePayConfig config) {
        this.config = config == null ? new LePayConfig() : config;
    }

    public LePayConfig getConfig() {
        return config;
    }

    /** 接入方 app_key，随后续请求签名 */
    public void setSign(String sign) {
        NetworkManager.getInstance(context).setSign(sign);
    }

    private synchronized String register(ILePayCallback callback) {
        // serial keeps keys distinct within one millisecond: two calls in the same millisecond
        // give lepay_<ms>_0 and lepay_<ms>_1. A null callback still gets a key, but nothing is
        // stored under it.
        String key = "lepay_" + System.currentTimeMillis() + "_" + (serial++);
        if (callback != null) callbacks.put(key, callback);
        return key;
    }

    /** 全屏收银台：国内用 HalfCashierAcitivity，海外站用 HKCashierAcitivity */
    public void payTask(String prepayInfo, ILePayCallback callback) {
        NetworkManager.getInstance(context).setHardware(false);
        openCashier(prepayInfo, callback);
    }

    private void openCashier(String prepayInfo, ILePayCallback callback) {
        // Null or CN opens HalfCashierAcitivity; HK, US, IN and RU open HKCashierAcitivity.
        Class<?> cashier = config.eLePayCountry == null || config.eLePayCountry == ELePayCountry.CN
                ? HalfCashierAcitivity.class : HKCashierAcitivity.class;
        startCashier(context, cashier, prepayInfo, callback);
    }

    private void startCashier(Context from, Class<?> cashier, String prepayInfo, ILePayCallback callback) {
        Intent intent = new Intent(from, cashier);
        intent.putExtra(Constants.ApiIntentExtraKEY.LEPAY_INFO, prepayInfo);
        intent.putExtra(Constants.ApiIntentExtraKEY.LEPAY_CONFIG, config);
        intent.putExtra(Constants.ApiIntentExtraKEY.LEPAY_CONTEXT, register(callback));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        // openCashier always passes the application context, so its cashiers start in a new task.
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    /** 硬件收银台：同一收银台，订单请求走硬件地址 */
    public void payHW(String prepayInfo, ILePayCallback callback) {
        NetworkManager.getInstance(context).setHardware(true);
        openCashier(prepayInfo, callback);
    }

    /** 半屏支付，显示在调用方的界面上 */
    public void doHalfPay(FragmentActivity activity, String prepayInfo, ILePayCallback callback) {
        NetworkManager.getInstance(context).setHardware(false);
        // The callback goes straight to HalfPayManager and is not registered, so finishPay never
        // reaches it.
        new HalfPayManager(activity, prepayInfo, callback, config);
    }

    /** 指定支付方式直接支付：带上 paytype_id 打开收银台 */
    public void createGetdirectpay(Activity activity, String paytypeId, String prepayInfo, ILePayCallback callback) {
        NetworkManager.getInstance(context).setHardware(false);
        // Appends the pay type to the prepay string, e.g. "a=1" with id 7 becomes
        // "a=1&paytype_id=7". The caller's activity is used here, so no new task is forced.
        startCashier(activity, HalfCashierAcitivity.class, prepayInfo + "&paytype_id=" + paytypeId, callback);
    }

    /** 收银台结束：交回结果，回调只用一次 */
    public void finishPay(String contextKey, ELePayState state, String message) {
        ILePayCallback callback;
        synchronized (this) {
            callback = callbacks.remove(contextKey);
        }
        if (callback != null) callback.payResult(state, message);
    }
}
