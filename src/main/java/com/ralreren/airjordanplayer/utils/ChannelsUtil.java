/*
 * Reads the channel on the first call and caches it in a static field for the life of the process.
 */
package com.ralreren.airjordanplayer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The publishing channel of the app, from the "channel" meta-data of its manifest.
 */
public class ChannelsUtil {
    private static String sChannel;

    public static String getChannel(Context context) {
        if (sChannel == null) {
            String channel = "";
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Any meta-data type is turned into text, so a numeric value comes back as its
                // digits.
                if (info.metaData != null && info.metaData.get("channel") != null) {
                    channel = String.valueOf(info.metaData.get("channel"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed or absent lookup caches "" too, so the read is not retried and callers get
            // "" instead of null.
            sChannel = channel;
        }
        return sChannel;
    }
}
