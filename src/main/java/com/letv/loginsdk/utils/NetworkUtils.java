/*
 * Tells whether a network connection is active, using the ConnectivityManager of the SDK context.
 */
package com.letv.loginsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.letv.loginsdk.LetvLoginSdkManager;

/**
 * 网络状态
 */
public class NetworkUtils {

    /** 未设置上下文时按可用处理，由请求本身判断 */
    public static boolean isNetworkAvailable() {
        Context context = LetvLoginSdkManager.instance;
        // Without a context or the service it answers true and leaves failures to the request;
        // only a missing or unconnected active network gives false.
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
