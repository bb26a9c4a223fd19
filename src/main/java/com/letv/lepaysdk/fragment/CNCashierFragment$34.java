/*
 * Click handler for the confirm choice of a SelectDialog. It dismisses the dialog, shows the
 * fragment's progress bar, and starts payment through alipayWxPay with the pay mode, order number
 * and business id captured when the listener was built.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.view.SelectDialog;

class CNCashierFragment$34 implements View.OnClickListener {
	final /* synthetic */ CNCashierFragment this$0;

	private final SelectDialog selectDialog;

	private final Paymodes paymodes;

	private final String lepayOrderNo;

	private final String merchantBusinessId;

	CNCashierFragment$34(
			final /* synthetic */ CNCashierFragment this$0,
			final SelectDialog selectDialog, final Paymodes paymodes,
			final String lepayOrderNo, final String merchantBusinessId) {
		this.this$0 = this$0;
		this.selectDialog = selectDialog;
		this.paymodes = paymodes;
		this.lepayOrderNo = lepayOrderNo;
		this.merchantBusinessId = merchantBusinessId;
	}

	@Override
	public void onClick(final View v) {
		/* <确认支付> */
		selectDialog.dismiss();
		// The progress bar is made visible before alipayWxPay runs, so the wait indicator is
		// already on screen when payment begins.
		this$0.progressBar.setVisibility(View.VISIBLE);
		this$0.alipayWxPay(paymodes, lepayOrderNo, merchantBusinessId);
	}
}
