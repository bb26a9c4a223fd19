/*
 * Collects device facts for the player's statistics: an id from ANDROID_ID, an MD5-based device
 * id, and the name of the current network.
 */
package com.zallavo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * The device facts the player's statistics carry.
 */
public class Tools {

    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Gives "" rather than null when no id is set.
        return id != null ? id : "";
    }

    /**
     * A device id: the MD5 hex of the Android id and the model.
     */
    public static String generateDeviceId(Context context) {
        String source = getIMEI(context) + Build.MODEL;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"))) {
                // b & 0xff with "%02x" gives two lower-case hex digits per byte, 32 in all; an
                // exception returns the unhashed source instead.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return source;
        }
    }

    /**
     * "wifi", the mobile network's subtype name (e.g. "LTE"), or "none".
     */
    public static String getNetTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // For a network other than Wi-Fi, the subtype name is used when present; otherwise the
        // type name, such as "MOBILE", is used.
        return info.getSubtypeName() != null && info.getSubtypeName().length() > 0 ? info.getSubtypeName() : info.getTypeName();
    }
}
