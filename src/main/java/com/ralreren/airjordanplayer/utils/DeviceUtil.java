/*
 * Static helpers with no shared state, each reading one device fact. getDeviceIdMd5 builds on
 * getIMEI, so its result changes whenever the Android id changes.
 */
package com.ralreren.airjordanplayer.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * The device facts the player's requests and reports carry.
 */
public class DeviceUtil {

    public static String genarateUUID() {
        // Returns a new random id on every call; a caller that needs a stable id has to keep the
        // first one.
        return UUID.randomUUID().toString();
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * The device's id (Android id), or "" when it can't be read.
     */
    public static String getIMEI(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id != null ? id : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught; versionName itself may still be null.
            return "";
        }
    }

    /**
     * The MD5 hex of the device id, model and serial.
     */
    public static String getDeviceIdMd5(Context context) {
        // The underscores keep the parts apart; an unreadable id gives a source that starts with
        // "_".
        String source = getIMEI(context) + "_" + Build.MODEL + "_" + Build.SERIAL;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(source.getBytes("UTF-8"))) {
                // Masking with 0xff makes each byte 0 to 255, so it prints as two hex digits; byte
                // -1 gives "ff", and the full digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // On failure the raw joined text is returned unhashed, so the result may not be 32 hex
            // characters.
            return source;
        }
    }
}
