/*
 * Hosts one WebView inside the tool bar page. onCreate reads the extras, works out the URL, builds
 * the web view, puts it into the layout's container and loads the page. Plain http and https links
 * stay in the web view, and other schemes go to the system. The back key, and the home icon unless
 * immediate back is asked, step back through the page history before closing; finish may open the
 * main screen first, and onDestroy releases the web view.
 */
package com.ralreren.glivesports.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.utils.RedPacketSdkUtil;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.StringUtil;

/**
 * Shows a web page in the app. Extras: "URL" (the page; without it "SOURCE" 1 opens the user's
 * red-packet list), "title", "from" ("launcher" opens the
 * main screen when the page closes), "extra_share_url" (what the share button sends, else the
 * page), "right_share_btn_display" / "rightIcon" (show the share button),
 * "PRESSED_BACKICON_IMMEDIATE_BACK" (the back icon closes the page instead of going back in it).
 */
public class WebViewActivity extends ToolBarActivity {
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_SHARE_URL = "extra_share_url";
    public static final String EXTRA_IMMEDIATE_BACK = "PRESSED_BACKICON_IMMEDIATE_BACK";
    public static final String EXTRA_SHARE_DISPLAY = "right_share_btn_display";
    public static final String EXTRA_RIGHT_ICON = "rightIcon";
    private static final int MENU_SHARE = 1;

    private WebView mWebView;
    private String mUrl;
    private String mFrom;
    private boolean mImmediateBack;
    private boolean mShowShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(EXTRA_URL);
        // An explicit URL wins. Only when it is missing or empty does SOURCE 1 build the
        // red-packet list address.
        if (TextUtils.isEmpty(mUrl) && intent.getIntExtra("SOURCE", 0) == 1) {
            String deviceId = DeviceUtil.getDeviceId(this);
            // Seconds rather than milliseconds: 1234567 ms becomes "1234".
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            // The URL template gets, in order, the device id, the time, an MD5 digest of the
            // device id plus the time plus a fixed key, and the red-packet app id.
            mUrl = String.format(Constants.LeUrls.URL_GET_MY_RED_BAG, deviceId, time,
                    StringUtil.MD5(deviceId + time + "YOUR_URL_AUTH_KEY"), RedPacketSdkUtil.APPID);
        }
        mFrom = intent.getStringExtra(EXTRA_FROM);
        mImmediateBack = intent.getBooleanExtra(EXTRA_IMMEDIATE_BACK, false);
        mShowShare = intent.getBooleanExtra(EXTRA_SHARE_DISPLAY, false) || intent.getBooleanExtra(EXTRA_RIGHT_ICON, false);

        mWebView = new WebView(this);
        mWebView.setId(R.id.core_webview);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // ToolBarActivity's setContentView finds or adds the tool bar and makes it the action bar,
        // which the title code below relies on.
        setContentView(R.layout.activity_webview);
        ((ViewGroup) findViewById(R.id.core_webview_container)).addView(mWebView);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String title = intent.getStringExtra(EXTRA_TITLE);
            // A missing title extra leaves the bar empty until the page reports its own title.
            getSupportActionBar().setTitle(title == null ? "" : title);
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load http and https links itself. Any other
                // scheme is offered to another app; if none takes it, the exception is ignored and
                // the link does nothing.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                } catch (Exception ignored) {
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's title replaces the bar's title only when no title extra was given, so
                // a caller's title stays.
                if (getSupportActionBar() != null && TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
                    getSupportActionBar().setTitle(title);
                }
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * The page given in the "URL" extra, or the red-packet list opened for "SOURCE" 1.
     */
    public String getUrl() {
        return mUrl;
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mShowShare) {
            menu.add(0, MENU_SHARE, 0, R.string.core_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE) {
            // The share sends the share-url extra when it is given, else the loaded URL, with the
            // title as the subject when there is one.
            String shareUrl = getIntent().getStringExtra(EXTRA_SHARE_URL);
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(shareUrl) ? mUrl : shareUrl);
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            if (title != null) {
                send.putExtra(Intent.EXTRA_SUBJECT, title);
            }
            startActivity(Intent.createChooser(send, getString(R.string.core_share)));
            return true;
        }
        // With immediate back set, or with no history left, the home icon falls through to
        // ToolBarActivity, which closes the page.
        if (item.getItemId() == android.R.id.home && !mImmediateBack && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back key always walks back through the page history first, even when immediate back
        // is set.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // For a page opened with from = "launcher", the main screen is started by class name
        // before this page closes.
        if ("launcher".equals(mFrom)) {
            startActivity(new Intent().setClassName(this, "com.ralreren.glivesports.main.MainActivity"));
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Releases the web view's resources; the web view must not be used after this.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
