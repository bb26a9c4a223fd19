/*
 * Debug-only logging: each method writes to its own tag only when DataApplication reports the
 * context as debuggable, and a null or empty message is replaced with a fixed placeholder text.
 */
package me.fenrinor.architecture.data.net.utils;

import android.text.TextUtils;
import android.util.Log;

import me.fenrinor.architecture.data.application.DataApplication;

public class D {

    public static void d(String msg) {
        if (DataApplication.isDebugable(DataApplication.context)) {
            Log.d("les_d", TextUtils.isEmpty(msg) ? "message is null" : msg);
        }
    }

    public static void e(String msg) {
        if (DataApplication.isDebugable(DataApplication.context)) {
            Log.e("les_e", TextUtils.isEmpty(msg) ? " error message is empty" : msg);
        }
    }
}
