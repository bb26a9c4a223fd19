/*
 * Completes a payment after a verification request. On success it passes the order number,
 * business id and both verification codes captured at construction to validPayOk, along with the
 * channel id from the fragment's current paymodes. On failure it toasts the description and hides
 * the panel.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ToastUtils;

class CNCashierFragment$27 implements TaskListener<Void> {
	final /* synthetic */ CNCashierFragment this$0;

	private final String lepay_order_no;

	private final String merchant_business_id;

	private final String verifycode;

	private final String dd_vertify_code;

	CNCashierFragment$27(
			final /* synthetic */ CNCashierFragment this$0,
			final String lepay_order_no,
			final String merchant_business_id,
			final String verifycode, final String dd_vertify_code) {
		this.this$0 = this$0;
		this.lepay_order_no = lepay_order_no;
		this.merchant_business_id = merchant_business_id;
		this.verifycode = verifycode;
		this.dd_vertify_code = dd_vertify_code;
	}

	public void onFinish(final TaskResult<Void> result) {
		if (result.isOk()) {
			/* 请求成功 */
			String channel_id = this$0.paymodes.getChannel_id();
			this$0.validPayOk(channel_id, lepay_order_no, merchant_business_id,
					verifycode, dd_vertify_code);
		} else {
			ToastUtils.makeText(this$0.context, result.getDesc());
			this$0.visablePanel(false);
		}
		
	}

	@Override
	public void onPreExcuete() {

	}
}
