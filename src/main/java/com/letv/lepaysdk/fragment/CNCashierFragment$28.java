/*
 * Starts order-state polling after a payment request succeeds, taking the payment number and
 * business id from the JSON reply; a failed request hides the panel and reports FAILT with the
 * reply's description.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;

import org.json.JSONObject;

class CNCashierFragment$28 implements TaskListener<JSONObject> {
	final /* synthetic */ CNCashierFragment this$0;

	CNCashierFragment$28(final /* synthetic */ CNCashierFragment this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onFinish(final TaskResult<JSONObject> result) {
		if (result.isOk()) {
			/* 请求成功 */
			JSONObject jo = result.getResult();
			// optString yields an empty string when a key is absent, so a reply missing either
			// field still reaches validOrderState.
			String lepay_payment_no = jo.optString("lepay_payment_no");
			String merchant_business_id = jo.optString("merchant_business_id");
			// Resetting runCount gives this poll the full attempt budget that CNCashierFragment$30
			// checks.
			this$0.runCount = 0;
			this$0.validOrderState(lepay_payment_no, merchant_business_id, null,
					false, null);
		} else {
			this$0.visablePanel(false);
			this$0.payHelper.showPayStatus(this$0.contextKey, ELePayState.FAILT,
					result.getDesc());
		}
	}


	@Override
	public void onPreExcuete() {

	}
}
