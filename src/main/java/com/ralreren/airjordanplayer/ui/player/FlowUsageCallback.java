/*
 * Receives the result of a free-flow check and posts the follow-up work to the controller's main
 * handler, so the success and error runnables touch views on the main thread. It carries the
 * stream item, user id and report request that those runnables need to start playback.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.Context;

import com.ralreren.airjordanplayer.data.ReportRequest;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.airjordanplayer.utils.AmLogger;

class FlowUsageCallback implements AppInterfaceService.FlowCallback {
    /**
     * Stream item that the success runnable stores the returned URL on; playback itself starts
     * with the controller's mStreamItem.
     */
    final VideoStreamItem streamItem;
    final VideoPlayController controller;
    final Context context;

    final String userId;
    final ReportRequest reportRequest;

    FlowUsageCallback(VideoPlayController controller, Context context, VideoStreamItem streamItem, String userId, ReportRequest reportRequest) {
        this.controller = controller;
        this.context = context;
        this.streamItem = streamItem;
        this.userId = userId;
        this.reportRequest = reportRequest;
    }

    @Override
    public void success(String url, String logoTag) {
      AmLogger.d("checkIfUseFreeFlow flowCallback  result url=" + url + "   logoTag=" + logoTag);
        controller.mMainHandler.post(new FlowTagSuccessRunnable(this, url, logoTag));
    }

    @Override
    public void error() {
        controller.mMainHandler.post(new FlowTagErrorRunnable(this));
    }
}
