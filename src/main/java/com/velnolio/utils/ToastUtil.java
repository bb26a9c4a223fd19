/*
 * Shows a short or a long toast with the text, and does nothing when the context is null instead
 * of throwing.
 */
package com.velnolio.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void shortShow(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void longShow(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }
}
