/*
 * Reads device identifiers through system services of ClientApplication.instance, which must be
 * set before any call, and builds a device id by passing their concatenation to MD5.MD5Encode. The
 * MAC address, device id and version name are kept in static fields once non-empty; the identifier
 * readers return empty strings on failure instead of throwing.
 */
package com.ralreren.glivesports.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;

/**
 * Utility class for get android device parameters
 */
public class LetvUtils {

    /* 缓存device id */
    private static String sDevId = "";

    /* 缓存Mac地址 */
    private static String sMacAddress = "";

    /* 缓存versionName */
    private static String versionName;

    /* 缓存versionCode */
    private static int versionCode;

    /**
     * 获取设备的IMEI号
     */
    public static String getIMEI() {
        String str = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ClientApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
            str = telephonyManager.getDeviceId();
            // Spaces are stripped; a null, empty or unreadable id, including a SecurityException
            // when the phone permission is missing, becomes empty.
            if (str == null || str.length() <= 0) {
                str = "";
            } else {
                str = str.replace(" ", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * 获取设备的IMSI号
     */
    public static String getIMSI() {
        String str = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ClientApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
            str = telephonyManager.getSubscriberId();
            if (str == null || str.length() <= 0) {
                // Without a subscriber id the value falls back to generate_DeviceId, so the result
                // is not empty unless an exception occurs.
                str = generate_DeviceId();
            } else {
                str = str.replace(" ", "");
                if (TextUtils.isEmpty(str)) {
                    str = generate_DeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * 获取设备的Mac地址
     */
    public static String getMacAddress() {
        // Only a non-empty address is cached, so a null WifiInfo or missing address makes the next
        // call query the system again.
        if (!TextUtils.isEmpty(sMacAddress)) {
            return sMacAddress;
        }
        try {
            WifiManager wifiManager = (WifiManager) ClientApplication.instance.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                sMacAddress = wifiInfo.getMacAddress();
            } else {
                sMacAddress = "";
            }
        } catch (Exception e) {
            LogUtil.e("getMacAddress", e.toString());
        }

        return sMacAddress;
    }

    private static String generate_DeviceId() {
        // Leaves out the IMSI, unlike generateDeviceId: getIMSI calls this method, and including
        // it would make the two call each other without end.
        String deviceid = MD5.MD5Encode(getIMEI() + getDeviceName() + getBrandName() + getMacAddress());
        return deviceid;
    }

    /**
     * getUUID
     */
    public static String getUUID(Context context) {
        // Result is the device id, an underscore and System.currentTimeMillis(), so calls in the
        // same millisecond give the same value.
        return generateDeviceId(context) + "_" + System.currentTimeMillis();
    }

    /**
     * 获取设备名称
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }


    /**
     * 获取设备品牌名称
     */
    public static String getBrandName() {
        String brandname = Build.BRAND;
        return TextUtils.isEmpty(brandname) ? "" : getData(brandname);
    }


    /**
     * 如果有数据则格式化
     */
    public static String getData(String value) {
        // Null or empty becomes "-", otherwise spaces become underscores, e.g. "Some Brand"
        // becomes "Some_Brand".
        if (value == null || value.length() <= 0) {
            value = "-";
        } else {
            value = value.replace(" ", "_");
        }
        return value;
    }


    /**
     * generateDeviceId
     */
    public static String generateDeviceId(Context context) {
        if (!TextUtils.isEmpty(sDevId)) {
            return sDevId;
        }

        try {
            // sDevId stays empty if this throws, so the next call tries again.
            sDevId = MD5.MD5Encode(getIMEI() + getIMSI() + getDeviceName() + getBrandName() + getMacAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sDevId;
    }

    /**
     * getClientVersionName
     */
    public static String getClientVersionName() {
        // An empty name, including the failure case, is not treated as cached and is looked up
        // again next time.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            versionName = ClientApplication.instance.getPackageManager().getPackageInfo(ClientApplication.instance.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

}
