/*
 * Click listener that starts the fast PayPal payment for val$channel through payForPayPalFast and
 * only then dismisses the captured dialog, so the payment call is made while the dialog is still
 * showing.
 */
package com.letv.lepaysdk.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.letv.lepaysdk.model.Channel;

class HKCashierFragment$24 implements View.OnClickListener {
		
		final HKCashierFragment this$0;
		private final Channel val$channel;
		private final AlertDialog val$dialog;
		
		HKCashierFragment$24(HKCashierFragment fragment, Channel channel, AlertDialog dialog){
			this.this$0 = fragment;
			this.val$channel = channel;
			this.val$dialog = dialog;
		}

		public void onClick(View v) {
			Channel channel = val$channel;
			this$0.payForPayPalFast(channel);
			val$dialog.dismiss();
		}
	}
