/*
 * Stores one int role per user id in its own private preferences file, and returns the caller's
 * default for unknown ids.
 */
package com.ralreren.glivesports.config;

import android.content.Context;

/**
 * The chat role the server gave each user id.
 */
public class DanmakuRoleSetting {
    private static final String SP_NAME = "danmaku_role_sp";

    public static void setDanmakuRole(Context context, String uid, int role) {
        // String.valueOf turns a null uid into the key "null", so null ids share one entry instead
        // of failing. apply writes to disk in the background.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(String.valueOf(uid), role).apply();
    }

    public static int getDanmakuRole(Context context, String uid, int defaultRole) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(String.valueOf(uid), defaultRole);
    }
}
