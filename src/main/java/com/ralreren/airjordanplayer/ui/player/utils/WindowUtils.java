package com.ralreren.airjordanplayer.ui.player.utils;

import android.content.Context;

/**
 * Sizes of the player's views in pixels.
 */
public class WindowUtils {

    public static int Dp2Px(Context context, float dp) {
        return ScreenUtils.Dp2Px(context, dp);
    }
}
