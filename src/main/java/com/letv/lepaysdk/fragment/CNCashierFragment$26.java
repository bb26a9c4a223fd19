/*
 * Handles the reply to an SMS send request. The progress dialog is hidden on both paths. Success
 * records the selected item view as the one messaged, starts the timer and keeps the returned
 * string in sendby; failure toasts the description.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ToastUtils;

class CNCashierFragment$26 implements TaskListener<String> {
	final /* synthetic */ CNCashierFragment this$0;

	CNCashierFragment$26(final /* synthetic */ CNCashierFragment this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onFinish(final TaskResult<String> result) {
		this$0.mProgressDialog.hide();
		if (result.isOk()) {
			/* 请求成功 */
			this$0.hasSendMesageItemView = this$0.selectItemView;
			this$0.startTimer();
			this$0.sendby = result.getResult();
		} else {
			/* 发送短信失败 */
			ToastUtils.makeText(this$0.context, result.getDesc());
		}
	}


	@Override
	public void onPreExcuete() {

	}
}
