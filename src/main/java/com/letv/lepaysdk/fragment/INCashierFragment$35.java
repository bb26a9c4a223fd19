/*
 * Drives the payment WebView. Every navigation is loaded in the same view, and every resource url
 * is logged and checked with hasTradeResult. SSL errors and page completion are left to the
 * default WebViewClient handling.
 */
package com.letv.lepaysdk.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.utils.LOG;

class INCashierFragment$35
  extends WebViewClient
{
  final INCashierFragment fragment;
  
  INCashierFragment$35(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public boolean shouldOverrideUrlLoading(WebView webView, String url)
  {
    // Loading the url here and returning true keeps all navigation inside this WebView.
    webView.loadUrl(url);
    return true;
  }
  
  public void onLoadResource(final WebView webView, final String url)
  {
    LOG.logI("onLoadResource url  = " + url);
    // The default handling runs only when hasTradeResult reports false for the url.
    if (!this.fragment.hasTradeResult(url)) {
      super.onLoadResource(webView, url);
    }
  }
  
  public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error)
  {
    super.onReceivedSslError(webView, handler, error);
  }
  
  public void onPageFinished(WebView webView, String url)
  {
    super.onPageFinished(webView, url);
  }
}
