package com.zy.sdk.protocal.utils;

import com.google.gson.Gson;

/**
 * JSON conversion of the SDK's beans.
 */
public class JsonUtil {
    private static JsonUtil instance;
    private final Gson gson = new Gson();

    public static synchronized JsonUtil getInstance() {
        if (instance == null) {
            instance = new JsonUtil();
        }
        return instance;
    }

    public String converData2String(Object data) {
        return gson.toJson(data);
    }

    /**
     * The bean read from the JSON text, or null when the text is no such JSON.
     */
    public <T> T convertString2Bean(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
