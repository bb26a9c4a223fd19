/*
 * Adapts the video player's ad callbacks to one AdPlayerController. Almost every method passes its
 * arguments straight to a matching controller method and returns its result. The exceptions are
 * isEnableAd, which reads a static flag; showAd, which takes the episode id out of the request;
 * and setMute, which picks one of two controller methods. Both resumeAd and onResume end in the
 * same resume call.
 */
package com.ralreren.glivesports.ad;

import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.player.VideoPlayController;
import com.ralreren.airjordanplayer.utils.AmLogger;

public class DefaultAdShowListener implements VideoPlayController.AdShowListener {

    /**
     * Set once in the constructor and used by every callback except isEnableAd; if it is null, the
     * first forwarded call fails.
     */
    private AdPlayerController mAdPlayerController;

    public DefaultAdShowListener(AdPlayerController adPlayerController) {
        mAdPlayerController = adPlayerController;
    }

    @Override
    public void setVideoLength(int videoLength) {
        AmLogger.i("set video length %s", videoLength);
        mAdPlayerController.setVLen(videoLength);
    }

    @Override
    public boolean isEnableAd() {
        // Reads a static field, so the answer is the same for every instance and ignores the
        // controller's state.
        return AdPlayerController.ENABLE_AD;
    }

    @Override
    public void showAd(PlayRequest playRequest) {
        AmLogger.i("show ad");
        // The episode id comes from the request itself, so both arguments always refer to the same
        // item.
        mAdPlayerController.showAd(playRequest.getEpisodeId(), playRequest);
    }

    @Override
    public boolean canResume() {
        return mAdPlayerController.canResume();
    }

    @Override
    public boolean isComplete(PlayRequest playRequest) {
        return mAdPlayerController.isAdComplete(playRequest);
    }

    @Override
    public void showPauseAd(int seekTime) {
        AmLogger.i("show pause ad");
        mAdPlayerController.showPauseAd(seekTime);
    }

    @Override
    public void hidePauseAd() {
        AmLogger.i("hide pause ad");
        mAdPlayerController.hidePauseAd();
    }

    @Override

    public void orientationChanged(int requestedOrientation) {
        mAdPlayerController.setOrientation(requestedOrientation);
    }

    @Override
    public void onVideoStart(PlayRequest playRequest) {
        mAdPlayerController.onVideoStart(playRequest);
    }

    @Override
    public void onVideoEnd(PlayRequest playRequest) {
        mAdPlayerController.onVideoEnd(playRequest);
    }

    @Override
    public void resumeAd() {
        mAdPlayerController.resume();
    }

    @Override
    public void networkAvailable() {
        mAdPlayerController.onNetworkAvailable();
    }

    @Override
    public void onResume() {
        mAdPlayerController.resume();
    }

    @Override
    public void onPause() {
        mAdPlayerController.pause();
    }

    @Override
    public boolean onBackPressed() {
        return mAdPlayerController.onBackPressed();
    }

    @Override
    public void onVideoProgress(int currentPosition) {
        mAdPlayerController.onVideoProgress(currentPosition);
    }

    @Override
    public void onVideoError() {
        mAdPlayerController.onVideoError();
    }

	@Override
	public void setMute(boolean mute) {
        if(mute){
            mAdPlayerController.setMute();
        } else {
            mAdPlayerController.setNotMute();
        }
	}
}
