/*
 * Shows a race text-and-picture live page in a WebView and opens tapped images full screen.
 * onCreateView picks the URL from arguments or saved state and falls back to a bundled default
 * page, which is also loaded after a load error. Links on the same host as that URL stay in the
 * WebView, and other links go to an external viewer. A touch listener spots taps, and clickImage
 * injects script that finds the element under the finger. If that element has a src, the page
 * calls JsInterface.click, which opens PhotosActivity with that one image.
 */
package com.ralreren.glivesports.race.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.community.feed.ui.PhotosActivity;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;

/**
 * @description: 赛车图文直播
 */
public class RaceTeletextTopFragment extends BaseFragment implements View.OnTouchListener{

	/**
	 * Kept across onCreateView calls, so the WebView is inflated and configured only once per
	 * fragment instance.
	 */
	private ViewGroup rootView;
	@ViewInject(R.id.webview)
	WebView mWebView;
	public static final String KEY_URL = "key_url";
	/**
	 * Page to show. Empty means the bundled default page, and this value also decides which host
	 * counts as internal for link handling.
	 */
	private String mUrl = "";
	public RaceTeletextTopFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.competition_top_fragment, null);
			ViewInjectUtils.inject(this, rootView);
			initWebView();
		}
		if (savedInstanceState != null)
			mUrl = savedInstanceState.getString(KEY_URL);
		// Arguments are read after saved state, so when both exist the arguments win.
		if (getArguments() != null) {
			mUrl = getArguments().getString(KEY_URL);
		}
		// The page is reloaded on every onCreateView call, even when rootView is reused.
		if (TextUtils.isEmpty(mUrl)) {
			mWebView.loadUrl("file:///android_asset/default.html");
		} else {
			mWebView.loadUrl(mUrl);
		}

		return rootView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		String userAgent = mWebView.getSettings().getUserAgentString();
		mWebView.getSettings().setUserAgentString(userAgent + " RalreRenAPP " + Utils.getLeVersionName(getActivity()));
		mWebView.setVerticalScrollBarEnabled(true);
		// 不显示水平滚动条
		mWebView.setHorizontalScrollBarEnabled(false);
		// 滚动条显示在内容外侧
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// 设置编码
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 自适应
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		// 不支持缩放
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setBuiltInZoomControls(false);
		// 设置字体大小
		mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Registered under the name imageClick, which is the name the script built in clickImage
		// calls through window.imageClick.click.
		mWebView.addJavascriptInterface(new JsInterface(), "imageClick");
		mWebView.setOnTouchListener(this);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri target = Uri.parse(url);
				String host = target.getHost();
				// With mUrl on host H, a link whose host equals H (ignoring case) loads in place
				// and returns true. A link to any other host, or any link when mUrl is empty, goes
				// to ACTION_VIEW instead.
				if (host != null && !TextUtils.isEmpty(mUrl) && host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
					view.loadUrl(url);
					return true;
				}
				// If no app can handle the link, the exception is dropped, and returning true
				// still keeps the WebView from loading it.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, target));
				} catch (ActivityNotFoundException e) {
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Any load error swaps in the bundled default page.
				view.loadUrl("file:///android_asset/default.html");

			}

		});

		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebView.removeJavascriptInterface("accessibility");
		mWebView.removeJavascriptInterface("accessibilityTraversal");
	
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_URL, mUrl);
	}

	@Override
	public void onDestroy() {
		// The WebView is detached from rootView before destroy, so the cached root no longer holds
		// a destroyed view.
		mWebView.stopLoading();
		mWebView.removeAllViews();
		if (rootView != null) {
			rootView.removeView(mWebView);
		}
		mWebView.destroy();
		super.onDestroyView();
		super.onDestroy();
	}

	/**
	 * Position of the last ACTION_DOWN in dp, compared against the position on ACTION_UP.
	 */
	float x, y;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		float ratio = getResources().getDisplayMetrics().density;
	
		// Raw pixel coordinates are divided by screen density to get dp, which is what clickImage
		// passes to the page.
		float mx = event.getX() / ratio;
		float my = event.getY() / ratio;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x = mx;
			y = my;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = Math.abs(mx - x);
			float dy = Math.abs(my - y);
			// The threshold is 10 / density in dp, which means less than 10 physical pixels of
			// movement. At density 3, the finger must move less than 3.33 dp on each axis.
			if (dx < 10.0 / ratio && dy < 10.0 / ratio) {
				clickImage(mx, my);
			}
		}
		// Returning false lets the WebView still handle the touch for scrolling and links.
		return false;
	}

	private void clickImage(float x, float y) {

		// Elements without a src, such as plain text, make the script do nothing.
		String imageClick = "javascript:(function(){var  obj=document.elementFromPoint(" + x + "," + y
				+ ");if(obj.src!=null){ window.imageClick.click(obj.src);}})()";
		mWebView.loadUrl(imageClick);
	}

	class JsInterface {
		@JavascriptInterface
		public void click(String list) {
			// 数据处理
			ArrayList<String> imageUrls = new ArrayList<String>();
			// The list holds only the tapped image, so PhotosActivity opens at position 0.
			imageUrls.add(list);
			Intent mIntent = new Intent(getActivity(), PhotosActivity.class);
			mIntent.putStringArrayListExtra("photo_url", imageUrls);
			mIntent.putExtra("photos_position", 0);
			startActivity(mIntent);
		}
	}
}
