/*
 * Supplies the fixed client codes and builds the ClientInfo that describes this device.
 */
package com.zy.sdk.protocal.utils;

import android.os.Build;

import com.zy.sdk.protocal.bean.itemBean.ClientInfo;

/**
 * Values sent with every bet.
 */
public class Constant {
    /** Android. */
    public static final int OS_TYPE_ANDROID = 2;
    /** The mobile app. */
    public static final int PLATFORM_APP = 1;
    public static final String CLIENT_VERSION = "1001";

    public static ClientInfo getClientInfo() {
        // Each call returns a new object, with the device model and Android release read from
        // Build at that moment.
        ClientInfo info = new ClientInfo();
        info.setDeviceCode(Build.MODEL);
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setPlatform(PLATFORM_APP);
        info.setOsType(OS_TYPE_ANDROID);
        info.setVersion(CLIENT_VERSION);
        return info;
    }
}
