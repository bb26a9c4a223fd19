/*
 * Stores and reads single values in private preference files, picking the editor method from the
 * runtime class of the value on write and of the default on read. Writes go through apply, so they
 * land in memory at once and reach disk in the background. contains and remove take no file name
 * at all, so they reach only FILE_NAME.
 */
package com.ralreren.glivesports.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to preference files; the value's class picks the stored type. Without a file name
 * the "share_data" file is used.
 */
public class SharedPreferenceUtils {
    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        put(context, FILE_NAME, key, object);
    }

    public static void put(Context context, String fileName, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        // Any other type, such as a Double 1.5, is stored as its toString text "1.5" and reads
        // back as a String.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            // A null value removes the key instead of storing anything.
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * The stored value of the default's type, or the default.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        return get(context, FILE_NAME, key, defaultObject);
    }

    /**
     * The default must have the stored type: reading an int key with a Long default makes
     * SharedPreferences throw ClassCastException.
     */
    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // With a null or other-typed default, the raw stored value of whatever type is returned,
        // or the default when the key is absent.
        Object value = sp.getAll().get(key);
        return value != null ? value : defaultObject;
    }

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).contains(key);
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * Empties the named file.
     */
    public static void clear(Context context, String fileName) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
