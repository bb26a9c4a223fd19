/*
 * Forwards the ad player's callbacks to the race detail screen. When an ad finishes, its play
 * request starts the main video. Back and orientation clicks reuse the activity's own handling,
 * and an ad error is only logged.
 */
package com.ralreren.glivesports.race.ui;

import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.utils.AmLogger;
import com.ralreren.glivesports.ad.AdPlayerController;

class RaceDetailActivity$5 implements AdPlayerController.AdPlayerListener {
    final RaceDetailActivity activity;

    RaceDetailActivity$5(RaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(PlayRequest playRequest) {
        AmLogger.i("ad play complete, start play");
        // The request delivered with the completion is the one the main player starts, so the
        // video queued behind the ad plays without being rebuilt.
        activity.mPlayerViewController.startToPlay(playRequest);
    }

    @Override
    public void onBackClick() {
        AmLogger.i("ad back click");
        activity.onBackPressed();
    }

    @Override
    public void onError() {
        AmLogger.i("ad error");
    }

    @Override
    public void onClickChangeOrientation() {
        AmLogger.i("on change orientation");
        activity.mPlayerViewController.changeScreenOrientation();
    }
}
