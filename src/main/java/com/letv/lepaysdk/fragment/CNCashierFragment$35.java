/*
 * Restarts order-state polling whenever loop is called. It logs, shows the panel, resets runCount
 * to 0, and calls validOrderState with the given ids, isShowWaitingFail false and no callback.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.callback.OnPayResultListener;
import com.letv.lepaysdk.utils.LOG;

class CNCashierFragment$35 implements OnPayResultListener {
	final /* synthetic */ CNCashierFragment this$0;

	CNCashierFragment$35(final /* synthetic */ CNCashierFragment this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void loop(final String lepay_order_no,
			final String merchant_business_id, final String channel_id) {
		LOG.logD("loop");
		this$0.visablePanel(true);
		this$0.runCount = 0;
		this$0.validOrderState(lepay_order_no, merchant_business_id, channel_id,
				false, null);
	}
}
