/*
 * Connects ad player events to the hosting activity and the main player. Completion starts the
 * main video with the same PlayRequest, back clicks go to the activity's onBackPressed,
 * orientation toggles go to the player, and errors are only logged.
 */
package com.ralreren.glivesports.ad;

import android.app.Activity;

import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.utils.AmLogger;

public class DefaultAdPlayerListener implements AdPlayerController.AdPlayerListener {
    Activity mActivity;
    PlayerViewController mPlayerViewController;

    public DefaultAdPlayerListener(Activity activity, PlayerViewController playerViewController) {
        mActivity = activity;
        mPlayerViewController = playerViewController;
    }

    @Override
    public void onComplete(PlayRequest playRequest) {
        AmLogger.i("ad play complete, start play");
        mPlayerViewController.startToPlay(playRequest);
    }

    @Override
    public void onBackClick() {
        AmLogger.i("ad back click");
        mActivity.onBackPressed();
    }

    @Override
    public void onError() {
        // Nothing starts playback here, so after an ad error this listener does not start the main
        // video.
        AmLogger.i("on error");
    }

    @Override
    public void onClickChangeOrientation() {
        AmLogger.i("on change orientation");
        mPlayerViewController.changeScreenOrientation();
    }
}
