/*
 * AsyncTask that POSTs the text gathered in val$builder to val$url as UTF-8 and turns the JSON
 * reply into the next step of a channel payment. doInBackground returns the raw reply, or null on
 * IOException. onPostExecute runs on the UI thread and first dismisses the fragment's loading
 * dialog. It then branches on the numeric "code": 0 passes data.postUrl with val$channel to
 * goToPaypal, 20002 shows a PAYED status dialog, and any other code shows a short toast. An empty
 * or null reply only closes the dialog.
 */
package com.letv.lepaysdk.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.JsonUtils;

import java.io.IOException;

class HKCashierFragment$15 extends AsyncTask<Void, Void, String> {
	
	final HKCashierFragment this$0;
	private final StringBuilder val$builder;
	private final Channel val$channel;
	private final String val$url;
	
	HKCashierFragment$15(HKCashierFragment fragment, String url, StringBuilder builder, Channel channel) {
		this.this$0 = fragment;
		this.val$url = url;
		this.val$builder = builder;
		this.val$channel = channel;
	}

	protected String doInBackground(Void... voids) {
		String result;
		try {
			NetworkManager networkManager = this$0.mNetworkManager;
			String url = val$url;
			// The builder is read when the background work starts, so everything appended to it
			// before then is sent.
			String body = val$builder.toString();
			result = networkManager.commonPost(this.this$0.acitivity, url, body, "utf-8");
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			result = null;
		}
		return result;
	}

	protected void onPostExecute(String json) {
		super.onPostExecute(json);
		this$0.mLoadingDialog.dismiss();
		if (!TextUtils.isEmpty(json)) {
			try {
				Integer code = JsonUtils.getData(json, Integer.class, "code");
				String msg = JsonUtils.getData(json, String.class, "msg");
				if (code.intValue() == 0) {
					String postUrl = JsonUtils.getData(json, String.class, "data", "postUrl");
					Channel channel = val$channel;
					this$0.goToPaypal(channel, postUrl);
				} else if (code.intValue() == 20002) {
					ELePayState state = ELePayState.PAYED;
					String title = this$0.getStringByLang(8);
					String content;
					// The server msg takes priority over the localized text, e.g. an empty msg
					// falls back to getStringByLang(9) as the dialog body.
					boolean msgEmpty = TextUtils.isEmpty(msg);
					if (msgEmpty) {
						content = this$0.getStringByLang(9);
					} else {
						content = msg;
					}
					String buttonText = this$0.getStringByLang(12);
					this$0.showStatusDialog(state, title, content, buttonText);
				} else {
					String toastText;
					boolean msgEmpty = TextUtils.isEmpty(msg);
					if (msgEmpty) {
						toastText = this$0.getStringByLang(10);
					} else {
						toastText = msg;
					}
					Toast.makeText(this$0.acitivity, toastText, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
