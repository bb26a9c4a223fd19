/*
 * Hosts a third-party authorisation page in a WebView and inspects each navigation. The first URL
 * that carries both uid and ssotk query parameters is stored in PreferencesManager and ends the
 * page with result code 257; any other URL loads normally.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.utils.LetvUtils;
import com.ralreren.standin.server.StandInHttps;

/**
 * 第三方网页授权登录：授权完成后页面跳到带 uid 与 ssotk 的地址，保存后以结果码 257 返回，由登录页取用户资料
 */
public class LetvThirdLoginActivity extends Activity {

    public static void launch(Activity context, String url, String title, String type) {
        Intent intent = new Intent(context, LetvThirdLoginActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("TYPE", type);
        context.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("TITLE"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(LetvUtils.createUA(webView.getSettings().getUserAgentString(), this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If handleResult returns true, the WebView does not load the URL; otherwise the
                // default handling lets it load.
                return handleResult(url) || super.shouldOverrideUrlLoading(view, url);
            }
        });
        setContentView(webView);
        webView.loadUrl(StandInHttps.plain(getIntent().getStringExtra("URL")));
    }

    boolean handleResult(String url) {
        Uri uri = Uri.parse(url);
        String uid = uri.getQueryParameter("uid");
        String ssoTk = uri.getQueryParameter("ssotk");
        // Both values are required. For example, a URL with uid=1 but no ssotk is treated as an
        // ordinary page and loaded.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(ssoTk)) {
            return false;
        }
        PreferencesManager.getInstance().setUid(uid);
        PreferencesManager.getInstance().setSso_tk(ssoTk);
        // The ids are saved before setResult and finish, so they are already stored when the
        // caller receives 257.
        setResult(257);
        finish();
        return true;
    }
}
