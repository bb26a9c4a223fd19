package com.ralreren.glivesports.base.utils;

import android.content.Context;
import android.content.Intent;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;

/**
 * First-start facts of this install.
 */
public class AppFlag {
    private static final String KEY_FIRST_OPEN = "app_flag_first_open";

    /**
     * True on the first call of this install only.
     */
    public static boolean isFirstOpen(Context context) {
        boolean first = (Boolean) SharedPreferenceUtils.get(context, KEY_FIRST_OPEN, true);
        if (first) {
            SharedPreferenceUtils.put(context, KEY_FIRST_OPEN, false);
        }
        return first;
    }

    /**
     * Asks the launcher for a home-screen shortcut that starts the app.
     */
    public static void addShortcut(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        context.sendBroadcast(shortcut);
    }
}
