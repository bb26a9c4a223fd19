/*
 * Samples the player's position once per second on the check-buffer handler and turns the readings
 * into shared flags on VideoPlayer that CheckCardRunnable later reports. Each tick stores the
 * position in currentPosition and compares it with lastPosition from the previous tick. If the
 * player is playing, the user did not pause and the position has not moved, it sets isCardStatus.
 * A negative position, fifteen zero readings in a row or any caught error ends the loop by
 * returning before the repost, so polling resumes only when something posts mRunnableCheckBuffer
 * again.
 */
package com.ralreren.airjordanplayer;

import com.ralreren.airjordanplayer.utils.LogOut;

class CheckBufferRunnable implements Runnable{
    final VideoPlayer videoPlayer;

    CheckBufferRunnable(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void run() {
        // With no MediaPlayer the task neither samples nor reposts, so the polling chain ends
        // here.
        if(videoPlayer.mMediaPlayer != null) {
            try {
                if (videoPlayer.isPlaying()) {
                    try {
                        videoPlayer.currentPosition = videoPlayer.mMediaPlayer.getCurrentPosition();
                    } catch (NoSuchMethodError e) {
                        LogOut.e(VideoPlayer.TAG, "mRunnableCheckBuffer call MediaPlayer NoSuchMethodError error: " + e.toString());
                        videoPlayer.getCurrentPositionError = true;
                        VideoPlayer.logger.debug(VideoPlayer.TAG, "call MediaPlayer getCurrentPosition error: " + e.toString());
                        videoPlayer.isCardStatus = false;
                        return;
                    } catch (Exception e) {
                        LogOut.e(VideoPlayer.TAG, "mRunnableCheckBuffer Exception error is " + e.toString());
                        return;
                    }

                    // This check reads the position again instead of using the value stored above.
                    // A negative reading marks a position error and stops polling.
                    if (videoPlayer.mMediaPlayer.getCurrentPosition() < 0) {
                        videoPlayer.isCardStatus = false;
                        videoPlayer.getCurrentPositionError = true;
                        VideoPlayer.logger.debug(VideoPlayer.TAG, "call MediaPlayer getCurrentPosition return invalid value: " + videoPlayer.mMediaPlayer.getCurrentPosition());
                        LogOut.e(VideoPlayer.TAG, "call MediaPlayer getCurrentPosition return invalid value: " + videoPlayer.mMediaPlayer.getCurrentPosition());
                        return;
                    } else if (videoPlayer.mMediaPlayer.getCurrentPosition() > 0) {
                        videoPlayer.positionZeroCount = 0;
                        // Two equal positions one second apart, while playing and not paused by
                        // the user, count as the position not advancing.
                        if ((videoPlayer.currentPosition == videoPlayer.lastPosition) && (!videoPlayer.mIsPausedFromUser)) {
                            videoPlayer.isCardStatus = true;
                            LogOut.d(VideoPlayer.TAG, "buffer not update, currentPostion is " + videoPlayer.currentPosition + " isCardStatus is " + videoPlayer.isCardStatus);

                        } else {
                            if (videoPlayer.mIsPausedFromUser) {
                                VideoPlayer.logger.debug(VideoPlayer.TAG, "pausefromuser, currentPosition is " + videoPlayer.currentPosition);
                                LogOut.d(VideoPlayer.TAG, "pausefromuser, currentPosition is " + videoPlayer.currentPosition);
                            } else {
                                LogOut.d(VideoPlayer.TAG, "buffer update, currentPosition is " + videoPlayer.currentPosition + ", lastPosition is " + videoPlayer.lastPosition + " isCardStatus is " + videoPlayer.isCardStatus);
                            }
                        }
                    } else {
                        LogOut.e(VideoPlayer.TAG, "*********getCurrentPosition() is 0, count is " + videoPlayer.positionZeroCount);
                        // Zero readings are counted, and only a positive reading resets the count.
                        // At one reading per second, the fifteenth zero in a row, about fifteen
                        // seconds in, sets the error flag and stops polling.
                        videoPlayer.positionZeroCount++;
                        if (videoPlayer.positionZeroCount >= 15) {
                            videoPlayer.getCurrentPositionError = true;
                            videoPlayer.isCardStatus = false;
                            return;
                        }
                    }
                }
            } catch (NoSuchMethodError e) {
                LogOut.e(VideoPlayer.TAG, "mRunnableCheckBuffer call MediaPlayer isPlaying NoSuchMethodError: " + e.toString());
                return;
            } catch (Exception e) {
                LogOut.e(VideoPlayer.TAG, "mRunnableCheckBuffer exception error is " + e.toString());
                return;
            }

            // The next run compares its fresh reading with this tick's position. When the player
            // is not playing, currentPosition is left unchanged and lastPosition just copies it.
            videoPlayer.mHandlerCheckBuffer.postDelayed(videoPlayer.mRunnableCheckBuffer, 1000);
            videoPlayer.lastPosition = videoPlayer.currentPosition;
        }
    }

}
