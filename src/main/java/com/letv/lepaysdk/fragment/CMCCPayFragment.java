/*
 * Runs a phone-bill payment page in a WebView inside PhoneBillPayActivity and reports success once
 * the page has loaded the notify URL. newInstance packs the start URL, payment number, notify
 * marker, TradeInfo and context key into the arguments. BaseFragment inflates the layout and, from
 * onActivityCreated, calls initView, which styles the action bar from the TradeInfo skin map and
 * starts loading. onLoadResource and shouldOverrideUrlLoading share the isFind flag: a resource
 * URL containing pagenotify sets it, and the next navigation calls callCMCCSucc. The back button
 * instead closes the activity with a user-cancel result.
 */
package com.letv.lepaysdk.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.letv.lepaysdk.Constants.LePayResult;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.activity.PhoneBillPayActivity;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;

import java.util.Map;

public class CMCCPayFragment extends BaseFragment {
	/**
	 * Shadows BaseFragment.context with the concrete host type so showLoading and callCMCCSucc can
	 * be called on it.
	 */
	PhoneBillPayActivity context;
	/**
	 * Shadows BaseFragment.mTradeInfo; this copy comes from the arguments, not from TradeManager,
	 * and initView reads the skin from it.
	 */
	private TradeInfo mTradeInfo;
	private static final String EXTRA_URL = "EXTRA_URL";
	private static final String EXTRA_LEPAY_PAYMENT_NO = "EXTRA_LEPAY_PAYMENT_NO";
	private static final String EXTRA_PAGE_NOTIFY = "EXTRA_PAGE_NOTIFY";
	 private static final String EXTRA_TRADE_INFO_CMCC= "EXTRA_TRADE_INFO_CMCC";
	private WebView mWebView;
	private String url;
	private String lepayPaymentNo;
	String pagenotify;
	/**
	 * Set once pagenotify is seen and never cleared, so every later navigation reports success
	 * again.
	 */
	boolean isFind;

	public static Fragment newInstance(TradeInfo tradeInfo, String url, String lepayPaymentNo,String pagenotify,String key) {
		Fragment fragment = new CMCCPayFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_URL, url);
		bundle.putString(EXTRA_LEPAY_PAYMENT_NO, lepayPaymentNo);
		bundle.putString(EXTRA_PAGE_NOTIFY, pagenotify);
		bundle.putSerializable(EXTRA_TRADE_INFO_CMCC, tradeInfo);
		// Stored under the key BaseFragment looks for, so onActivityCreated resolves the trade
		// context and managers for it.
		bundle.putString("lepay_context", key);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        LOG.logD("onCreate");
		url = getArguments().getString(EXTRA_URL);
		lepayPaymentNo = getArguments().getString(EXTRA_LEPAY_PAYMENT_NO);
		pagenotify=getArguments().getString(EXTRA_PAGE_NOTIFY);
		mTradeInfo=(TradeInfo) getArguments().getSerializable(EXTRA_TRADE_INFO_CMCC);
		context = (PhoneBillPayActivity) getActivity();
	}

	@Override
	public int getLayoutResourceId() {
		// Uses the host set in onCreate, which runs before onCreateView asks for this id.
		return ResourceUtil.getLayoutResource(context, "lepay_phone_huafei");
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Called from BaseFragment.onActivityCreated after the layout is inflated, so findViewById
	 * works here.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		LePayActionBar mActionBar = (LePayActionBar) findViewById(ResourceUtil
				.getIdResource(getActivity(), "lepay_actionbar"));
		mActionBar.setTitle(getString(ResourceUtil.getStringResource(
				getActivity(), "lepay_phonebill_pay")));
		mActionBar.setLeftButtonVisable(View.VISIBLE);
		mActionBar.setRightButtonVisable(View.GONE);
		mActionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(LePayResult.ERROR, ELePayState.USER_ACTION_CANCEL,
						"没有执行支付操作");
			}
		});
		mWebView=(WebView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_webview"));
		
		 TextView tv_actionbar_title = (TextView) findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_actionbar_main_title"));
		  // Both skin values must be colour strings that Color.parseColor accepts, such as
		  // #RRGGBB; a missing key passes null and makes parseColor throw.
		  Map skinMap = mTradeInfo.getSkinMaps();
		  tv_actionbar_title.setTextColor(Color.parseColor((String)skinMap.get("paytypeColor")));
		  View mActionBarView = (View) mActionBar.getParent();
		  mActionBarView.setBackgroundColor(Color.parseColor((String)skinMap.get("mainBackColor")));
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置JavaScript可用
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置window.open()可打开窗口
		mWebView.clearCache(true);
		mWebView.setWebViewClient(new WebViewClient() {

			// The loading indicator spans each page load: it is shown here and hidden in
			// onPageFinished.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				context.showLoading(true);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
                context.showLoading(false);
			}
			// Keeps navigation in this WebView; success is reported only on a navigation that
			// happens after onLoadResource has set isFind.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				if (isFind) {
					context.callCMCCSucc();
				}

				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				LOG.logD( "url: " + url);
				// Substring match against the notify marker from the arguments; pagenotify must
				// not be null, or contains throws.
				if (url.contains(pagenotify)) {
					// 支付完成
					LOG.logD( "pagenotify: " + url);
					isFind = true;
				}
			}


			@Override
			public void onReceivedSslError(WebView view,
										   final SslErrorHandler handler, SslError error) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("notification_error_ssl_cert_invalid");
				builder.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								handler.cancel();
							}
						});
				builder.setNegativeButton("cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								handler.cancel();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}

		});
		mWebView.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		// Destroyed and cleared before super.onDestroy, so the WebView is released along with the
		// fragment.
		if(mWebView!=null){
			mWebView.destroy();
			mWebView=null;
		}
		super.onDestroy();
	}

}
