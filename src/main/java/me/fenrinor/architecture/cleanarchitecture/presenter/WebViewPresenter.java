/*
 * Prepares a WebView and loads a URL into it, keeping the view client so that destory can dismiss
 * its dialog. If an IWebView was given to the constructor, each finished page's title is passed to
 * it. With the no-argument constructor, titles are not passed on.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import me.fenrinor.architecture.cleanarchitecture.utils.LetvWebChromeClient;
import me.fenrinor.architecture.cleanarchitecture.utils.LetvWebViewClient;
import me.fenrinor.architecture.cleanarchitecture.utils.WebViewUtil;
import me.fenrinor.architecture.cleanarchitecture.view.IWebView;

public class WebViewPresenter implements IWebViewPresenter {
    IWebView mWebView;
    LetvWebViewClient client;

    public WebViewPresenter(IWebView mWebView) {
        this.mWebView = mWebView;
    }

    public WebViewPresenter() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destory() {
        // client is null until loadWebViewPage has run, hence the check.
        if (client != null)
            client.dissmissDialog();
    }


    @Override
    public void loadWebViewPage(final Context context, WebView webView, String url) {
        WebViewUtil.initWebViewSettings(context,webView);
        webView.setWebChromeClient(new LetvWebChromeClient());
        // Each call replaces client, so destory reaches only the client from the latest load.
        client = new LetvWebViewClient(context) {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWebView != null)
                    mWebView.setTitle(view.getTitle());
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        };
        webView.setWebViewClient(client);
        // An empty or null url falls back to a fixed error page.
        if (TextUtils.isEmpty(url)){
            url = "http://portal.example/h5/error/error404";
        }
        Log.d("ziiiiii",url);
        webView.loadUrl(url);
    }
}
