/*
 * Captures the device model, OS release and device id once at construction. The fields are final,
 * so a new instance is needed to pick up any change.
 */
package com.ralreren.airjordanplayer.data;

import android.content.Context;
import android.os.Build;

import com.ralreren.airjordanplayer.utils.DeviceUtil;

/**
 * The device a request is made from: model, system version and device id.
 */
public class DeviceInfo {
    private final String model;
    private final String systemVersion;
    private final String deviceId;

    public DeviceInfo(Context context) {
        model = Build.MODEL;
        systemVersion = Build.VERSION.RELEASE;
        deviceId = DeviceUtil.getIMEI(context);
    }

    public String getModel() {
        return model;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
