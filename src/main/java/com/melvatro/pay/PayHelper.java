/*
 * Passes the order directly to LePayApi.doPay from the given activity. The payment result arrives
 * through the callback, not as a return value.
 */
package com.melvatro.pay;

import android.app.Activity;

import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayApi;
import com.letv.lepaysdk.model.LePayTradeInfo;

/**
 * 订单交给乐视支付收银台，结果回到 callback
 */
public class PayHelper {

  public static void pay(Activity activity, LePayTradeInfo tradeInfo, LePay.ILePayCallback callback) {
    LePayApi.doPay(activity, tradeInfo, callback);
  }
}
