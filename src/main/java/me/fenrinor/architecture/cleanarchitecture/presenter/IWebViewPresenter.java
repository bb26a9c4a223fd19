/*
 * Extends the base presenter lifecycle contract with a single operation that takes a Context,
 * WebView and order id string.
 */
package me.fenrinor.architecture.cleanarchitecture.presenter;

import android.content.Context;
import android.webkit.WebView;

public interface IWebViewPresenter extends IPresenter {
    void loadWebViewPage(Context context, WebView webView, String orderId);
}
