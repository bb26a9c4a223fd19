/*
 * Click listener that calls the controller's resetPlay on any click of the view it is attached to.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.view.View;

class ResetPlayClickListener implements View.OnClickListener {
    final VideoPlayController controller;

    ResetPlayClickListener(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.resetPlay();
    }
}
