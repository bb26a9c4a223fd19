/*
 * Runnable that, when run, asks the controller to check whether the preview has reached its end.
 */
package com.ralreren.airjordanplayer.ui.player;

class PreviewEndRunnable implements Runnable {
    final VideoPlayController controller;

    PreviewEndRunnable(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.checkPreviewEnd();
    }
}
