/*
 * Static screen helpers for the barrage views. They read display metrics from the application's
 * resources, so they work without a view or an activity.
 */
package com.ralreren.glivesports.barrage.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.ralreren.glivesports.ClientApplication;

/**
 * Screen helpers of the barrage views.
 */
public class UIs {

    private static DisplayMetrics metrics() {
        return ClientApplication.instance.getResources().getDisplayMetrics();
    }

    public static int dipToPx(float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dip * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Surrounding spaces are trimmed, so " 42 " gives 42, while null, "abc" or "4.5" give 0.
     */
    public static int stringToInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
