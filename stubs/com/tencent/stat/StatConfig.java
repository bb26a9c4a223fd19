// Stand-in for Tencent MTA analytics (com.tencent.stat): its settings.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    private static String appKey;
    private static String installChannel;
    private static boolean debugEnable;
    private static boolean autoExceptionCaught;
    private static long sendPeriodMinutes;
    private static StatReportStrategy strategy;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void initNativeCrashReport(Context context, String dir) {
    }

    public static void setSendPeriodMinutes(long minutes) {
        sendPeriodMinutes = minutes;
    }

    public static void setStatSendStrategy(StatReportStrategy s) {
        strategy = s;
    }
}
