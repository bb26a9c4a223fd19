/*
 * Shows a web page in a WebView under the game centre title bar. launch puts the address and the
 * title into the intent, and onCreate reads them back. The system back key steps back through the
 * page history before closing the screen, while the title bar's back button closes it at once.
 */
package com.letv.sport.game.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.widget.GameCenterTitleBar;

/**
 * Shows a web page of the game centre (a topic or an H5 game) under the title bar.
 */
public class SportGameWebViewActivity extends BaseActivity {

	private static final String EXTRA_URL = "url";
	private static final String EXTRA_TITLE = "title";

	public static void launch(Context context, String url, String title) {
		Intent intent = new Intent(context, SportGameWebViewActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		// Starting an activity from a context that isn't an activity requires a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_activity_webview);
		GameCenterTitleBar titleBar = (GameCenterTitleBar) findViewById(R.id.game_center_main_titlebar);
		titleBar.setTitleText(getIntent().getStringExtra(EXTRA_TITLE));
		titleBar.setBtnBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mWebView = (WebView) findViewById(R.id.game_center_webview);
		// JavaScript is turned on so that script-driven pages run.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain client keeps link clicks inside this WebView instead of handing them to a
		// browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
