package com.sohu.cyan.android.sdk.util;

import android.content.Context;

/**
 * Density-independent pixels to pixels, for the post-a-comment screen.
 */
public class i {

    public static int a(Context context, float dp) {
        return DisplayUtil.dpToPx(context, dp);
    }
}
