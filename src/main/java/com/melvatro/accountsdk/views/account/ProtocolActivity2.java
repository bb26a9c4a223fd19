/*
 * Shows the user agreement page in a WebView that fills the screen.
 */
package com.melvatro.accountsdk.views.account;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvatro.accountsdk.core.HttpClient;
import com.ralreren.standin.server.StandInHttps;

/**
 * 用户协议网页
 */
public class ProtocolActivity2 extends AccountBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebView webView = new WebView(this);
    // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
    // browser app.
    webView.setWebViewClient(new WebViewClient());
    setContentView(webView);
    webView.loadUrl(StandInHttps.plain(HttpClient.BASE_URL + "/protocol"));
  }
}
