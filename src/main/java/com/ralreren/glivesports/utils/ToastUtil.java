/*
 * Thin wrappers that show a toast with the given text for the platform's short or long duration.
 */
package com.ralreren.glivesports.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void shortShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void longShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
