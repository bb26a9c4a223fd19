/*
 * Logs the order number, hands the trade to LePayApi.doPay, logs the message of any runtime
 * exception instead of letting it escape, and always calls dismissDialog afterwards, whether doPay
 * returned or failed.
 */
package com.melvatro.a;

import android.app.Activity;

import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayApi;
import com.letv.lepaysdk.model.LePayTradeInfo;

/**
 * 充值支付：订单交给乐视支付收银台；收银台打开后（或打不开时）通知调用方收起等待状态，过程写进日志回调
 */
public class RechargePayHelper {

  /** 支付过程的回调 */
  public interface PayListener {
    void onlog(String tag, String message);

    void dismissDialog();
  }

  public static void pay(Activity activity, LePayTradeInfo tradeInfo, LePay.ILePayCallback callback, PayListener listener) {
    try {
      // A null tradeInfo throws here, inside the try, so it is logged and the dialog is still
      // closed.
      listener.onlog("pay", "start " + tradeInfo.getOut_trade_no());
      LePayApi.doPay(activity, tradeInfo, callback);
    } catch (RuntimeException e) {
      listener.onlog("pay", "failed " + e.getMessage());
    } finally {
      listener.dismissDialog();
    }
  }
}
