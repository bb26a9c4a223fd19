/*
 * Shows a web page (the inherited webView) with a loading bar centred over it, and serves as the
 * native side of that page through numbered messages that handleMessage dispatches on the
 * activity's handler. Slow SDK work such as ordering data traffic, binding a phone number or
 * claiming a VIP membership runs on new threads. Results go back to the page as
 * javascript:orderFinish(...) (message 1011) or javascript:orderVipCallBack(...) (message 1013).
 * Other results go to FlowSDK.returnOrderResult, usually followed by finish(). Pressing back also
 * reports a close result to FlowSDK before the page goes away.
 */
package com.letv.yys.flow.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.letv.yys.flow.sdk.FlowSDK;
import com.letv.yys.flow.sdk.bean.FlowProduct;
import com.letv.yys.flow.sdk.bean.OrderVipParam;
import com.letv.yys.flow.sdk.bean.User;
import com.letv.yys.flow.sdk.config.ResultConfig;
import com.letv.yys.flow.sdk.config.UrlConfig;
import com.letv.yys.flow.sdk.utils.DateUtil;
import com.letv.yys.flow.sdk.utils.LogUtil;
import com.letv.yys.flow.sdk.utils.SharedPreferencesUtil;
import com.letv.yys.flow.sdk.utils.UUidUtil;
import com.letv.yys.flow.sdk.vip.VipLoginCallBack;
import com.letv.yys.flow.sdk.vip.VipUser;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PageActivity extends BaseActivity implements Handler.Callback {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is assigned first, ahead of init() and createWebView(), so it is already set
		// when either of them runs.
		handler = new Handler(this);
		init();
		
		mRootLayout = new RelativeLayout(this);
		mRootLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		mRootLayout.setGravity(Gravity.CENTER);
		// Fully transparent background (alpha 0).
		mRootLayout.setBackgroundColor(0x00000000);
		initLoadingBar(PageActivity.this);
		createWebView();
		// The web view is added before the progress bar, and a RelativeLayout draws later children
		// on top, so the bar stays visible over the page.
		mRootLayout.addView(webView);
		
		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rl_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mRootLayout.addView(progressbar, rl_params);
			
		setContentView(mRootLayout);
	}
	
	/**
	 * 针对订购会员后，返回的结果，需要交给js处理结果
	 */
	public void orderVipCallBackJsFun(String result){
		// The result string is spliced unquoted into javascript:orderVipCallBack(...) in case
		// 1013, so it must already be a JavaScript literal such as JSON object text. Posting it
		// through the handler moves the WebView call off the worker thread that orderVip runs on.
		Bundle data = new Bundle();
		data.putString("result", result);
		handerSendMessage(1013, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first KEYCODE_BACK event reports the close result; auto-repeats are ignored.
		// The method still falls through to super, so default back handling goes on as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			//当用户点击web页面的返回键时执行
			JSONObject object = ResultConfig.closeAndReturn();
			//关闭并返回状态
			FlowSDK.returnOrderResult(object.toString());
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 登录会员
	 * @param context
	 * @param ovp
	 * @param needCallBack 是否调用原始的返回方法
	 */
	public void loginVip(final Context context,final OrderVipParam ovp,
			final boolean needCallBack){
		// If no VIP login hook is set, nothing happens and no result is reported. Only success is
		// handled, so a failed login also leaves the caller without a result.
		if(FlowSDK.vipLogin != null){
			FlowSDK.vipLogin.login(context, new VipLoginCallBack() {
				@Override
				public void success(final VipUser vipUser) {
					// orderVip makes a blocking HTTP request, so it runs on its own thread rather
					// than on the thread that delivered the login callback.
					Thread th = new Thread(){
						public void run() {
							orderVip(context,vipUser,ovp,needCallBack);
						};
					};
					th.start();
				}
			});
		}
	}
	
	/**
	 * 请求订购会员接口
	 * @param context 上下文
	 * @param vipUser 如果vipUser为空，说明用户没哟登录，需要走登录流程
	 * @param ovp 订购会员参数
	 * @param needCallBack 是否调用原始的返回方法
	 */
	public void orderVip(Context context,VipUser vipUser,OrderVipParam ovp,boolean needCallBack){
		
		try{
			// A null user means no one is logged in. With needCallBack the page gets the no-login
			// result; otherwise the caller gets code 0000, since the traffic order itself already
			// succeeded.
			if(null == vipUser){
				if(needCallBack){
					JSONObject result = ResultConfig.noLogin();
					if(result != null){
						orderVipCallBackJsFun(result.toString());
					} 
				} else {
					FlowSDK.returnOrderResult(ResultConfig.createJSONObject
							("0000", "订购流量成功,未登录，领取会员失败").toString());
				}
			} else {
				// The base URL already carries "?a=1", so every later parameter is appended with a
				// leading '&'.
				String orderFlowUrl = UrlConfig.createWriteUrl("/sdk/vip.shtml?a=1");
				StringBuffer parameters = new StringBuffer("");
				parameters.append("&vipLetvUid=").append(vipUser.getId());
				parameters.append("&flowUId=").append(ovp.getFlowUId());
				parameters.append("&flowProductInstanceId=").append(ovp.getFlowProductInstanceId());
				String uuid = UUidUtil.getUuid(FlowSDK.businessSideKeyId);
				
				if(needCallBack){
					JSONObject result = FlowSDK.httpRequest(context, orderFlowUrl, parameters.toString(), -1,
							FlowSDK.md5Key, uuid);
					// A null response sends nothing to the page and skips the giveVipSuccess hook.
					if(result != null){
						//判断是否是赠送成功了，并且监听调用
						if(FlowSDK.vipLogin != null){
							boolean giveVipFlag = ResultConfig.success(result.optString("code"));
							FlowSDK.vipLogin.giveVipSuccess(context, giveVipFlag);
						}
						orderVipCallBackJsFun(result.toString());
					}
				} else {
					JSONObject result = FlowSDK.httpRequest(context, orderFlowUrl, parameters.toString(), -1,
							FlowSDK.md5Key, uuid);
					//判断是否是赠送成功了，并且监听调用
					if(FlowSDK.vipLogin != null && result != null){
						boolean giveVipFlag = ResultConfig.success(result.optString("code"));
						FlowSDK.vipLogin.giveVipSuccess(context, giveVipFlag);
					}
					
					// Code 0000 is reported whatever the VIP request returned; the VIP outcome
					// reaches only the giveVipSuccess hook.
					FlowSDK.returnOrderResult(ResultConfig.createJSONObject
							("0000", "订购流量成功").toString());
				}
			}
		} catch(Exception e) {
			// Any exception is only logged, so no result is sent to the page or to FlowSDK.
			LogUtil.error(e.getMessage(), e);
		}
		
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		
		// Every case returns false after handling.
		switch (msg.what) {
		
		case 1001:
			//关闭页面并直接返回处理结果
			finish();
			break;
			
		case 1002:
			final String mobile = msg.getData().getString("mobile");	
			final Context contextForChangeMobile = this;
			// The phone number is changed off the main thread, and the page stays open.
			Thread thChangeMobile = new Thread(){
				@Override
				public void run() {
					//绑定手机号，改变用户手机号
					FlowSDK.changePhoneNumber(mobile, contextForChangeMobile);
				}
			};
			thChangeMobile.start();
			break;
			
		case 1012:
			//播放器上面改变手机号后，手动触发已经绑定完手机号
			final String mobile1 = msg.getData().getString("mobile");	
			final Context contextForChangeMobilePlay = this;
			Thread thChangeMobilePlay = new Thread(){
				@Override
				public void run() {
					//绑定手机号，改变用户手机号
					FlowSDK.mobileSmsSuccess(mobile1, contextForChangeMobilePlay);
				}
			};
			// The thread is started and the activity finishes right away, without waiting for
			// mobileSmsSuccess.
			thChangeMobilePlay.start();
			finish();
			break;
		case 1011:
			String orderFlowResult = msg.getData().getString("orderFlowResult");	
			// orderFlowResult comes from the worker in case 1004 and is inserted raw into the
			// script call.
			webView.loadUrl("javascript:orderFinish(" + orderFlowResult + ")");
			break;
			
		case 1010:
			//关闭页面并直接返回处理结果
			FlowSDK.returnOrderResult(msg.getData().getString("orderResult"));
			finish();
			break;
			
		case 1013:
			String orderVipResult = msg.getData().getString("result");	
			webView.loadUrl("javascript:orderVipCallBack(" + orderVipResult + ")");
			break;
		case 1014:
			boolean noShowHasFlowDialog = msg.getData().getBoolean("noShowHasFlowDialog");
			// The preference is only ever cleared here; a false flag leaves it unchanged.
			if(noShowHasFlowDialog){
				SharedPreferencesUtil.setShowHasFlowDialogFlag(getBaseContext(), false);
			}
			finish();
			break;
		case 1016:
			//关闭页面并且触发重现登录沃视频
			Thread thReload = new Thread(){
				@Override
				public void run() {
					//关闭页面并且触发重现登录沃视频
					FlowSDK.reloadIdentifyWoVideoSDK();
				}
			};
			thReload.start();
			finish();
			break;
		case 1015:
			//关闭页面，并且返回已经被关闭了的标志
			FlowSDK.returnIdentifyWoVideoSDKResult();
			finish();
			break;
		case 1018:
			LogUtil.info("webview HTTP 网络请求超时......");
			String toastText = msg.getData().getString("toastText");
			boolean needFinish = msg.getData().getBoolean("needFinish");
			boolean isPlay = msg.getData().getBoolean("isPlay");
			if(webView != null){
				//停止页面的继续加载
				webView.stopLoading();
			}
			// The toast appears only when the page stays open; when needFinish is set the page
			// closes silently.
			if(!needFinish){
				//土司提示
				Toast.makeText(this, toastText, Toast.LENGTH_LONG).show();
			}
			// Player callers are told with code 2027 that loading stopped, whether or not the page
			// closes.
			if(isPlay){
				//如果是播放器调用，则返回停止并关闭的结果
				try {
					JSONObject jsonPlay = new JSONObject();
					jsonPlay.put("code", "2027");
					jsonPlay.put("msg", "停止并关闭返回");
					//传入播放器，返回播放器是否可以播放的状态
					FlowSDK.returnOrderResult(jsonPlay.toString());
				} catch (JSONException e) {
					LogUtil.error(e.getMessage(), e);
				}
				
			}
			//return后关闭
			if(needFinish){
				finish();
			}
			break;
		case 1008:
			//请求订购会员接口
			final String letvUid = msg.getData().getString("letvUid");
			// OrderVipParam is read from the bundle as a Serializable.
			final OrderVipParam ovp =(OrderVipParam)msg.getData().getSerializable("orderVipParam");
			final boolean needCallBack = msg.getData().getBoolean("needCallBack");
			final Context contextPage = this;
			Thread thVipRequest = new Thread(){
				@Override
				public void run() {
					// Here the user is already known, so a VipUser is built from the passed id and
					// the login step is skipped.
					VipUser vipUser = new VipUser();
					vipUser.setId(letvUid);
					orderVip(contextPage,vipUser,ovp,needCallBack);
				}
			};
			thVipRequest.start();
			// Without a page callback, orderVip reports through FlowSDK.returnOrderResult instead,
			// so the page can close at once.
			if(!needCallBack){
				finish();
			}
			break;
		case 1009:
			//登录+订购会员接口
			final OrderVipParam onvp =(OrderVipParam)msg.getData().getSerializable("orderVipParam");
			final boolean needCallBackLogin = msg.getData().getBoolean("needCallBack");
			final Context contextLogin = this;
			Thread thVipLoginRequest = new Thread(){
				@Override
				public void run() {
					//登录+订购会员接口逻辑
					loginVip(contextLogin,onvp,needCallBackLogin);
				}
			};
			thVipLoginRequest.start();
			if(!needCallBackLogin){
				finish();
			}
			break;
		case 1017:
			String toastText2 = msg.getData().getString("toastText");
			Toast.makeText(this, toastText2, Toast.LENGTH_LONG).show();
			break;
		case 1004:
			//请求订购流量服务
			final Bundle data = msg.getData();
			Thread th = new Thread(){
				@Override
				public void run() {
					User user = new User();
					user.setType(data.getString("userType"));
					user.setValue(data.getString("userValue"));
					FlowProduct flowProduct = new FlowProduct();
					flowProduct.setProductCode(data.getString("productCode"));
					flowProduct.setOrderNumber(data.getInt("productOrderNumber"));
					flowProduct.setIsCostFree(data.getInt("productIsCostFree"));
					String startTimeStr = data.getString("productStartTime");
					// A null or empty start time leaves the product's start time unset, and so
					// does a parse failure, which is only logged.
					if(startTimeStr != null && !startTimeStr.equals("")){
						//时间转换处理
						Calendar startTime = Calendar.getInstance();
						try {
							startTime.setTime(DateUtil.String2Date(startTimeStr));
							flowProduct.setStartTime(startTime);
						} catch (Exception e) {
							LogUtil.error(e.getMessage(), e);
						}
						
					}
					//和服务器建立连接并开始订购流量处理
					FlowSDK flowSDK = new FlowSDK();
					String orderFlowResult = flowSDK.orderFlow(getBaseContext(), user, flowProduct, null);
					Bundle data = new Bundle();
					data.putString("orderFlowResult", orderFlowResult);
					// The reply is posted as 1011 so the page's orderFinish runs on the handler's
					// thread.
					handerSendMessage(1011, data);
				}
			};
			th.start();
			break;
		case 1007:
			boolean noShowOrderDialog = msg.getData().getBoolean("noShowOrderDialog");
			// The flag is only ever cleared; the activity stays open.
			if(noShowOrderDialog){
				//不再展示订购对话框
				SharedPreferencesUtil.setShowOrderDialogFlag(getBaseContext(), false);
			}
			break;
		default:
			break;
		}
		return false;
	}

}
