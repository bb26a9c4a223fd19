// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: its log.
package com.letv.redpacketsdk.utils;

import android.util.Log;

public class LogInfo {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
