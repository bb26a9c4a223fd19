/*
 * A Runnable that loads the image at productUrl into imageView at 43 by 43 through BitmapUtils and
 * the fragment's NetworkManager instance. It keeps the url and target view so the load can run
 * whenever an executor calls run.
 */
package com.letv.lepaysdk.fragment;

import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class INCashierFragment$30 implements Runnable
{
  final INCashierFragment fragment;
  private final String productUrl;
  private final ImageView imageView;
  
  INCashierFragment$30(INCashierFragment fragment, String productUrl, ImageView imageView)
  {
    this.fragment = fragment;
    this.productUrl = productUrl;
    this.imageView = imageView;
  }
  
  public void run()
  {
    BitmapUtils.loadBitmap(NetworkManager.getInstance(this.fragment.acitivity), this.fragment.acitivity, this.productUrl, 43, 43, this.imageView);
  }
}
