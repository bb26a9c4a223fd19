/*
 * Wraps android.util.Log with a per-instance tag and minimum level. Each public level method goes
 * through print. On the first call from any instance in the process, print writes a run banner at
 * error level. It then passes messages at or above the instance level to callSysLog, which adds
 * the sLogTag prefix and picks the matching Log method.
 */
package com.ralreren.glivesports.chat.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    private static String sLogTag = "";

    /**
     * Static, so it is shared by every instance: the banner is written by the first print of any
     * Logger, not once per Logger.
     */
    private static boolean run = false;

    /**
     * Messages below this level are dropped. With the default INFO, v and d print nothing until
     * setLogLevel lowers it.
     */
    private int level = Level.INFO;

    /**
     * 首次打印日志时使用的TAG
     */
    String TAG = "LETV_CHAT";


    /**
     * 标志这次运行所产生的日志
     */
    String LOG_RUN_NAME = "**********" + TAG + Logger.dateFormat("yyyy-MM-dd HH:mm:ss") + "**********";
     

    /**
     * TAG
     */
    private String tag = "LETV";

    /**
     * 开关
     */
    private boolean toggle = true;
    
    @Deprecated
    public Logger() {}

    public Logger(String tag){
        this.tag = tag;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isToggle() {
        return toggle;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    public void e(String info) {
        print(Level.ERROR, info);
    }

    public void w(String info) {
        print(Level.WARN, info);
    }

    public void i(String info) {
        print(Level.INFO, info);
    }

    public void d(String info) {
        print(Level.DEBUG, info);
    }

    public void v(String info) {
        print(Level.VERBOSE, info);
    }

    /**
     * 打印日志
     * 
     * @param level
     * @param msg
     */
    private void print(int level, String msg) {
        if (!run) {
            Log.e(TAG, LOG_RUN_NAME);
            run = true;
        }

        if (level >= this.level) {
            callSysLog(level, markTag(), msg);
        }
    }

    /**
     * 日志层级设置
     * 
     * @param level
     */
    public void setLogLevel(int level) {
        // Values outside ALL..OFF are ignored and the previous level stays. OFF (7) is above every
        // level that print receives, so it silences output.
        if (level >= Level.ALL && level <= Level.OFF) {
            this.level = level;
        }
    }

    /**
     * 调用系统日志打印
     * 
     * @param logLevel
     * @param msg
     */
    private static void callSysLog(int logLevel, String tag, String msg) {
        // Null tag or message becomes an empty string before reaching Log.
        tag = tag == null ? "" : tag;
        msg = msg == null ? "" : msg;
        switch (logLevel) {
            case Level.ERROR:
                Log.e(tag, sLogTag + msg);
                break;
            case Level.WARN:
                Log.w(tag, sLogTag + msg);
                break;
            case Level.INFO:
                Log.i(tag, sLogTag + msg);
                break;
            case Level.DEBUG:
                Log.d(tag, sLogTag + msg);
                break;
            case Level.VERBOSE:
                Log.v(tag, sLogTag + msg);
                break;
            // ALL and OFF have no Log method, so they print nothing.
            default:
                break;
        }
    }


    private String markTag() {
        // Falls back to TAG when tag was set to null through setTag or the constructor.
        return tag == null ? TAG : tag;
    }

    /**
     * 按照指定日期格式,格式化当前的系统日期
     * 
     * @param pattern
     * @return
     */
    public static String dateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
    
}
