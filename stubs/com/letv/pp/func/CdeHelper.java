// Stand-in for the vendor's CDE stream proxy SDK (a native P2P/CDN engine, served by no registry): no proxy runs, so a stream is played from its own URL.
package com.letv.pp.func;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CdeHelper {
    private final int mPort;

    public CdeHelper(Context context, int port) {
        mPort = port;
    }

    /** The URL the player asks the proxy for; with no proxy, the stream's own URL. */
    public String getLinkshellUrl(String url) {
        return url;
    }

    /** The proxy's answer for a linkshell URL: {"errCode":"0","playUrl":url}. */
    public String getPlayUrlSync(String linkshellUrl) {
        JSONObject json = new JSONObject();
        try {
            json.put("errCode", "0");
            json.put("playUrl", linkshellUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public boolean isReady() {
        return true;
    }

    public String getServiceVersion() {
        return "0";
    }

    public int getPort() {
        return mPort;
    }

    public void stopPlay(String linkshellUrl) {
    }

    public void pausePlay(String linkshellUrl) {
    }

    public void resumePlay(String linkshellUrl) {
    }
}
