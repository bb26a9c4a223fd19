/*
 * Converts MediaPlayer error codes into ErrorInfo reports for the VideoPlayer it holds, and says
 * whether the code was recognised. Each known `what` code, or under MEDIA_ERROR_UNKNOWN each
 * `extra` sub-code, gets its own summary and a multi-line detail text, and both go to notifyError
 * with the CorePlayer domain. The int overload returns true for the recognised `what` codes and
 * false for any other, though it reports in both cases. The exception overload reports nothing and
 * returns false.
 */
package com.ralreren.airjordanplayer;

import android.media.MediaPlayer;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.error.VideoPlayerErrorHandler;
import com.ralreren.airjordanplayer.utils.LogOut;

/*package*/class VideoPlayer$1 implements VideoPlayerErrorHandler {

	 /**
	  * Owning player: every report goes to its notifyError, and its static logger and TAG are used
	  * for logging.
	  */
	 final VideoPlayer videoPlayer;

	VideoPlayer$1(VideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
    public boolean handleError(VideoStreamItem streamItem,
        int what, int extra) {

        // errMsg is set only in branches that build the summary from the codes; the named cases
        // pass a literal summary and leave it null.
        String errMsg = null;
        String errDetail = null;
        // Logged before the switch, so every call leaves a trace, including the MEDIA_ERROR_IO
        // branch, which does no logging of its own.
        LogOut.e(VideoPlayer.TAG, "handleError, what is " + what + " extra is " + extra);

        switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			VideoPlayer.logger.error("MediaPlayer.MEDIA_ERROR_SERVER_DIED : Android Player errors. Something went wrong inside the MediaPlayer.");
			LogOut.w(VideoPlayer.TAG, "MediaPlayer.MEDIA_ERROR_SERVER_DIED : Android Player errors. Something went wrong inside the MediaPlayer.");
			// Detail text is built in two steps: first the what and extra lines, then a case
			// header is put in front and an explanation added after. For what=100 and extra=0 this
			// starts "\r\nonError():MEDIA_ERROR_SERVER_DIED\r\nwhat:100\r\nextra:0".
			errDetail = "\r\nwhat:" + what;
			errDetail += "\r\nextra:" + extra;

			errDetail = "\r\nonError():MEDIA_ERROR_SERVER_DIED" + errDetail + 
					"\r\nMediaPlayer内部错误:Media server died. In this case, the application must release the\n" +
					" MediaPlayer object and instantiate a new one" + 
					"\r\n系统媒体的后台服务挂了.";

			// Reports only; releasing or rebuilding the MediaPlayer is left to whoever receives
			// the notification.
			videoPlayer.notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, what, extra, "MEDIA_ERROR_SERVER_DIED，系统媒体的后台服务挂了。", errDetail));
			break;

		// The same constant can also arrive as an `extra` under MEDIA_ERROR_UNKNOWN, where it is
		// handled separately with a different summary.
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			VideoPlayer.logger.error("MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: Media errors (e.g Codec not supported). There is a problem with the media itself.");
			LogOut.w(VideoPlayer.TAG, "MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: Media errors (e.g Codec not supported). There is a problem with the media itself.");
			errDetail = "\r\nwhat:" + what;
			errDetail += "\r\nextra:" + extra;

			errDetail = "\r\nonError():MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK" + errDetail + 
					"\r\nMediaPlayer内部错误:Media errors (e.g Codec not supported). There is a problem with the media itself.\n\n" +
					"The video is streamed and its container is not valid for progressive\n" +
					" playback i.e the video's index (e.g moov atom) is not at the start of the file.\n\n" +
					"可能是视频本身码流有问题。";

			videoPlayer.notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, what, extra, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK，视频数据错误", errDetail));
			break;

		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			// for an unknown error the extra code tells the actual cause
			switch (extra) {
			// Unlike the server-died case, the detail text here has no leading line break before
			// the header.
			case MediaPlayer.MEDIA_ERROR_IO:
				errDetail = "\r\nwhat:" + what;
				errDetail += "\r\nextra:" + extra;
				errDetail = "onError():MEDIA_ERROR_IO" + errDetail + 
						"\r\nMediaPlayer内部错误:File or network related operation errors.";
				
				videoPlayer.notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, what, extra, "MEDIA_ERROR_IO，本地文件或网络相关错误", errDetail));
				break;

			case MediaPlayer.MEDIA_ERROR_MALFORMED:
				VideoPlayer.logger.error("MediaPlayer onError(): MediaPlayer.MEDIA_ERROR_MALFORMED, 比特流不符合相关的编码标准和文件规范");
				LogOut.w(VideoPlayer.TAG, "MediaPlayer onError(): MediaPlayer.MEDIA_ERROR_MALFORMED, 比特流不符合相关的编码标准和文件规范");
				errDetail = "\r\nwhat:" + what;
				errDetail += "\r\nextra:" + extra;

				// The explanation is appended with no separator, so in the output it follows the
				// extra value on the same line; the same holds for the next three cases.
				errDetail = "\r\nonError():MEDIA_ERROR_MALFORMED" + errDetail + 
						"MediaPlayer内部错误: Bitstream is not conforming to the related coding standard or file spec.";
				videoPlayer.notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, what, extra, "MEDIA_ERROR_MALFORMED，比特流不符合相关的编码标准和文件规范。", errDetail));
				break;

			case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
				// Written only to the file logger, with the extra code added at the end, and not
				// to LogOut.
				VideoPlayer.logger.error("MEDIA_ERROR_UNSUPPORTED = -1010: Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature." + extra);
				errDetail = "\r\nwhat:" + what;
				errDetail += "\r\nextra:" + extra;

				errDetail = "\r\nonError():MEDIA_ERROR_UNSUPPORTED" + errDetail + 
						"MediaPlayer内部错误: Bitstream is conforming to the related coding standard or file spec, but " +
						"the media framework does not support the feature.";

				videoPlayer.notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, what, extra, "MEDIA_ERROR_UNSUPPORTED，框架不支持该功能", errDetail));
				break;

			case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
				VideoPlayer.logger.error("onError(), MediaPlayer.MEDIA_ERROR_TIMED_OUT, 操作超时。");
				LogOut.w(VideoPlayer.TAG, "onError(), MediaPlayer.MEDIA_ERROR_TIMED_OUT, 操作超时。");

				errDetail = "\r\nwhat:" + what;
				errDetail += "\r\nextra:" + extra;

				errDetail = "\r\nonError():MEDIA_ERROR_TIMED_OUT" + errDetail + 
						"MediaPlayer内部错误: Some operation takes too long to complete, usually more than 3-5 seconds.";

				videoPlayer.notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, what, extra, "MEDIA_ERROR_TIMED_OUT，操作超时。", errDetail));
				break;

			// Reached when `what` is MEDIA_ERROR_UNKNOWN and `extra` carries this code; the
			// summary reports it as seeking not being supported.
			case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
				VideoPlayer.logger.error("onError(), MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, 不支持设置进度。");
				LogOut.w(VideoPlayer.TAG, "onError(), MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, 不支持设置进度。");

				errDetail = "\r\nwhat:" + what;
				errDetail += "\r\nextra:" + extra;

				errDetail = "\r\nonError():MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK" + errDetail + 
				"MediaPlayer内部错误: The video is streamed and its container is not valid for progressive\n" +
								 " playback i.e the video's index (e.g moov atom) is not at the start of the\n" +
								 " file";

				videoPlayer.notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, what, extra, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK，不支持设置进度。", errDetail));
				break;

			// Has no named constant here. The summary embeds both codes, so what=1 with extra=-38
			// gives "mediaplayer出错。(1,-38)".
			case -38:
				VideoPlayer.logger.error("onError(), -38, 播放出错。");
				LogOut.w(VideoPlayer.TAG, "onError(), -38, 播放出错。");
				errMsg = "mediaplayer出错。(" + what + "," + extra + ")";

				errDetail = "\r\nwhat:" + what;
				errDetail += "\r\nextra:" + extra;

				errDetail = "\r\nonError():-38" + errDetail + 
				"\r\nMediaPlayer内部错误: -38";

				videoPlayer.notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, what, extra, errMsg, errDetail));
				break;

			case -2147483648:
				VideoPlayer.logger.error("onError(), -2147483648, 播放出错。");
				LogOut.w(VideoPlayer.TAG, "onError(), -2147483648, 播放出错。");
				errMsg = "mediaplayer出错。(" + what + "," + extra + ")";

				errDetail = "\r\nwhat:" + what;
				errDetail += "\r\nextra:" + extra;

				errDetail = "\r\nonError():-2147483648" + errDetail + 
				"\r\nMediaPlayer内部错误: -2147483648";

				videoPlayer.notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, what, extra, errMsg, errDetail));
				break;

			// Any other extra still counts as handled. The summary marks the extra as undefined,
			// and the detail starts with the code pair, e.g. "onError():(1,5)".
			default:
				VideoPlayer.logger.error("onError(), 播放出错, 其他extra：" + extra);
				LogOut.w(VideoPlayer.TAG, "onError(), 播放出错, 其他extra：" + extra);

				errMsg = "MediaPlayer内部错误，(" + what + "," + extra + ")，未定义的extra。";

				errDetail = "\r\nonError():(" + what + "," + extra + ")";
				errDetail += "\r\nwhat:" + what;
				errDetail += "\r\nextra:" + extra;
				errDetail += "\r\nMediaPlayer内部错误。";

				videoPlayer.notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, what, extra, errMsg, errDetail));

				break;
			}
			// Leaves the outer switch, so every extra under MEDIA_ERROR_UNKNOWN reaches the final
			// return true.
			break;

		// Unrecognised what: a report is still sent, with the generic runtime-error text in the
		// detail.
		default:
			VideoPlayer.logger.error("onError(), 播放出错, 未知的what：" + what);
			LogOut.w(VideoPlayer.TAG, "onError(), 播放出错, 未知的what：" + what);

			errMsg = "MediaPlayer内部错误，(" + what + "," + extra + ")，未定义的what。";

			errDetail = "\r\nonError():(" + what + "," + extra + ")";
			errDetail += "\r\nwhat:" + what;
			errDetail += "\r\nextra:" + extra;
			errDetail += "\r\nMediaPlayer内部错误:Runtime errors. Some extraordinary condition arose making the playback  impossible.";

			videoPlayer.notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, what, extra, errMsg, errDetail));

			// Returns false even though notifyError has already run, which tells the caller the
			// code was not recognised.
			return false;
		}

		return true;
	}

	@Override
	public boolean handleError(VideoStreamItem streamItem,
			Exception exception) {

		// No ErrorInfo is built and notifyError is not called, so the exception is left entirely
		// to the caller.
		return false;
	}

}
