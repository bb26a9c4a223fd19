/*
 * Small helpers for the player: reading a system property through reflection, building its
 * user-agent string, and an empty-string test.
 */
package com.letv.spo.mediaplayerex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class Utils {

    /**
     * A system property (android.os.SystemProperties), or "" when it is not set or can't be read.
     */
    public static String getSystemProperties(String key) {
        try {
            // SystemProperties is hidden from apps, so it is looked up by reflection; any failure,
            // such as a missing class or method, yields "".
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "applicationName/versionName (Linux;Android release) SpoPlayer".
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // With app name Demo, no readable version and release 9, the result is Demo/?
            // (Linux;Android 9) SpoPlayer.
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") SpoPlayer";
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
