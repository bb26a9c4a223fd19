/*
 * Every thirty seconds while the player is playing, sends one session event to novaStatService
 * whose name reflects the state CheckBufferRunnable left behind. The label is built from a prefix
 * chosen by the stream item's type, then its id and the quality string from getStreamQualityType.
 * An item of any other type gets the fallback prefix. After each tick the task reposts itself on
 * mHandlerCheckCard and clears isCardStatus, so a stall flag is reported in one window only,
 * unless the buffer check sets it again.
 */
package com.ralreren.airjordanplayer;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.statistic.novaStatService;
import com.ralreren.airjordanplayer.utils.LogOut;

class CheckCardRunnable implements Runnable {

    final VideoPlayer videoPlayer;

    CheckCardRunnable(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void run() {
        if(videoPlayer.mMediaPlayer !=null) {

            // The id and quality are read before the try, so the error reports in the catch blocks
            // can use them too.
            String id = videoPlayer.mCurrentStreamItem.getId();
            String bitRate = videoPlayer.getStreamQualityType(videoPlayer.mCurrentStreamItem.getType(), videoPlayer.mCurrentStreamItem.getQualityName());

            try {
                if (videoPlayer.isPlaying()) {
                    LogOut.i(VideoPlayer.TAG, "currentposition is " + videoPlayer.currentPosition + " ,lastposition is " + videoPlayer.lastPosition + " ,isCardStatus is " + videoPlayer.isCardStatus + " ,getCurrentPositionError is " + videoPlayer.getCurrentPositionError + " ,getcurrentposition is " + videoPlayer.mMediaPlayer.getCurrentPosition());
                    // For example, a VOD item with id 42 gets a label ending in _VOD_42_ followed
                    // by its quality string.
                    if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                        // Events take precedence in this order: position error, then the stall
                        // flag, then the plain session event. This class never clears
                        // getCurrentPositionError, so once it is set, every later playing tick
                        // reports the error event.
                        if (videoPlayer.getCurrentPositionError == true) {
                            novaStatService.onAppReport("getCurrentPositionError::playerSession", "RalreRenAndroidV1_VOD_" + id + "_" + bitRate);
                        } else if (videoPlayer.isCardStatus == true) {
                            novaStatService.onAppReport("cardCounts::playerSession", "RalreRenAndroidV1_VOD_" + id + "_" + bitRate);
                        } else {
                            novaStatService.onAppReport("playerSession", "RalreRenAndroidV1_VOD_" + id + "_" + bitRate);
                        }
                    } else if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
                        if (videoPlayer.getCurrentPositionError == true) {
                            novaStatService.onAppReport("getCurrentPositionError::playerSession", "RalreRenAndroidV1_LIVE_" + id + "_" + bitRate);
                        } else if (videoPlayer.isCardStatus == true) {
                            novaStatService.onAppReport("cardCounts::playerSession", "RalreRenAndroidV1_LIVE_" + id + "_" + bitRate);
                        } else {
                            novaStatService.onAppReport("playerSession", "RalreRenAndroidV1_LIVE_" + id + "_" + bitRate);
                        }
                    } else if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.STATION) {
                        if (videoPlayer.getCurrentPositionError == true) {
                            novaStatService.onAppReport("getCurrentPositionError::playerSession", "RalreRenAndroidV1_STATION_" + id + "_" + bitRate);
                        } else if (videoPlayer.isCardStatus == true) {
                            novaStatService.onAppReport("cardCounts::playerSession", "RalreRenAndroidV1_STATION_" + id + "_" + bitRate);
                        } else {
                            novaStatService.onAppReport("playerSession", "RalreRenAndroidV1_STATION_" + id + "_" + bitRate);
                        }
                    } else {
                        if (videoPlayer.getCurrentPositionError == true) {
                            novaStatService.onAppReport("getCurrentPositionError::playerSession", "RalreRenAndroidV1_UNKOWN_" + id + "_" + bitRate);
                        } else if (videoPlayer.isCardStatus == true) {
                            novaStatService.onAppReport("cardCounts::playerSession", "RalreRenAndroidV1_UNKOWN_" + id + "_" + bitRate);
                        } else {
                            novaStatService.onAppReport("playerSession", "RalreRenAndroidV1_UNKOWN_" + id + "_" + bitRate);
                        }
                    }
                } else {
                    // When the player is not playing, nothing is reported for this window, but the
                    // task still reposts below.
                    LogOut.i(VideoPlayer.TAG, "mediaplay isPlaying is " + videoPlayer.isPlaying());
                }
            } catch (NoSuchMethodError e) {
                LogOut.e(VideoPlayer.TAG, "mRunnableCheckCard call MediaPlayer isPlaying NoSuchMethodError: " + e.toString());
                if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                    novaStatService.onAppReport("isPlayingError::playerSession", "RalreRenAndroidV1_VOD_" + id + "_" + bitRate);
                } else if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
                    novaStatService.onAppReport("isPlayingError::playerSession", "RalreRenAndroidV1_LIVE_" + id + "_" + bitRate);
                } else if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.STATION) {
                    novaStatService.onAppReport("isPlayingError::playerSession", "RalreRenAndroidV1_STATION_" + id + "_" + bitRate);
                } else {
                    novaStatService.onAppReport("isPlayingError::playerSession", "RalreRenAndroidV1_UNKOWN_" + id + "_" + bitRate);
                }
            } catch (Exception e) {
                LogOut.e(VideoPlayer.TAG, "mRunnableCheckCard exception error is " + e.toString());
            }

            videoPlayer.mHandlerCheckCard.postDelayed(videoPlayer.mRunnableCheckCard, 30000);
            // The flag is reset for the next thirty-second window. CheckBufferRunnable sets it
            // again on any tick where the position has not advanced.
            videoPlayer.isCardStatus = false;
        }
    }
}
