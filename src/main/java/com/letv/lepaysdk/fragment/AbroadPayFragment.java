/*
 * Loads an overseas payment page in a WebView and turns the page's trade_result URL into a success
 * or failure call on the hosting AbroadPayActivity. getInstance stores the Channel and the post
 * URL as arguments, and onCreate reads them back and builds the progress dialog. onCreateView
 * supplies a bare WebView, and onViewCreated configures it and loads the URL. Every resource the
 * page loads passes through sendResult, which decodes it, looks for trade_result and, on success,
 * extracts the price value before calling the host.
 */
package com.letv.lepaysdk.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.view.MProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AbroadPayFragment extends Fragment {
	public static final String ChanelTAG = "ChanelTAG";
	public static final String POSTURLTAG = "POSTURLTAG";

	AbroadPayActivity context;
	private Channel channel;
	private String postUrl;
	private WebView mWebView;

	MProgressDialog progressDialog;

	/**
	 * Both values travel in the arguments Bundle that onCreate reads; the String is stored with
	 * putSerializable and read back with getSerializable to match.
	 */
	public static Fragment getInstance(Channel channel, String postUrl) {
		Fragment fragment = new AbroadPayFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ChanelTAG, channel);
		bundle.putSerializable(POSTURLTAG, postUrl);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (AbroadPayActivity) getActivity();
		progressDialog = new MProgressDialog(context);
		channel = (Channel) getArguments().getSerializable(ChanelTAG);
		postUrl = (String) getArguments().getSerializable(POSTURLTAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built on the application context rather than the activity, and returned as the whole
		// fragment view so onViewCreated can configure it.
		mWebView = new WebView(context.getApplicationContext());
		return mWebView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		// The dialog stays up until onPageFinished or a successful sendResult dismisses it.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置JavaScript可用
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置window.open()可打开窗口
		mWebView.clearCache(true);
		// setMixedContentMode exists only from API 21; older devices keep the WebView's default
		// mixed-content handling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		mWebView.setWebViewClient(new WebViewClient() {
			// Returning true after loading the URL in this same view keeps every navigation inside
			// this WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LOG.logE("shouldOverrideUrlLoading  url: " + url);
				view.loadUrl(url);

				return true;
			}

			// Each loaded resource URL, not only page navigations, goes to sendResult, so a URL
			// carrying trade_result is caught whether it loads as a page or as a resource.
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				LOG.logE("onLoadResource  url: " + url);
				sendResult(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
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
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl(postUrl);
	}

	private void CheckPageStatus(final String webUrl) {
		ThreadUtil.execUi(new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				try {
					result = NetworkManager.getInstance(context).commonGet(context,
							webUrl, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}

				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (!TextUtils.isEmpty(result)) {

					try {
						boolean isFind = result.contains("trade_result");
						Log.i("result1", "result:" + isFind);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}, new Void[0]);
	}

	/**
	 * Example: pagenotify?money=1.00&price=100&currency=1&trade_result=success splits on '?' into
	 * two parts, then on '&'. The first piece containing price= is price=100, which splits on '='
	 * into price and 100, so callSDKSucc receives 100.
	 */
	final void sendResult(String url) {
		try {
			// If decoding fails, the URL stays in its encoded form and matching continues on it.
			url = URLDecoder.decode(url, "utf-8");
			Log.i("url", "url:" + url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String str = null;
		if (url.contains("trade_result=success")) {
			// pagenotify?money=1.00&price=100&currency=1&trade_result=success
			String splits[] = url.split("\\?");
			// A URL without exactly one '?' leaves str null, and a price piece that does not split
			// into exactly two parts resets it to null; callSDKSucc is still called in both cases.
			if (splits.length == 2) {
				String othersplits[] = splits[1].split("&");
				for (String s : othersplits) {
					// contains, not startsWith, so the first piece whose text includes price=
					// wins, in the order the parameters appear.
					if (s.contains("price=")) {
						str = s;
						break;
					}
				}
				if (!TextUtils.isEmpty(str)) {
					othersplits = str.split("=");
					if (othersplits.length == 2) {
						str = othersplits[1];
					} else {
						str = null;
					}
				}
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			mWebView.stopLoading();
			context.callSDKSucc(str);
		} else if (url.contains("trade_result=fail")) {
			context.callFail();
		}
	}

	@Override
	public void onDestroy() {
		// mWebView is set only in onCreateView, so it can still be null here if no view was
		// created.
		super.onDestroy();
		if (mWebView != null) {
			mWebView.destroy();
		}
	}

}
