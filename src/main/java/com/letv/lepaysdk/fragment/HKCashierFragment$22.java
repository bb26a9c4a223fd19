/*
 * Button listener for the status dialog that dismisses val$lePayCustomDialog and, for OK, WAITTING
 * and PAYED, reports the result to the activity through hasShowPaySuccess. The reported price is
 * totalPrice when orderInfo needs tax calculation, and otherwise val$price. Unlike the close
 * listener, it never calls sendEStatus.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.view.LePayCustomDialog;

class HKCashierFragment$22 implements View.OnClickListener {
	
	final HKCashierFragment this$0;
	private final ELePayState val$ePayStatus;
	private final LePayCustomDialog val$lePayCustomDialog;
	private final String val$price;
	
	HKCashierFragment$22(HKCashierFragment fragment, ELePayState ePayStatus, LePayCustomDialog lePayCustomDialog, String price){
		this.this$0 = fragment;
		this.val$ePayStatus = ePayStatus;
		this.val$lePayCustomDialog = lePayCustomDialog;
		this.val$price = price;
	}

	public void onClick(View v) {
		switch(val$ePayStatus) {
		case OK:
			val$lePayCustomDialog.dismiss();
			// A null orderInfo takes the else branch and reports val$price.
			if (this$0.orderInfo != null && this$0.orderInfo.isNeedCalcTax()) {
				
				String contextKey = this$0.contextKey;
				ELePayState status = val$ePayStatus;
				String totalPrice = this$0.totalPrice;
				this$0.acitivity.hasShowPaySuccess(contextKey, status, totalPrice, false);
				
			} else {
				
				String contextKey = this$0.contextKey;
				ELePayState status = val$ePayStatus;
				String price = val$price;
				this$0.acitivity.hasShowPaySuccess(contextKey, status, price, false);
			}
			break;
		case CANCEL:
			// CANCEL falls into FAILT, so dismiss is called twice and neither state reports
			// anything.
			val$lePayCustomDialog.dismiss();// falls through
		case FAILT:
			val$lePayCustomDialog.dismiss();
		
			break;

		case WAITTING:
			// WAITTING falls into PAYED, so a pending payment is reported to the activity in the
			// same way as a paid one.
			val$lePayCustomDialog.dismiss();// falls through
		case PAYED:
			val$lePayCustomDialog.dismiss();
			if (this$0.orderInfo != null && this$0.orderInfo.isNeedCalcTax()) {
				
				String contextKey = this$0.contextKey;
				ELePayState status = val$ePayStatus;
				String totalPrice = this$0.totalPrice;
				this$0.acitivity.hasShowPaySuccess(contextKey, status, totalPrice, false);
			} else {
				
				String contextKey = this$0.contextKey;
				ELePayState status = val$ePayStatus;
				String price = val$price;
				this$0.acitivity.hasShowPaySuccess(contextKey, status, price, false);
			}
			break;
		// Any other state leaves the dialog open.
		default:
			break;
		}
	}
}
