/*
 * Shows a web page in an activity whose URL arrives as the "url" intent extra, which
 * getCallingIntent packs. During setContentLayout the layout is inflated, the URL is read and the
 * web view and navigation bar are looked up. A WebViewPresenter is then created and asked to load
 * the page into that web view, and it can set the bar's title back through setTitle. The presenter
 * is released in onDestroy.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.presenter.IWebViewPresenter;
import me.fenrinor.architecture.cleanarchitecture.presenter.WebViewPresenter;
import me.fenrinor.architecture.cleanarchitecture.view.IWebView;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar;

public class WebViewActivity extends BaseActivity<IWebViewPresenter> implements IWebView {

    private String url;
    WebView webView;

    UICommonNavigationBar myrecords_commonbar;

    /**
     * Callers should build the launch intent here so that the extra key matches the one read in
     * setContentLayout.
     */
    public static Intent getCallingIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_webview);

        url = getIntent().getStringExtra("url");
        // initViews must run before the presenter is created, because loadWebViewPage is handed
        // the webView field, which stays null until findViewById assigns it.
        this.initViews();
        iPresenter = new WebViewPresenter(this);
        iPresenter.loadWebViewPage(WebViewActivity.this, webView, buildHtmlUrl());
        this.setListeners();
    }

    @Override
    protected void initViews() {
        myrecords_commonbar = (UICommonNavigationBar)findViewById(R.id.alipay_credit_commonbar);
        webView = (WebView)findViewById(R.id.records_webview);
    }
    @Override
    protected void setListeners() {

    }
    @Override
    protected void handleListener(View paramView) {

    }

    @Override
    public void showLoading() {}

    // =========================================    View IMPL  ============================================
    @Override
    public Context getContext() {
        return this;
    }
    @Override
    public void setTitle(String title){
        myrecords_commonbar.setTitle(title);
    }
    // ========================================    over  ==========================================

    private String buildHtmlUrl() {
        // Returns the extra unchanged, which is null if the activity was started without it.
        return url;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        iPresenter.destory();
        super.onDestroy();
    }

}
