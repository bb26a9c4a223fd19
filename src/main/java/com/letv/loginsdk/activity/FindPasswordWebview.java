/*
 * Opens the password-recovery page of the current login domain in a WebView, in the language set
 * in LetvLoginSdkManager.LANGUAGE.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.utils.LetvUtils;
import com.ralreren.standin.server.StandInHttps;

/**
 * 找回密码网页
 */
public class FindPasswordWebview extends Activity {
    static final String PATH = "/findpwd";

    public static void lunch(Activity context) {
        context.startActivity(new Intent(context, FindPasswordWebview.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(LetvUtils.createUA(webView.getSettings().getUserAgentString(), this));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // With LANGUAGE en-us, for example, the address is the domain followed by
        // /findpwd?language=en-us, which then goes through StandInHttps.plain.
        webView.loadUrl(StandInHttps.plain(LetvLoginSdkManager.domainName + PATH + "?language=" + LetvLoginSdkManager.LANGUAGE));
    }
}
