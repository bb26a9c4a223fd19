/*
 * Callback that gets the raw Alipay result string; AliPay calls it on the main thread.
 */
package com.letv.lepaysdk.alipay;

public interface AliPayCallback {
    /** 支付宝返回的结果串，如 resultStatus={9000};memo={};result={...} */
    void aliPayCalledBack(String result);
}
