// Stand-in for the vendor's ad SDK (com.letv.ads): the ad service is not rebuilt; every request answers "no ad".
package com.letv.ads;

import android.content.Context;

import com.letv.ads.bean.AdInfo;
import com.letv.ads.client.ADEventListener;

import java.util.HashMap;

public class AdSDKManagerProxy {

    private static final AdSDKManagerProxy INSTANCE = new AdSDKManagerProxy();

    public static AdSDKManagerProxy getInstance() {
        return INSTANCE;
    }

    /** The parameters of the last request (ad zone and type), as the ad service would have received them. */
    private volatile HashMap<String, String> lastRequest;

    /** An answer with no ad elements. */
    public AdInfo getAD(Context context, HashMap<String, String> params) {
        lastRequest = params == null ? null : new HashMap<String, String>(params);
        return new AdInfo();
    }

    public HashMap<String, String> getLastRequest() {
        return lastRequest;
    }

    /** The SDK's own event sink (reports of impressions, clicks, ...): there is none here. */
    public ADEventListener getAdEventListener() {
        return null;
    }
}
