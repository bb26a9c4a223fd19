/*
 * Handles the response of the new-card payment request. The loading dialog is always dismissed
 * before anything else. A nonzero code or an empty result object shows a failure dialog with the
 * returned message. Otherwise postUrl and postParams from the result are passed to
 * payForCybersource.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.callback.ILePayNetWorkCallback;

import org.json.JSONObject;

class INCashierFragment$34
  implements ILePayNetWorkCallback
{
  final INCashierFragment fragment;
  
  INCashierFragment$34(INCashierFragment fragment)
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
    // optJSONObject yields null for a missing or non-object postParams, and payForCybersource
    // receives that null.
    JSONObject postParams = result.optJSONObject("postParams");
    this.fragment.payForCybersource(postUrl, postParams);
  }
}
