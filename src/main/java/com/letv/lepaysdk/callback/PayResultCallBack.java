/*
 * Single-method listener that a result page calls to start paying again.
 */
package com.letv.lepaysdk.callback;

public interface PayResultCallBack {
    /** 结果页选择重新支付 */
    void onRePay();
}
