/*
 * Wraps android.util.Log under the tag "flowSdk": info messages are written only while
 * isShowSDKLog is true, whereas error messages are always logged whatever the flag.
 */
package com.letv.yys.flow.sdk.utils;

import android.util.Log;

/**
 * 日志辅助类
 * 
 */
public class LogUtil {
    /**
     * 默认log tag
     */
    public static final String tag = "flowSdk";
    /**
     * 是否显示log
     */
    public static boolean isShowSDKLog = false;
    
    /**
     * Logs at info level under the given tag, or does nothing while isShowSDKLog is false.
     */
    public static void info(String tag, String s) {
        if (isShowSDKLog) {
            Log.i(tag, s);
        }
    }

    public static void info(String s) {
        info(tag, s);
    }

    /**
     * 输出错误日志
     * 
     * @param strMsg
     */
    public static void error(String strMsg) {
            Log.e(tag, strMsg);
    }

    /**
     * 输出错误日志
     * 
     * @param strMsg
     * @param e
     */
    public static void error(String strMsg, Throwable e) {
            Log.e(tag, strMsg, e);
    }
    
}
