/*
 * Reads a named meta-data entry from the app's own manifest and returns it as text, so numbers and
 * booleans come back as their string form. A missing bundle, a missing key or an unknown package
 * all give "", which cannot be told apart from an empty value.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtil {
    /** 应用 manifest 的 meta-data 值，没有时为 "" */
    public static String getLePayMetaData(String name, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(name) == null) return "";
            return String.valueOf(info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
