/*
 * Writes debug-level log lines; the one-argument form uses the LoginSdk tag, and a null message is
 * logged as the text null.
 */
package com.letv.loginsdk.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogInfo {
    private static final String TAG = "LoginSdk";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
