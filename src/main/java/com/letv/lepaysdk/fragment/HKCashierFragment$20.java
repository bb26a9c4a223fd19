/*
 * AsyncTask that GETs val$urlTarget as UTF-8, reads the JSON reply and shows the matching status
 * dialog through showStatusDialog, after first dismissing the loading dialog. Code 0 stores the
 * reply's "price" in the fragment's totalPrice and shows OK with localized texts. Code 20002 shows
 * PAYED with the server msg or a localized fallback. Any other code shows FAILT the same way. An
 * empty or null reply also shows FAILT, using only localized texts.
 */
package com.letv.lepaysdk.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.JsonUtils;

class HKCashierFragment$20 extends AsyncTask<Void, Void, String> {
		
		final HKCashierFragment this$0;
		private final String val$urlTarget;
		
		HKCashierFragment$20(HKCashierFragment fragment, String urlTarget){
			this.this$0 = fragment;
			this.val$urlTarget = urlTarget;
		}

		protected String doInBackground(Void... params) {
			String result;
			try {
				NetworkManager networkManager = this$0.mNetworkManager;
				String urlTarget = val$urlTarget;
				result = networkManager.commonGet(this$0.acitivity, urlTarget, "utf-8");
			} catch (Exception exception) {
				exception.printStackTrace();
				// Any exception, not only IO, becomes null, so the failure status dialog is
				// shown.
				result = null;
			}
			return result;
		}

		protected void onPostExecute(String json) {
			super.onPostExecute(json);
			this$0.mLoadingDialog.dismiss();
			boolean jsonEmpty = TextUtils.isEmpty(json);
			if(!jsonEmpty){
				
			Integer code = JsonUtils.getData(json, Integer.class, "code");
			String msg = JsonUtils.getData(json, String.class, "msg");
			if (code.intValue() == 0) {
				
				HKCashierFragment fragment = this$0;
				// totalPrice is stored before the dialog appears, because HKCashierFragment$21 and
				// $22 read it when orderInfo.isNeedCalcTax() holds.
				String price = JsonUtils.getData(json, String.class, "price");
				fragment.totalPrice = price;
				
				ELePayState okState = ELePayState.OK;
				String okTitle = this$0.getStringByLang(8);
				String okContent = this$0.getStringByLang(9);
				String okButton = this$0.getStringByLang(12);
				this$0.showStatusDialog(okState, okTitle, okContent, okButton);
			} else if (code.intValue() == 20002) {
				
				ELePayState payedState = ELePayState.PAYED;
				String payedTitle = this$0.getStringByLang(8);
				String payedContent;
				// For example, a reply with code 20002 and msg "" shows getStringByLang(9) as the
				// body.
				boolean msgEmpty = TextUtils.isEmpty(msg);
				if (msgEmpty) {
					payedContent = this$0.getStringByLang(9);
				} else {
					payedContent = msg;
				}
				String payedButton = this$0.getStringByLang(12);
				this$0.showStatusDialog(payedState, payedTitle, payedContent, payedButton);
			} else {
				
				ELePayState failState = ELePayState.FAILT;
				String failTitle = this$0.getStringByLang(6);
				String failContent;
				boolean msgEmpty = TextUtils.isEmpty(msg);
				if (msgEmpty) {
					failContent = this$0.getStringByLang(7);
				} else {
					failContent = msg;
				}
				// The failure button uses getStringByLang(7), the same index as the fallback body.
				String failButton = this$0.getStringByLang(7);
				this$0.showStatusDialog(failState, failTitle, failContent, failButton);
			}
			} else {
				// No reply was received here, so there is no msg and every text comes from
				// getStringByLang.
				this$0.showStatusDialog(ELePayState.FAILT, this$0.getStringByLang(6), this$0.getStringByLang(7), this$0.getStringByLang(7));
			}
		}
	}
