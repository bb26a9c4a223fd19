/*
 * Handles the result of resolving a play URL for the VideoPlayer it holds. On success,
 * onCompletion stops and releases any existing MediaPlayer and turns server error codes into
 * listener errors. It then builds a fresh MediaPlayer, sets the URL as its data source, starts an
 * async prepare and registers the VideoPlayer for every player event. Last, it records the URL on
 * the current stream item and sends GET_URL_OK to mHandlerReportInit, which starts the statistics
 * reports in VideoPlayer$2. onFailure only forwards an ErrorInfo to the state listener.
 */
package com.ralreren.airjordanplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.utils.LogOut;

import java.io.IOException;

/*package*/class VideoPlayer$3 implements VideoStreamProvider.VideoStreamProviderCallback {

	final VideoPlayer videoPlayer;

	VideoPlayer$3(VideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

    @Override
    public void onCompletion(String playUrl,int errorCode) {
        // Stop must run before release. If either one throws, the exception is only logged and the
        // field is not cleared here, but the new player below replaces it anyway.
        if (videoPlayer.mMediaPlayer != null) {
            if (videoPlayer.mMediaPlayer != null) {
                VideoPlayer.logger.info("mediaplay is not null, now release it.");
                LogOut.w(VideoPlayer.TAG, "mediaplay is not null, now release it");
                try {
                	videoPlayer.stop();
                    videoPlayer.mMediaPlayer.release();
                    videoPlayer.mMediaPlayer = null;
                } catch (Exception e) {
                    LogOut.w ("VedioPlayer", "stop() expection");
                }
            }
        }
        // errorCode 0 means no error. Codes 445 and 444 are reported only when a listener exists:
        // 445 reports and carries on with playback, while 444 returns with no player, because the
        // old one is already released. Any other nonzero code, or a missing listener, lets
        // playback carry on.
        if (errorCode != 0 && videoPlayer.mOnPlayerStateChangedListener!= null) {
            if (errorCode == 445) {
                videoPlayer.mOnPlayerStateChangedListener.onError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 0, 445,
                        "服务器压力山大，已为您切换至流畅码流!", "start play failed! 服务器压力山大，已为您切换至流畅码流。继续播放"));
            } else if (errorCode == 444) {
                videoPlayer.mOnPlayerStateChangedListener.onError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 0, 444,
                        "服务器压力山大，请您稍后重试。",
                        "服务器亚历山大，请您稍后重试。暂无法播放。"));
                return;
            }
        }
        videoPlayer.mMediaPlayer = new MediaPlayer();

        videoPlayer.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The state goes to IDLE for the new object, then to BUFFERING once the data source is
        // accepted and preparation starts.
        videoPlayer.refreshPlayerState(VideoPlayer.VideoPlayerState.IDLE);
        try {
            videoPlayer.mMediaPlayer.setDataSource(playUrl);
            videoPlayer.refreshPlayerState(VideoPlayer.VideoPlayerState.BUFFERING);
            videoPlayer.mMediaPlayer.prepareAsync(); // prepare async to
                                    // not block main
                                    // thread
            videoPlayer.mMediaPlayer.setOnPreparedListener(videoPlayer);
            videoPlayer.mMediaPlayer.setOnInfoListener(videoPlayer);
            videoPlayer.mMediaPlayer.setOnErrorListener(videoPlayer);
            videoPlayer.mMediaPlayer.setOnCompletionListener(videoPlayer);
            videoPlayer.mMediaPlayer.setOnSeekCompleteListener(videoPlayer);
            videoPlayer.mMediaPlayer.setOnBufferingUpdateListener(videoPlayer);
            videoPlayer.mMediaPlayer.setOnVideoSizeChangedListener(videoPlayer);
            // Video output goes to the player's current surface holder; the screen stays on only
            // while playback runs.
            videoPlayer.mMediaPlayer.setDisplay(videoPlayer.mSurfaceHolder);
            videoPlayer.mMediaPlayer.setScreenOnWhilePlaying(true);
        } catch (NullPointerException |
        		IOException | IllegalArgumentException | SecurityException
        		| IllegalStateException ex) {
            // The method returns early only when a listener exists. Without one, the exception is
            // swallowed and the URL is still recorded and GET_URL_OK still sent.
            if (videoPlayer.mOnPlayerStateChangedListener != null) {
                LogOut.w("PlayerViewController", "NullPointerException | IOException | " +
                        "IllegalArgumentException | " +
                        "SecurityException | IllegalStateException ex");
                VideoPlayer.logger.error("start play failed!" + ex.getMessage() + ex.getStackTrace());
                videoPlayer.mOnPlayerStateChangedListener.onError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 0, 0,
                        "start play failed!", ex.getMessage()));
                return;
            }
        }
        // Needs mCurrentStreamItem to be non-null. The quality-change counter goes back to 0 for
        // the newly resolved URL.
        videoPlayer.mCurrentStreamItem.setChangeStreamItemQualityCount(0);
        videoPlayer.mCurrentStreamItem.setPlayUrl(playUrl);
        LogOut.e(VideoPlayer.TAG, "playurl is " + playUrl);
        // GET_URL_OK makes the report handler stamp the time and send the fifo_cr event.
        if (videoPlayer.mHandlerReportInit != null) {
        	videoPlayer.mHandlerReportInit
                    .sendEmptyMessage(VideoPlayer.GET_URL_OK);
        } else {
            LogOut.e(VideoPlayer.TAG, "mHandlerReportInit is null");
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // A null exception gets a fixed summary; the detail is always empty.
        if (videoPlayer.mOnPlayerStateChangedListener != null) {
            videoPlayer.mOnPlayerStateChangedListener.onError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 0, 0, 
                    exception == null ? "VideoPlayer streamProvider.execute onFailure()."
                        : "onFailure():" + exception.getMessage(), ""));
        }
    }

}
