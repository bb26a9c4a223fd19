/*
 * Reads screen metrics and converts sizes, and gives the app a device identifier and its version
 * name. The identifier prefers ANDROID_ID and falls back to a random token stored in private
 * preferences, so it stays the same across calls within one install.
 */
package com.velnolio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

public class DeviceUtil {
    private static final String SP_DEVICE = "velnolio_device";
    private static final String KEY_TOKEN = "app_unique_token";

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp_to_px(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, plus 0.5 is 8.375, which
        // truncates to 8 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The device's ANDROID_ID, else this install's own token.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtil.e("DeviceUtil", e.toString());
        }
        // Falls back to the token when the lookup throws or gives null, "" or the text "null".
        return StringUtil.isEmpty(id) ? getAppUniqueToken(context) : id;
    }

    /**
     * A random token made on first use and kept for this install.
     */
    public static String getAppUniqueToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_DEVICE, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_TOKEN, null);
        if (StringUtil.isEmpty(token)) {
            // The token is 32 hex characters: the UUID with its four dashes removed. apply() saves
            // it in the background, but the next read from the same preferences already sees it.
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Gives an empty string, not null, when the package lookup fails.
            return "";
        }
    }
}
