/*
 * Reads the Android ID from secure settings and returns an empty string instead of null when there
 * is none.
 */
package com.melvatro.accountsdk.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识
 */
public class DeviceUtils {
  public static String getDeviceId(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return id == null ? "" : id;
  }
}
