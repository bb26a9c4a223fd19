/*
 * WebViewClient for the fragment's payment page that keeps each navigation inside the same WebView
 * and checks every loaded resource URL for a trade result. onLoadResource logs the URL and asks
 * the fragment's hasTradeResult about it; the default handling runs only when that returns false.
 */
package com.letv.lepaysdk.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.utils.LOG;

class HKCashierFragment$18 extends WebViewClient {
			
			final HKCashierFragment this$0;
			
			HKCashierFragment$18(HKCashierFragment fragment){
				this.this$0 = fragment;
			}

			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
				// Returning true after loadUrl tells the WebView the app has handled the
				// navigation, so the link is not handed to another app.
				webview.loadUrl(url);
				return true;
			}
			
			public void onLoadResource(WebView webview, String url) {
				LOG.logI((new StringBuilder("onLoadResource url  = ")).append(url).toString());
				boolean hasResult = this$0.hasTradeResult(url);
				if(!hasResult)
					super.onLoadResource(webview, url);
			}


			// Leaves certificate errors to the platform's default handling
			public void onReceivedSslError(WebView webview, SslErrorHandler sslErrorHandler, SslError sslError){
				super.onReceivedSslError(webview, sslErrorHandler, sslError);
			}
			
			
			public void onPageFinished(WebView webview, String url) {
				super.onPageFinished(webview, url);
			}
	}
