/*
 * Wraps android.util.Log so that all output can be switched on or off with one static flag, which
 * is off by default.
 */
package com.velnolio.utils;

import android.util.Log;

/**
 * Log output of the app, written only while isDebug is on.
 */
public class LogUtil {
    /**
     * Static and mutable: whoever sets it turns logging on or off for every caller at once.
     */
    public static boolean isDebug = false;

    public static void d(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
