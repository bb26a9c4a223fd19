/*
 * Hosts a JavaScript-enabled WebView page and turns calls from that page into Handler messages for
 * a subclass to act on. A subclass sets handler and calls init, which reads the URL, timeout,
 * loading flags and title colours from the intent extras. It then calls createWebView, whose
 * constructor loads url at once, so init must come first. Calls on the injs bridge, load errors
 * and load timeouts are each packed into a Bundle under the BUNDLE_KEY names and sent with a WHAT
 * code through handerSendMessage. Each instance joins MemCache.activityList in onCreate and leaves
 * it in finish, which also clears queued messages and destroys the WebView.
 */
package com.letv.yys.flow.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.letv.yys.flow.sdk.bean.OrderVipParam;
import com.letv.yys.flow.sdk.cache.MemCache;
import com.letv.yys.flow.sdk.config.UrlConfig;
import com.letv.yys.flow.sdk.utils.LogUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {
	
	/**
	 * Keys for the Bundles carried on Handler messages; the intent extras read in init use their
	 * own literal keys such as "url" and "timeout".
	 */
	public static final String BUNDLE_KEY_USER_TYPE = "userType";
	public static final String BUNDLE_KEY_USER_VALUE = "userValue";
	public static final String BUNDLE_KEY_MOBILE = "mobile";
	public static final String BUNDLE_KEY_PRODUCT_CODE = "productCode";
    public static final String BUNDLE_KEY_PRODUCT_ORDER_NUMBER = "productOrderNumber";
    public static final String BUNDLE_KEY_PRODUCT_IS_COST_FREE = "productIsCostFree";
    public static final String BUNDLE_KEY_PRODUCT_START_TIME = "productStartTime";
    public static final String BUNDLE_KEY_NEED_CALLBACK = "needCallBack";
    public static final String BUNDLE_KEY_RESULT = "result";
    public static final String BUNDLE_KEY_ORDER_VIP_PARAM = "orderVipParam";
    public static final String BUNDLE_KEY_LETV_UID = "letvUid";
    public static final String BUNDLE_KEY_IS_PLAY = "isPlay";
	public static final String BUNDLE_KEY_ORDER_RESULT = "orderResult";
	public static final String BUNDLE_KEY_NO_SHOW_ORDER_DIALOG = "noShowOrderDialog";
	public static final String BUNDLE_KEY_LETV_NAME = "letvName";
	public static final String BUNDLE_KEY_NO_SHOW_HAS_FLOW_DIALOG = "noShowHasFlowDialog";
    public static final String BUNDLE_KEY_TOAST_TEXT = "toastText";
    public static final String BUNDLE_KEY_NEED_FINISH = "needFinish";
    public static final String BUNDLE_KEY_ORDER_FLOW_RESULT = "orderFlowResult";
    
    /**
     * Message.what codes, all distinct and between 1000 and 1018, that tell the handler which page
     * call or load event a message carries.
     */
    public static final int WHAT_RELOAD_IDENTIFYWOVIDEOSDK = 1016;
    public static final int WHAT_RETURN_IDENTIFYWOVIDEOSDK_RESULT = 1015;
    public static final int WHAT_WRITE_NO_SHOW_HAS_FLOW_FLAG = 1014;
    public static final int WHAT_ORDER_VIP_CALLBACK_JS_FUN = 1013;
    public static final int WHAT_CHANGE_MOBILE_PLAY = 1012;
    public static final int WHAT_ORDER_FLOW_FINISH = 1011;
    public static final int WHAT_RETURN_ORDER_RESULT = 1010;
    public static final int WHAT_LOGIN_VIP = 1009;
    public static final int WHAT_ORDER_VIP = 1008;
    public static final int WHAT_WRITE_NO_ORDER_FLAG = 1007;
    public static final int WHAT_GO_BACK = 1006;
    public static final int WHAT_ERROR_PAGE = 1005;
    public static final int WHAT_ORDER = 1004;
    public static final int WHAT_SUCCESS = 1003;
    public static final int WHAT_CHANGE_MOBILE = 1002;
    public static final int WHAT_FINISH = 1001;
    public static final int WHAT_SET_TOP_TITLE = 1000;
    public static final int WHAT_HTTP_TIMEOUT = 1018;
    public static final int WHAT_TOAST = 1017;
    
	
    /**
     * Keys looked up in titleCssObj; their values must be colour strings that Color.parseColor
     * accepts.
     */
    private static final String CSS_TEXT_COLOR="text-color";
	private static final String CSS_BACKGROUND_COLOR="background-color";
	/**
	 * Root view set by the subclass; the load-error path removes the WebView from it, so it must
	 * be set before any page load can fail.
	 */
	RelativeLayout mRootLayout = null;
	WebView webView = null;
	/**
	 * Receives every message from handerSendMessage; while it is null, those messages are dropped.
	 */
	public Handler handler = null;
	public JSONObject titleCssObj = null;
	public String url = null;
	/**超时时间*/
	private int timeout;
	private String from;
	/**
	 * Replaced on each page start, and cancelled when a page finishes or when the timeout check
	 * fires.
	 */
	private Timer timer;
	protected ProgressBar progressbar;

	
	/**显示loadingBar还是loadingDialog*/
	private boolean showLoadingBar;
	/**是否在播放*/
	private boolean isPlay;
	private BaseActivity baseActivity = this;
    
    /**
     * Static, so one flag is shared by every instance; init clears it and a load error sets it,
     * after which the subclass's back button finishes instead of calling into the page.
     */
    public static boolean showErrorView = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info("============================== onCreate class:" + this.toString());
		// Paired with the removal in finish, so the list holds activities that have been created
		// but not yet finished.
		MemCache.activityList.add(this);
	}
	
    public void init() {
    	// Reset here because the static flag outlives any single activity.
    	showErrorView = false;
    	// Defaults the title bar to background #f03b32 with white text; an appTitleCss extra
    	// replaces the whole object, so a colour key missing from it makes that getter return 0.
    	titleCssObj = new JSONObject();
		try {
			titleCssObj.put(CSS_BACKGROUND_COLOR, "#f03b32");
			titleCssObj.put(CSS_TEXT_COLOR, "#ffffff");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!= null){
			url = bundle.getString("url");
			System.out.println("..........url=" + url);
			// getInt yields 0 when the extra is absent, which makes the timeout check armed in
			// onPageStarted run at once.
			timeout=bundle.getInt("timeout");
			from = bundle.getString("from");
			
			// Both default to false when absent; showLoadingBar lets the progress bar appear on
			// the first load, and isPlay is only passed on inside a timeout message.
			showLoadingBar = bundle.getBoolean("showLoadingBar");
			isPlay = bundle.getBoolean("isPlay");
			String appTitleCss = bundle.getString("appTitleCss");
			if(appTitleCss!=null&&appTitleCss!="")
			{
				try {
					titleCssObj = new JSONObject(appTitleCss);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
    
    public int getTitleBackGroundColor(){
		// Returns 0 (transparent) when the key is missing; for the default "#f03b32" the result is
		// the opaque colour 0xFFF03B32.
		int color=0;
		try {
			color = Color.parseColor(titleCssObj.getString(CSS_BACKGROUND_COLOR));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return color;
	}
	
	public int getTitleTextColor(){
		// Same rule as the background colour; the default "#ffffff" gives 0xFFFFFFFF.
		int color=0;
		try {
			color=Color.parseColor(titleCssObj.getString(CSS_TEXT_COLOR));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return color;
	}
    
    @SuppressLint("SetJavaScriptEnabled")
	public WebView createWebView() {
    	// The constructor registers the bridge and loads url right away, so init and the handler
    	// should already be in place.
    	this.webView = new ProgressWebView(this);
		return this.webView;
	}
    
    /** 初始化加载条 */
    public void initLoadingBar(Context context) {
    	// Stays hidden until MyWebChromeClient reports progress below 100, either after a page has
    	// finished once or when showLoadingBar was set.
    	progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		// getIdentifier returns 0 if the app has no drawable of that name, and getDrawable then
		// throws, so that resource must ship with the app.
		int id = this.getResources().getIdentifier("flow_loading_rotate", "drawable", this.getPackageName());
		Drawable drawable = this.getResources().getDrawable(id);
		progressbar.setIndeterminateDrawable(drawable);
		RotateAnimation animation = new RotateAnimation(0, 359);
		progressbar.setVisibility(View.GONE);
		progressbar.startAnimation(animation);
    }
    
    private void toastShow(String toastText) {
    	// Goes through the handler instead of showing a toast directly, so the subclass decides
    	// how WHAT_TOAST is shown.
    	Bundle bundle = new Bundle();
    	bundle.putString(BUNDLE_KEY_TOAST_TEXT, toastText);
        this.handerSendMessage(WHAT_TOAST, bundle);
    }
    
    /**
     * Builds a fresh Message and leaves its data empty when bundle is null; nothing is sent if no
     * handler has been set yet.
     */
    public void handerSendMessage(int what, Bundle bundle) {
    	Message msg = new Message();
        msg.what = what;
        if (bundle != null) {
        	msg.setData(bundle);
        }
        if(handler!=null){
        	handler.sendMessage(msg);
        }
    }
    
    /**
     * Exposed to page script as injs; bridge methods run on a WebView thread rather than the main
     * thread, so each one only packs its arguments and posts a message for the handler to act on.
     */
    final class InJavaScript {
        @JavascriptInterface
        public void setTopTitle(String result) {
            Bundle bundle = new Bundle();
            bundle.putString(BaseActivity.BUNDLE_KEY_RESULT, result);
            handerSendMessage(WHAT_SET_TOP_TITLE, bundle);
        }
        
        @JavascriptInterface
        public void finish() {
            handerSendMessage(WHAT_FINISH, null);
        }
        
        @JavascriptInterface
        public void changeMobile(String mobile) {
        	Bundle bundle = new Bundle();
        	bundle.putString(BaseActivity.BUNDLE_KEY_MOBILE, mobile);
        	handerSendMessage(WHAT_CHANGE_MOBILE, bundle);
        }
        
        @JavascriptInterface
        public void success(String mobile) {
        	Bundle bundle = new Bundle();
        	bundle.putString(BaseActivity.BUNDLE_KEY_MOBILE, mobile);
        	handerSendMessage(WHAT_SUCCESS, bundle);
        }
        
        /**
         * 订购接口
         */
        @JavascriptInterface
        public void order(String userJson, String productJson) {
        	// Null or empty JSON strings are skipped and their keys left out of the Bundle;
        	// malformed JSON throws before anything is sent, so no order message goes out at all.
        	try {
				Bundle bundle = new Bundle();
				if(userJson != null && !"".equals(userJson)) {
					JSONObject jsonObject = new JSONObject(userJson);
					bundle.putString(BaseActivity.BUNDLE_KEY_USER_TYPE, jsonObject.optString("userType"));
					bundle.putString(BaseActivity.BUNDLE_KEY_USER_VALUE, jsonObject.optString("userValue"));
				}
				if(productJson != null && !"".equals(productJson)) {
					JSONObject jsonObject = new JSONObject(productJson);
					// The opt getters give "" or 0 for missing fields:
					// {"productCode":"A","orderNumber":2} yields code "A", order number 2,
					// isCostFree 0 and start time "".
					bundle.putString(BaseActivity.BUNDLE_KEY_PRODUCT_CODE, jsonObject.optString("productCode"));
					bundle.putInt(BaseActivity.BUNDLE_KEY_PRODUCT_ORDER_NUMBER, jsonObject.optInt("orderNumber"));
					bundle.putInt(BaseActivity.BUNDLE_KEY_PRODUCT_IS_COST_FREE, jsonObject.optInt("isCostFree"));
					bundle.putString(BaseActivity.BUNDLE_KEY_PRODUCT_START_TIME, jsonObject.optString("startTime"));
				}
				handerSendMessage(WHAT_ORDER, bundle);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        
        @JavascriptInterface
        public void noShowOrderDialog(boolean isNoShowOrder) { 
        	Bundle bundle = new Bundle();
        	bundle.putBoolean(BaseActivity.BUNDLE_KEY_NO_SHOW_ORDER_DIALOG, isNoShowOrder);
        	handerSendMessage(WHAT_WRITE_NO_ORDER_FLAG, bundle);
        }
        
        @JavascriptInterface
        public void orderVip(String letvUid, String flowUId, String flowProductInstanceId, boolean needCallBack) { 
        	Bundle bundle = new Bundle();
        	bundle.putBoolean(BaseActivity.BUNDLE_KEY_NEED_CALLBACK, needCallBack);
        	bundle.putString(BaseActivity.BUNDLE_KEY_LETV_UID, letvUid);
        	// Stored as a Serializable, so the receiver must read it back with getSerializable and
        	// cast it.
        	bundle.putSerializable(BaseActivity.BUNDLE_KEY_ORDER_VIP_PARAM, createOrderVipParam(flowUId, flowProductInstanceId));
        	handerSendMessage(WHAT_ORDER_VIP, bundle);
        }
        
        @JavascriptInterface
        public void loginOrderVip(String flowUId, String flowProductInstanceId, boolean needCallBack) { 
        	Bundle bundle = new Bundle();
        	bundle.putBoolean(BaseActivity.BUNDLE_KEY_NEED_CALLBACK, needCallBack);
        	bundle.putSerializable(BaseActivity.BUNDLE_KEY_ORDER_VIP_PARAM, createOrderVipParam(flowUId, flowProductInstanceId));
        	handerSendMessage(WHAT_LOGIN_VIP, bundle);
        }
        
        @JavascriptInterface
        public void returnOrderResult(String orderResult) {
        	Bundle bundle = new Bundle();
        	bundle.putString(BaseActivity.BUNDLE_KEY_ORDER_RESULT, orderResult);
        	handerSendMessage(WHAT_RETURN_ORDER_RESULT, bundle);
        }
        
        @JavascriptInterface
        public void updateMobileSuccess(String mobile) {
        	Bundle bundle = new Bundle();
        	bundle.putString(BaseActivity.BUNDLE_KEY_MOBILE, mobile);
        	handerSendMessage(WHAT_CHANGE_MOBILE_PLAY, bundle);
        }
        
        @JavascriptInterface
        public void noShowHasFlowDialog(boolean noShowHasFlowDialog) {
        	Bundle bundle = new Bundle();
        	bundle.putBoolean(BaseActivity.BUNDLE_KEY_NO_SHOW_HAS_FLOW_DIALOG, noShowHasFlowDialog);
        	handerSendMessage(WHAT_WRITE_NO_SHOW_HAS_FLOW_FLAG, bundle);
        }
        
        @JavascriptInterface
        public void returnIdentifyWoVideoSDKResult() {
        	handerSendMessage(WHAT_RETURN_IDENTIFYWOVIDEOSDK_RESULT, null);
        }
        
        @JavascriptInterface
        public void reloadIdentifyWoVideoSDK() {
        	handerSendMessage(WHAT_RELOAD_IDENTIFYWOVIDEOSDK, null);
        }
    }
    
    /**
     * Shared by both VIP bridge calls, so their Bundles carry the same param shape.
     */
    private OrderVipParam createOrderVipParam(String flowUId, String flowProductInstanceId) {
    	OrderVipParam orderVipParam = new OrderVipParam();
    	orderVipParam.setFlowUId(flowUId);
    	orderVipParam.setFlowProductInstanceId(flowProductInstanceId);
    	return orderVipParam;
    }
    
    /**
     * 用于监听webview加载进度
     */
    class ProgressWebView extends WebView {
		Context context = null;
		/**
		 * Becomes true after the first page finishes and stays true; it gates the progress bar and
		 * decides whether a timeout should close the activity.
		 */
		private boolean initPageFinish = false;
		public ProgressWebView(Context context) {
			super(context);
			this.context = context;
			initWebView();
			this.setWebViewClient(new MyWebViewClient());
			this.setWebChromeClient(new MyWebChromeClient());
		}

		@SuppressLint("SetJavaScriptEnabled")
		public void initWebView(){
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			linearParams.gravity = Gravity.CENTER;
			this.setLayoutParams(linearParams);
			this.setBackgroundColor(0x00000000);
			WebSettings webSettings = this.getSettings();
			webSettings.setDefaultTextEncodingName("UTF-8");
			this.getSettings().setJavaScriptEnabled(true);
			// Registered before loadUrl so the first page can already reach injs.
			this.addJavascriptInterface(new InJavaScript(), "injs");
			// Loads the activity's url field, which init filled from the extras; it stays null if
			// there were no extras.
			this.loadUrl(url);
		}
		
        class MyWebChromeClient extends WebChromeClient {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            	// Example: on a first load without showLoadingBar nothing shows; on a later load,
            	// progress 40 makes the bar visible at 40 and progress 100 hides it. progressbar
            	// is null until initLoadingBar runs.
            	if((initPageFinish || showLoadingBar) && progressbar != null){
	                if (newProgress == 100) {
	                	progressbar.setVisibility(View.GONE);
	                } else {
	                    if (progressbar.getVisibility() == View.GONE){
	                    	progressbar.setVisibility(View.VISIBLE);
	                    }
	                    progressbar.setProgress(newProgress);
	                }
            	}
                super.onProgressChanged(view, newProgress);
            }
        }
        
        class MyWebViewClient extends WebViewClient {
        	/**
        	 * Asset subfolders whose file names are matched against request URLs in
        	 * shouldInterceptRequest.
        	 */
        	private String cssPath = "yys/flow/css";
    		private String imgPath = "yys/flow/images";
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Set before finishing, so later back presses close the activity instead of
                // calling into a page that failed.
                showErrorView = true;
                mRootLayout.removeView(webView);
                toastShow("\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                finish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 流量页面域名下的链接在当前WebView中打开，其他链接交给系统打开
                Uri target = Uri.parse(url);
                String host = target.getHost();
                if (host != null && (host.equalsIgnoreCase(Uri.parse(UrlConfig.DOMAIN_READ).getHost())
                        || host.equalsIgnoreCase(Uri.parse(UrlConfig.DOMAIN_WRITE).getHost()))) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
            
            @Override 
            public void onPageStarted(WebView view, String url, Bitmap favicon){
            	super.onPageStarted(view, url, favicon);
            	// Each page start arms a new one-shot check that fires after timeout milliseconds.
            	timer = new Timer();
            	TimeOutTask task = new TimeOutTask();
            	//超时启动
            	timer.schedule(task, timeout);
            }
            @Override 
            public void onPageFinished(WebView view, String url) {
        		super.onPageFinished(view, url);
        		LogUtil.info("webview", "onPageFinished.........................getProgress:" + getProgress());
        		// Marks that a page has loaded once, so the progress bar can show from now on and
        		// a later timeout no longer asks to finish the activity.
        		initPageFinish = true;
        		cancelTimer();
        	}
            
            private void cancelTimer(){
            	// cancel leaves a Timer unusable, which is why onPageStarted builds a new one for
            	// every page.
            	if(timer!=null){
            		timer.cancel();
            		timer.purge();
            	}
            }

            @Override 
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            	WebResourceResponse resourceResponse = null;
            	// Below Honeycomb no interception is tried, and null lets the WebView fetch the
            	// resource normally.
            	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            		// The default answer is kept unless an asset name matches.
            		resourceResponse = super.shouldInterceptRequest(view,url); 
            		try {
						//css本地化
						String[] cssFiles = getAssets().list(cssPath);
						// The first asset whose file name appears anywhere in the URL wins: with
						// main.css in the folder, any request URL containing main.css is served
						// from assets as text/css.
						for(String cssName:cssFiles) {
							try {
								if(url.contains(cssName)) {
									LogUtil.info("css : " + cssName);
									resourceResponse = new WebResourceResponse("text/css", "UTF-8", getAssets().open(cssPath+"/"+cssName));
									break;
								}
							} catch (IOException e) {
								LogUtil.error(e.getMessage(), e);
							}
					    }
            		} catch (IOException e) {
						LogUtil.error(e.getMessage(), e);
					}
            		try {
						//img本地化
						String[] imgFiles = getAssets().list(imgPath);
						String type = "image/png";
						// Unlike the CSS loop there is no break, so when several image names occur
						// in the URL the last match is returned; type starts as image/png and
						// switches to image/jpg for a name containing .jpg.
						for(String imgName:imgFiles) {
							try {
								if(url.contains(imgName)) {
									LogUtil.info("img : " + imgName);
									if(imgName.contains(".jpg")) {
										type = "image/jpg";
									}
									resourceResponse = new WebResourceResponse(type, "UTF-8", getAssets().open(imgPath+"/"+imgName));
								}
							} catch (IOException e) {
								LogUtil.error(e.getMessage(), e);
							}
						}
            		} catch (IOException e) {
						LogUtil.error(e.getMessage(), e);
					}
            	}
            	// A null result means the WebView loads the resource from the network itself.
            	return resourceResponse;
            }
            
		    class TimeOutTask extends TimerTask{
					@Override
					public void run() {
						// WebView只能在其所在线程调用，超时检查交给页面的线程执行
						post(new Runnable() {
							@Override
							public void run() {
								// Progress below 100 at the deadline counts as a timeout.
								// needFinish is true only if no page has ever finished, so a slow
								// first load asks the handler to close the activity while a slow
								// later load only reports.
								if(getProgress()<100){
									LogUtil.info("webview", "onPageStarted...................getProgress" + getProgress());
									// This url is the activity's field, not necessarily the page
									// that timed out.
									LogUtil.info("webview", url);
									Bundle bundle = new Bundle();
									bundle.putString(BaseActivity.BUNDLE_KEY_TOAST_TEXT, "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\u3002");
						        	bundle.putBoolean(BaseActivity.BUNDLE_KEY_NEED_FINISH, !initPageFinish);
						        	bundle.putBoolean(BaseActivity.BUNDLE_KEY_IS_PLAY, isPlay);
						        	handerSendMessage(WHAT_HTTP_TIMEOUT, bundle);
						        	cancelTimer();
								}
							}
						});
					}
            }
        }
    }
    
    /**
     * Calls super first, then drops queued handler messages so none reach a finishing activity,
     * destroys the WebView and leaves MemCache.activityList; on a second call webView is already
     * null, so the destroy is skipped.
     */
    @Override
    public void finish() {
    	super.finish();
    	if(handler!=null){
    		handler.removeCallbacksAndMessages(null);
    	}
    	if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
    	MemCache.activityList.remove(this);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
