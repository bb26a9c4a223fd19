/*
 * Static helpers with no state. The two bar methods overwrite the decor view's whole set of system
 * UI flags, so each undoes the other.
 */
package com.ralreren.airjordanplayer.ui.player.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Screen sizes and the system navigation bar, for the player's full screen.
 */
public class ScreenUtils {

    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; 10 dp at density 2.625 is 26.25
        // + 0.5, which is cut to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showNavigationBar(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void hideNavigationBar(Activity activity) {
        if (activity == null) {
            return;
        }
        // Sticky immersive mode lets a swipe show the bars briefly without clearing these flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
