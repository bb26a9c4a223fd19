/*
 * Wraps a VideoPlayer with resume, automatic retry and listener fan-out. Callers drive it through
 * start, play, pause, stop and onDestroy. The wrapped player reports back through
 * PlayerStateListener, which calls onPlayerState or onPlayerError, and these notify every
 * registered IPlayerListener. Both paths share the saved and cached positions and the stopping,
 * destroyed, completed and user-pause flags. Retries replay the item, user id and report request
 * stored by start.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.Context;

import com.ralreren.airjordanplayer.VideoPlayer;
import com.ralreren.airjordanplayer.VideoPlayerDisplaySurfaceView;
import com.ralreren.airjordanplayer.VideoPlayerIjk;
import com.ralreren.airjordanplayer.data.ReportRequest;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.utils.AmLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 视频播放器
 */
public class RalreRenVideoPlayer implements IVideoPlayer {

    /**
     * Limits automatic restarts in onPlayerError. start and each PLAYING state reset the counter,
     * so this bounds consecutive failures, not the total for an item.
     */
    private static final int MAX_RETRY_TIME = 3;

    private VideoPlayer mVideoPlayer;
    /**
     * Written by PlayerStateListener; it starts as IDLE so getPlayerState has a value before any
     * callback arrives.
     */
    VideoPlayer.VideoPlayerState mVideoPlayerState;
    private VideoStreamItem mStreamItem;
    private String mUserId;
    private ReportRequest mReportRequest;
    /**
     * Saved by pause, userPause and stop only when positive, cleared on a new item or on
     * completion, and read by startPlay only when mAboutToSeek is set.
     */
    private int mLastPlayPosition = 0; // 上一次播放到的地方
    /**
     * Requests a resume of a VOD item; start sets it for the same id, and retryPlay sets it as
     * well.
     */
    private boolean mAboutToSeek = false;
    private List<IPlayerListener> mPlayerListenerList = new ArrayList<IPlayerListener>();
    /**
     * Set by stop and cleared by play; while it is set, errors are neither retried nor reported.
     */
    private boolean mIsStopping = false;
    private boolean mPauseByUser = false;
    private int mCurrentPosition = 0;
    /**
     * Set by onDestroy and cleared by play; it blocks error handling in the same way as
     * mIsStopping.
     */
    private boolean mIsDestroyed = false;
    /**
     * Created once and registered with the wrapped player again on every startPlay, retries
     * included.
     */
    private VideoPlayer.OnPlayerStateChangedListener mOnPlayerStateChangedListener = new PlayerStateListener(this);
    private int retryTime = 0;
    /**
     * Set on COMPLETED and cleared by start; while it is set, errors are ignored and stop clears
     * the saved position instead of saving one.
     */
    private boolean mIsComplete = false;

    /**
     * One VideoPlayer is kept for the life of this object; start and retries release it and
     * prepare it again instead of replacing it.
     */
    public RalreRenVideoPlayer(Context context, VideoPlayerDisplaySurfaceView surfaceView) {
        mVideoPlayer = new VideoPlayer(context, "");
        mVideoPlayer.setDisplaySurfaceView(surfaceView);
        mVideoPlayerState = VideoPlayer.VideoPlayerState.IDLE;
    }


    public void setLastPlayPosition(int playPosition) {
        mLastPlayPosition = playPosition;
    }

    public void resetLastPlayPosition() {
        setLastPlayPosition(0);
    }

    public void addPlayerListener(IPlayerListener listener) {
        // Duplicates are ignored, so a listener added twice is notified only once.
        if (!mPlayerListenerList.contains(listener)) {
            mPlayerListenerList.add(listener);
        }
    }

    public void removePlayerListener(IPlayerListener listener) {
        if (mPlayerListenerList.contains(listener)) {
            mPlayerListenerList.remove(listener);
        }
    }

    public VideoStreamItem.VideoStreamItemType getStreamItemType() {
        return mStreamItem != null ? mStreamItem.getType() : null;
    }

    public VideoStreamItem getStreamItem() {
        return mStreamItem;
    }

    public boolean canChangeProgress() {
        return getStreamItemType() != null && getStreamItemType() == VideoStreamItem.VideoStreamItemType.VOD;
    }

    @Override
    public void start(VideoStreamItem item, String userId, ReportRequest reportRequest) {
        AmLogger.i("start play");
        // Every start refills the retry budget and clears completion and any pending resume before
        // comparing ids.
        retryTime = 0;
        mIsComplete = false;
        mAboutToSeek = false;
        // With a null item only the resets above take effect, and the current item is kept.
        if (item != null) {
            // Starting the same id again resumes a VOD item from mLastPlayPosition. A different
            // item clears the user-pause flag and the saved and cached positions.
            if (mStreamItem != null && mStreamItem.getId().equals(item.getId())) {
                AmLogger.i("播放同一个视频");
                // 点播继续播放
                if (mStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                    mAboutToSeek = true;
                }
            } else {
                // 播放下一个, 清除手动暂停标记
                mPauseByUser = false;
                resetLastPlayPosition();
                mCurrentPosition = 0;
            }
            mStreamItem = item;
            mUserId = userId;
            mReportRequest = reportRequest;


            if (mVideoPlayer != null) {
                mVideoPlayer.release();
            }

            startPlay(item, userId, reportRequest);
        }
    }

    /**
     * 重试播放
     */
    private void retryPlay() {
        if (!mIsDestroyed && !mIsStopping) {
            AmLogger.d("retry play");
            // destroy releases the player but leaves mIsDestroyed unset, so the startPlay that
            // follows can prepare it again.
            destroy();
            // 点播继续播放
            if (mStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                mAboutToSeek = true;
            }
            startPlay(mStreamItem, mUserId, mReportRequest);
        }
    }

    /**
     * Shared by start and retryPlay. The order is listener, resume point, reporting, prepare, user
     * id, then play; onStatePrepared calls play again if playback has not begun by then.
     */
    private void startPlay(VideoStreamItem item, String userId, ReportRequest reportRequest) {
        mVideoPlayer.setOnPlayerStateChangedListener(mOnPlayerStateChangedListener);
        // The saved position is restored only when requested and when it lies below getTotalTime,
        // the duration of the item the wrapped player currently holds. A saved 30000 against
        // 120000 is restored, while 130000, or any position against a duration of 0, is not. In
        // the restore case the item must be a VideoStreamItemPrivate.
        if (mAboutToSeek && mLastPlayPosition >= 0 && mLastPlayPosition < getTotalTime()) {
            AmLogger.i("恢复上一次播放的位置 %s", mLastPlayPosition);
            ((VideoStreamItemPrivate) item).setLastInterruptPosition(mLastPlayPosition);
        } else {
            AmLogger.i("不恢复 %s", mLastPlayPosition);
        }
        mVideoPlayer.initReport(reportRequest);
        mVideoPlayer.prepare(item);
        mVideoPlayer.setUserId(userId);
        play();
    }

    @Override
    public void stop() {
        AmLogger.i("stop");
        // The flag is set first, so onPlayerError drops any error raised while the player stops.
        mIsStopping = true;
        if (mVideoPlayer != null) {
            // After completion the position is cleared so the same item restarts from 0. Otherwise
            // the current position is saved for resuming, unless it is 0 or less.
            if (!mIsComplete) {
                int playPosition = getPlayPosition();
                if (playPosition > 0) {
                    setLastPlayPosition(playPosition);
                    AmLogger.i("stop 时保存播放位置 %s", playPosition);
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
        mIsStopping = false;
        mIsDestroyed = false;
        if (mVideoPlayer != null && !mVideoPlayer.isPlaying()) {
            mVideoPlayer.play();
        }
    }

    @Override
    public void pause() {
        AmLogger.i("pause");
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
            // The position is read after pausing and saved only when positive, so a 0 never
            // overwrites a saved position.
            int playPosition = getPlayPosition();
            if (playPosition > 0) {
                setLastPlayPosition(playPosition);
                AmLogger.i("pause 时保存播放位置 %s", playPosition);
            }
        }
    }

    public boolean isPauseByUser() {
        return mPauseByUser;
    }

    public void clearPauseByUser() {
        mPauseByUser = false;
    }

    /**
     * Works like pause, but calls the player's userPause and sets mPauseByUser. play does not
     * clear that flag; only userPlay, clearPauseByUser or starting a different item do.
     */
    public void userPause() {
        AmLogger.i("user-pause");
        mPauseByUser = true;
        if (mVideoPlayer != null) {
            mVideoPlayer.userPause();
            int playPosition = getPlayPosition();
            if (playPosition > 0) {
                setLastPlayPosition(playPosition);
                AmLogger.i("pause 时保存播放位置 %s", playPosition);
            }
        }
    }

    public void userPlay() {
        AmLogger.i("user-play");
        mPauseByUser = false;
        play();
    }

    @Override
    public int getTotalTime() {
        // Returns 0 when there is no player or no current item, which also blocks the resume in
        // startPlay.
        return mVideoPlayer != null && mVideoPlayer.getCurrentStreamItem() != null ? mVideoPlayer
                .getCurrentStreamItem().getDuration() : 0;
    }

    @Override
    public int getPlayPosition() {
        // Keeps the last positive position and returns it when the player reports 0 or less. The
        // cache is cleared when a different item is started.
        if (mVideoPlayer != null) {
            int pos = mVideoPlayer.getCurrentPlayPosition();
            if (pos > 0) {
                mCurrentPosition = pos;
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
        mIsDestroyed = true;
        destroy();
    }

    /**
     * Releases the player without touching any flag. onDestroy adds mIsDestroyed, while retries
     * and error handling do not.
     */
    private void destroy() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }

    @Override
    public void seekToTime(int percent, int lastPlayPosition) {
        AmLogger.i("seek to time %s/%s", percent, lastPlayPosition);
        if (mVideoPlayer != null) {
            mVideoPlayer.seekToTime(percent, lastPlayPosition);
        }
    }

    @Override
    public void setVolumePercent(int volumePercent) {
        AmLogger.i("set volume percent %s", volumePercent);
        if (mVideoPlayer != null) {
            mVideoPlayer.setVolumePercent(volumePercent);
        }
    }

    @Override
    public VideoPlayerIjk.VideoPlayerState getPlayerState() {
        // The two players name their states alike.
        return VideoPlayerIjk.VideoPlayerState.valueOf(mVideoPlayerState.name());
    }

    /**
     * Each handled state maps to one listener callback; states not listed here, such as IDLE,
     * notify no one.
     */
    final void onPlayerState(VideoPlayer.VideoPlayerState videoPlayerState) {
        AmLogger.d("on player state: %s", videoPlayerState.name());
        switch (videoPlayerState) {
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
            default:
                break;
        }
    }

    private void onStateBuffering() {
        AmLogger.d("state buffering");
        for (IPlayerListener listener : mPlayerListenerList) {
            listener.onVideoBuffering();
        }
    }

    private void onStatePreparing() {
        AmLogger.d("state preparing");
        for (IPlayerListener listener : mPlayerListenerList) {
            listener.onVideoPreparing();
        }
    }

    private void onStatePrepared() {
        AmLogger.d("state prepared");
        // Starts playback if the player is not yet playing, before listeners hear that the video
        // is prepared.
        if (!mVideoPlayer.isPlaying()) {
            mVideoPlayer.play();
        }
        for (IPlayerListener listener : mPlayerListenerList) {
            listener.onVideoPrepared();
        }
    }

    private void onStateFirstFrame() {
        AmLogger.d("state first frame appeared");
        for (IPlayerListener listener : mPlayerListenerList) {
            listener.onFirstFrameAppeared();
        }
    }

    private void onStateError() {
        for (IPlayerListener listener : mPlayerListenerList) {
            listener.onError();
        }
    }

    /**
     * Errors after completion, or while stopping or destroyed, are dropped without notifying
     * listeners. The listed what/extra pairs are retried, and any other error releases the player
     * and goes to the onErrorInfo listeners.
     */
    final void onPlayerError(ErrorInfo errorInfo) {
        AmLogger.d("player error");
        if (mIsComplete) { // 播放完成了就不报错
            return;
        }
        if (!mIsDestroyed && !mIsStopping) {
            if ((errorInfo.getWhat() == 1 && errorInfo.getExtra() == -38)
                    || (errorInfo.getWhat() == -38 && errorInfo.getExtra() == 0)
                    || (errorInfo.getWhat() == 1 && errorInfo.getExtra() == -19)
                    || (errorInfo.getWhat() == 1 && errorInfo.getExtra() == -1)
                    || (errorInfo.getWhat() == 100 && errorInfo.getExtra() == 0)
                    || (errorInfo.getWhat() == 1 && errorInfo.getExtra() == -1004)
                    || (errorInfo.getWhat() == 1 && errorInfo.getExtra() == -1011)
                    || (errorInfo.getWhat() == 1 && errorInfo.getExtra() == 0x80000000)
                    ) {
                // With MAX_RETRY_TIME at 3, each of the first three matching errors since the last
                // start or PLAYING state restarts playback. The fourth releases the player and is
                // reported.
                if (retryTime < MAX_RETRY_TIME) {
                    retryTime++;
                    retryPlay();
                } else {
                    destroy();
                    onPlayerErrorInfo(errorInfo);
                }
            } else {
                destroy();
                onPlayerErrorInfo(errorInfo);
            }
        }
    }

    private void onPlayerErrorInfo(ErrorInfo errorInfo) {
        for (IPlayerListener listener : mPlayerListenerList) {
            listener.onErrorInfo(errorInfo);
        }
    }

    private void onStateComplete() {
        AmLogger.i("state complete");
        // With mIsComplete also set, a later stop keeps this position cleared, and restarting the
        // same item begins at 0.
        resetLastPlayPosition();
        mIsComplete = true;
        AmLogger.i("完成时播放位置 %s", mLastPlayPosition);
        for (IPlayerListener listener : mPlayerListenerList) {
            listener.onComplete();
        }
    }

    private void onStatePlaying() {
        AmLogger.d("state playing");
        // Reaching PLAYING refills the retry budget.
        retryTime = 0;
        for (IPlayerListener listener : mPlayerListenerList) {
            listener.onVideoPlaying();
        }
    }

    private void onStatePaused() {
        AmLogger.d("state pause");
        for (IPlayerListener listener : mPlayerListenerList) {
            listener.onVideoPaused();
        }
    }

    private void onStateStopped() {
        AmLogger.d("state stopped");
        for (IPlayerListener listener : mPlayerListenerList) {
            listener.onStopped();
        }
    }

}
