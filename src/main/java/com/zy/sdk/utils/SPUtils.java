/*
 * Stores and reads strings in one private preferences file.
 */
package com.zy.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences (the partner user id, "cooperId").
 */
public class SPUtils {
    private static final String NAME = "zy_sdk";
    private final SharedPreferences sp;

    public SPUtils(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply saves in the background and reports no failure.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }
}
