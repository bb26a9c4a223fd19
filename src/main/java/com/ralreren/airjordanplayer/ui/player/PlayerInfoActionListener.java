/*
 * Handles actions from the player info view, and every action first hides the info view. Retry
 * restarts playback. Playing on mobile forces play with the controller's mAboutToChangeClarity.
 * Preview end ends the preview with the current voucher state. Feedback opens the email sender
 * with an empty message, and the surprise action opens a dialog built from the error info. Login
 * and cancel only hide the view.
 */
package com.ralreren.airjordanplayer.ui.player;

import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.ui.player.view.PlayerInfoView;

/*package*/ class PlayerInfoActionListener implements PlayerInfoView.IPlayerInfoViewListener {
    final VideoPlayController controller;

    /*package*/ PlayerInfoActionListener(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void retry() {
        controller.hidePlayerInfo();
        controller.restartPlayByUser(false);
    }

    @Override
    public void playInMobile() {
        controller.hidePlayerInfo();
        controller.forcePlay(controller.mAboutToChangeClarity);
    }

    @Override
    public void previewEnd() {
        controller.hidePlayerInfo();
        controller.endPreview(controller.mIsUseVouchers);
    }

    @Override
    public void feedback() {
        controller.hidePlayerInfo();
        VideoPlayController.sendEmailToUS(controller.mContext, "");
    }

    @Override
    public void login() {
        controller.hidePlayerInfo();
    }

    @Override
    public void cancel() {
        controller.hidePlayerInfo();
    }

    @Override
    public void surprise(ErrorInfo info) {
        controller.hidePlayerInfo();
        controller.dialog(controller.getEasterEggMsg(info));
    }
}
