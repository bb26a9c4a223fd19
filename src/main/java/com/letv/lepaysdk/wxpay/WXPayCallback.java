/*
 * Both methods have empty defaults, so an implementer overrides only the one it needs.
 */
package com.letv.lepaysdk.wxpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付结果（WXPay.notifyResult 交来）
 */
public interface WXPayCallback {
    default void wxPayCallback(BaseResp resp) {
    }

    default void wxPayCalledBack(int errCode) {
    }
}
