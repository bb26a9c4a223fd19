/*
 * AsyncTask that checks a card number with the server for the card-binding form and updates the
 * form. doInBackground calls createCheckCyberCard with val$cardNumber and the fragment's token. On
 * LePaySDKException it returns a Message with arg1 -1 and a fixed error text under
 * ResultConstant.errormsg. onPostExecute treats arg1 0 as success: it stores cyberCardType in the
 * fragment's card_type, shows the logo view, and passes appSmallIcon to HKCashierFragment$16$1 on
 * ThreadUtil. Any other arg1 calls showCardNumberInalid.
 */
package com.letv.lepaysdk.fragment;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ThreadUtil;

import org.json.JSONObject;

class HKCashierFragment$16 extends AsyncTask<String, Void, Message> {
	
	final HKCashierFragment this$0;
	private final String val$cardNumber;
	
	HKCashierFragment$16(HKCashierFragment fragment, String cardNumber){
		this.this$0 = fragment;
		this.val$cardNumber = cardNumber;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Message doInBackground(String... params) {
		Message message = new Message();
		try {
			NetworkManager networkManager = NetworkManager.getInstance(this$0.context);
			String cardNumber = val$cardNumber;
			String token = this$0.token;
			message = networkManager.createCheckCyberCard(cardNumber, token);
		} catch (LePaySDKException lepaysdkexception) {
			message.arg1 = -1;
			message.getData().putString(
					com.letv.lepaysdk.model.Result.ResultConstant.errormsg,
					"网络异常");
			lepaysdkexception.printStackTrace();
		}
		return message;
	}

	protected void onPostExecute(Message message) {
		super.onPostExecute(message);
		new TaskResult<>();
		if (message.arg1 == 0) {
			
			Object obj = message.obj;
			// A success with no obj changes nothing, so card_type keeps its earlier value.
			if (obj != null) {
				
				JSONObject jsonObject = (JSONObject)message.obj;
				String appSmallIcon = jsonObject.optString("appSmallIcon");
				String cyberCardType = jsonObject.optString("cyberCardType");
				this$0.card_type = cyberCardType;
				this$0.cardBindHolder.img_cbyer_suport_card_logo
				.setVisibility(View.VISIBLE);
				
				ThreadUtil.exec(new HKCashierFragment$16$1(this, appSmallIcon));
			}
			
		} else {
			
			this$0.showCardNumberInalid();
		}
	}
}
