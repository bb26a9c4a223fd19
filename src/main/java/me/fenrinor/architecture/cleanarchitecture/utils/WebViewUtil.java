/*
 * Applies one fixed set of WebView settings to a given view.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings of the guessing screens' web pages.
 */
public class WebViewUtil {
    public static void initWebViewSettings(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lets pages fit the view's width instead of opening
        // zoomed in.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
