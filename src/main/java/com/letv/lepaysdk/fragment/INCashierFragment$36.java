/*
 * A timeout task for the payment WebView. It reports failure only while mWebView is still set, and
 * clearing that field before showing the dialog means a second run shows nothing.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;

class INCashierFragment$36
  implements Runnable
{
  final INCashierFragment fragment;
  
  INCashierFragment$36(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    if (this.fragment.mWebView != null)
    {
      this.fragment.mWebView = null;
      this.fragment.mLoadingDialog.dismiss();
      this.fragment.showStatusDialog(ELePayState.FAILT, this.fragment.getStringByLang(6), "", this.fragment.getStringByLang(7));
    }
  }
}
