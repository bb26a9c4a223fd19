/*
 * AsyncTask that fetches the post data for a card payment on val$channel and hands it to the
 * fragment's payForCybersource. The channel id is sent as text, together with the fragment's
 * token, through createGetCyberCardPayInfo. onPostExecute first dismisses the loading dialog. On
 * arg1 0 it parses the reply's postParams string as its own JSON object and calls
 * payForCybersource with postUrl and that object. On any other arg1 it shows a FAILT status dialog
 * whose body is the Message's errormsg text.
 */
package com.letv.lepaysdk.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

class HKCashierFragment$17 extends AsyncTask<String, Void, Message> {
		
		final HKCashierFragment this$0;
		private final Channel val$channel;
		
		HKCashierFragment$17(HKCashierFragment fragment, Channel channel){
			this.this$0 = fragment;
			this.val$channel = channel;
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Message doInBackground(String... params) {
			Message message = new Message();
			try {
				Channel channel = this.val$channel;
				// This only produces the String.valueOf text of the id, e.g. an id of 42 becomes
				// "42".
				StringBuilder stringBuilder = new StringBuilder(String.valueOf(channel.getChannelId()));
				NetworkManager networkManager = this$0.mNetworkManager;
				String channelId = stringBuilder.toString();
				String token = this$0.token;
				message = networkManager.createGetCyberCardPayInfo(channelId, token);
			} catch (LePaySDKException lepaysdkexception) {
				// A failure is marked with arg1 -1 and the localized getStringByLang(9) text,
				// which onPostExecute later shows as the dialog body.
				message.arg1 = -1;
				Bundle bundle = message.getData();
				String key = com.letv.lepaysdk.model.Result.ResultConstant.errormsg;
				String errorText = this$0.getStringByLang(9);
				bundle.putString(key, errorText);
				lepaysdkexception.printStackTrace();
			}
			return message;
		}

		protected void onPostExecute(Message message) {
			super.onPostExecute(message);
			this$0.mLoadingDialog.dismiss();
			new TaskResult<>();
			if (message.arg1 == 0) {
				
				// A success without obj is silently ignored once the dialog has closed.
				Object obj = message.obj;
				if (obj != null) {
					
					JSONObject jsonObject = (JSONObject)message.obj;
					String postUrl = jsonObject.optString("postUrl");
					String postParams = jsonObject.optString("postParams");
					try {
						// postParams arrives as a JSON string nested inside the reply, so it is
						// parsed a second time; if that fails the error is only logged and no
						// payment page opens.
						JSONObject paramsObject = new JSONObject(postParams);
						this$0.payForCybersource(postUrl, paramsObject);
					} catch (JSONException jsonexception) {
						jsonexception.printStackTrace();
					}
				}
				
				
			} else {
				
				ELePayState state = ELePayState.FAILT;
				String title = this$0.getStringByLang(6);
				String content = message.getData().getString(com.letv.lepaysdk.model.Result.ResultConstant.errormsg);
				String buttonText = this$0.getStringByLang(7);
				this$0.showStatusDialog(state, title, content, buttonText);
			}
		}
	}
