/*
 * Click listener that only dismisses the captured AlertDialog; it holds this$0 but uses nothing
 * from it.
 */
package com.letv.lepaysdk.fragment;

import android.app.AlertDialog;
import android.view.View;

class HKCashierFragment$23 implements View.OnClickListener {
	
	final HKCashierFragment this$0;
	private final AlertDialog val$dialog;
	
	HKCashierFragment$23(HKCashierFragment fragment, AlertDialog dialog) {
		this.this$0 = fragment;
		this.val$dialog = dialog;
	}

	public void onClick(View v) {
		this.val$dialog.dismiss();
	}
}
