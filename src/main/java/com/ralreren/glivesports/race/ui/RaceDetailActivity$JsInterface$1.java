/*
 * Runs on behalf of the web page's JavaScript bridge to make sure the user is logged in. It works
 * only when the web view is currently showing a page on one of the listed domains. After login
 * succeeds, the nested callback calls setCookies. That method loads a status url carrying the
 * episode, token, uid and device id, with the token also sent as a header.
 */
package com.ralreren.glivesports.race.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.velnolio.utils.DeviceUtil;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.services.LoginService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class RaceDetailActivity$JsInterface$1 implements Runnable {
    final RaceDetailActivity.JsInterface jsInterface;

    RaceDetailActivity$JsInterface$1(RaceDetailActivity.JsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        try {
            String curUrl = jsInterface.activity.mWebView.getUrl();
            // An empty or missing current url ends the run before any host parsing.
            if (TextUtils.isEmpty(curUrl)) {
                return;
            }
            Uri uri = Uri.parse(curUrl);
            String host = uri.getHost();
            // Pages whose host is missing or not on the domain list never trigger the login flow.
            if (host == null || !isKnownHost(host)) {
                return;
            }
        } catch (Exception e) {
            // Any parse failure is handled like an unknown host, and the run ends without
            // prompting for login.
            return;
        }
        // When the user is already logged in, nothing is done here, and setCookies is not called.
        if (!jsInterface.activity.userCenter.isLogin()) {
            LoginService.addLetvLoginLayout(jsInterface.activity, new RaceDetailActivity$JsInterface$1$1(this));
        }
    }

    private static boolean isKnownHost(String host) {
        String h = host.toLowerCase(Locale.US);
        for (String domain : new String[]{"ralreren.com", "letv.com", "le.com"}) {
            // The dot before the suffix is required: "m.le.com" matches and "le.com" matches
            // exactly, but "xle.com" matches none of the entries.
            if (h.equals(domain) || h.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    final void setCookies() {
        StringBuilder url = new StringBuilder();
        // The parameters after resouceUrl are joined with "%26", the encoded "&". They are
        // therefore carried as part of one value in the status url rather than as separate
        // top-level parameters.
        url.append(Constants.URL_SETUSERSTATUS).append(jsInterface.activity.resouceUrl)
                .append("sharesuccess=1").append("%26episodeid=")
                .append(jsInterface.activity.mMatchDetailEntity.getEpisodeId()).append("%26ch=cslshare_tiyu_")
                .append(jsInterface.activity.mMatchDetailEntity.getEpisodeId()).append("%26token=")
                .append(jsInterface.activity.userCenter.getSSO_TOKEN()).append("%26uid=").append(jsInterface.activity.userCenter.getId()).append("%26device=").
                append(DeviceUtil.getDeviceId(jsInterface.activity));
        Map<String, String> extraHeadersMap = new HashMap<String, String>();
        // The same SSO token sent in the url is also passed as the SSOTK header on this one load.
        extraHeadersMap.put("SSOTK", jsInterface.activity.userCenter.getSSO_TOKEN());
        Log.d("race_webview", "   load user status url");
        jsInterface.activity.mWebView.loadUrl(url.toString(), extraHeadersMap);
    }
}
