/*
 * Reports events only as a debug log line of the event id and label; the one-argument form uses
 * the id as the label too.
 */
package com.letv.loginsdk.utils;

/**
 * 页面与操作事件上报（写日志）
 */
public class DataReportUtil {
    private static final DataReportUtil INSTANCE = new DataReportUtil();

    public static DataReportUtil getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String eventId) {
        reportEvent(eventId, eventId);
    }

    public void reportEvent(String eventId, String label) {
        LogInfo.log("DataReport", eventId + " " + label);
    }
}
