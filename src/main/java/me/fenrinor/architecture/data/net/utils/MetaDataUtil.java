/*
 * Reads one meta-data value from the app's own manifest entry as text; a missing bundle, a missing
 * key and a package the manager cannot find all give an empty string.
 */
package me.fenrinor.architecture.data.net.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the payment ids the app declares as meta-data in its manifest.
 */
public class MetaDataUtil {
    public static String getLePayMetaData(String key, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(key) == null) {
                return "";
            }
            // String.valueOf also turns a numeric value, e.g. 12345, into the text "12345".
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
