/*
 * Looks up resource IDs by name at runtime through Resources.getIdentifier. Each method fixes the
 * resource type and uses the context's own package, so getLayoutId(ctx, "main") looks up the
 * layout named "main". getIdentifier returns 0 when no resource of that name and type exists, so
 * callers must check for 0 before using the result.
 */
package com.valvavio.utils;

import android.content.Context;

public class ResourceUtil {
    public static int getLayoutId(Context context, String fileName) {
        return context.getResources().getIdentifier(fileName, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String fieldName) {
        return context.getResources().getIdentifier(fieldName, "string", context.getPackageName());
    }

    public static int getDrawableId(Context context, String fieldName) {
        return context.getResources().getIdentifier(fieldName, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String fieldName) {
        return context.getResources().getIdentifier(fieldName, "style", context.getPackageName());
    }

    public static int getId(Context context, String fieldName) {
        return context.getResources().getIdentifier(fieldName, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String fieldName) {
        return context.getResources().getIdentifier(fieldName, "color", context.getPackageName());
    }

    public static int getAnimId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "anim", context.getPackageName());
    }

}
