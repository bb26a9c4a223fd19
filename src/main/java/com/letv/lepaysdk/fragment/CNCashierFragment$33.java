/*
 * Click handler for the cancel choice of a SelectDialog: it only dismisses the captured dialog,
 * leaving the fragment's state untouched.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.view.SelectDialog;

class CNCashierFragment$33 implements View.OnClickListener {
	final /* synthetic */ CNCashierFragment this$0;

	private final SelectDialog selectDialog;

	CNCashierFragment$33(
			final /* synthetic */ CNCashierFragment this$0,
			final SelectDialog selectDialog) {
		this.this$0 = this$0;
		this.selectDialog = selectDialog;
	}

	@Override
	public void onClick(final View arg0) {
		/* <确认取消> */
		selectDialog.dismiss();
	}
}
