/*
 * Requests a WeChat qianyue order and acts on the reply. didCommand calls createWxQianyue and
 * stores the returned Message in msg. didCommandFinishInvokeMainThread then reads that same field,
 * so it must run after didCommand. A Message with arg1 0 and a JSON obj leads to mWxPay.wxQianyue
 * when the url is non-empty and WeChat is installed and supports pay.
 */
package com.letv.lepaysdk.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.callback.WXQuikPayCallback;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ToastUtils;

import org.json.JSONObject;

class CNCashierFragment$32 implements ThreadUtil.IThreadTask {
	final /* synthetic */ CNCashierFragment this$0;

	private final String channelId;

	private final String lepayOrderNo;

	private final String merchantBusinessId;

	Message msg;

	CNCashierFragment$32(
			final /* synthetic */ CNCashierFragment this$0,
			final String channelId, final String lepayOrderNo,
			final String merchantBusinessId) {
		this.this$0 = this$0;
		this.channelId = channelId;
		this.lepayOrderNo = lepayOrderNo;
		this.merchantBusinessId = merchantBusinessId;
		// The constructor's Message acts as a fallback: with arg1 0 and no obj, it would lead to
		// the error toast if didCommand never replaced it.
		msg = new Message();
	}

	public void didCommandFinishInvokeMainThread() {

		// arg1 0 with a null obj means the request returned an error, whose text is in the data
		// Bundle under errormsg.
		if (msg.arg1 == 0) {
			if (msg.obj == null) {
				this$0.progressBar.setVisibility(View.GONE);
				String errormsg = msg.getData().getString(
						Result.ResultConstant.errormsg);
				ToastUtils.makeText(this$0.context, errormsg);
			} else {
				JSONObject jo = (JSONObject) msg.obj;
				String url = jo.optString("url");
				String sdkAppId = jo.optString("sdk_appid");
				// lepay_order_no and query_channel are stored on the fragment before the url is
				// checked, so they are updated even when the url turns out empty.
				this$0.lepay_order_no = jo.optString("lepay_order_no");
				this$0.query_channel = jo.optString("query_channel");
				String bind_id = jo.optString("bind_id");
				String merchant_business_id = this$0.mTradeInfo
						.getMerchant_business_id();
				LOG.logI("qianyue :" + url);
				// Checks run in order: non-empty url, then WeChat installed, then WeChat pay
				// support. Each failing check hides the progress bar and shows a toast.
				if (!TextUtils.isEmpty(url)) {
					if (this$0.mWxPay.isWXAppInstalled()) {
						this$0.progressBar.setVisibility(View.GONE);
						if (this$0.mWxPay.isSupportWXPay()) {
							/* 采用微信签约 */
							this$0.mWxPay.wxQianyue(url, sdkAppId, new WXQuikPayCallback() {

								@Override
								public void onPayed(boolean isSuccess) {
									// isSuccess is not read; any return from WeChat marks
									// hasWxCallback, shows the panel and resets runCount to 0.
									this$0.hasWxCallback = true;
									this$0.visablePanel(true);
									this$0.runCount = 0;
								}
							});
						} else {
							ToastUtils
									.makeText(
											this$0.context,
											this$0.getString(ResourceUtil.getStringResource(this$0.getActivity(), "lepay_activity_wx_versions_nonsupport")));
						}
					} else {
						this$0.progressBar.setVisibility(View.GONE);
						ToastUtils.makeText(this$0.context, "您还没安装微信");
					}
				} else {
					this$0.progressBar.setVisibility(View.GONE);
					ToastUtils.makeText(this$0.getActivity(), "数据错误");
				}

			}

		} else {
			this$0.progressBar.setVisibility(View.GONE);
			String errormsg = msg.getData()
					.getString(Result.ResultConstant.errormsg);
			this$0.payHelper.showPayStatus(this$0.contextKey, ELePayState.FAILT, "支付失败");
		}

	}

	@Override
	public void didCommand() {
		try {
			msg = this$0.mNetworkManager.createWxQianyue(channelId, lepayOrderNo,
					merchantBusinessId, "wx");
		} catch (LePaySDKException e) {
			// On a LePaySDKException the constructor's Message is kept and arg1 is set to -1,
			// which sends the finish step to the FAILT status branch.
			msg.arg1 = -1;
			msg.getData().putString(Result.ResultConstant.errormsg, "网络异常");
			e.printStackTrace();
		}
	}
}
