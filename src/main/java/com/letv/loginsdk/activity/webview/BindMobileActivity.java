/*
 * Binds a mobile number to the account inside a WebView, loading an account page chosen by
 * `LetvLoginSdkManager.LANGUAGE` with the SSO token sent as a request header. Loading the
 * completion address, detected in `shouldOverrideUrlLoading`, finishes with result 257. Leaving
 * through the title bar's finish action, or pressing back on the first page, finishes with result
 * 258. `launch` starts the screen for a result, using the request code from `LoginSuccess`, so the
 * caller receives one of these codes. The WebView's pause and resume calls are forwarded through
 * reflection, and the view is destroyed with the activity.
 */
package com.letv.loginsdk.activity.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.callback.LoginSdkTitleCallBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.LoginSdkTitleView;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号
 *
 */
public class BindMobileActivity extends Activity {
	
	public static String TAG = "LetvOpenIDOAuthLoginActivity";
	/**
	 * This is the English-language default, and it stays in use when the language matches none of
	 * the three cases in `findView`.
	 */
	private String mBaseUrl = "https://sso.account.example/user/setUserStatus?from=mobile_tv&next_action=" + URLEncoder.encode("http://sso.account-alt.example/user/mChangeBindMobile?language=en-US&next_action=http://my.account.example");  // 绑定手机号地址
	private ProgressBar progressBar;
	private WebView mWebView;
	private LoginSdkTitleView mTitleView;
	public String mSsoToken = "";  //账号ssotoken
	
	/**
	 * 启动activity
	 * @param activity 当前activity
	 * @param ssoToken 用户的账号token
	 */
	public static void launch(Activity activity, String ssoToken) {
		Intent intent = new Intent (activity, BindMobileActivity.class);
		intent.putExtra("ssoToken", ssoToken);
		// The request code comes from `LoginSuccess`, so the caller's `onActivityResult` sees 257
		// or 258 from `backLoginActivity` under that code.
		activity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle onSaveInstanceState) {
		super.onCreate(onSaveInstanceState);
		this.setContentView(R.layout.bind_mobile_activity);
		
		// The hardware-acceleration flag is set before `findView` loads the page, and it is
		// cleared again in `onDestroy`.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_bindphone_PV");
		
		findView();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void findView() {
		if ("zh-cn".equals(LetvLoginSdkManager.LANGUAGE)) {
            mBaseUrl = "https://sso.account.example/user/setUserStatus?from=mobile_tv&next_action=" + URLEncoder.encode("http://sso.account-alt.example/user/mChangeBindMobile?language=zh-CN&next_action=http://my.account.example"); //本站
        } else if ("zh-hk".equals(LetvLoginSdkManager.LANGUAGE)) {
            mBaseUrl = "https://sso.account.example/user/setUserStatus?from=mobile_tv&next_action=" + URLEncoder.encode("http://sso.account-alt.example/user/mChangeBindMobile?language=zh-HK&next_action=http://my.account.example"); //港澳台
        } else if ("en-us".equals(LetvLoginSdkManager.LANGUAGE)) {
            mBaseUrl = "https://sso.account.example/user/setUserStatus?from=mobile_tv&next_action=" + URLEncoder.encode("http://sso.account-alt.example/user/mChangeBindMobile?language=en-US&next_action=http://my.account.example"); //国际
        }
		//绑定手机号获取ssotoken
		mSsoToken = getIntent().getStringExtra("ssoToken");
		
		mTitleView = (LoginSdkTitleView)findViewById(R.id.webView_title);
		
		mTitleView.modifyTitle(getResources().getString(R.string.bind_phone_title));
		mTitleView.setCallInterface(new LoginSdkTitleCallBack(){

			@Override
			public void viewFinishClick() {
				backLoginActivity(false);
			}

			@Override
			public void viewRefreshClick() {
				// A refresh reloads the current page and counts as another page view.
				mWebView.reload();
				DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_bindphone_PV");
			}
			
		});
		progressBar = (ProgressBar) findViewById(R.id.loading_progress);
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUserAgentString(LetvUtils.createUA(mWebView.getSettings().getUserAgentString(), this));//for user-agent
		// The name "handler" is the one the script injected in `onPageFinished` calls, as
		// `window.handler.show`.
		mWebView.addJavascriptInterface(new Handler(), "handler");
		mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new LetvWebViewClient());
		mWebView.setWebChromeClient(new LetvWebViewChromeClient());

		Map<String, String> extraHeaders = new HashMap<String, String >();
	    // The token travels as the SSOTK header of this initial request rather than as part of the
	    // URL.
	    extraHeaders.put("SSOTK",mSsoToken);	
		
		mWebView.loadUrl(mBaseUrl, extraHeaders);
		
	}
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown is wrapped in a try block so that a failure while stopping or destroying the
		// WebView is only logged.
		try {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			if (mWebView != null) {
				mWebView.stopLoading();
				mWebView.setVisibility(View.GONE);
				mWebView.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		callHiddenWebViewMethod("onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		callHiddenWebViewMethod("onResume");
	}

	// 通过反射调用WebView的onPause和onResume
	private void callHiddenWebViewMethod(String name) {
		if (mWebView != null) {
			try {
				// The method is looked up by name at runtime; if lookup or the call fails, the
				// exception is swallowed and the lifecycle event is simply not forwarded.
				Method method = WebView.class.getMethod(name);
				method.invoke(mWebView);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 对物理返回键的支持
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first walks the WebView's history; only on the first page does it end the flow
			// as a failure. Returning true consumes the key either way.
			if (mWebView.canGoBack()) {
				mWebView.goBack(); //goBack()表示返回WebView的上一页面
			} else {
				backLoginActivity(false);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * @param isSucess 绑定手机号是否成功
	 */
	private void backLoginActivity(boolean isSucess) {
		LogInfo.log("loginsdk_dev", "绑定手机号是否成功:" + isSucess);
		// Success reports the event and sets result 257. Failure sets 258, reports the event, and
		// shows a toast only when binding is compulsory.
		if(isSucess){
			DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_bindphone_result_success");
			setResult(257);  //给调用方一个反馈
		}else{
			setResult(258);  //给调用方一个反馈
			DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_bindphone_result_fail");
			if(LetvLoginSdkManager.BindPhoneEnum.COMPULSION_BIND_PHONE == LoginSdkManager.getInstance().isNeedBindPhone()){
				UITools.showToast(this, R.string.bind_phone_failure_tip);
			}
			
		}
		finish();
	}
	
	class Handler {
        @JavascriptInterface
        public void show(String result) {
        	// This only logs the page text that the script injected in `onPageFinished` passes in.
        	LogInfo.log("loginsdk_dev", "webview handler data ==" + result); 
        }
	}
	
	private class LetvWebViewChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView webView, int i) {
			super.onProgressChanged(webView, i);
			// The bar is re-shown on any progress update and hidden once progress reaches 100.
			if (progressBar.getVisibility() != View.VISIBLE)
                progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(i);
            if(i == 100) {
                 progressBar.setVisibility(View.GONE);
            }
		}
	}

	private class LetvWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			LogInfo.log("loginsdk_dev", "shouldOverrideUrlLoading url ==" + url);
			// The account page prefix marks a finished binding, so the activity returns success.
			// It still returns false, letting the WebView load the URL while the activity
			// finishes.
			if(url.startsWith("http://my.account.example")){
				//成功绑定，返回调用方
				backLoginActivity(true);			
				return false;
			}
			return super.shouldOverrideUrlLoading(webview, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			// Each new page restarts the bar from 0.
			progressBar.setProgress(0);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			try {
				URL url2 = new URL(url);
				// For any page whose path contains "back", the view is hidden and the body text is
				// handed to `Handler.show`. Loading is then stopped. A URL that cannot be parsed
				// is caught and logged.
				if (url2.getPath().contains("back")) {
					view.setVisibility(View.INVISIBLE);
					view.loadUrl("javascript:window.handler.show(document.body.innerText);");
					view.stopLoading();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {//ssl校验失败时取消加载
			handler.cancel();
		}
		
	}
}
