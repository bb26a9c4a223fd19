/*
 * Interprets one order-state query. A successful reply hides the panel and shows the success
 * screen with the fragment's price. A failed reply with errorcode 2005 schedules another query
 * through getOrderStateTimerTask, passing every captured argument along so the next round behaves
 * the same. Any other failure, including a reply without an errorcode, reports FAILT with the
 * description to the captured callback and hides the panel.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.callback.PayResultCallBack;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;

class CNCashierFragment$29 implements TaskListener<Bundle> {
	final /* synthetic */ CNCashierFragment this$0;

	private final String lepay_order_no;

	private final String merchant_business_id;

	private final String channel_id;

	private final boolean isShowWaitingFail;

	private final PayResultCallBack payResultCallBack;

	CNCashierFragment$29(
			final /* synthetic */ CNCashierFragment this$0,
			final String lepay_order_no, final String merchant_business_id,
			final String channel_id, final boolean isShowWaitingFail,
			final PayResultCallBack payResultCallBack) {
		this.this$0 = this$0;
		this.lepay_order_no = lepay_order_no;
		this.merchant_business_id = merchant_business_id;
		this.channel_id = channel_id;
		this.isShowWaitingFail = isShowWaitingFail;
		this.payResultCallBack = payResultCallBack;
	}

	@Override
	public void onFinish(final TaskResult<Bundle> result) {
		if (result.isOk()) {
			/* 请求成功是弹出支付成功界面 */
			this$0.visablePanel(false);
			this$0.hasShowPaySuccess(this$0.contextKey, ELePayState.OK, this$0.price, null);
		} else {
			/* 请求失败时 */
			Bundle data = result.getResult();
			// A result Bundle without the errorcode key skips the code checks and drops to the
			// generic failure path below.
			if (data.containsKey(Result.ResultConstant.errorcode)) {
				int errorcode = data.getInt(Result.ResultConstant.errorcode);
				// For 2005 the panel stays visible and no status is shown, because polling goes
				// on.
				if (errorcode == 2005) {
					/* 继续轮询订单状态 */
					this$0.getOrderStateTimerTask(lepay_order_no, merchant_business_id,
							channel_id, isShowWaitingFail, payResultCallBack);
				}else if (errorcode == 1029) {
					// The status is shown only while payHelper.hasToast is false, but the panel is
					// hidden either way; the same pattern repeats in the two branches below.
					if (!this$0.payHelper.hasToast) {
						this$0.payHelper.showPayStatus(this$0.contextKey, ELePayState.FAILT,
								result.getDesc(), payResultCallBack);
					}
					this$0.visablePanel(false);
				} else {
					if (!this$0.payHelper.hasToast) {
						this$0.payHelper.showPayStatus(this$0.contextKey, ELePayState.FAILT,
								result.getDesc(), payResultCallBack);
					}
					this$0.visablePanel(false);
				}
			} else {
				if (!this$0.payHelper.hasToast) {
					this$0.payHelper.showPayStatus(this$0.contextKey, ELePayState.FAILT,
							result.getDesc(), payResultCallBack);
				}
				this$0.visablePanel(false);
			}
		}
	}


	@Override
	public void onPreExcuete() {

	}
}
