/*
 * Dialog button listener that calls cancel on the captured SslErrorHandler, so the WebView stops
 * loading the page that raised the certificate error.
 */
package com.letv.lepaysdk.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class HKCashierFragment$18$2 implements DialogInterface.OnClickListener {
		
		final HKCashierFragment$18 this$1;
		private final SslErrorHandler val$handler;
		
		HKCashierFragment$18$2(HKCashierFragment$18 client, SslErrorHandler handler){
			this.this$1 = client;
			this.val$handler = handler;
		}

		public void onClick(DialogInterface dialogInterface, int which) {
			val$handler.cancel();
		}
	}
