// Stand-in for Tencent MTA analytics (com.tencent.stat): reports go nowhere.
package com.tencent.stat;

import android.content.Context;

import java.util.Map;

/**
 * Every method here has an empty body and records nothing, whereas Tencent MTA's StatService
 * records each session, page and event for reporting.
 */
public class StatService {

    public static void startNewSession(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onLowMemory(Context context) {
    }

    public static void trackBeginPage(Context context, String page) {
    }

    public static void trackEndPage(Context context, String page) {
    }

    public static void trackCustomKVEvent(Context context, String event, Map<?, ?> properties) {
    }

    public static void trackCustomBeginKVEvent(Context context, String event, Map<?, ?> properties) {
    }

    public static void trackCustomEndKVEvent(Context context, String event, Map<?, ?> properties) {
    }

    public static void trackCustomKVTimeIntervalEvent(Context context, long seconds, String event, Map<?, ?> properties) {
    }

    public static void reportAccount(Context context, StatAccount account) {
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void reportException(Context context, Throwable t) {
    }
}
