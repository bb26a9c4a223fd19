/*
 * A dialog button listener that calls cancel on the captured SslErrorHandler, so the WebView
 * abandons the page that raised the certificate error.
 */
package com.letv.lepaysdk.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class INCashierFragment$35$2
  implements DialogInterface.OnClickListener
{
  final INCashierFragment$35 client;
  private final SslErrorHandler handler;
  
  INCashierFragment$35$2(INCashierFragment$35 client, SslErrorHandler handler)
  {
    this.client = client;
    this.handler = handler;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.handler.cancel();
  }
}
