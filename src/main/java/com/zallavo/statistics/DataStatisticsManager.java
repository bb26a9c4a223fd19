/*
 * Groups instance methods for reporting environment, playback and error statistics, each taking an
 * Android Context and, where needed, a string.
 */
package com.zallavo.statistics;

import android.content.Context;

public class DataStatisticsManager {

    private static final String TAG = "DataStatisticsManager";

    public void sendEnvInfo(final Context mContext) {
    }

    /**
     * 发送播放信息
     */
    public void sendPlayInfo(final Context mContext, final String mScenceType) {
    }

    /**
     * 发送错误信息
     */
    public void sendErrInfo(final Context mContext, final String errorInfo) {
    }

}
