/*
 * Writes debug messages through LogUtil.d, each tagged with the simple class name EMLog.
 */
package com.ralreren.glivesports.exchange_member;

import com.velnolio.utils.LogUtil;

public class EMLog {
    public static final String TAG = EMLog.class.getSimpleName();

    public static void printLog(String log){
        LogUtil.d(TAG,log);
    }
}
