/*
 * A Runnable that loads the image at productUrl into itemIcon at 43 by 43 through BitmapUtils and
 * the NetworkManager instance. The url and view are captured at construction and the load happens
 * only when run is called.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class INCashierFragment$31 implements Runnable
{
  final INCashierFragment fragment;
  private final String productUrl;
  private final ImageView itemIcon;
  
  INCashierFragment$31(INCashierFragment fragment, String productUrl, ImageView itemIcon)
  {
    this.fragment = fragment;
    this.productUrl = productUrl;
    this.itemIcon = itemIcon;
  }
  
  public void run()
  {
    BitmapUtils.loadBitmap(NetworkManager.getInstance(this.fragment.acitivity), this.fragment.acitivity, this.productUrl, 43, 43, this.itemIcon);
  }
}
