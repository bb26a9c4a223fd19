/*
 * Starts a WeChat payment or a contract signing through one shared WXPay object and relays the
 * outcome to callbacks. wxpay turns a JSON string into a PayReq and sends it, and wxQianyue opens
 * a signing address in a browser. The result later reaches notifyResult, which hands it to the
 * one-shot signing callback and to the payment callback.
 */
package com.letv.lepaysdk.wxpay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.letv.lepaysdk.callback.WXQuikPayCallback;
import com.letv.lepaysdk.utils.LOG;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付：按收银台给的支付参数调起微信，结果由 notifyResult 交给回调
 */
public class WXPay {
    private static WXPay instance;
    private Context context;
    private IWXAPI api;
    private WXPayCallback callback;
    private WXQuikPayCallback quikPayCallback;

    private WXPay(Context context) {
        this.context = context.getApplicationContext();
        this.api = WXAPIFactory.createWXAPI(this.context, null, false);
    }

    /**
     * Synchronized so that only one instance is ever built. If a different application context is
     * passed, the context and api are replaced and the object itself is kept.
     */
    public static synchronized WXPay getInstance(Context context) {
        if (instance == null) {
            instance = new WXPay(context);
        } else if (instance.context != context.getApplicationContext()) {
            instance.context = context.getApplicationContext();
            instance.api = WXAPIFactory.createWXAPI(instance.context, null, false);
        }
        return instance;
    }

    public void setCallback(WXPayCallback callback) {
        this.callback = callback;
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    public boolean isSupportWXPay() {
        return api.isWXAppInstalled();
    }

    /** content 为支付参数 JSON（appid、partnerid、prepayid、package、noncestr、timestamp、sign） */
    public void wxpay(String content) {
        try {
            // A malformed string throws here and lands in the catch, which reports ERR_COMM. A
            // missing key does not throw; it just leaves that field without a value.
            JSONObject o = new JSONObject(content);
            PayReq req = new PayReq();
            req.appId = o.optString("appid");
            req.partnerId = o.optString("partnerid");
            req.prepayId = o.optString("prepayid");
            req.packageValue = o.optString("package");
            req.nonceStr = o.optString("noncestr");
            req.timeStamp = o.optString("timestamp");
            req.sign = o.optString("sign");
            // The api is rebuilt with the order's own appid and registered before sendReq,
            // replacing the api built with a null appid.
            api = WXAPIFactory.createWXAPI(context, req.appId, false);
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (Exception e) {
            LOG.logE("wxpay " + e);
            notifyResult(BaseResp.ErrCode.ERR_COMM, "支付参数错误");
        }
    }

    /** 微信签约（连续包月）：打开签约地址 */
    public void wxQianyue(String url, String appId, WXQuikPayCallback callback) {
        this.quikPayCallback = callback;
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The stored context is the application context, and starting an Activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 微信回调页（WXPayEntryActivity）交回结果 */
    public void notifyResult(final int errCode, final String errStr) {
        BaseResp resp = new BaseResp() {
        };
        resp.errCode = errCode;
        resp.errStr = errStr;
        if (quikPayCallback != null) {
            // The signing callback gets true only for ERR_OK and is then cleared, so it fires
            // once. The payment callback stays set and receives both the response object and the
            // bare code.
            quikPayCallback.onPayed(errCode == BaseResp.ErrCode.ERR_OK);
            quikPayCallback = null;
        }
        if (callback != null) {
            callback.wxPayCallback(resp);
            callback.wxPayCalledBack(errCode);
        }
    }
}
