/*
 * Multiplies dp by the display density and rounds half up, e.g. 7 dp at density 1.5 gives 11 px.
 */
package com.sohu.cyan.android.sdk.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
