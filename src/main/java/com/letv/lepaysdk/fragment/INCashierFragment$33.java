/*
 * Handles the response of the saved-card fast-pay request. The loading dialog is dismissed first
 * on every outcome. A nonzero code or a result with no keys shows a failure dialog carrying the
 * server message. Otherwise postUrl and postParams go to payForCybersourceFastPay.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.callback.ILePayNetWorkCallback;

import org.json.JSONObject;

class INCashierFragment$33
  implements ILePayNetWorkCallback
{
  final INCashierFragment fragment;
  
  INCashierFragment$33(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void callBackResult(int code, String message, JSONObject result)
  {
    this.fragment.mLoadingDialog.dismiss();
    if ((code != 0) || (result.length() <= 0))
    {
      this.fragment.showStatusDialog(ELePayState.FAILT, this.fragment.getStringByLang(6), message, this.fragment.getStringByLang(7));
      return;
    }
    String postUrl = result.optString("postUrl");
    // optJSONObject returns null when postParams is absent or not an object, and that null is
    // passed on unchanged.
    JSONObject postParams = result.optJSONObject("postParams");
    this.fragment.payForCybersourceFastPay(postUrl, postParams);
  }
}
