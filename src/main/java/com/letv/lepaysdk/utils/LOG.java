/*
 * Logs under Constants.TAG. Debug and info lines are written only when Constants.DEBUG is true,
 * and errors are always written. String.valueOf turns a null message into "null" instead of
 * failing.
 */
package com.letv.lepaysdk.utils;

import android.util.Log;

import com.letv.lepaysdk.Constants;

public class LOG {
    public static void logD(String msg) {
        if (Constants.DEBUG) Log.d(Constants.TAG, String.valueOf(msg));
    }

    public static void logI(String msg) {
        if (Constants.DEBUG) Log.i(Constants.TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(Constants.TAG, String.valueOf(msg));
    }

    public static void logE(String msg, Throwable t) {
        Log.e(Constants.TAG, String.valueOf(msg), t);
    }
}
