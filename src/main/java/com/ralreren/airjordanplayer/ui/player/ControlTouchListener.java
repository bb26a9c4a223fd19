/*
 * Touch listener that consumes touches on the control view: in portrait every touch is consumed,
 * and in landscape all touches are consumed except those inside a 48 by 42 dp box at the top-left
 * corner.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.ralreren.airjordanplayer.ui.player.utils.ScreenUtils;

class ControlTouchListener implements View.OnTouchListener {
    final VideoPlayController controller;

    ControlTouchListener(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (controller.getCurrentOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // leave touches on the top-left back button area to the default handling
        if (x > 0 && x < ScreenUtils.Dp2Px(controller.mContext, 48) && y > 0 && y < ScreenUtils.Dp2Px(controller.mContext, 42)) {
            return false;
        }
        return true;
    }
}
