package com.letv.spo.log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The player's log: each line goes to Android's log under its tag, with an optional sub-tag
 * (PLAYER_COMMAND, PLAYER_ERROR, ...) before the message, and to LogManager's file when one is set.
 */
public class Log {

    public static void d(String tag, String msg) {
        write(android.util.Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String subTag, String msg) {
        write(android.util.Log.DEBUG, tag, "[" + subTag + "] " + msg);
    }

    public static void i(String tag, String msg) {
        write(android.util.Log.INFO, tag, msg);
    }

    public static void i(String tag, String subTag, String msg) {
        write(android.util.Log.INFO, tag, "[" + subTag + "] " + msg);
    }

    public static void w(String tag, String msg) {
        write(android.util.Log.WARN, tag, msg);
    }

    public static void w(String tag, String subTag, String msg) {
        write(android.util.Log.WARN, tag, "[" + subTag + "] " + msg);
    }

    public static void e(String tag, String msg) {
        write(android.util.Log.ERROR, tag, msg);
    }

    public static void e(String tag, String subTag, String msg) {
        write(android.util.Log.ERROR, tag, "[" + subTag + "] " + msg);
    }

    private static void write(int priority, String tag, String msg) {
        android.util.Log.println(priority, tag, msg);
        File file = LogManager.getLogFile();
        if (file == null) {
            return;
        }
        synchronized (Log.class) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                        + " " + tag + ": " + msg + "\n");
            } catch (Exception ignored) {
                // The file is a copy of the log; Android's log above has the line.
            }
        }
    }
}
