package com.letv.lepaysdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;

import java.nio.charset.Charset;

/**
 * 网银/卡支付网页：向 TAG_CYBER_PAY_URL 提交 TAG_CYBER_PAY_POSTDATA。
 * 网页跳回 lepaysdk:// 地址时结束：含 success 为支付成功（结果码 16），否则失败（17）。
 */
public class LepayCyberPayWebActivity extends BaseActivity {
    public static final int RESULT_PAY_SUCCESS = 16;
    public static final int RESULT_PAY_FAIL = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResource(this, "leypay_cyber_pay_web_activity"));
        LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(this, "lepay_actionbar"));
        // The title is replaced only when a config exists and its title is non-empty.
        if (config != null && !TextUtils.isEmpty(config.lepaymentCenterTitle)) {
            actionBar.setTitle(config.lepaymentCenterTitle);
        }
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
                if (url != null && url.startsWith("lepaysdk://")) {
                    setResult(url.contains("success") ? RESULT_PAY_SUCCESS : RESULT_PAY_FAIL);
                    finish();
                    return true;
                }
                return false;
            }
        });
        String url = getIntent().getStringExtra("TAG_CYBER_PAY_URL");
        String postData = getIntent().getStringExtra("TAG_CYBER_PAY_POSTDATA");
        // Without a URL the page stays blank.
        if (TextUtils.isEmpty(url)) return;
        // No post data means a plain GET; otherwise the body is posted as UTF-8 bytes.
        if (postData == null) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, postData.getBytes(Charset.forName("utf-8")));
        }
    }
}
