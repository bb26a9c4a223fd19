/*
 * Runs one polling step for an order's state, bounded by the fragment's runCount. Each run below
 * the limit calls validOrderState with the captured arguments and then increments runCount. Once
 * runCount exceeds 15, it hides the progress dialog and reports FAILT with "支付失败" through
 * hasShowPaySuccess.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.callback.PayResultCallBack;

class CNCashierFragment$30 implements Runnable {
	final /* synthetic */ CNCashierFragment this$0;

	private final boolean isShowWaitingFail;

	private final PayResultCallBack payResultCallBack;

	private final String lepay_order_no;

	private final String merchant_business_id;

	private final String channel_id;

	CNCashierFragment$30(
			final /* synthetic */ CNCashierFragment this$0,
			final boolean isShowWaitingFail,
			final PayResultCallBack payResultCallBack,
			final String lepay_order_no, final String merchant_business_id,
			final String channel_id) {
		this.this$0 = this$0;
		this.isShowWaitingFail = isShowWaitingFail;
		this.payResultCallBack = payResultCallBack;
		this.lepay_order_no = lepay_order_no;
		this.merchant_business_id = merchant_business_id;
		this.channel_id = channel_id;
	}

	@Override
	public void run() {
		// Counting from a reset to 0, as CNCashierFragment$28 and $35 do, runs with runCount 0
		// through 15 each query, giving 16 queries in all. The run that sees 16 gives up.
		if (this$0.runCount > 15) {
			// 轮询次数用尽，按支付失败处理
			this$0.mProgressDialog.hide();
			if (isShowWaitingFail) {
				this$0.hasShowPaySuccess(this$0.contextKey, ELePayState.FAILT, "支付失败",
						payResultCallBack);
			} else {
				this$0.hasShowPaySuccess(this$0.contextKey, ELePayState.FAILT, "支付失败",
						payResultCallBack);
			}
		} else {
			this$0.validOrderState(lepay_order_no, merchant_business_id, channel_id,
					isShowWaitingFail, payResultCallBack);

			// The counter rises after the query is issued, so the first query runs with runCount
			// 0.
			this$0.runCount++;
		}
	}
}
