/*
 * Shares one Gson created at class load; getGsonTool recreates it, double-checked under a class
 * lock, only if the public field was set to null.
 */
package me.fenrinor.architecture.data.net.utils;

import com.google.gson.Gson;

public class GsonUtils {

    public static Gson INSTANCE = new Gson();

    public static Gson getGsonTool() {
        if (INSTANCE == null) {
            synchronized (GsonUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Gson();
                }
            }
        }
        return INSTANCE;
    }
}
