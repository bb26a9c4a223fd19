/*
 * Looks up resource ids by name and type in the running app's package through getIdentifier, which
 * returns 0 when nothing matches. Every typed getter here therefore returns 0 for an unknown name.
 * Styleable values are read by reflection from the R$styleable class named after the package. A
 * missing class or field is logged and yields 0 or an empty array.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 按名字取资源 id（宿主应用的资源）
 */
public class ResourceUtil {
    /**
     * Resources are searched under context.getPackageName(); a name declared only under another
     * package gives 0.
     */
    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutResource(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getIdResource(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStringResource(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawableResource(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getStyleResource(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getAnimResource(Context context, String name) {
        return get(context, name, "anim");
    }

    public static int getDimenResource(Context context, String name) {
        return get(context, name, "dimen");
    }

    public static int getColorResource(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getArrayIdResouce(Context context, String name) {
        return get(context, name, "array");
    }

    /** styleable 的下标（R.styleable 中的 int 值） */
    public static int getStyleable(Context context, String name) {
        Object value = styleableField(context, name);
        // A field that exists but is not an Integer, such as an int[] attribute set, also gives 0.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static int[] getStyleableArray(Context context, String name) {
        Object value = styleableField(context, name);
        // An int index field gives an empty array here, because only int[] is accepted.
        return value instanceof int[] ? (int[]) value : new int[0];
    }

    private static Object styleableField(Context context, String name) {
        try {
            // The class name is built from the runtime package name, so R$styleable must live in
            // that same Java package.
            Class<?> clazz = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = clazz.getField(name);
            // The field is static, so no instance is passed.
            return field.get(null);
        } catch (Exception e) {
            LOG.logE("styleable not found: " + name);
            return null;
        }
    }
}
