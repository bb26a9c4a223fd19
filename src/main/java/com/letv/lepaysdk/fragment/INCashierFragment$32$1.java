/*
 * Loads the supported-card logo from appSmallIcon into img_cbyer_suport_card_logo. The size comes
 * from the logo's layout params, so it is the declared pixel size, or the negative MATCH_PARENT or
 * WRAP_CONTENT constants if the layout uses those.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class INCashierFragment$32$1 implements Runnable
{
  final INCashierFragment$32 callback;
  private final String appSmallIcon;
  
  INCashierFragment$32$1(INCashierFragment$32 callback, String appSmallIcon)
  {
    this.callback = callback;
    this.appSmallIcon = appSmallIcon;
  }
  
  public void run()
  {
    BitmapUtils.loadBitmap(NetworkManager.getInstance(this.callback.fragment.acitivity), this.callback.fragment.acitivity, this.appSmallIcon, this.callback.fragment.cardBindHolder.img_cbyer_suport_card_logo.getLayoutParams().width, this.callback.fragment.cardBindHolder.img_cbyer_suport_card_logo.getLayoutParams().height, this.callback.fragment.cardBindHolder.img_cbyer_suport_card_logo);
  }
}
