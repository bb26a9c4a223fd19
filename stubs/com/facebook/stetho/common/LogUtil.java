// Stand-in for Stetho's LogUtil (com.facebook.stetho): writes to the Android log.
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
