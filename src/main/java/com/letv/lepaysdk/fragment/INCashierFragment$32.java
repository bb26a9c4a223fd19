/*
 * Handles the response of a card-number lookup. Code 0 makes the card logo visible before its
 * image arrives and hands the download of appSmallIcon to INCashierFragment$32$1 through
 * ThreadUtil.exec. Any other code shows the invalid card number message.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.callback.ILePayNetWorkCallback;
import com.letv.lepaysdk.utils.ThreadUtil;

import org.json.JSONObject;

class INCashierFragment$32
  implements ILePayNetWorkCallback
{
  final INCashierFragment fragment;
  
  INCashierFragment$32(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void callBackResult(int code, String message, JSONObject result)
  {
    if (code == 0)
    {
      // optString gives an empty string when the key is missing, so the image load still runs with
      // that empty url.
      String appSmallIcon = result.optString("appSmallIcon");
      this.fragment.cardBindHolder.img_cbyer_suport_card_logo.setVisibility(0);
      ThreadUtil.exec(new INCashierFragment$32$1(this, appSmallIcon));
      return;
    }
    this.fragment.showCardNumberInalid();
  }
}
