/*
 * Loads the page URL from the "extra_competition_id" argument and intercepts every link the page
 * follows: phone, mail and messaging links and the app's own launch scheme go to the system as
 * view intents, one scheme is dropped, and the rest open in WebDetailsActivity. Pages reach native
 * code through two bridges, one returning the user id and token (or showing a login prompt) and
 * starting shares, the other toggling scrolling. A local broadcast receiver, registered in
 * onCreate and removed in onDestroy, pushes the id and token into the page when a login-status
 * broadcast arrives and the user is logged in. The web view is paused and resumed with the
 * fragment and with its user-visible hint.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.widget.ScrollWebView;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.personal.shareSDK.ShareNetEntity;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.Locale;

public class HomePageWebViewFragment extends BaseFragment {

    /**
     * initViews gives this URL "http" as its scheme when it has none, then loads it; with no
     * arguments it stays null and nothing is loaded.
     */
    String mKey;
    private View rootView;
    private ProgressBar mHorizontalProgress;
    private ScrollWebView wb;
    /**
     * Reused for every share request; shareData writes all four fields before checking the host,
     * so a rejected call still leaves its values here.
     */
    private ShareNetEntity shareNetEntity;
    private LoginReceiver mLoginReceiver;
    private UserCenter userCenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userCenter = new UserCenter(getActivity());
        shareNetEntity = new ShareNetEntity();
        mLoginReceiver = new LoginReceiver();
        // The receiver lives from onCreate to onDestroy, so it outlives any single view created by
        // onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLoginReceiver, new IntentFilter("com.ralreren.glivesports.login.status"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls; the removal below detaches it from a previous
        // container before it is returned again, while initViews still runs on each call and
        // reconfigures and reloads the same web view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_web_view, null);
        }
        ViewInjectUtils.inject(this, rootView);
         /*
         *@mKey为该页面加载的URL
         */
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKey = bundle.getString("extra_competition_id", "");
        }
        initViews();
        /*
        * @title为页面的标题
        */
        setTitle(Setting.getNewsTitle(getActivity()));
        getTitle();
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        mHorizontalProgress = (ProgressBar) rootView.findViewById(R.id.progress_horizontal);
        wb = (ScrollWebView) rootView.findViewById(R.id.fragment_webview);
        initWebSetting();
        // Both bridge objects are registered under the names that page scripts call.
        wb.addJavascriptInterface(new JsInterface(), "melvatroJsInterface");
        wb.addJavascriptInterface(new WbviewJsInterface(), "viewPagerScroll");
        wb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back first steps through the page history; only when there is none does the
                // event return false and fall through to the host's own back handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && wb.canGoBack()) {
                        wb.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar shows with the current value while loading and hides at 100; negative
                // progress values are ignored.
                if (progress >= 100) {
                    if (mHorizontalProgress != null) {
                        mHorizontalProgress.setVisibility(View.GONE);
                    }
                } else if (mHorizontalProgress != null && progress >= 0) {
                    mHorizontalProgress.setVisibility(View.VISIBLE);
                    mHorizontalProgress.setProgress(progress);
                }
            }
        });
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs containing ".le.com" get header and footer suppression parameters, with "&"
                // when a query exists, so "a.le.com/x?id=1" becomes
                // "a.le.com/x?id=1&noheader=1&nofooter=1", and "?&" otherwise.
                if (url.contains(".le.com")) {
                    if (url.contains("?")) {
                        url += "&noheader=1&nofooter=1";
                    } else {
                        url += "?&noheader=1&nofooter=1";
                    }
                }

                Uri uri = Uri.parse(url);
                LogUtil.i("bobge", "url=" + url);
                // 电话、邮件、微信链接交给系统处理
                if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("weixin:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (uri.getScheme().equals("letvsportslaunch") && uri.getHost().equals("com.ralreren.glivesports")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(uri.getScheme().equals("letvclient")){
                    // letvclient 链接不处理
                } else {
                    // 其他链接在详情页中打开
                    Intent intent = new Intent(getActivity(), WebDetailsActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                // Returning true for every URL means the web view never follows a clicked link
                // itself; each link either leaves this view or is dropped.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 加载出错时显示默认页面并提示网络错误
                view.loadUrl("file:///android_asset/default.html");
                Toast.makeText(view.getContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only changes anything below KitKat, where initWebSetting turned automatic image
                // loading off until the first page finishes.
                if(!wb.getSettings().getLoadsImagesAutomatically()) {
                    wb.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
        // A URL that already has a scheme is loaded unchanged; one without gets "http" as its
        // scheme.
        if (mKey != null) {
            // 没有scheme时补上http
            Uri newUri = Uri.parse(mKey);
            Uri.Builder builder = Uri.parse(mKey).buildUpon();
            if (newUri.getScheme() == null) {
                builder.scheme("http");
            }
            mKey = builder.build().toString();
            wb.loadUrl(mKey);
        }
    }

    private void initWebSetting() {
        String ua = wb.getSettings().getUserAgentString();
        // Pages can detect the app by the " RalreRenAPP <version>" suffix on the user agent.
        wb.getSettings().setUserAgentString(ua + " RalreRenAPP " + Utils.getLeVersionName(getActivity()));
        WebSettings setting = wb.getSettings();
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        setting.setJavaScriptEnabled(true);
        // 开启定位
        wb.getSettings().setGeolocationEnabled(true);
        // 开启DOM存储
        wb.getSettings().setDomStorageEnabled(true);
        // The app cache is capped at 1024 * 1024 * 8 bytes (8 MB) and stored under the
        // application's cache directory.
        wb.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        wb.getSettings().setAllowFileAccess(true);
        wb.getSettings().setAppCacheEnabled(true);

        // The application context's cache directory is used, independent of the hosting activity.
        Context ctx = getActivity().getApplicationContext();
        String cacheDirPath = ctx.getCacheDir().getAbsolutePath();
        if (cacheDirPath != null) {
            wb.getSettings().setAppCachePath(cacheDirPath);
        }

        // Single-column layout with a wide viewport and overview mode fits pages to the screen
        // width.
        wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wb.getSettings().setUseWideViewPort(true);

        wb.getSettings().setLoadWithOverviewMode(true);
        // The web view does not offer to store passwords entered in page forms.
        wb.getSettings().setSavePassword(false);
        wb.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        // 4.4以下先不自动加载图片，页面加载完成后再开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wb.getSettings().setLoadsImagesAutomatically(true);
        } else {
            wb.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Lets a fragment that is started but not visible pause its page; wb is null until
     * onCreateView has run, hence the check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (wb != null) {
            if (isVisibleToUser) {
                wb.onResume();
            } else {
                wb.onPause();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes onCreateView has already set wb, which holds for the normal fragment lifecycle
        // order.
        wb.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        wb.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same manager used in onCreate and clears the field so a second call
        // does nothing.
        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLoginReceiver);
            mLoginReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Matching is case-insensitive: the exact domain or any subdomain. For example,
     * "m.ralreren.com" matches, but "xlesports.com" does not, because the suffix includes the dot.
     */
    private static boolean isLeHost(String host) {
        // Locale.US keeps lower-casing independent of the device's language settings.
        String h = host.toLowerCase(Locale.US);
        return h.equals("ralreren.com") || h.endsWith(".ralreren.com")
                || h.equals("letv.com") || h.endsWith(".letv.com");
    }

    /**
     * Only a logged-in state reaches the page, as loginCallBack with the id and token as two
     * quoted strings; a logout broadcast produces no call.
     */
    private void onLoginStatusChanged() {
        if (userCenter.isLogin()) {
            String callBackJs = "javascript:loginCallBack('" + userCenter.getId() + "','" + userCenter.getSSO_TOKEN() + "')";
            wb.loadUrl(callBackJs);
        }
    }

    /**
     * 监听登录状态
     */
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the action again even though the registered filter admits only this one.
            if ("com.ralreren.glivesports.login.status".equals(intent.getAction())) {
                onLoginStatusChanged();
            }
        }
    }

    /**
     * Exposed to pages as "melvatroJsInterface". Bridge methods are called off the UI thread, so
     * the work is posted to the UI thread, where the web view may be used.
     */
    final class JsInterface {
        @JavascriptInterface
        public void getLoginData() {
            HomePageWebViewFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The id and token go only to pages whose current host passes isLeHost; an
                        // empty URL, a missing host or any exception during parsing ends the call
                        // with no response to the page.
                        String url = wb.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();
                        if (host == null) {
                            return;
                        }
                        if (!isLeHost(host)) {
                            return;
                        }

                    } catch (Exception e) {
                        return;
                    }
                    // A logged-in user gets loginCallBack right away; otherwise the login layout
                    // is shown, and the page hears back only through LoginReceiver if a
                    // login-status broadcast follows.
                    if (userCenter.isLogin()) {
                        String callBackJs = "javascript:loginCallBack('" + userCenter.getId() + "','" + userCenter.getSSO_TOKEN() + "')";
                        wb.loadUrl(callBackJs);
                    } else {
                        LoginService.addLetvLoginLayout(HomePageWebViewFragment.this.getActivity());
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareData(final String shareText, final String shareTitle, final String shareURL, final String shareIcon) {
            HomePageWebViewFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        shareNetEntity.text = shareText;
                        shareNetEntity.title = shareTitle;
                        // add shareURL
                        shareNetEntity.url = shareURL;
                        shareNetEntity.imagePath = shareIcon;
                        String url = wb.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Uri uri = Uri.parse(url);
                        String host = uri.getHost();
                        if (host == null) {
                            return;
                        }
                        if (!isLeHost(host)) {
                            return;
                        }
                        if (TextUtils.isEmpty(shareText) || TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareURL)) {
                            String callBackJs = "javascript:shareCallBack('" + 0 + "')";
                            wb.loadUrl(callBackJs);
                        } else {
                            String callBackJs = "javascript:shareCallBack('" + 1 + "')";
                            wb.loadUrl(callBackJs);

                            // The source screen is recorded on a static field of ShareService
                            // before the layout opens.
                            ShareService.shareResource = "HomePageWebViewFragment";
                            ShareService.addShareLayout(HomePageWebViewFragment.this.getActivity(), shareNetEntity, 1);
                        }

                    } catch (Exception e) {
                        return;
                    }
                }
            });
        }
    }

    /**
     * wb中添加本地js接口
     */
    final class WbviewJsInterface {
        @JavascriptInterface
        public void enableScroll(boolean canScroll) {
            // Runs on the bridge's background thread, not the UI thread, and only writes the web
            // view's canScroll field.
            wb.canScroll = canScroll;
        }
    }
}
