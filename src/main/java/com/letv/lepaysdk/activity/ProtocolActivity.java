/*
 * Web page that shows either a protocol text or a bank-opening page. For the second case it checks
 * every URL for a notify marker. Both shouldOverrideUrlLoading and onPageFinished pass the URL to
 * reachedNotify, which finishes with RESULT_OK and the payment number on the first match. The
 * isFinishing check keeps a later match from setting the result again. Without a marker the page
 * acts as a plain in-app browser.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;

/**
 * 网页：协议页（title、key_url），或银联开通页（key_page_title、key_url）。
 * 开通页打开的地址含 key_page_notify 时，带 key_lepay_payment_no 以 RESULT_OK 结束，由收银台查询支付结果。
 */
public class ProtocolActivity extends BaseActivity {
    private String pageNotify;
    private String paymentNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResource(this, "lepay_protocol_activity"));
        Intent intent = getIntent();
        // key_page_title wins whenever that extra is present, even with a null value; otherwise
        // the title extra is used.
        String title = intent.hasExtra("key_page_title") ? intent.getStringExtra("key_page_title")
                : intent.getStringExtra("title");
        pageNotify = intent.getStringExtra("key_page_notify");
        paymentNo = intent.getStringExtra("key_lepay_payment_no");

        LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(this, "lepay_actionbar"));
        actionBar.setTitle(title);
        actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = (WebView) findViewById(ResourceUtil.getIdResource(this, "lepay_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A matched URL is not loaded. Any other URL is loaded in this same WebView and
                // reported as handled, so navigation never leaves the screen.
                if (reachedNotify(url)) return true;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Checked again when a page finishes, in case the notify URL is reached without
                // passing through shouldOverrideUrlLoading.
                reachedNotify(url);
            }
        });
        String url = intent.getStringExtra("key_url");
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    boolean reachedNotify(String url) {
        if (TextUtils.isEmpty(pageNotify) || url == null || !url.contains(pageNotify) || isFinishing()) return false;
        Intent data = new Intent();
        data.putExtra("key_lepay_payment_no", paymentNo);
        setResult(RESULT_OK, data);
        finish();
        return true;
    }
}
