/*
 * Runs the blocking PayTask.pay call on a worker thread through ThreadUtil. It then posts the raw
 * result string to the main looper for the callback set with setAliPayCallback.
 */
package com.letv.lepaysdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.letv.lepaysdk.utils.ThreadUtil;

/**
 * 调起支付宝客户端支付，结果在主线程交给 AliPayCallback
 */
public class AliPay {
    /**
     * Read when the result arrives, not when pay starts; if it is null at that moment the result
     * is dropped.
     */
    private AliPayCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setAliPayCallback(AliPayCallback callback) {
        this.callback = callback;
    }

    public void pay(final Activity activity, final String orderInfo) {
        ThreadUtil.exec(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.aliPayCalledBack(result);
                    }
                });
            }
        });
    }
}
