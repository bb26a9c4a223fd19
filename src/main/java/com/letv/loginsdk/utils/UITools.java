/*
 * Shows short toasts through one static Toast, cancelling the one before so messages replace each
 * other instead of queueing.
 */
package com.letv.loginsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示：同一时刻只显示一个 Toast
 */
public class UITools {
    public static Toast mToast;

    public static void showToast(Context context, String msg) {
        // A null context or empty message shows nothing and leaves the current toast on screen.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context is used so the toast holds no Activity.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /** show 为 false 时不提示 */
    public static void showToast(Context context, int resId, boolean show) {
        if (show) {
            showToast(context, resId);
        }
    }
}
