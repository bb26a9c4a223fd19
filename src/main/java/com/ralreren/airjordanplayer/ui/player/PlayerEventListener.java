/*
 * Reacts to playback events from the player. Playing and paused states hide the loading indicator,
 * and playing also starts the preview-end check in preview mode. Completion goes to the
 * controller. Errors post a runnable to the main handler, and error info is shown in the info view
 * when that view exists. Preparing, buffering, stop and first frame events do nothing.
 */
package com.ralreren.airjordanplayer.ui.player;

import com.ralreren.airjordanplayer.error.ErrorInfo;

/*package*/ class PlayerEventListener implements IPlayerListener {

    final VideoPlayController controller;


    /*package*/ PlayerEventListener(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onVideoPreparing() {
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onVideoBuffering() {

    }

    @Override
    public void onVideoPlaying() {
        controller.showLoading(false);
        if (controller.mIsPreview) {
            controller.checkPreviewEnd();
        }
    }

    @Override
    public void onVideoPaused() {
        controller.showLoading(false);
    }

    @Override
    public void onComplete() {
        controller.onPlayComplete();
    }

    @Override
    public void onError() {
        controller.mMainHandler.post(new PlayerErrorRunnable(this));
    }

    @Override
    public void onStopped() {}

    @Override
    public void onErrorInfo(ErrorInfo info) {
        if (controller.mPlayerInfoView != null) {
            controller.mPlayerInfoView.showErrorTip(info);
        }
    }

    @Override
    public void onFirstFrameAppeared() {

    }
}
