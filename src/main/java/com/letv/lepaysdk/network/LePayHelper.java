/*
 * Wraps network manager calls for two payment flows in AsyncTasks, so the request runs in
 * doInBackground while the listener hears onPreExcuete before it starts and onFinish after it
 * ends, both from the task's main-thread callbacks. The network manager is looked up once by
 * business id in the constructor and shared by every call. Results reach the listener as raw
 * Messages inside a TaskResult with no success flag set, so callers must read arg1 and the error
 * text themselves.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ThreadUtil;

public class LePayHelper {
	/**
	 * Chosen per business id in the constructor; every request method reads it from a background
	 * thread.
	 */
	NetworkManager mNetworkManager;

	public LePayHelper(Context mContext, String mBusinessid) {
		mNetworkManager = LePayManager.getInstance().getmNetworkManager(mBusinessid);
	}
	
	public void cnPay(final String paramUrl,final TaskListener<Message> listener) {
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onPreExcuete();
			}

			@Override
			protected Message doInBackground(String... arg0) {
				Message msg = new Message();
				try {
					// If this call throws, the assignment never happens, so the catch below writes
					// into the fresh Message created just above.
					msg = mNetworkManager.requestTradeToken(paramUrl);
				} catch (LePaySDKException e) {
					msg.getData().putString(ResultConstant.errormsg, "网络数据异常");
					// -1 marks failure for the listener; the error text goes into the Message's
					// data bundle under the errormsg key.
					msg.arg1 = -1;
					e.printStackTrace();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(Message result) {
				super.onPostExecute(result);
				TaskResult<Message> taskResult = new TaskResult<Message>();
				taskResult.setResult(result);
				listener.onFinish(taskResult);
			}
		});
	}

	/**
	 * Makes no request; the listener receives an empty message.
	 */
	public void hkPay(final String mBusinessid, final TaskListener<Message> listener) {
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onPreExcuete();
			}

			@Override
			protected Message doInBackground(String... arg0) {
				Message msg = new Message();
				return msg;
			}

			@Override
			protected void onPostExecute(Message result) {
				super.onPostExecute(result);
				TaskResult<Message> taskResult = new TaskResult<Message>();
				taskResult.setResult(result);
				listener.onFinish(taskResult);
			}
		});
	}
	
    public void hkPay(final String token, final String showCashierUrl,
			final TaskListener<Message> listener) {
		ThreadUtil.execUi(new AsyncTask<String, Void, Message>() {
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				listener.onPreExcuete();
			}
			
			@Override
			protected Message doInBackground(String... arg0) {
				Message msg = new Message();
				try {
					// Same failure handling as cnPay: a thrown error leaves a new Message with
					// arg1 -1 and the error text.
					msg = mNetworkManager.getData(token, showCashierUrl);
				} catch (LePaySDKException e) {
					msg.getData().putString(ResultConstant.errormsg, "网络数据异常");
					msg.arg1 = -1;
					e.printStackTrace();
				}
				return msg;
			}
			
			@Override
			protected void onPostExecute(Message result) {
				super.onPostExecute(result);
				TaskResult<Message> taskResult = new TaskResult<Message>();
				taskResult.setResult(result);
				listener.onFinish(taskResult);
			}
		});
	}

}
