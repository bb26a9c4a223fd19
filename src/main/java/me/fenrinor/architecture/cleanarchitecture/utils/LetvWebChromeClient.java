/*
 * Watches WebView page events: it logs console messages with their source line number, hands
 * JavaScript alerts to the default handling, and answers every geolocation prompt by refusing it
 * without letting the WebView keep that choice.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 进行webview 一些事件的监听
 */
public class LetvWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Each entry is logged as "line|message" under the tag "WebView-->".
        Log.d("WebView-->", consoleMessage.lineNumber() + "|" + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, false, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
