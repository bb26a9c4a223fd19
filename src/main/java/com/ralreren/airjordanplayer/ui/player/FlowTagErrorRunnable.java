/*
 * Runs on the main handler when the flow check fails. It hides the flow tag and marks the stream
 * as not using flow play. It then either prompts about mobile network use or, if mobile playback
 * is already allowed, starts playback of the controller's stream. Nothing happens if the callback
 * has no context.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.view.View;

class FlowTagErrorRunnable implements Runnable {
    final FlowUsageCallback owner;

    FlowTagErrorRunnable(FlowUsageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.context != null) {
            owner.controller.flowTag.setVisibility(View.GONE);
            owner.controller.mStreamItem.isUseFlowPlay= false;
            if (!owner.controller.mPlayInMobileNetwork) {
                owner.controller.mPlayerInfoView.showNetworkMobilePrompt();
            } else {
                owner.controller.hidePlayerInfo();
                owner.controller.mVideoPlayer.start(owner.controller.mStreamItem, owner.userId, owner.reportRequest);
            }
        }
    }
}
