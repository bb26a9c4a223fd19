/*
 * Shows a short toast and skips a null context or empty text; using the application context keeps
 * the toast from holding on to an Activity.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    public static void makeText(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
