/*
 * Click listener that builds a Uri from val$pciLinkUrl and starts an ACTION_VIEW activity for it
 * from the enclosing fragment.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HKCashierFragment$29 implements View.OnClickListener {
		
		final HKCashierFragment this$0;
		private final String val$pciLinkUrl;
		
		HKCashierFragment$29(HKCashierFragment fragment, String pciLinkUrl){
			this.this$0 = fragment;
			this.val$pciLinkUrl = pciLinkUrl;
		}

		public void onClick(View v) {
			Uri uri = Uri.parse(this.val$pciLinkUrl);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			// ActivityNotFoundException is thrown if no installed app can handle the URI.
			this$0.startActivity(intent);
		}
	}
