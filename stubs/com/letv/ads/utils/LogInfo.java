// Stand-in for the vendor's ad SDK (com.letv.ads): its log.
package com.letv.ads.utils;

import android.util.Log;

public class LogInfo {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
