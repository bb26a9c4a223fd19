/*
 * Sends debug lines under one tag, logging a null message as the text null.
 */
package com.zy.sdk.utils;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public class L {
    private static final String TAG = "zy_sdk";

    public static void d(String msg) {
        Log.d(TAG, msg == null ? "null" : msg);
    }
}
