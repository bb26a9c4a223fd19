package com.ralreren.glivesports.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralreren.glivesports.utils.Utils;
import com.velnolio.utils.DeviceUtil;

/**
 * The build's distribution facts, read from the manifest's meta-data.
 */
public class ChannelUtil {
    public static final String DEFAULT_CHANNEL = "default";

    /**
     * The store channel of this build (meta-data "CHANNEL"), "default" when none is set.
     */
    public static String getChannel(Context context) {
        String channel = Utils.getAppMetaData(context, "CHANNEL");
        return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
    }

    public static String getVersionName(Context context) {
        return DeviceUtil.getAppVersionName(context);
    }

    /**
     * The product code the app's servers know this build by (meta-data "PCODE").
     */
    public static String getPcode(Context context) {
        return Utils.getAppMetaData(context, "PCODE");
    }

    /**
     * The analytics key of this build (meta-data "TD_APP_ID").
     */
    public static String getTalkingDataKey(Context context) {
        return Utils.getAppMetaData(context, "TD_APP_ID");
    }
}
