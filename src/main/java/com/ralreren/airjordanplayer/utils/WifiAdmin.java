package com.ralreren.airjordanplayer.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the Wi-Fi connection the device is on.
 */
public class WifiAdmin {
    private final WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The SSID of the current Wi-Fi network, or null when there is none.
     */
    public String getSSID() {
        WifiInfo info = mWifiManager != null ? mWifiManager.getConnectionInfo() : null;
        return info != null ? info.getSSID() : null;
    }
}
