/*
 * Shows the page given by the H5_URL extra in a WebView with JavaScript on, under the SDK action
 * bar, whose left button closes the screen.
 */
package com.letv.lepaysdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;

/**
 * 显示 H5_URL 网页（如印度收银台的 PCI 说明）
 */
public class LepayH5Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResource(this, "lepay_protocol_activity"));
        LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(this, "lepay_actionbar"));
        actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(ResourceUtil.getIdResource(this, "lepay_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("H5_URL");
        // An empty or missing URL leaves the page blank.
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }
}
