/*
 * Close listener for the payment status dialog. It reports val$ePayStatus to the fragment through
 * sendEStatus. For OK or PAYED only, it also tells the hosting activity through hasShowPaySuccess.
 * The reported amount is the fragment's totalPrice when orderInfo requires tax calculation, and
 * otherwise the val$price captured when the listener was built.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.view.LePayCustomDialog;

class HKCashierFragment$21 implements
		LePayCustomDialog.Builder.OnCloseListener {
	
	final HKCashierFragment this$0;
	private final ELePayState val$ePayStatus;
	private final String val$price;
	
	HKCashierFragment$21(HKCashierFragment fragment, ELePayState ePayStatus, String price) {
		this.this$0 = fragment;
		this.val$ePayStatus = ePayStatus;
		this.val$price = price;
	}

	public void onClick() {
		ELePayState status = val$ePayStatus;
		// sendEStatus runs for every status, FAILT and CANCEL included, before the success check.
		this$0.sendEStatus(status);
		ELePayState currentStatus = val$ePayStatus;
		ELePayState okStatus = ELePayState.OK;
		if (currentStatus == okStatus
				|| val$ePayStatus == ELePayState.PAYED) {
			if (this$0.orderInfo != null
					&& this$0.orderInfo.isNeedCalcTax()) {
				String contextKey = this$0.contextKey;
				ELePayState taxStatus = val$ePayStatus;
				HKCashierFragment fragment = this$0;
				String totalPrice = fragment.totalPrice;
				this$0.acitivity.hasShowPaySuccess(contextKey, taxStatus, totalPrice, false);
			} else {
				String contextKey = this$0.contextKey;
				ELePayState plainStatus = val$ePayStatus;
				String price = val$price;
				this$0.acitivity.hasShowPaySuccess(contextKey, plainStatus, price, false);
			}
		}
	}
}
