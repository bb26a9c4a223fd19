/*
 * Polls every 50 ms until the player reports that it is playing. It then records the start-up
 * delay, starts the buffer and position-check loops, and sends a play event to novaStatService.
 * The delay runs from reportFifoCrTime, which is set on VideoPlayer outside this class, to the
 * moment playback is first seen. Once playing is seen or any error is caught, the method returns
 * without reposting, so the chain runs only until the first of these.
 */
package com.ralreren.airjordanplayer;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.statistic.novaStatService;
import com.ralreren.airjordanplayer.utils.LogOut;

class ReportPlayRunnable implements Runnable {

    final VideoPlayer videoPlayer;

    ReportPlayRunnable (VideoPlayer videoPlayer){
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void run() {
        // With no MediaPlayer the method does nothing and the poll chain ends.
        if(videoPlayer.mMediaPlayer !=null) {
            try {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.reportPlayVoTime = System.currentTimeMillis();
                    // For example, a reportFifoCrTime of 10,000 and a current time of 10,350 give
                    // a playDelay of 350 ms.
                    videoPlayer.playDelay = videoPlayer.reportPlayVoTime - videoPlayer.reportFifoCrTime;
                    // Posting both checks with zero delay starts their self-reposting loops on
                    // their own handlers. From then on the buffer check runs every second and the
                    // other check every thirty seconds.
                    videoPlayer.mHandlerCheckBuffer.postDelayed(videoPlayer.mRunnableCheckBuffer, 0);
                    videoPlayer.mHandlerCheckCard.postDelayed(videoPlayer.mRunnableCheckCard, 0);

                    // The branch only chooses the type prefix for the label. Every type sends
                    // play_vo, followed by playDelay when the guard below passes.
                    if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                        novaStatService.onAppReport("play_vo", "RalreRenAndroidV1_VOD_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()));
                        // The delay is sent only when it is non-negative and a start time was
                        // recorded. With a reportFifoCrTime of zero, playDelay would equal the
                        // whole wall-clock time.
                        if ((videoPlayer.playDelay >= 0) && (videoPlayer.reportFifoCrTime != 0)) {
                            novaStatService.onAppReport("playDelay", "RalreRenAndroidV1_VOD_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()), Long.toString(videoPlayer.playDelay));
                        }
                    } else if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
                        novaStatService.onAppReport("play_vo", "RalreRenAndroidV1_LIVE_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()));
                        if ((videoPlayer.playDelay >= 0) && (videoPlayer.reportFifoCrTime != 0)) {
                            novaStatService.onAppReport("playDelay", "RalreRenAndroidV1_LIVE_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()), Long.toString(videoPlayer.playDelay));
                        }
                    } else if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.STATION) {
                        novaStatService.onAppReport("play_vo", "RalreRenAndroidV1_STATION_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()));
                        if ((videoPlayer.playDelay >= 0) && (videoPlayer.reportFifoCrTime != 0)) {
                            novaStatService.onAppReport("playDelay", "RalreRenAndroidV1_STATION_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()), Long.toString(videoPlayer.playDelay));
                        }
                    } else {
                        novaStatService.onAppReport("play_vo", "RalreRenAndroidV1_UNKOWN_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()));
                        if ((videoPlayer.playDelay >= 0) && (videoPlayer.reportFifoCrTime != 0)) {
                            novaStatService.onAppReport("playDelay", "RalreRenAndroidV1_UNKOWN_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()), Long.toString(videoPlayer.playDelay));
                        }

                    }
                    // Returning here stops polling, so the play event is sent and the check loops
                    // are started once per chain of posts.
                    return;
                }
            } catch (NoSuchMethodError e) {
                LogOut.e(VideoPlayer.TAG, "mRunnableReportPlay call MediaPlayer isPlaying NoSuchMethodError: " + e.toString());
                if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                    novaStatService.onAppReport("isPlayingError", "RalreRenAndroidV1_VOD_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()));
                } else if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
                    novaStatService.onAppReport("isPlayingError", "RalreRenAndroidV1_LIVE_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()));
                } else if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.STATION) {
                    novaStatService.onAppReport("isPlayingError", "RalreRenAndroidV1_STATION_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()));
                } else {
                    novaStatService.onAppReport("isPlayingError", "RalreRenAndroidV1_UNKOWN_" + videoPlayer.mCurrentStreamItem.getId() + "_" + videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName()));
                }
                return;
            } catch (Exception e) {
                LogOut.e(VideoPlayer.TAG, "mRunnableReportPlay exception error is " + e.toString());
                return;
            }
            // not playing yet: poll again shortly
            videoPlayer.mHandlerReportPlay.postDelayed(videoPlayer.mRunnableReportPlay, 50);
        }
    }
}
