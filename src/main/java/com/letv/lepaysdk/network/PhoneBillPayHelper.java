/*
 * Runs the phone-bill payment requests of a network manager off the main thread and turns each
 * reply Message into a TaskResult for a listener. The task-based methods follow the same path:
 * onPreExcuete on start, the manager call in doInBackground, then onPostExecute maps arg1 0 to
 * success and anything else to failure, with the errormsg text as description. The manager is
 * chosen once by business id in the constructor and shared by all requests. One method skips the
 * task and passes its callback straight to the manager.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.callback.ILePayNetWorkCallback;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ThreadUtil;

import org.json.JSONObject;

public class PhoneBillPayHelper {
	/**
	 * Only checked for null in the constructor; no request method here reads it.
	 */
	protected Context context;
	/**
	 * Looked up by business id in the constructor and read from each task's doInBackground.
	 */
	protected NetworkManager mNetworkManager;

	/**
	 * Throws a NumberFormatException when context is null, before any manager lookup, so no helper
	 * is built without a context.
	 */
	public PhoneBillPayHelper(Context context, String mBusinessid) {
		this.context = context;

		if (this.context == null) {
			throw new NumberFormatException("CardPayHelper Context is null ");
		}
		mNetworkManager = LePayManager.getInstance().getmNetworkManager(
				mBusinessid);
	}
	
	
	public void getMobileShowContent(final String productId,
			final TaskListener<JSONObject> listener) {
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
					// If the call throws, msg keeps the empty Message made above; arg1 -1 and a
					// fixed error text are then written into it so onPostExecute takes the failure
					// branch.
					msg = mNetworkManager.createGetMobileShowContent(productId);
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(Message result) {
				super.onPostExecute(result);
				TaskResult<JSONObject> taskResult = new TaskResult<JSONObject>();
				// Only arg1 0 counts as success, and then obj is handed on as the result; for
				// example a thrown error gives arg1 -1, so the listener gets success false and the
				// stored error text.
				if (result.arg1 == 0) {
					taskResult.setResultCode(true);
					taskResult.setResult((JSONObject) result.obj);
				} else {
					taskResult.setResultCode(false);
					taskResult.setDesc(result.getData().getString(
							ResultConstant.errormsg));
				}
				listener.onFinish(taskResult);
			}
		});
	}
	
	
	public void getMobileFeeChannel(final String phoneNumber,final String mobilefeetype,
			final TaskListener<JSONObject> listener) {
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
					// Same shape as getMobileShowContent; only the manager call and its arguments
					// differ.
					msg = mNetworkManager.createGetMobileFeeChannel(phoneNumber,mobilefeetype);
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(Message result) {
				super.onPostExecute(result);
				TaskResult<JSONObject> taskResult = new TaskResult<JSONObject>();
				if (result.arg1 == 0) {
					taskResult.setResultCode(true);
					taskResult.setResult((JSONObject) result.obj);
				} else {
					taskResult.setResultCode(false);
					taskResult.setDesc(result.getData().getString(
							ResultConstant.errormsg));
				}
				listener.onFinish(taskResult);
			}
		});
	}
	
	
	public void getPhoneBillPay(final String channelId,final String lepayOrderNo,final String merchantBusinessId,final String phoneNumber,
			final TaskListener<JSONObject> listener) {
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
					// Failure handling matches the other requests: a thrown error leaves arg1 -1
					// and the error text in the data bundle.
					msg = mNetworkManager.createGetPhoneBillPay(channelId,lepayOrderNo,merchantBusinessId,phoneNumber);
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(Message result) {
				super.onPostExecute(result);
				TaskResult<JSONObject> taskResult = new TaskResult<JSONObject>();
				if (result.arg1 == 0) {
					taskResult.setResultCode(true);
					taskResult.setResult((JSONObject) result.obj);
				} else {
					taskResult.setResultCode(false);
					taskResult.setDesc(result.getData().getString(
							ResultConstant.errormsg));
				}
				listener.onFinish(taskResult);
			}
		});
	}
	
	
	public void getPhoneBillVerifyCode(final String lepayPaymentNo,final String lepayOrderNo,final String merchantBusinessId,final String verifycode,
			final TaskListener<JSONObject> listener) {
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
					msg = mNetworkManager.createGetPhoneBillVerifyCode(lepayPaymentNo,lepayOrderNo,merchantBusinessId,verifycode);
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(Message result) {
				super.onPostExecute(result);
				TaskResult<JSONObject> taskResult = new TaskResult<JSONObject>();
				if (result.arg1 == 0) {
					taskResult.setResultCode(true);
					taskResult.setResult((JSONObject) result.obj);
				} else {
					// code 1001 is handed on to the listener as is
					if(result.arg1 == 1001){
						taskResult.setResultCode(result.arg1);
					}else{
						// Any other non-zero code, including the -1 set on an exception, becomes a
						// plain failure; in both cases the error text is set as the description.
						taskResult.setResultCode(false);
					}
					taskResult.setDesc(result.getData().getString(
							ResultConstant.errormsg));
				}
				listener.onFinish(taskResult);
			}
		});
	}
	
	
	/**
	 * 
	 * @param lepayPaymentNo
	 * @param merchantBusinessId
	 * @param listener
	 */
	public void getPhoneBillCheckOrderStatue(final String lepayPaymentNo,
			final String merchantBusinessId,final TaskListener<Bundle> listener) {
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
					msg = mNetworkManager.createQueryOrderState(
							lepayPaymentNo, merchantBusinessId,
							null);
				} catch (LePaySDKException e) {
					msg.arg1 = -1;
					msg.getData().putString(ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(Message result) {
				super.onPostExecute(result);
				TaskResult<Bundle> taskResult = new TaskResult<Bundle>();
				// On success the listener gets only the success flag and no result; on failure it
				// gets the whole data bundle as the result, so it can read fields beyond the error
				// text.
				if (result.arg1 == 0) {
					taskResult.setResultCode(true);
				} else {
					taskResult.setResultCode(false);
					taskResult.setResult(result.getData());
					taskResult.setDesc(result.getData().getString(
							ResultConstant.errormsg));
				}
				listener.onFinish(taskResult);
			}
		});
	}
	
	
	public void createGetdxonceverifycode(final String  phoneNumber,final String  lepayOrderNo,final String  merchantBusinessId,final String  channelid,final String  lepayPaymentNo,
			final ILePayNetWorkCallback listener) {
		// No AsyncTask here: the manager method is called directly on the caller's thread, any
		// threading and the reply to the callback are up to the manager, and no onPreExcuete or
		// TaskResult mapping happens.
		mNetworkManager.createGetdxonceverifycode(phoneNumber,lepayOrderNo,merchantBusinessId,channelid,lepayPaymentNo,listener);
	}
	

}
