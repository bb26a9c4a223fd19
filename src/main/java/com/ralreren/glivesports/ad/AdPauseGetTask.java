/*
 * Fetches one pause ad off the main thread and hands its first element to a listener.
 * doInBackground calls the ad SDK with the first parameter map. onPostExecute then runs on the
 * main thread and calls onAdElement. A null result or an empty ad list is only logged, and the
 * listener is not called.
 */
package com.ralreren.glivesports.ad;

import android.content.Context;
import android.os.AsyncTask;

import com.ralreren.airjordanplayer.utils.AmLogger;
import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdPauseGetTask extends AsyncTask<HashMap<String, String>, Void, AdInfo> {
    private AdPauseRequestListener mAdPauseRequestListener;
    /**
     * Weak so that a pending task does not keep the Context alive; once the Context is collected,
     * doInBackground skips the request and returns null.
     */
    WeakReference<Context> mContextWeakReference;

    public AdPauseGetTask(Context context, AdPauseRequestListener adPauseRequestListener) {
        mContextWeakReference = new WeakReference<>(context);
        mAdPauseRequestListener = adPauseRequestListener;
    }

    @Override
    protected AdInfo doInBackground(HashMap<String, String>... params) {
        AdInfo info = null;
        Context context = mContextWeakReference.get();
        if (context != null && params != null && params.length > 0) {
            // Only the first map is used; any further maps passed to execute are ignored.
            HashMap<String, String> requestParams = params[0];
            AmLogger.i("pause ad params: /n");
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                stringBuilder.append(entry.getKey()).append(": ")
                        .append(entry.getValue()).append("\n");
            }
            AmLogger.d("ad pause requests params: %s", stringBuilder.toString());
            info = AdSDKManagerProxy.getInstance().getAD(context,  requestParams);
        }
        return info;
    }

    @Override
    protected void onPostExecute(AdInfo aLong) {
        super.onPostExecute(aLong);
        AmLogger.i("on post execute");
        if (aLong != null) {
            ArrayList<AdElementMime> adLists = aLong.adLists;
            if (adLists != null && adLists.size() > 0) {
                // Later elements in adLists are dropped.
                AdElementMime adElementMime = adLists.get(0);
                if (mAdPauseRequestListener != null) {
                    mAdPauseRequestListener.onAdElement(adElementMime);
                }
            } else {
                AmLogger.i("ad info is empty");
            }
        } else {
            AmLogger.i("ad info is null");
        }
    }

    /**
     * onAdElement is invoked from onPostExecute, so it runs on the main thread.
     */
    public interface AdPauseRequestListener {
        void onError();

        void onAdElement(AdElementMime adElementMime);
    }
}
