/*
 * Receives the GET_URL_OK message that the stream-provider callback sends once a MediaPlayer is
 * set up for a resolved play URL. On that message it stores the current time as reportFifoCrTime,
 * queues the play-report runnable, and sends a "fifo_cr" statistics event. The event key is built
 * from the current stream item's type, id and quality. Any other message, or GET_URL_OK after the
 * player is cleared, is passed only to the base Handler.
 */
package com.ralreren.airjordanplayer;

import android.os.Handler;
import android.os.Message;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.statistic.novaStatService;

/*package*/class VideoPlayer$2 extends Handler {

	/**
	 * Player whose timestamp, report handler and current stream item this handler reads and
	 * writes.
	 */
	final VideoPlayer videoPlayer;

	VideoPlayer$2(VideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The null check skips reporting when the player was released between sending and handling
        // the message.
        if (msg.what == VideoPlayer.GET_URL_OK && videoPlayer.mMediaPlayer != null) {
        	videoPlayer.reportFifoCrTime = System.currentTimeMillis();
        	// A zero delay still queues the runnable behind pending messages instead of running it
        	// inline.
        	videoPlayer.mHandlerReportPlay.postDelayed(videoPlayer.mRunnableReportPlay, 0);
            // mCurrentStreamItem must be non-null here. The fifo_cr key is prefix, type, id and
            // quality. For example, a VOD item with id 42 gives "RalreRenAndroidV1_VOD_42_"
            // followed by the getStreamQualityType result.
            if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
            	novaStatService.onAppReport("fifo_cr",
                    "RalreRenAndroidV1_VOD_" + videoPlayer.mCurrentStreamItem.getId() +
                    "_" + videoPlayer.getStreamQualityType(
                    videoPlayer.mCurrentStreamItem.getType(),
                    videoPlayer.mCurrentStreamItem.getQualityName()));
            } else if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
            	novaStatService.onAppReport("fifo_cr",
                    "RalreRenAndroidV1_LIVE_" + videoPlayer.mCurrentStreamItem.getId() +
                    "_" + videoPlayer.getStreamQualityType(
                    videoPlayer.mCurrentStreamItem.getType(),
                    videoPlayer.mCurrentStreamItem.getQualityName()));
            } else if (videoPlayer.mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.STATION) {
            	novaStatService.onAppReport("fifo_cr",
                    "RalreRenAndroidV1_STATION_" + videoPlayer.mCurrentStreamItem.getId() +
                    "_" + videoPlayer.getStreamQualityType(
                    videoPlayer.mCurrentStreamItem.getType(),
                    videoPlayer.mCurrentStreamItem.getQualityName()));
            } else {
            	// Any type other than VOD, LIVE or STATION falls here and uses the "UNKOWN" prefix
            	// exactly as spelled.
            	novaStatService.onAppReport("fifo_cr",
                    "RalreRenAndroidV1_UNKOWN_" + videoPlayer.mCurrentStreamItem.getId() +
                    "_" + videoPlayer.getStreamQualityType(
                    videoPlayer.mCurrentStreamItem.getType(),
                    videoPlayer.mCurrentStreamItem.getQualityName()));
            }
        }
    }
}
