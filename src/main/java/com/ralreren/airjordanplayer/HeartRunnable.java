/*
 * Every 500 ms while a MediaPlayer exists, advances static heartbeat counters on VideoPlayer,
 * calls reportHeatInPlay, then reposts itself on mHandlerHeart.
 */
package com.ralreren.airjordanplayer;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.utils.LogOut;

class HeartRunnable implements Runnable {

    final VideoPlayer videoPlayer;

    HeartRunnable(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void run() {
        if (videoPlayer.mMediaPlayer != null) {
            // sTimeLineForHeartMs grows on every tick and sPlayTimeForHeartMs only on ticks where
            // the player is playing, so both count in 500 ms steps.
            VideoPlayer.sTimeLineForHeartMs = VideoPlayer.sTimeLineForHeartMs + 500;
            try {
                if (videoPlayer.isPlaying()) {
                    VideoPlayer.sPlayTimeForHeartMs = VideoPlayer.sPlayTimeForHeartMs + 500;
                }
                if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD && videoPlayer.isPlaying()) {

                    int curslidprogress = 0;
                    int percent = (int) (((double) curslidprogress / videoPlayer.mCurrentStreamItem.getDuration()) * 100);
                    if (percent > 100) {
                    }

                    VideoPlayer.sCount++;
                    // sCount cycles 1, 2, 3, 4 and then back to 0, because only an even value
                    // above 2 resets it.
                    if (VideoPlayer.sCount % 2 == 0 && VideoPlayer.sCount > 2) {
                        VideoPlayer.sCount = 0;
                    }
                }
            } catch (Exception e) {
                LogOut.w(VideoPlayer.TAG, "Exception:" + e.toString());
            }
            videoPlayer.reportHeatInPlay();
            videoPlayer.mHandlerHeart.postDelayed(videoPlayer.mRunnableHeart, 500);
        }
    }
}
