/*
 * Runnable that, when run, hands the controller's member auth view to AuthHelper to close its
 * renewals view.
 */
package com.ralreren.airjordanplayer.ui.player;

import com.ralreren.airjordanplayer.ui.player.utils.AuthHelper;

class CloseRenewalsRunnable implements Runnable {
    final VideoPlayController controller;

    CloseRenewalsRunnable(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AuthHelper.closeRenewalsView(controller.mMemberAuthView);
    }
}
