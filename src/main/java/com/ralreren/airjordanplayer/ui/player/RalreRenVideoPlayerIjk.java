/*
 * Wraps a VideoPlayerIjk so callers can play one stream item at a time, fanning its state changes
 * out to registered IPlayerListener objects. start records the item, user and report request, then
 * startPlay wires the state listener, optionally restores a saved VOD position and prepares the
 * wrapped player. Pause, stop and completion keep mLastPlayPosition up to date so a later start of
 * the same id can resume. Errors from the wrapped player either trigger a bounded
 * release-and-restart cycle or stop playback and notify listeners. The flags mIsStopping,
 * mIsDestroyed and mIsComplete gate retries and error handling.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.Context;

import com.ralreren.airjordanplayer.VideoPlayerIjk;
import com.ralreren.airjordanplayer.data.ReportRequest;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.utils.AmLogger;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 播放
 */
public class RalreRenVideoPlayerIjk implements IVideoPlayer {

    /**
     * Upper bound on consecutive automatic restarts. With 3, the first three retryable errors each
     * restart playback, and the fourth stops and reports the error.
     */
    private static final int MAX_RETRY_TIME = 3;

    private VideoPlayerIjk mVideoPlayer;

    private String mLastVideoId = "";
    /**
     * Position saved by pause, userPause or stop, and cleared on completion or when the video id
     * changes; startPlay hands it to the item only when mAboutToSeek is set.
     */
    private int mLastPlayPosition = 0;
    // 即将seek的标志
    private boolean mAboutToSeek = false;

    private VideoStreamItem mStreamItem;
    private String mUserId;
    private ReportRequest mReportRequest;

    private List<IPlayerListener> mPlayerListenerList = new ArrayList<>();


    private VideoPlayerIjk.VideoPlayerState mVideoPlayerState;

    //正在停止
    private boolean mIsStopping = false;
    //用户暂停标志
    private boolean mPauseByUser = false;

    //当前播放位置
    private int mCurrentPosition = 0;
    // 是否已销毁
    private boolean mIsDestroyed = false;

    /**
     * The new state is stored before dispatch, so getPlayerState and isPaused already return it
     * inside listener callbacks.
     */
    private VideoPlayerIjk.OnPlayerStateChangedListener mOnPlayerStateChangedListener = new VideoPlayerIjk.OnPlayerStateChangedListener() {
        @Override
        public void onStateChanged(VideoPlayerIjk.VideoPlayerState oldState, VideoPlayerIjk.VideoPlayerState newState) {
            mVideoPlayerState = newState;
            AmLogger.d("video player state changed: %s --> %s == %s", oldState, newState, mVideoPlayerState);
            onPlayerState(newState);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            AmLogger.i("video player on error: %s", errorInfo.getWhat());
            onPlayerError(errorInfo);
        }
    };

    public RalreRenVideoPlayerIjk(Context context, IjkVideoView playerView) {
        mVideoPlayer = new VideoPlayerIjk(context, "", playerView);
        mVideoPlayerState = VideoPlayerIjk.VideoPlayerState.IDLE;
    }


    public void setLastPlayPosition(int lastPlayPosition) {
        mLastPlayPosition = lastPlayPosition;
    }

    /**
     * 将之前保存的播放位置重置为0
     */
    public void resetLastPlayPosition() {
        setLastPlayPosition(0);
    }

    /**
     * 添加播放器的状态监听器
     */
    public void addPlayerListener(IPlayerListener playerListener) {
        // Duplicates are ignored, so each listener gets each event once. Dispatch walks this list
        // with for-each, so a listener must not add or remove listeners from inside a callback.
        if (!mPlayerListenerList.contains(playerListener)) {
            mPlayerListenerList.add(playerListener);
        }
    }

    public void removePlayerListener(IPlayerListener playerListener) {
        if (mPlayerListenerList.contains(playerListener)) {
            mPlayerListenerList.remove(playerListener);
        }
    }

    public VideoStreamItem.VideoStreamItemType getStreamItemType() {
        return mStreamItem != null ? mStreamItem.getType() : null;
    }

    public VideoStreamItem getStreamItem() {
        return mStreamItem;
    }

    /**
     * 当前视频可以改变进度
     */
    public boolean canChangeProgress() {
        // Only VOD items allow seeking. With no item yet, the type is null and this returns false.
        return (getStreamItemType() != null) &&
                (getStreamItemType() == VideoStreamItem.VideoStreamItemType.VOD);
    }

    @Override
    public void start(VideoStreamItem streamItem, String userId, ReportRequest reportRequest) {
        AmLogger.i("start play");

        // Each explicit start gets a fresh retry budget and clears the completion and seek flags
        // left by the previous item.
        retryTime = 0;
        mIsComplete = false;
        mAboutToSeek = false;

        if (streamItem != null) {
            // Restarting the same id keeps the user-pause flag, and for VOD it resumes from the
            // saved position. A new id clears the flag and the cached play position.
            if ((mStreamItem != null) && (mStreamItem.getId().equals(streamItem.getId()))) {
                // 播放同一个点播视频时，将seek标志设置为true
                AmLogger.i("播放同一个视频");
                if (mStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                    mAboutToSeek = true;
                }
            } else {
                // 播放不同的视频时，重置用户暂停标志位
                mPauseByUser = false;
                mCurrentPosition = 0;
            }

            mStreamItem = streamItem;
            mUserId = userId;
            mReportRequest = reportRequest;
            startPlay(streamItem, userId, reportRequest);
        }
    }

    private int retryTime = 0;

    /**
     * 出错时重新加载要播放的条目
     */
    private void retryPlay() {
        // After onDestroy or stop, a late error must not bring the player back, so no restart
        // happens.
        if (mIsDestroyed || mIsStopping) {
            // 已经准备销毁了，或者正在停止都不需要再重试播放操作了
            return;
        }
        AmLogger.d("retry play");
        // Releases the wrapped player without setting mIsDestroyed, so the restart below is still
        // allowed. mStreamItem is non-null here because errors only arrive after start has
        // assigned it.
        destroy();
        // For VOD the restart resumes from the saved position instead of the beginning. Live-type
        // items simply restart.
        if (mStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
            mAboutToSeek = true;
        }
        startPlay(mStreamItem, mUserId, mReportRequest);
    }

    private void startPlay(VideoStreamItem streamItem, String userId, ReportRequest reportRequest) {
        // Re-registered on every start and retry, because the wrapped player may have been
        // released in between.
        mVideoPlayer.setOnPlayerStateChangedListener(mOnPlayerStateChangedListener);

        // Compares against the id of the last prepared item, not mStreamItem, so a retry of the
        // same item always takes the resume branch.
        if (!mLastVideoId.equals(streamItem.getId())) {
            mLastPlayPosition = 0;
            // 如果videoId改变时，重置上一次的视频的播放位置
            AmLogger.w("videoId is changed, so reset playposition to 0.");
        } else {
            // videoId没有变化且需要seek时，恢复播放位置
            if ((mAboutToSeek) && (mLastPlayPosition >= 0) && (mLastPlayPosition < getTotalTime())) {
                // Example: saved 120000 with a duration of 300000 and mAboutToSeek set means the
                // item is told to resume at 120000. A saved value at or beyond the duration is not
                // restored. getTotalTime reads the item the wrapped player still holds, because
                // prepare has not run yet. The cast below requires the item to be a
                // VideoStreamItemPrivate.
                AmLogger.i("恢复上一次播放的位置 %s", mLastPlayPosition);
                ((VideoStreamItemPrivate)streamItem).setLastInterruptPosition(mLastPlayPosition);
            } else {
                AmLogger.i("不恢复 %s", mLastPlayPosition);
            }
        }

        //初始化上报信息
        mVideoPlayer.initReport(reportRequest);

        //准备播放
        mVideoPlayer.prepare(streamItem);

        //设置用户Id
        mVideoPlayer.setUserId(userId);

        // Recorded only after prepare, so the next startPlay can tell whether the id changed.
        mLastVideoId = streamItem.getId();
    }

    @Override
    public void stop() {
        AmLogger.i("stop");
        // Stays true until play() clears it, and until then it suppresses error handling and
        // retries.
        mIsStopping = true;
        if (mVideoPlayer != null) {

            // A finished video should not resume near its end, so completion clears the saved
            // position instead of saving it.
            if (!mIsComplete) {
                int lastKnownPosition = getPlayPosition();
                if (lastKnownPosition > 0) {
                    setLastPlayPosition(lastKnownPosition);
                    AmLogger.i("stop 时保存播放位置 %s", lastKnownPosition);
                }
            } else {
                resetLastPlayPosition();
            }
            mVideoPlayer.stop();
        }
    }

    @Override
    public void play() {
        AmLogger.i("play");
        // Clears the destroyed flag too, so errors after a resumed play are handled and retried
        // again.
        mIsStopping = false;
        // 重置销毁标志
        mIsDestroyed = false;
        if ((mVideoPlayer != null) && (!mVideoPlayer.isPlaying())) {
            mVideoPlayer.play();
        }
    }

    @Override
    public void pause() {
        AmLogger.i("pause");
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();

            // The position is read after pausing, and non-positive readings leave the previous
            // saved value in place.
            int lastKnownPosition = getPlayPosition();
            if (lastKnownPosition > 0) {
                setLastPlayPosition(lastKnownPosition);
                AmLogger.i("pause 时保存播放位置 %s", lastKnownPosition);
            }
        }
    }

    /**
     * 是否是用户暂停状态
     */
    public boolean isPauseByUser() {
        return mPauseByUser;
    }

    /**
     * 清除用户暂停标志位
     */
    public void clearPauseByUser() {
        mPauseByUser = false;
    }

    public void userPause() {
        AmLogger.i("user-pause");
        // Unlike pause, this flag survives a start of the same id. isPauseByUser lets callers
        // avoid auto-resuming what the user paused.
        mPauseByUser = true;
        if (mVideoPlayer != null) {
            mVideoPlayer.userPause();
            int lastKnownPosition = getPlayPosition();
            if (lastKnownPosition > 0) {
                setLastPlayPosition(lastKnownPosition);
                AmLogger.i("pause 时保存播放位置 %s", lastKnownPosition);
            }
        }
    }

    public void userPlay() {
        AmLogger.i("user-play");
        mPauseByUser = false;
        // Clears the user flag before resuming, so a later same-id restart no longer counts as
        // user-paused.
        play();
    }

    @Override
    public int getTotalTime() {
        if ((mVideoPlayer != null)
                && (mVideoPlayer.getCurrentStreamItem() != null)) {
            // Returns the duration of whatever item the wrapped player currently holds, or 0 with
            // no item.
            return mVideoPlayer.getCurrentStreamItem().getDuration();
        }
        return 0;
    }

    @Override
    public int getPlayPosition() {
        if (mVideoPlayer != null) {
            int curPosition = mVideoPlayer.getCurrentPlayPosition();
            // Zero or negative readings are ignored, so this returns the last positive position
            // seen for the current item, or 0 before any.
            if (curPosition > 0) {
                mCurrentPosition = curPosition;
            }
        }
        return mCurrentPosition;
    }

    @Override
    public boolean isPlaying() {
        return mVideoPlayer != null ? mVideoPlayer.isPlaying() : false;
    }

    public boolean isPaused() {
        return getPlayerState() == VideoPlayerIjk.VideoPlayerState.PAUSED;
    }

    @Override
    public void onDestroy() {
        AmLogger.i("destroy");
        // Marks the player as destroyed so pending errors are ignored and no retry restarts it,
        // unlike a bare destroy() call.
        mIsDestroyed = true;
        destroy();
    }

    public void destroy() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }

    }

    @Override
    public void seekToTime(int step, int totalDuration) {
        AmLogger.i("seek to time %s/%s", step, totalDuration);
        if (mVideoPlayer != null) {
            // Forwards both values unchanged, so callers choose how step relates to totalDuration.
            mVideoPlayer.seekToTime(step, totalDuration);
        }
    }

    @Override
    public void setVolumePercent(int percent) {
        AmLogger.i("set volume percent %s", percent);
        if (mVideoPlayer != null) {
            mVideoPlayer.setVolumePercent(percent);
        }
    }

    @Override
    public VideoPlayerIjk.VideoPlayerState getPlayerState() {
        return mVideoPlayerState;
    }

    private void onPlayerState(VideoPlayerIjk.VideoPlayerState state) {
        AmLogger.d("on player state: %s", state.name());
        // States not listed here are logged but produce no listener callback.
        switch (state) {
            case BUFFERING:
                onStateBuffering();
                break;
            case PREPARING:
                onStatePreparing();
                break;
            case PREPARED:
                onStatePrepared();
                break;
            case FIRST_FRAME_APPEARED:
                onStateFirstFrame();
                break;
            case ERROR:

                onStateError();
                break;
            case COMPLETED:
                onStateComplete();
                break;
            case PLAYING:
                onStatePlaying();
                break;
            case PAUSED:
                onStatePaused();
                break;
            case STOPPED:
                onStateStopped();
                break;
        }

    }


    private void onStateBuffering() {
        AmLogger.d("state buffering");
        for (IPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onVideoBuffering();
        }
    }

    private void onStatePreparing() {
        AmLogger.d("state preparing");
        for (IPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onVideoPreparing();
        }
    }

    private void onStatePrepared() {
        AmLogger.d("state prepared");
        if (!mVideoPlayer.isPlaying()) {
        }
        for (IPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onVideoPrepared();
        }
    }

    private void onStateFirstFrame() {
        AmLogger.d("state first frame appeared");
        for (IPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onFirstFrameAppeared();
        }
    }



    private void onStateError() {
        for (IPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onError();
        }
    }

    private void onPlayerError(ErrorInfo errorInfo) {
        AmLogger.d("player error");

        // An error after completion, destruction or a stop request is dropped entirely, with no
        // retry and no listener notification.
        if (mIsComplete || mIsDestroyed || mIsStopping) {
            // 已播放完毕、已销毁或正在停止时，无需处理
            return;
        }

        // Only these exact what/extra pairs are retried; any other pair stops playback at once and
        // is reported.
        if ((errorInfo.getWhat() == 1 && errorInfo.getExtra() == -38) ||
                (errorInfo.getWhat() == -38 && errorInfo.getExtra() == 0) ||
                (errorInfo.getWhat() == 1 && errorInfo.getExtra() == -19) ||
                (errorInfo.getWhat() == 1 && errorInfo.getExtra() == -1) ||
                (errorInfo.getWhat() == 100 && errorInfo.getExtra() == 0) ||
                (errorInfo.getWhat() == 1 && errorInfo.getExtra() == -1004) ||
                (errorInfo.getWhat() == 1 && errorInfo.getExtra() == -1011) ||
                (errorInfo.getWhat() == 1 && errorInfo.getExtra() == Integer.MIN_VALUE)) {
            // 这些错误需要重试
            if (retryTime < MAX_RETRY_TIME) {
                // 重试次数未达上限
                retryTime++;
                // A retried error is not reported to listeners. They only hear about it once
                // retries run out.
                retryPlay();
                return;
            } else {
                stop();
            }
        } else {
            stop();
        }

        // Reached only after stop(), so the saved position is already stored when listeners see
        // the error.
        onPlayerErrorInfo(errorInfo);
    }

    private void onPlayerErrorInfo(ErrorInfo errorInfo) {
        for (IPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onErrorInfo(errorInfo);
        }
    }

    /**
     * Set on COMPLETED and cleared by start. While true, stop discards the saved position and
     * errors are ignored.
     */
    private boolean mIsComplete = false;

    private void onStateComplete() {
        AmLogger.i("state complete");
        // Clearing the saved position here means a restart of the same id after completion begins
        // from the start.
        resetLastPlayPosition();
        mIsComplete = true;
        AmLogger.i("完成时播放位置 %s", mLastPlayPosition);
        for (IPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onComplete();
        }
    }

    private void onStatePlaying() {
        AmLogger.d("state playing");
        // Reaching PLAYING resets the budget, so three retries are allowed per failure episode
        // rather than per item.
        retryTime = 0;
        for (IPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onVideoPlaying();
        }
    }

    private void onStatePaused() {
        AmLogger.d("state pause");
        for (IPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onVideoPaused();
        }
    }

    private void onStateStopped() {
        AmLogger.d("state stopped");
        // Listeners hear onStopped for both explicit stops and the stop issued after an
        // unrecoverable error.
        for (IPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onStopped();
        }
    }
}
