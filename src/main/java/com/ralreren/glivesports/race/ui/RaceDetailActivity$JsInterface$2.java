/*
 * Carries the share data passed from the web page's JavaScript bridge. It stores that data on the
 * activity's share entity and, for pages on the listed domains, either opens the share layout or
 * reports failure back to the page. On success it also pauses the player and closes any share
 * dialog already showing.
 */
package com.ralreren.glivesports.race.ui;

import android.net.Uri;
import android.text.TextUtils;

import com.ralreren.glivesports.services.ShareService;

import java.util.Locale;

class RaceDetailActivity$JsInterface$2 implements Runnable {
    final RaceDetailActivity.JsInterface jsInterface;
    final String shareText;
    final String shareTitle;

    final String shareContentURL;
    final String shareIconUrl;

    RaceDetailActivity$JsInterface$2(RaceDetailActivity.JsInterface jsInterface, String shareText, String shareTitle,
            String shareContentURL, String shareIconUrl) {
        this.jsInterface = jsInterface;
        this.shareText = shareText;
        this.shareTitle = shareTitle;
        this.shareContentURL = shareContentURL;
        this.shareIconUrl = shareIconUrl;
    }

    /**
     * Same domain check as the login runnable: exact match or a dot-prefixed suffix, compared in
     * lower case.
     */
    private static boolean isKnownHost(String host) {
        String h = host.toLowerCase(Locale.US);
        for (String domain : new String[]{"ralreren.com", "letv.com", "le.com"}) {
            if (h.equals(domain) || h.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void run() {
        try {
            // The share entity is updated before the url and host checks, so even a rejected page
            // overwrites the activity's share text, title, url and image.
            jsInterface.activity.shareNetEntity.text = shareText;
            jsInterface.activity.shareNetEntity.title = shareTitle;
            jsInterface.activity.shareNetEntity.url = shareContentURL;
            jsInterface.activity.shareNetEntity.imagePath = shareIconUrl;
            String curUrl = jsInterface.activity.mWebView.getUrl();
            if (TextUtils.isEmpty(curUrl)) {
                return;
            }
            Uri uri = Uri.parse(curUrl);
            String host = uri.getHost();
            // For a missing or unlisted host, no callback is sent to the page at all, neither '1'
            // nor '0'.
            if (host != null && isKnownHost(host)) {
                // Text, title and content url must all be non-empty. The icon url may be empty.
                if (!TextUtils.isEmpty(shareText) && !TextUtils.isEmpty(shareTitle)
                        && !TextUtils.isEmpty(shareContentURL)) {
                    // The page is told '1' before the share layout opens, so its callback runs
                    // even if opening the layout later fails.
                    jsInterface.activity.mWebView.loadUrl("javascript:shareCallBack('1')");
                    ShareService.shareResource = "RaceDetailActivity";
                    // Share type 3 is passed to ShareService for this web-triggered share.
                    ShareService.addShareLayout(jsInterface.activity, jsInterface.activity.shareNetEntity, 3);
                    //暂停播放器
                    if (null != jsInterface.activity.mPlayerViewController) {
                        jsInterface.activity.mPlayerViewController.pause();
                    }
                    //防止多个dialog同时出现
                    if (jsInterface.activity.shareDialog.isShowing()) {
                        jsInterface.activity.shareDialog.dismiss();
                    }

                } else {
                    // The page receives '0' when any of the three required fields is empty.
                    jsInterface.activity.mWebView.loadUrl("javascript:shareCallBack('0')");
                }
            }
        } catch (Exception e) {

        }
    }
}
