// Stand-in for the vendor's tracker SDK (com.letv.tracker): its log.
package com.letv.tracker.util;

import android.util.Log;

public class TrackerLog {

    public static void log(String tag, String sub, String message) {
        Log.d(tag, sub + message);
    }

    public static void error(String tag, String sub, String message) {
        Log.e(tag, sub + message);
    }

    public static void error(String tag, String sub, String message, Throwable t) {
        Log.e(tag, sub + message, t);
    }
}
