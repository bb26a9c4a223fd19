/*
 * Runs the one-step SMS login from a TextView that acts as a button. A click resets the poll
 * counter, checks the network, asks for SEND_SMS and READ_PHONE_STATE on API 23+, and shows a
 * confirm dialog. On confirm, with both permissions and a readable phone number, the server
 * returns a key. The key is sent by SMS, and when the send broadcast reports RESULT_OK,
 * checkOneStepLoginTask is polled once a second until a status-1 UserBean goes to LoginSuccess.
 * The view is unclickable while a flow runs and is re-enabled on each exit path. The
 * OneStepLoginCallback must be set before confirming, since it is dereferenced without a check.
 * The receiver is registered on mContext until unRegisterReceiver runs.
 */
package com.letv.loginsdk.view;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkLogout;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.OneStepLoginBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class OneStepLoginView extends TextView{
	private Context mContext;
	/**
	 * The same action names the PendingIntent and the IntentFilter, which routes the radio's sent
	 * status to mBroadcastReceiver.
	 */
	private String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	private BroadcastReceiver mBroadcastReceiver;
	private OneStepLoginCallback mOneStepLoginCallback;
	/**
	 * Number of SUCCESS-state poll replies so far; each click resets it to 0, and -1 from
	 * stopLoading aborts the poll.
	 */
	private int mGetStepLoginTimes = 0;
	public OneStepLoginView(Context context) {
		super(context);
		initUI(context);
	}
	public OneStepLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	private void initUI(Context context) {
		mContext = context;
		// Calling the override with null installs the internal click handler; the override ignores
		// its argument, so no caller can replace the one-step flow.
		setOnClickListener(null);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_oneStep", LetvLoginSdkManager.platName + "_page_login_click_oneStep");
				mGetStepLoginTimes = 0;
				oneStepLoginClick();
			}
		});
	}
	
	public void setOneStepLoginCallback(OneStepLoginCallback l){
		mOneStepLoginCallback = l;
	}

	/**
	 * The request is asynchronous with request code 111, so the dialog appears at once and the
	 * grants are checked again at confirm time. mContext is cast to Activity, so this view must
	 * live in an Activity context.
	 */
	private void permission(){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			List<String> listPermissionNeeded=new ArrayList<String>();
			if(!LetvUtils.hasPermission(mContext.getApplicationContext(),Manifest.permission.SEND_SMS)){
				listPermissionNeeded.add(Manifest.permission.SEND_SMS);
			}
			if(!LetvUtils.hasPermission(mContext.getApplicationContext(),Manifest.permission.READ_PHONE_STATE)){
				listPermissionNeeded.add(Manifest.permission.READ_PHONE_STATE);
			}
			if(listPermissionNeeded.size()!=0){
				ActivityCompat.requestPermissions((Activity) mContext,listPermissionNeeded.toArray(new String[listPermissionNeeded.size()]),111);
			}
		}
	}
	private void oneStepLoginClick(){
		// Blocks repeat taps until the flow ends or fails.
		setClickable(false);
		if(!NetworkUtils.isNetworkAvailable()){
			UITools.showToast(mContext, R.string.net_no);
			setClickable(true);
			return;
		}else{
			/**6.0的发送短讯和获取电话号码权限*/
			permission();
			new LoginSdkDialogUtils(mContext).dialogShow().modifyTitle(getResources().getString(R.string.one_step_login)).modifyContent(getResources().getString(R.string.one_step_login_message)).modifySureBtnText(getResources().getString(R.string.one_step_login_send)).setDialogCallBack(new LoginSdkDialogSimpleBack(){
				@Override
				public void onSureBtnClick() {
					super.onSureBtnClick();
					if(!NetworkUtils.isNetworkAvailable()){
						UITools.showToast(mContext, R.string.net_no);
						return;
					}
					DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_oneStepsend", LetvLoginSdkManager.platName + "_page_login_click_oneStepsend");
					// Both permissions are checked again here because the user may have denied or
					// not yet answered the earlier request.
					if(LetvUtils.hasPermission(mContext.getApplicationContext(),Manifest.permission.SEND_SMS)&&
						LetvUtils.hasPermission(mContext.getApplicationContext(),Manifest.permission.READ_PHONE_STATE)) {
						// Reading the number needs READ_PHONE_STATE, which is why it comes after
						// the permission check.
						if(TextUtils.isEmpty(LetvUtils.getNativePhoneNumber(mContext))){
							UITools.showToast(mContext, R.string.read_phone_number_failure);
							setClickable(true);
							return;
						}
						OneStepLoginView.this.mOneStepLoginCallback.loadingStart();
						GetResponseTask.getGetResponseTaskInstance().getOneStepLoginTask(LetvUtils.getGSMInfo(), LetvUtils.getNativePhoneNumber(mContext), new SimpleResponse<OneStepLoginBean>(){
							@Override
							public void onNetworkResponse(VolleyRequest<OneStepLoginBean> request, OneStepLoginBean response, DataHull hull, VolleyResponse.NetworkResponseState state) {
								super.onNetworkResponse(request, response, hull, state);
								switch (state) {
								case SUCCESS:
									if(response!=null&&!TextUtils.isEmpty(response.getKey())){
										// The server key is the SMS body, sent to a fixed service
										// number; the poll later asks whether the server received
										// it.
										sendSMS("10690376102354321",response.getKey());
										DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_result_oneStep");
									}
									break;

								// Any non-SUCCESS state ends the flow and shows the server message
								// if it has one.
								default:
									OneStepLoginView.this.mOneStepLoginCallback.loadingStop();
									setClickable(true);
									if(!TextUtils.isEmpty(hull.message)){
										UITools.showToast(mContext,hull.message);
									}
									break;
								}
							}
						});
					}else{
						UITools.showToast(mContext, R.string.permission_error);
						setClickable(true);
					}
				}
				
				@Override
				public void onDissmissBtnCick() {
					super.onDissmissBtnCick();
					setClickable(true);
					DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_oneStepcancel", LetvLoginSdkManager.platName + "_page_login_click_oneStepcancel");
				}
			}).setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Runs however the dialog closes, so the view is clickable again even when
					// neither button was pressed.
					setClickable(true);
				}
			});
		}
	}
	
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
	}
	
	public void sendSMS(String phoneNumber,final String message){
		// Loading stops and clicks are re-enabled before sending; the receiver turns both back on
		// only when the radio reports success.
		mOneStepLoginCallback.loadingStop();
		setClickable(true);
        Intent sentIntent = new Intent(SENT_SMS_ACTION);   // 添加一个意图  
        // One PendingIntent is shared by every part sent below.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, sentIntent, 0);
        // Drops any receiver from an earlier attempt, so at most one is registered at a time.
        unRegisterReceiver();
        mBroadcastReceiver = new BroadcastReceiver(){  
            @Override  
            public void onReceive(Context arg0, Intent arg1) {  
                switch (getResultCode()) {  
                case Activity.RESULT_OK:  
                    // 发送成功  
                	onStepLoginTimeStart(message,LetvUtils.getNativePhoneNumber(mContext));
                	OneStepLoginView.this.mOneStepLoginCallback.loadingStart();
                	setClickable(false);
                    break;  
                default:  
                	UITools.showToast(mContext, R.string.send_sms_failure);
                    break;  
                }  
            }  
        };  
        // 注册短信发送监听 
        mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(SENT_SMS_ACTION));  
        // 检验短信长度
        SmsManager smsManager = SmsManager.getDefault();  
        // divideMessage splits a body longer than one SMS into parts, and each part is sent
        // separately.
        ArrayList<String> divideContents = smsManager.divideMessage(message);  
        for (String text : divideContents) {  
            smsManager.sendTextMessage(phoneNumber, null, text, pendingIntent, null);  
        }  
    }
	/**
	 * Each call makes one check request; a reply either ends the flow or schedules the next call
	 * after 1000 ms.
	 */
	private void onStepLoginTimeStart(final String key,final String phoneNumber){
		GetResponseTask.getGetResponseTaskInstance().checkOneStepLoginTask(LetvUtils.getGSMInfo(), key, phoneNumber, new SimpleResponse<UserBean>(){
			@Override
			public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean response, DataHull hull, VolleyResponse.NetworkResponseState state) {
				super.onNetworkResponse(request, response, hull, state);
				// Checked before the state, so after stopLoading even a successful reply is
				// discarded and the session is logged out.
				if(mGetStepLoginTimes==-1){
					OneStepLoginView.this.mOneStepLoginCallback.loadingStop();
					LoginSdkLogout lsLogout = new LoginSdkLogout();
					lsLogout.logout(mContext);
					return;
				}
				switch (state) {
				case SUCCESS:
					if(response!=null&&response.getStatus()==1){
						UITools.showToast(mContext, R.string.login_success, LetvLoginSdkManager.loginShowControl);
						LoginSuccess.getInstance().callBack(response);
						OneStepLoginView.this.mOneStepLoginCallback.loadingStop();
					}else{
						// The counter starts at 0 and rises after each SUCCESS-state response.
						// That allows up to 11 checks, counts 0 through 10, before failing, and
						// each retry waits a second so that the SMS has time to reach the server.
						if(mGetStepLoginTimes>=10){
							OneStepLoginView.this.mOneStepLoginCallback.loadingStop();
							setClickable(true);
							UITools.showToast(mContext, R.string.login_fail, LetvLoginSdkManager.loginShowControl);
						}else{
							postDelayed(new Runnable(){
								@Override
								public void run() {
									onStepLoginTimeStart(key,phoneNumber);
								}
							}, 1000);
						}
					}
					// Incremented after the limit check, so that check sees the count before this
					// reply.
					mGetStepLoginTimes++;
					break;

				// These two states show a network toast and then fall through to default, which
				// ends the flow for them and for every other state.
				case NETWORK_ERROR:
				case NETWORK_NOT_AVAILABLE:
					UITools.showToast(mContext, R.string.net_no, LetvLoginSdkManager.loginShowControl);
				default:
					OneStepLoginView.this.mOneStepLoginCallback.loadingStop();
					setClickable(true);
					break;
				}
			}
		});
	}
	
	public interface OneStepLoginCallback{
		public void loadingStart();
		public void loadingStop();
	}
	
	/**
	 * Posted retries are not removed; the abort takes effect when the next poll reply arrives.
	 */
	public void stopLoading(){
		mGetStepLoginTimes = -1;
	}

	public void unRegisterReceiver(){
		// Does nothing when no receiver is registered, and clears the field so a second call also
		// does nothing.
		if (mContext!=null&&mBroadcastReceiver!=null) {
			mContext.unregisterReceiver(mBroadcastReceiver);  
			mBroadcastReceiver = null;
		}
	}
}
