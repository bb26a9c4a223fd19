/*
 * Receives transaction callbacks and turns failure and success into the fragment's status dialogs
 * or an activity report. Network-unavailable, back-press, page-load, UI and authentication
 * callbacks are empty and produce no dialog or report.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.utils.LOG;
import com.paytm.pgsdk.j;

class INCashierFragment$37
  implements j
{
  final INCashierFragment fragment;
  
  INCashierFragment$37(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void networkNotAvailable() {}
  
  public void onBackPressedCancelTransaction() {}
  
  public void onErrorLoadingWebPage(int errorCode, String description, String failingUrl) {}
  
  public void onTransactionFailure(String message, Bundle response)
  {
    LOG.logI("Payment Transaction Failed " + message);
    // Shows the failure dialog with getStringByLang(6) and getStringByLang(7) and the message
    // passed to this callback.
    this.fragment.showStatusDialog(ELePayState.FAILT, this.fragment.getStringByLang(6), message, this.fragment.getStringByLang(7));
  }
  
  public void onTransactionSuccess(Bundle response)
  {
    LOG.logI("Payment Transaction is successful " + response);
    // The success dialog appears only when config.hasShowPaySuccess is set; otherwise success is
    // handed straight to the activity.
    if (this.fragment.config.hasShowPaySuccess) {
      this.fragment.showStatusDialog(ELePayState.OK, this.fragment.getStringByLang(8), this.fragment.getStringByLang(9), this.fragment.getStringByLang(12));
    } else {
      this.fragment.acitivity.hasShowPaySuccess(this.fragment.contextKey, ELePayState.OK, null, false);
    }
  }
  
  public void someUIErrorOccurred(String message) {}
  
  public void clientAuthenticationFailed(String message) {}
}
