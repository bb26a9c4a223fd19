/*
 * Drives an IjkVideoView as a tracked player and reports playback statistics along the way.
 * prepare() resolves the item's play url, either directly when the scheduling uri starts with one
 * of two fixed prefixes or through a VideoStreamProvider picked by the item's flow-play flag, then
 * sets the path on the view, starts it and registers this object for all its IMediaPlayer
 * callbacks. The public play/pause/stop/seek/release calls and those callbacks all change state
 * through refreshPlayerState, which keeps a previous/current pair and tells one
 * OnPlayerStateChangedListener. Several Handler runnables share the position and stutter fields:
 * one polls until playback begins, then starts a two-second position sampler and a one-minute
 * stutter reporter, while a one-second ticker counts played seconds for heartbeat reports.
 * prepare() must run before play() has anything to resume, and stop() and release() cancel every
 * runnable.
 */
package com.ralreren.airjordanplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.koushikdutta.async.Util;
import com.ralreren.airjordanplayer.analytics.LetvEnvAnalyticsEventDetails;
import com.ralreren.airjordanplayer.analytics.TimeInterval;
import com.ralreren.airjordanplayer.conf.VideoPlayerConfiguration;
import com.ralreren.airjordanplayer.data.ReportRequest;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.error.VideoPlayerErrorHandler;
import com.ralreren.airjordanplayer.playreport.PlayerReportService;
import com.ralreren.airjordanplayer.playreport.entity.CommonEventPropertyEntity;
import com.ralreren.airjordanplayer.playreport.entity.StartPlayEntity;
import com.ralreren.airjordanplayer.playreport.entity.SwitchStreamEntity;
import com.ralreren.airjordanplayer.playreport.entity.TryPlayEntity;
import com.ralreren.airjordanplayer.statistic.novaStatService;
import com.ralreren.airjordanplayer.utils.AmLogger;
import com.ralreren.airjordanplayer.utils.DeviceUtil;
import com.ralreren.airjordanplayer.utils.LogOut;
import com.ralreren.component.analytics.AnalyticsAgent;
import com.ralreren.component.analytics.measure.AnalyticsEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * Video player built on an {@link IjkVideoView}. Resolves the play url through a
 * {@link VideoStreamProvider} (or plays the scheduling uri directly), tracks the player state
 * and reports playback events and statistics.
 */
public class VideoPlayerIjk implements
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    private static final Logger logger = LoggerFactory.getLogger(VideoPlayerIjk.class);
    private static String TAG = "VideoPlayer";

    /**
     * Scheduling uris starting with either of these two prefixes are played as given; prepare()
     * skips the stream provider and the added report parameters for them.
     */
    private static final String URL_RALREREN_PLAY = "http://play.mediahost.example/";
    private static final String URL_RALREREN_VIDEO = "http://video.mediahost.example/";
    // 每次播放成功累计播放时长
    private int mPlayPeriodSec = 0;
    private static final int INTERVAL_PLAY_POSITION_NOTIFY_MS = 1000;
    /**
     * Marker for "no position to resume"; onPrepared performs its resume seek only when the stored
     * interrupt position is neither this value nor 0.
     */
    private static final long INVALID_POSITION = -1;
    /**
     * Shared by every instance; the constructor and setUserId overwrite it only with a non-empty
     * id, so an empty id keeps the previous one.
     */
    private static String sUserId = "";
    private static String sDeviceId = null;
    /**
     * Message code that the prepare() runnables send to mHandlerReportInit once a url has been set
     * on the view. It is public, static and not final, so any caller can reassign it.
     */
    public static int GET_URL_OK = 1;
    /**
     * Built lazily as the device id hash, an underscore and the current time in milliseconds; it
     * is created once per process and then reused by all instances.
     */
    private static String sAppRunId = null;
    /**
     * Holds the last percent passed to onBufferingUpdate; it is written even after release.
     */
    private int bufferingPercent;
    private long mPointLoad;// 加载起始点
    private long mPointRequestUrl;
    private long mPointBufferingStart;
    /**
     * prepare() resets these to 0 for each load; mTimePrepare is one of the terms summed into the
     * full start-play time reported on the first frame.
     */
    private long mTimePrepare, mTimeSeek, mTimeBuffering, mTimeFirstFrameShow,
            mTimeStop;
    private long mPointSeekStart;
    private boolean mIsFirstFrameShow = false;// 是否第一帧已显示
    private boolean mIsLoaded = false;// 有过load过程
    private boolean mIsPausedFromUser = false;
    private boolean mIsPauseOrStop = false; // 表示播放器是否处于pause或stop状态
    /**
     * Each of these Handlers is created with the no-argument constructor, so it binds to the
     * Looper of the thread that constructs the player; construction on a thread without a Looper
     * throws.
     */
    private Handler mHandlerCheckBuffer = new Handler();
    private Handler mHandlerCheckCard = new Handler();
    private Handler mHandlerReportPlay = new Handler();
    /**
     * Latest position read by mRunnableCheckBuffer; it is compared with lastPosition, the reading
     * from two seconds earlier, to detect a stall.
     */
    private long currentPosition = 0;
    private long lastPosition = 0;
    /**
     * Set by the buffer sampler when the position has not advanced, and cleared by the one-minute
     * stutter reporter after each report, so one report covers the stalls seen since the previous
     * one.
     */
    private boolean isCardStatus = false;
    /**
     * Set when the position cannot be read, comes back negative, or stays 0 for 15 samples; while
     * set, the stutter reporter files the position-error counter instead of the stutter or plain
     * session counters.
     */
    private boolean getCurrentPositionError = false;
    /**
     * Time at which a url was handed to the view (set in mHandlerReportInit); playDelay is
     * measured from it to the first moment isPlaying() is true.
     */
    private long reportFifoCrTime = 0L;
    private long reportPlayVoTime = 0L;
    private long playDelay = 0L;
    /**
     * Counts consecutive samples with position 0; the sampler gives up at 15, which at one sample
     * every 2 s is about 30 s.
     */
    private int positionZeroCount = 0;
    /**
     * Last positive duration the view reported; getDuration() falls back to it when the view
     * returns 0 or less.
     */
    private int mDuration = 0;
    /**
     * prepare() casts the item it receives to this type, so any VideoStreamItem passed there must
     * be a VideoStreamItemPrivate or the cast throws ClassCastException.
     */
    private VideoStreamItemPrivate mCurrentStreamItem;
    /**
     * Runs from the start of prepare() to onPrepared; its duration is stored on the item and
     * quoted in error details.
     */
    private TimeInterval mCurrentPrepareDuration;
    /**
     * Created in onPrepared and ended at the first rendered frame, so it measures
     * prepared-to-first-frame; notifyError prints "not play" while it is null.
     */
    private TimeInterval mCurrentFirstFrameAppearDuration;
    /**
     * Started on buffering start and ended on buffering end; if the end arrives without a start, a
     * fresh interval is created there and measures almost nothing.
     */
    private TimeInterval mCurrentBufferingDuration;
    private VideoPlayerStateTrace mPlayerStateTrace;
    /**
     * The constructor registers one built-in handler; onError calls every handler in this set and
     * ignores what each returns.
     */
    private Set<VideoPlayerErrorHandler> errorHandlers = new HashSet<>();
    private OnVideoStreamItemInfoUpdatedListener mOnVideoStreamItemInfoUpdatedListener;
    private Context mContext;
    private IjkVideoView mIjkVideoView;
    private VideoPlayerConfiguration mVideoPlayerConfiguration;
    private OnPlayerStateChangedListener mOnPlayerStateChangedListener;
    /**
     * UUID of the most recent fresh load; reloads made for a quality change reuse it with the
     * change count appended.
     */
    private String mLastPlayUUID;
    /**
     * Together these two let prepare() recognise an item whose uri already carries the report
     * parameters, so those parameters are not appended a second time.
     */
    private String mBaseSchedulingUri;
    private String mAugmentedSchedulingUri;
    private VideoStreamProvider mStreamProvider;
    /**
     * Preview limit in seconds, stored by every seekToTime call; onPrepared reuses it for the
     * resume seek.
     */
    private long mCurrentPreViewTime;
    private AtomicBoolean isChangingStreamQuality = new AtomicBoolean(false);
    /**
     * mIsPrepared gates every call that touches the view's playback: it becomes true only in
     * onPrepared and is cleared by prepare() and release(). mIsReleased makes late callbacks
     * return early.
     */
    private boolean mIsPrepared = false, mIsReleased = false;
    /**
     * Value returned by getPlayerVersion().
     */
    private static final String sPlayerVersion = "1.0.36";
    /**
     * Shared base for every report entity: each try_play, start_play, switch_stream and heartbeat
     * report copies or sends it. It holds the uid, payment flag and the current content id.
     */
    private CommonEventPropertyEntity mCommonEventPropertyEntity = new CommonEventPropertyEntity();
    /**
     * Set by initReport; onInfo sends a switch_stream report on the first frame only when it is
     * non-null and marked as a stream switch.
     */
    private ReportRequest mReportRequest;

    private Handler mHandlerMain = new Handler(Looper.getMainLooper());

    private Handler mHandlerHeart = new Handler();
    /**
     * Set by onCompletion just before it calls stop(), so stop() skips its own heartbeat flush
     * there; stop() clears it again.
     */
    private boolean isPlayingFinished = false;

    /**
     * Returns null before the first prepare() and again after release().
     */
    public VideoStreamProvider getmStreamProvider() {
        return mStreamProvider;
    }

    /**
     * onStateChanged is called once for each real transition made by refreshPlayerState; onError
     * receives errors from notifyError, from a failed start inside prepare() and from the stream
     * provider.
     */
    public static interface OnPlayerStateChangedListener {
        /**
         * state has been changed.
         *
         * @param previousState
         * @param currentState
         */
        public void onStateChanged(VideoPlayerState previousState,
                                   VideoPlayerState currentState);

        public void onError(ErrorInfo errInfo);
    }

    public static interface OnCdeStateListener {
        public void onDownloadDurationChanged(int durationInSec);
    }

    public static interface heartBeatListener {
        public void onHeartBeat(int durationInSec);
    }

    public static interface OnPlayPositionChangedListener {
        public void onPlayPositionChanged(int milliSeconds);
    }

    public static interface OnVideoStreamItemInfoUpdatedListener {
        public void onItemInfoUpdated(VideoStreamItem updatedVideoStreamItem);
    }

    /**
     * In a normal load, prepare() moves through BUFFERING, IDLE and BUFFERING again, then
     * onPrepared gives PREPARED and STARTED, and the first rendered frame gives
     * FIRST_FRAME_APPEARED followed at once by PLAYING.
     */
    public static enum VideoPlayerState {
        IDLE, INITIALIZED, PREPARING, STARTED, PREPARED,
        LOADING,
        FIRST_FRAME_APPEARED,//第一帧显示
        PLAYING,
        Card, // 在PLAYING装填下发生了卡顿
        PAUSED,// 播放暂停
        STOPPED, STREAM_RATE_CHANGING, // 尝试切换清晰度，未开始
        BUFFERING,
        COMPLETED, ERROR, RELEASED,
        GETURL, CDE_CONNECTED,
        CDE_DISCONNECTED;
    }

    /**
     * Previous/current state pair; refreshPlayerState is the only place that writes it after
     * construction, and both fields start at IDLE.
     */
    private class VideoPlayerStateTrace {

        /**
         * 当前状态
         */
        VideoPlayerState currentState;

        /**
         * 上一个状态
         */
        VideoPlayerState previousState;

        /**
         * Because the trace starts at IDLE, the first move away from IDLE clears the sampling
         * fields in refreshPlayerState.
         */
        VideoPlayerStateTrace() {
            previousState = VideoPlayerState.IDLE;
            currentState = VideoPlayerState.IDLE;
        }

    }

    /**
     * The handlers are kept in a HashSet, so adding an instance that is already present has no
     * effect.
     */
    public void addErrorHandler(VideoPlayerErrorHandler handler) {
        this.errorHandlers.add(handler);
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and release() clears it.
     */
    public void setOnPlayerStateChangedListener(
            OnPlayerStateChangedListener listener) {
        this.mOnPlayerStateChangedListener = listener;
    }

    /**
     * Maps a stream quality name to the stream type name used in statistic reports.
     *
     * @param videoType
     * @param qualityName
     * @return the stream type name, or an empty string if unknown
     */
    public String getStreamQualityType(VideoStreamItem.VideoStreamItemType videoType, String qualityName) {
        // Returns "" for a null type, for any type other than VOD, LIVE or STATION, or for an
        // unknown name. For example, VOD "STANDARD" gives "mp4_800" and LIVE "STANDARD" gives
        // "flv_1000", while "FAST" has a mapping only for VOD. A null qualityName with VOD, LIVE
        // or STATION throws NullPointerException, because a switch on a null String does.
        String streamQuality = "";

        if (videoType == VideoStreamItem.VideoStreamItemType.VOD) {
            switch (qualityName) {
                case "FAST":
                    streamQuality = "mp4_180";
                    break;
                case "FLUENT":
                    streamQuality = "mp4_350";
                    break;
                case "STANDARD":
                    streamQuality = "mp4_800";
                    break;
                case "HIGH_DEFINITION":
                    streamQuality = "mp4_1300";
                    break;
                case "HIGH_720P":
                    streamQuality = "mp4_720p";
                    break;
                case "HIGH_1080P3M":
                    streamQuality = "mp4_1080p3m";
                    break;
            }
        } else if (videoType == VideoStreamItem.VideoStreamItemType.LIVE || videoType == VideoStreamItem.VideoStreamItemType.STATION) {
            switch (qualityName) {
                case "FLUENT":
                    streamQuality = "flv_350";
                    break;
                case "STANDARD":
                    streamQuality = "flv_1000";
                    break;
                case "HIGH_DEFINITION":
                    streamQuality = "flv_1300";
                    break;
                case "HIGH_720P":
                    streamQuality = "flv_720p";
                    break;
                case "HIGH_1080P3M":
                    streamQuality = "flv_1080p3m";
                    break;
                default:
                    break;
            }
        }

        return streamQuality;
    }

    private void notifyError(ErrorInfo errInfo) {
        AmLogger.i("notify error: domain:%s, what:%s, info:%s",
                errInfo.getDomain(), errInfo.getWhat(), errInfo.getMessage());
        logger.info(TAG + ", notifyError()" + errInfo.getDomain() + ", "
                + errInfo.getWhat() + ", " + errInfo.getMessage());
        // The listener is read once into a local variable. If building the detail throws, for
        // example when there is no current item or the detail is null, the exception is logged and
        // the listener is not called.
        OnPlayerStateChangedListener listener = mOnPlayerStateChangedListener;
        try {
            if (listener != null) {
                // Appends diagnostic context to the error's own detail: the item id and name, the
                // prepare and first-frame durations, cde readiness and the scheduling uri.
                StringBuilder sb = new StringBuilder(errInfo.getDetail());
                sb.append("\r\n[id]:" + mCurrentStreamItem.getId())
                        .append("\r\n[name]:" + mCurrentStreamItem.getName())
                        .append("\r\nprepare time consuming (ms):" + mCurrentPrepareDuration.getDuration())
                        .append("\r\nfirst frame appear consuming (ms):" + (mCurrentFirstFrameAppearDuration != null ? mCurrentFirstFrameAppearDuration.getDuration() : "not play"))
                        .append("\r\ncde is_ready [boolean]:" + VideoPlayerInfrastructureContext.getGlobalCdeHelper().isReady())
                        .append("\r\nscheduling uri:" + mCurrentStreamItem.getPreferredSchedulingUri())
                        .append("\r\n\r\n");
                errInfo.setDetail(sb.toString());
                mOnPlayerStateChangedListener.onError(errInfo);
            }
        } catch (Exception e) {
            logger.warn("An Exception occurred while notifying error " + errInfo.toString()
                    + ", detailed root exception is:" + e.getLocalizedMessage());
        }
    }

    /**
     * Clears the pause and stop flags, then acts on the current state. RELEASED does nothing;
     * STOPPED or COMPLETED reloads from the start; ERROR reloads and resumes where it was;
     * PREPARED, PAUSED, PLAYING and BUFFERING resume the cde play and start the view if it is
     * prepared. Every path that does not return early ends by reporting PLAYING.
     */
    public void play() {
        logger.info(TAG + ", play()");
        mIsReleased = false;
        mIsPausedFromUser = false;
        mIsPauseOrStop = false;
        // Nothing can play until prepare() has set an item and the view has not been released.
        if (mCurrentStreamItem == null || mIjkVideoView == null) {
            logger.error("mCurrentStreamItem = " + mCurrentStreamItem + ", mIjkVideoView = " + mIjkVideoView);
            return;
        } else {
            logger.info("play(), playid = " + mCurrentStreamItem.getId() + ", name = "
                    + mCurrentStreamItem.getName());
        }
        try {
            if (mPlayerStateTrace.currentState == VideoPlayerState.RELEASED) {
                logger.warn("The current state is RELEASED! Do nothing...");
                LogOut.w(TAG, "The current state is RELEASED! Do nothing...");
                return;
            }
            if (VideoPlayerState.STOPPED == mPlayerStateTrace.currentState
                    || VideoPlayerState.COMPLETED == mPlayerStateTrace.currentState) {
                // An interrupt position of 0 makes onPrepared skip its resume seek, so a stopped
                // or finished item replays from the beginning.
                mCurrentStreamItem.setLastInterruptPosition(0L);
                logger.warn("The current state is "
                        + mPlayerStateTrace.currentState.toString()
                        + ". Now reloading...");
                LogOut.w(TAG, "The current state is "
                        + mPlayerStateTrace.currentState.toString()
                        + ". Now reloading...");
                prepare(mCurrentStreamItem);
                return;
            } else if (VideoPlayerState.ERROR == mPlayerStateTrace.currentState) {
                logger.warn("The current state is "
                        + mPlayerStateTrace.currentState.toString()
                        + ". Recording current position, then reloading...");
                LogOut.w(TAG, "The current state is "
                        + mPlayerStateTrace.currentState.toString()
                        + ". Recording current position, then reloading...");
                // The position is captured from the view before the reload, so onPrepared can seek
                // back to it; this resume happens only for VOD items with a non-zero position.
                mCurrentStreamItem.setLastInterruptPosition(mIjkVideoView
                        .getCurrentPosition());
                prepare(mCurrentStreamItem);
                return;
            }
            LogOut.w(TAG, " mPlayerStateTrace.currentState:" + mPlayerStateTrace.currentState);
            if (VideoPlayerState.PREPARED == mPlayerStateTrace.currentState
                    || VideoPlayerState.PAUSED == mPlayerStateTrace.currentState
                    || VideoPlayerState.COMPLETED == mPlayerStateTrace.currentState
                    || VideoPlayerState.PLAYING == mPlayerStateTrace.currentState
                    || VideoPlayerState.BUFFERING == mPlayerStateTrace.currentState) {
                logger.warn("play(), resumePlay()");
                VideoPlayerInfrastructureContext.getGlobalCdeHelper()
                        .resumePlay(mCurrentStreamItem.getLinkshellUri());
                AmLogger.d("start on play");
                // Before onPrepared the view is not started here; onPrepared decides about
                // starting instead.
                if (mIsPrepared) {
                    mIjkVideoView.start();
                }
            }
        } catch (IllegalStateException e) {
            logger.error("状态不正确。" + e.getMessage());
            LogOut.e(TAG, "状态不正确。" + e.getMessage());
            // An IllegalStateException is reported with what code 4, and the method returns
            // without changing state.
            notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 4, 0,
                    "状态不正确。" + e.getMessage(), ""));
            return;
        }
        try {
            logger.warn("play(), isPlaying，更新状态...");
            LogOut.w(TAG, "play(), isPlaying，更新状态...");
            // Exceptions thrown while reporting PLAYING, including ones from the listener, are
            // swallowed.
            refreshPlayerState(VideoPlayerState.PLAYING);
        } catch (Exception e) {
        }
    }

    /**
     * @hide
     */
    public void stop() {
        // Raising this flag first makes any stream provider result that arrives later return
        // without starting playback.
        mIsPauseOrStop = true;
        logger.info(TAG + ", stop()");
        LogOut.w(TAG, ", stop()");
        if (null == mIjkVideoView) {
            return;
        }
        TimeInterval duration = new TimeInterval();
        try {
            // Played seconds are flushed as a heartbeat unless the player is already STOPPED or
            // PAUSED, or unless onCompletion is the caller, which flushes on its own.
            if (mPlayerStateTrace.currentState != VideoPlayerState.STOPPED&& mPlayerStateTrace.currentState != VideoPlayerState.PAUSED&&!isPlayingFinished) {
                reportHeartInPlayALiYun();
            }
            if (isPlayingFinished) {
                isPlayingFinished = false;
            }
            // The view and the cde play are stopped whenever there is a current item.
            if (mCurrentStreamItem != null) {
                mIjkVideoView.stopPlayback();
                VideoPlayerInfrastructureContext.getGlobalCdeHelper().stopPlay(mCurrentStreamItem.getLinkshellUri());
            }
        } catch (IllegalStateException e) {
            logger.error("stop(), stop play"+e.getMessage());
            e.printStackTrace();
        }
        // A finished VOD item keeps COMPLETED instead of STOPPED, so that play() and seekToTime
        // still take their reload paths.
        if(!isVodCompleted()){
            refreshPlayerState(VideoPlayerState.STOPPED);
        }
        duration.setEndTime(System.currentTimeMillis());
        logger.info("stop()耗时(ms)：" + duration.getDuration());

        logger.info("stop(), stop play position runnable...");

        mIjkVideoView.setKeepScreenOn(false);

        // Clears all sampling and delay state so the next load starts its measurements from zero.
        currentPosition = 0;
        lastPosition = 0;
        isCardStatus = false;
        getCurrentPositionError = false;
        reportFifoCrTime = 0;
        reportPlayVoTime = 0;
        positionZeroCount =0;
        playDelay = 0L;
        // Cancels all four periodic runnables; the heartbeat runnable is restarted by the next
        // onPrepared and the others by the next GET_URL_OK.
        mHandlerCheckBuffer.removeCallbacks(mRunnableCheckBuffer);
        mHandlerCheckCard.removeCallbacks(mRunnableCheckCard);
        mHandlerReportPlay.removeCallbacks(mRunnableReportPlay);
        mHandlerHeart.removeCallbacks(mRunnableHeart);
    }

    /**
     * True only for a VOD item whose state is COMPLETED; pause(), stop() and onBufferingUpdate use
     * it to leave that state in place.
     */
    private boolean isVodCompleted(){
        return mCurrentStreamItem!=null&&mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD&&mPlayerStateTrace.currentState==VideoPlayerState.COMPLETED;
    }
    /**
     * @hide
     */
    public void pause() {
        logger.info(TAG + "pause()");
        LogOut.w(TAG, "pause()");
        // A completed VOD item is left alone, so pausing it cannot replace COMPLETED with PAUSED.
        mIsPauseOrStop = true;
        if (null == mIjkVideoView||isVodCompleted()) {
            return;
        }
        // PAUSED is recorded before checking whether the view is playing. If the pause lands while
        // loading, onPrepared can find PAUSED as the previous state and skip its start.
        refreshPlayerState(VideoPlayerState.PAUSED);
        try {
            if (isPlaying()) {
                mIjkVideoView.pause();
                VideoPlayerInfrastructureContext.getGlobalCdeHelper().pausePlay(
                        mCurrentStreamItem.getLinkshellUri());
                mIjkVideoView.setKeepScreenOn(false);
                refreshPlayerState(VideoPlayerState.PAUSED);
                try {
                    // Flushing the heartbeat here also resets the played-second counter, so time
                    // spent paused is not added to the next report.
                    reportHeartInPlayALiYun();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogOut.w(TAG, "pause(), mPlayerStateTrace.currentState:" + mPlayerStateTrace.currentState);

            }
        } catch (Exception e) {
            logger.error("pause failed! " + e.toString());
            LogOut.e(TAG, "pause error: " + e.toString());
        }
    }

    /**
     * The user flag persists until play() or prepare() clears it; onPrepared, onBufferingUpdate,
     * buffering end and the stall detector all read it so that a user pause is not overridden or
     * counted as a stall.
     */
    public void userPause() {
        mIsPausedFromUser = true;
        pause();
    }

    /**
     * Order matters here. The provider is cancelled first so no url arrives later, stop() then
     * flushes the heartbeat and cancels the runnables, and the view is released afterwards. The
     * listeners are cleared before RELEASED is set, so the RELEASED transition is not reported to
     * them.
     */
    public void release() {
        mIsPrepared = false;
        mIsReleased = true;
        logger.info(TAG + ", release()");
        LogOut.w(TAG, ", release()");
        if (mCurrentStreamItem != null) {
            logger.warn("VideoPlayer is invalidating, currnet playItem id : "
                    + mCurrentStreamItem.getId());
        }

        if (mStreamProvider != null) {
            try {
                // The provider reference is dropped only if cancel() returns normally; an
                // exception is printed and the reference is kept.
                mStreamProvider.cancel();
                mStreamProvider = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mIjkVideoView != null) {
            stop();
            try {
                mIjkVideoView.release(true);
                mIjkVideoView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mOnPlayerStateChangedListener = null;
        mOnVideoStreamItemInfoUpdatedListener = null;

        if (mPlayerStateTrace.currentState == VideoPlayerState.RELEASED) {
            refreshPlayerState(VideoPlayerState.RELEASED);
        } else {
            refreshPlayerState(VideoPlayerState.RELEASED);
            if (mCurrentStreamItem != null) {
                VideoPlayerInfrastructureContext.getGlobalCdeHelper().stopPlay(
                        mCurrentStreamItem.getLinkshellUri());
            }
            // Submits a cancel_play event when a load started but no frame was shown. The waiting
            // time is the time since prepare() plus the item's request duration; for example 2500
            // ms since the load plus 300 ms of request gives 2800.
            if (mIsLoaded && !mIsFirstFrameShow) {
                long tWaitingTime = System.currentTimeMillis() - mPointLoad;
                if (mCurrentStreamItem != null) {
                    tWaitingTime += mCurrentStreamItem.getRequestDuration();
                }
                logger.warn("没有播放成功即退出。");
                AnalyticsAgent.submitEvent(mContext,
                        AnalyticsEvent
                                .builder()
                                .identified("airjordanpalyer.cancel_play")
                                .withParameter("playid", mCurrentStreamItem.getId())
                                .withParameter("title", mCurrentStreamItem.getName())
                                .withParameter("waiting_time", String.valueOf(tWaitingTime))
                                .withParameter("videotype",
                                        mCurrentStreamItem.getType().toString())
                                .create());
            }
        }
    }

    /**
     * @hide
     */
    public int getVolumePrecent() {
        // Uses integer truncation: a current level of 7 out of a maximum of 15 gives 46.67, which
        // is reported as 46.
        int volumePrecent = 0;
        AudioManager am = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curr = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumePrecent = (int) (curr * 100f / max);
        logger.info("getVolumePrecent() = " + volumePrecent + ", max = " + max);
        return volumePrecent;
    }

    /**
     * @hide
     */
    public void setVolumePercent(int percent) {

        logger.info("setVolumePercent() = " + percent);
        // Out-of-range input is clamped to 0..100 before it is scaled.
        if (percent > 100) {
            percent = 100;
        } else if (percent < 0) {
            percent = 0;
        }
        AudioManager am = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Truncates toward zero: a maximum of 15 at 50 percent gives 7.5, so level 7 is set. Flags
        // 0 are passed, so no volume UI is requested.
        int newIndex = (int) (max * percent / 100f);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, newIndex, 0);
    }

    /**
     * @param milliSeconds 毫秒单位
     * @hide
     */
    public void seekToTime(long milliSeconds, long previewTime) {
        // The preview limit is in seconds while the position is in milliseconds. With a preview of
        // 360, any seek to 360000 ms or later is ignored, and the limit is stored even when the
        // seek is rejected.
        mCurrentPreViewTime = previewTime;
        // with a preview time set, seeking beyond the preview range is ignored
        if (previewTime > 0 && milliSeconds >= previewTime * 1000) {
            return;
        }
        logger.info("seekToTime(), position = " + milliSeconds);
        if (mCurrentStreamItem != null) {
            logger.info("Stream Item " + mCurrentStreamItem.toString()
                    + "seek to position " + milliSeconds);
            LogOut.w(TAG, "Stream Item " + mCurrentStreamItem.toString()
                    + "seek to position " + milliSeconds);
        } else {
            logger.info("Stream Item is null! seek to position " + milliSeconds);
            LogOut.w(TAG, "Stream Item is null! seek to position " + milliSeconds);
            return;
        }
        if (null == mIjkVideoView) {
            return;
        }
        // A seek during playback is shown as BUFFERING until onSeekComplete or a buffering update
        // moves the state back to PLAYING.
        try {
            if (isPlaying()) {
                LogOut.w(TAG, "mMediaPlayer.isPlaying()");
                refreshPlayerState(VideoPlayerState.BUFFERING);
            }
        } catch (Exception e) {
        }

        mCurrentStreamItem.getCurrentPlayPosition();

        // Stores the target on the item so onSeekComplete can log it.
        mCurrentStreamItem.setCurrentPlayPosition(milliSeconds);

        logger.debug("seekToTime(), 执行mMediaPlayer的seekTo(). msec = " + milliSeconds);
        LogOut.w(TAG, "seekToTime(), 执行mMediaPlayer的seekTo(). msec = " + milliSeconds);

        // In these states the item is reloaded and onPrepared seeks to the stored position.
        // Because prepare() clears mIsPrepared, the seekTo() below does not reach the view.
        if (mPlayerStateTrace.currentState == VideoPlayerState.STOPPED
                || mPlayerStateTrace.currentState == VideoPlayerState.COMPLETED) {

            mCurrentStreamItem.setLastInterruptPosition(milliSeconds);
            AmLogger.d("play on seek stopped or complete");
            prepare(mCurrentStreamItem);
        }

        LogOut.w(TAG,
                "seekToTime(), mPlayerStateTrace.currentState = "
                        + mPlayerStateTrace.currentState);

        seekTo((int) milliSeconds);

        if (mPlayerStateTrace.currentState == VideoPlayerState.COMPLETED) {
            refreshPlayerState(VideoPlayerState.PREPARED);
        }
        AmLogger.d("play on seek");
    }

    /**
     * The shared static id keeps its old value when userId is empty, but the report entity's uid
     * is overwritten with whatever is passed, even an empty or null value.
     */
    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            VideoPlayerIjk.sUserId = userId;
        } else {
            logger.warn("setUserId(), the param userId is empty.");
        }
        mCommonEventPropertyEntity.setUid(userId);
    }

    public static String getPlayerVersion() {
        return sPlayerVersion;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    public static String getUserID() {
        return sUserId;
    }

    /**
     * Not synchronized; the constructor fills the same field, so after any player has been built
     * this only returns the cached value.
     */
    public static String getAppRunId(Context context) {
        if (null == sAppRunId) {
            sAppRunId = DeviceUtil.getDeviceIdMd5(context
                    .getApplicationContext()) + "_" + System.currentTimeMillis();
        }
        return sAppRunId;
    }

    /**
     * 清晰度上报后台使用的url
     *
     * @param vsip
     * @return
     */
    private String getCDNRportUrl(VideoStreamItemPrivate vsip) {
        LetvEnvAnalyticsEventDetails letvEnvEventDetails = new LetvEnvAnalyticsEventDetails();

        StringBuilder sb = new StringBuilder(vsip.getPreferredSchedulingUri());
        if (sb.indexOf("?") >= 0) {
            sb.append("&p1=").append("0");
            sb.append("&p2=").append("0n");
        } else {
            sb.append("?p1=").append("0");
            sb.append("&p2=").append("0n");
        }

        sb.append("&uuid=").append(vsip.getUUID());
        switch (vsip.getType()) {
            case VOD:
                sb.append("&vid=").append(vsip.getId());
                break;
            case LIVE:
                sb.append("&liveid=").append(vsip.getId());
                break;
            case STATION:
                sb.append("&station=").append(vsip.getStationChannelEname());
                break;
        }
        return sb.toString();
    }

    /**
     * has_authority is always reported as "1"; the uid and payment flag come from the request.
     */
    private void initCommonEventPropertyEntity(ReportRequest reqeust) {
        mCommonEventPropertyEntity.setUid(reqeust.getUser_id());
        mCommonEventPropertyEntity.setIs_pay(reqeust.getPayment());
        mCommonEventPropertyEntity.setHas_authority("1");
    }

    /**
     * Call this before prepare() so that try_play and start_play reports carry the user and
     * payment fields and a switch_stream report can be sent.
     */
    public void initReport(ReportRequest reportRequest) {
        mReportRequest = reportRequest;
        initCommonEventPropertyEntity(mReportRequest);
    }

    /**
     * Receives GET_URL_OK on the constructing thread's Looper once a url is set on the view. It
     * records that moment, starts the poller that waits for real playback, and files a fifo_cr
     * counter keyed by item type, id and stream quality type.
     */
    private Handler mHandlerReportInit = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_URL_OK) {
                // After release the view is null, so a message that arrives late does nothing.
                if (mIjkVideoView == null) {
                    return;
                }
                reportFifoCrTime = System.currentTimeMillis();
                mHandlerReportPlay.postDelayed(mRunnableReportPlay, 0);

                if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                    novaStatService.onAppReport("fifo_cr", "RalreRenAndroidV1_VOD_" + mCurrentStreamItem.getId()
                            + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                } else if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
                    novaStatService.onAppReport("fifo_cr", "RalreRenAndroidV1_LIVE_" + mCurrentStreamItem.getId()
                            + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                } else if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.STATION) {
                    novaStatService.onAppReport("fifo_cr", "RalreRenAndroidV1_STATION_" + mCurrentStreamItem.getId()
                            + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                } else {
                    novaStatService.onAppReport("fifo_cr", "RalreRenAndroidV1_UNKOWN_" + mCurrentStreamItem.getId()
                            + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                }
            }
        }
    };

    /**
     * Loads the stream item: resolves its play url if needed and starts playback.
     *
     * @param item the video item
     */
    public void prepare(final VideoStreamItem item) {
        mIsPrepared = false;
        mIsReleased = false;
        mIsPausedFromUser = false;
        mIsPauseOrStop = false;
        mCurrentStreamItem = (VideoStreamItemPrivate) item;
        // The content id is updated before validation, so even a rejected item changes the id used
        // by later reports.
        mCommonEventPropertyEntity.setContent_id(item.getId());
        logger.info(TAG + ", prepare(), " + item.getId() + ", "
                + item.getName());
        LogOut.i(TAG,"prepare!");
        if (!item.validate()) {
            notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, -1, 0,
                    "stream item is invalidate.", ""));
            return;
        } else {
            mTimePrepare = 0;
            mTimeBuffering = 0;
            mTimeFirstFrameShow = 0;
            mTimeStop = 0;
            mPointLoad = System.currentTimeMillis();
            mIsLoaded = true;
            mIsFirstFrameShow = false;
            currentPosition = 0;
            lastPosition = 0;
            isCardStatus = false;
            getCurrentPositionError = false;
            reportFifoCrTime = 0;
            reportPlayVoTime = 0;
            positionZeroCount = 0;
            playDelay = 0L;
            mCurrentPrepareDuration.setStartTime(System.currentTimeMillis());
            // The provider is chosen again for each load; release() cancels only the most recent
            // one.
            if (item.isUseFlowPlay) {
                mStreamProvider = new FreeFlowStreamProvider();
            } else {
                mStreamProvider = new CdeStreamProvider();
            }
            // A count of 0 or less means a fresh load and gets a new UUID with its dashes removed.
            // A quality-change reload with count 2 gets the last fresh UUID plus "_2", tying the
            // reloads to the original play.
            if (mCurrentStreamItem.getChangeStreamItemQualityCount() <= 0) {
                UUID uuid = UUID.randomUUID();
                mCurrentStreamItem.setUUID(uuid.toString().replace("-", ""));
                mLastPlayUUID = mCurrentStreamItem.getUUID();
            } else {
                mCurrentStreamItem.setUUID(mLastPlayUUID + "_" + String.valueOf(mCurrentStreamItem.getChangeStreamItemQualityCount()));
            }
            // Reports BUFFERING at once so listeners see loading begin before any url is known.
            refreshPlayerState(VideoPlayerState.BUFFERING);
            if (mCurrentStreamItem.getPreferredSchedulingUri().startsWith(URL_RALREREN_PLAY)
                    || mCurrentStreamItem.getPreferredSchedulingUri().startsWith(URL_RALREREN_VIDEO)) {
                if (mIsPauseOrStop) {
                    Log.w(TAG, "-----preapare(), mStreamProvider, onCompletion(), stop play. "
                            + mIsPauseOrStop);
                    return;
                }
                // Moving to IDLE here means the BUFFERING set inside the runnable is a move away
                // from IDLE, which clears the sampling fields. The context must be an Activity,
                // because the view work is posted with runOnUiThread.
                refreshPlayerState(VideoPlayerState.IDLE);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The try_play report is sent before the path is set, with the
                            // requested quality and the exact url.
                            TryPlayEntity tryPlayEntity = new TryPlayEntity();
                            tryPlayEntity.cloneFrom(mCommonEventPropertyEntity);
                            tryPlayEntity.setResolution(mCurrentStreamItem.getQualityName());
                            tryPlayEntity.setUrl(mCurrentStreamItem
                                    .getPreferredSchedulingUri());
                            PlayerReportService.reportPlayEvent(mContext, "try_play", tryPlayEntity);
                            logger.warn("now star(), url= " + mCurrentStreamItem.getPreferredSchedulingUri());
                            // The view is given the path and told to start; the listeners
                            // registered after this deliver onPrepared, onInfo and the other
                            // callbacks to this player.
                            mIjkVideoView.setVideoPath(mCurrentStreamItem.getPreferredSchedulingUri());
                            refreshPlayerState(VideoPlayerState.BUFFERING);
                            mIjkVideoView.start();

                            mIjkVideoView.setOnPreparedListener(VideoPlayerIjk.this);
                            mIjkVideoView.setOnInfoListener(VideoPlayerIjk.this);
                            mIjkVideoView.setOnErrorListener(VideoPlayerIjk.this);
                            mIjkVideoView.setOnCompletionListener(VideoPlayerIjk.this);
                            mIjkVideoView.setOnBufferingUpdateListener(VideoPlayerIjk.this);
                            mIjkVideoView.setOnVideoSizeChangedListener(VideoPlayerIjk.this);
                            mIjkVideoView.getRootView().setKeepScreenOn(true);
                        } catch (NullPointerException | IllegalArgumentException
                                | SecurityException | IllegalStateException ex) {
                            // With a listener present, a start failure is reported and the rest is
                            // skipped. With no listener, the exception is swallowed and the code
                            // below still records the url and sends GET_URL_OK.
                            if (mOnPlayerStateChangedListener != null) {
                                LogOut.w("PlayerViewController", "NullPointerException | IOException | IllegalArgumentException | SecurityException | IllegalStateException ex");
                                logger.error("start play failed!" + ex.getMessage() + ex.getStackTrace());
                                mOnPlayerStateChangedListener
                                        .onError(new ErrorInfo(
                                                ErrorInfo.Domain.CorePlayer, 0, 0,
                                                "start play failed!", ex
                                                .getMessage()));
                                return;
                            }
                        }
                        // Resetting the count makes the next prepare() generate a fresh UUID,
                        // unless the caller sets a count again first.
                        mCurrentStreamItem.setChangeStreamItemQualityCount(0);
                        mCurrentStreamItem.setPlayUrl(mCurrentStreamItem.getPreferredSchedulingUri());
                        LogOut.e(TAG, "playurl is " + mCurrentStreamItem.getPreferredSchedulingUri());
                        if (mHandlerReportInit != null) {
                            // Sending GET_URL_OK starts the fifo_cr report and the poller that
                            // waits for playback.
                            mHandlerReportInit.sendEmptyMessage(GET_URL_OK);
                        } else {
                            LogOut.e(TAG, "mHandlerReportInit is null");
                        }
                    }

                });
            } else {
                // The reporting parameters are written back into the item, so a later prepare() of
                // the same item goes back to the uri they were added to.
                String currentSchedulingUri = mCurrentStreamItem.getPreferredSchedulingUri();
                // For example, the first load of uri U stores U as the base and U plus parameters
                // as the augmented uri. Loading the same item again finds the augmented uri,
                // restores U and appends fresh parameters, so they never pile up.
                if (currentSchedulingUri.equals(mAugmentedSchedulingUri)) {
                    mCurrentStreamItem.setPreferredSchedulingUri(mBaseSchedulingUri);
                } else {
                    mBaseSchedulingUri = currentSchedulingUri;
                }
                String cdnRportUrl = getCDNRportUrl(mCurrentStreamItem);
                mAugmentedSchedulingUri = cdnRportUrl;
                mCurrentStreamItem.setPreferredSchedulingUri(cdnRportUrl);
                // The provider resolves the real play url asynchronously and answers through
                // onCompletion with a url and an error code, or through onFailure.
                mStreamProvider.execute(mCurrentStreamItem, new VideoStreamProvider.VideoStreamProviderCallback() {
                    @Override
                    public void onCompletion(final String uri, int errorCode) {
                        // A stop or pause made while the url was being resolved wins, and the
                        // resolved url is dropped.
                        if (mIsPauseOrStop) {
                            Log.w(TAG, "-----preapare(), mStreamProvider, onCompletion(), stop play. " + mIsPauseOrStop);
                            return;
                        }
                        // With a listener set, code 445 is reported and playback still goes ahead
                        // with the returned uri, code 444 is reported and the load ends, and other
                        // non-zero codes go ahead without a report. Without a listener, every code
                        // goes ahead.
                        if (errorCode != 0 && null != mOnPlayerStateChangedListener) {
                            if(errorCode==445) {
                                mOnPlayerStateChangedListener
                                        .onError(new ErrorInfo(
                                                ErrorInfo.Domain.CorePlayer, 0,
                                                445, "服务器压力山大，已为您切换至流畅码流!",
                                                "start play failed! 服务器压力山大，已为您切换至流畅码流。继续播放"));
                            }else if(errorCode==444) {
                                mOnPlayerStateChangedListener
                                        .onError(new ErrorInfo(
                                                ErrorInfo.Domain.CorePlayer, 0,
                                                444, "服务器压力山大，请您稍后重试。",
                                                "服务器亚历山大，请您稍后重试。暂无法播放。"));
                                return;
                            }
                        }
                        refreshPlayerState(VideoPlayerState.IDLE);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    TryPlayEntity tryPlayEntity = new TryPlayEntity();
                                    tryPlayEntity.cloneFrom(mCommonEventPropertyEntity);
                                    tryPlayEntity.setResolution(mCurrentStreamItem.getQualityName());
                                    // The try_play report carries the resolved url, not the
                                    // scheduling uri.
                                    tryPlayEntity.setUrl(uri);
                                    PlayerReportService.reportPlayEvent(mContext, "try_play", tryPlayEntity);
                                    mIjkVideoView.setVideoPath(uri);
                                    refreshPlayerState(VideoPlayerState.BUFFERING);
                                    mIjkVideoView.start();

                                    mIjkVideoView.setOnPreparedListener(VideoPlayerIjk.this);
                                    mIjkVideoView.setOnInfoListener(VideoPlayerIjk.this);
                                    mIjkVideoView.setOnErrorListener(VideoPlayerIjk.this);
                                    mIjkVideoView.setOnCompletionListener(VideoPlayerIjk.this);
                                    mIjkVideoView.setOnBufferingUpdateListener(VideoPlayerIjk.this);
                                    mIjkVideoView.setOnVideoSizeChangedListener(VideoPlayerIjk.this);
                                    mIjkVideoView.getRootView().setKeepScreenOn(true);
                                } catch (NullPointerException | IllegalArgumentException
                                        | SecurityException | IllegalStateException ex) {
                                    // As on the direct path, only a present listener stops the
                                    // code below; otherwise the url is still recorded and
                                    // GET_URL_OK is sent.
                                    if (mOnPlayerStateChangedListener != null) {
                                        LogOut.w("PlayerViewController", "NullPointerException | IOException | IllegalArgumentException | SecurityException | IllegalStateException ex");
                                        logger.error("start play failed!" + ex.getMessage() + ex.getStackTrace());
                                        mOnPlayerStateChangedListener
                                                .onError(new ErrorInfo(
                                                        ErrorInfo.Domain.CorePlayer, 0, 0,
                                                        "start play failed!", ex
                                                        .getMessage()));
                                        return;
                                    }
                                }
                                mCurrentStreamItem.setChangeStreamItemQualityCount(0);
                                // Stores the resolved url on the item; the switch_stream report on
                                // the first frame reads it back.
                                mCurrentStreamItem.setPlayUrl(uri);
                                LogOut.e(TAG, "playurl is " + uri);
                                if (mHandlerReportInit != null) {
                                    mHandlerReportInit.sendEmptyMessage(GET_URL_OK);
                                } else {
                                    LogOut.e(TAG, "mHandlerReportInit is null");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (null != mOnPlayerStateChangedListener) {
                            mOnPlayerStateChangedListener.onError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 0, 0, null == e ? "VideoPlayer streamProvider.execute onFailure()." : ("onFailure():" + e.getMessage()), ""));
                        }
                    }
                });
            }
            // A load event is submitted for each valid item that gets this far, whichever path
            // started the playback.
            AnalyticsAgent.submitEvent(mContext.getApplicationContext(),
                    AnalyticsEvent.builder().identified("airjordanpalyer.AJMediaPlayer_load")
                            .create());
        }

    }

    /**
     * Builds the state trace and the prepare timer, registers the built-in error handler and fills
     * the static run and device ids. It must run on a thread with a Looper because of the Handler
     * fields.
     */
    public VideoPlayerIjk(Context context, String userId, IjkVideoView ijkVideoView) {
        mContext = context;
        mIjkVideoView = ijkVideoView;
        // Sets a process-wide flag in the async library, so it also affects other users of that
        // library.
        Util.SUPRESS_DEBUG_EXCEPTIONS = true;
        if (!TextUtils.isEmpty(userId)) {
            VideoPlayerIjk.sUserId = userId;
        }
        mPlayerStateTrace = new VideoPlayerStateTrace();
        mCurrentPrepareDuration = new TimeInterval();
        // Built-in handler that turns an IMediaPlayer (what, extra) pair into an ErrorInfo and
        // passes it to notifyError. Recognised what values return true and the default returns
        // false, but onError ignores both.
        this.addErrorHandler(new VideoPlayerErrorHandler() {

            @Override
            public boolean handleError(VideoStreamItem item, int what,
                                       int extra) {
                LogOut.e(TAG, "handleError, what is " + what + " extra is " + extra);
                switch (what) {
                    case 1: // MEDIA_ERROR_UNKNOWN

                        // For what 1 the extra code picks the message; every extra, known or not,
                        // produces one notification and returns true.
                        switch (extra) {
                            case -110: // MEDIA_ERROR_TIMED_OUT
                                logger.error("onError(), MediaPlayer.MEDIA_ERROR_TIMED_OUT, 操作超时。");
                                LogOut.w(TAG, "onError(), MediaPlayer.MEDIA_ERROR_TIMED_OUT, 操作超时。");
                                notifyError(new ErrorInfo(
                                        ErrorInfo.Domain.CorePlayer, what, extra,
                                        "MEDIA_ERROR_TIMED_OUT，操作超时。",
                                        "\r\nonError():MEDIA_ERROR_TIMED_OUT"
                                                + "\r\nwhat:" + what
                                                + "\r\nextra:" + extra
                                                + "MediaPlayer内部错误: Some operation takes too long to complete, usually more than 3-5 seconds."));
                                break;

                            case 200: // MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
                                logger.error("onError(), MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, 不支持设置进度。");
                                LogOut.w(TAG, "onError(), MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, 不支持设置进度。");
                                notifyError(new ErrorInfo(
                                        ErrorInfo.Domain.CorePlayer, what, extra,
                                        "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK，不支持设置进度。",
                                        "\r\nonError():MEDIA_ERROR_TIMED_OUT"
                                                + "\r\nwhat:" + what
                                                + "\r\nextra:" + extra
                                                + "MediaPlayer内部错误: The video is streamed and its container is not valid for progressive\n "
                                                + "playback i.e the video's index (e.g moov atom) is not at the start of the\n "
                                                + "file"));
                                break;
                            case -1007: // MEDIA_ERROR_MALFORMED
                                logger.error("MediaPlayer onError(): MediaPlayer.MEDIA_ERROR_MALFORMED, 比特流不符合相关的编码标准和文件规范");
                                LogOut.w(TAG, "MediaPlayer onError(): MediaPlayer.MEDIA_ERROR_MALFORMED, 比特流不符合相关的编码标准和文件规范");
                                notifyError(new ErrorInfo(
                                        ErrorInfo.Domain.CorePlayer, what, extra,
                                        "MEDIA_ERROR_MALFORMED，比特流不符合相关的编码标准和文件规范。",
                                        "\r\nonError():MEDIA_ERROR_MALFORMED"
                                                + "\r\nwhat:" + what
                                                + "\r\nextra:" + extra
                                                + "MediaPlayer内部错误: Bitstream is not conforming to the related coding standard or file spec."));
                                break;
                            case -1010: // MEDIA_ERROR_UNSUPPORTED
                                logger.error("MEDIA_ERROR_UNSUPPORTED = -1010: Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature." + extra);
                                notifyError(new ErrorInfo(
                                        ErrorInfo.Domain.CorePlayer, what, extra,
                                        "MEDIA_ERROR_UNSUPPORTED，框架不支持该功能",
                                        "\r\nonError():MEDIA_ERROR_UNSUPPORTED"
                                                + "\r\nwhat:" + what
                                                + "\r\nextra:" + extra
                                                + "MediaPlayer内部错误: Bitstream is conforming to the related coding standard or file spec, " +
                                                "but the media framework does not support the feature."));
                                break;
                            case -1004: // MEDIA_ERROR_IO
                                notifyError(new ErrorInfo(
                                        ErrorInfo.Domain.CorePlayer, what, extra,
                                        "MEDIA_ERROR_IO，本地文件或网络相关错误",
                                        "onError():MEDIA_ERROR_IO"
                                                + "\r\nwhat:" + what
                                                + "\r\nextra:" + extra
                                                + "\r\nMediaPlayer内部错误:File or network related operation errors."));
                                break;
                            case -38:
                                logger.error("onError(), -38, 播放出错。");
                                LogOut.w(TAG, "onError(), -38, 播放出错。");
                                notifyError(new ErrorInfo(
                                        ErrorInfo.Domain.CorePlayer, what, extra,
                                        "mediaplayer出错。(" + what + "," + extra + ")",
                                        "\r\nonError():-38"
                                                + "\r\nwhat:" + what
                                                + "\r\nextra:" + extra
                                                + "\r\nMediaPlayer内部错误: -38"));
                                break;
                            case -2147483648:
                                logger.error("onError(), -2147483648, 播放出错。");
                                LogOut.w(TAG, "onError(), -2147483648, 播放出错。");
                                notifyError(new ErrorInfo(
                                        ErrorInfo.Domain.CorePlayer, what, extra,
                                        "mediaplayer出错。(" + what + "," + extra + ")",
                                        "\r\nonError():-2147483648"
                                                + "\r\nwhat:" + what
                                                + "\r\nextra:" + extra
                                                + "\r\nMediaPlayer内部错误: -2147483648"));
                                break;

                            default:

                                logger.error("onError(), 播放出错, 其他extra：" + extra);
                                LogOut.w(TAG, "onError(), 播放出错, 其他extra：" + extra);
                                notifyError(new ErrorInfo(
                                        ErrorInfo.Domain.CorePlayer, what, extra,
                                        "MediaPlayer内部错误，(" + what + "," + extra + ")，未定义的extra。",
                                        "\r\nonError():(" + what + "," + extra + ")"
                                                + "\r\nwhat:" + what
                                                + "\r\nextra:" + extra
                                                + "\r\nMediaPlayer内部错误。"));
                                break;

                        }
                        return true;

                    case 100: // MEDIA_ERROR_SERVER_DIED
                        logger.error("MediaPlayer.MEDIA_ERROR_SERVER_DIED : Android Player errors. Something went wrong inside the MediaPlayer.");
                        LogOut.w(TAG, "MediaPlayer.MEDIA_ERROR_SERVER_DIED : Android Player errors. Something went wrong inside the MediaPlayer.");
                        notifyError(new ErrorInfo(
                                ErrorInfo.Domain.CorePlayer, what, extra,
                                "MEDIA_ERROR_SERVER_DIED，系统媒体的后台服务挂了。",
                                "\r\nonError():MEDIA_ERROR_SERVER_DIED"
                                        + "\r\nwhat:" + what
                                        + "\r\nextra:" + extra
                                        + "\r\nMediaPlayer内部错误:Media server died. In this case, the application must release the\n "
                                        + "MediaPlayer object and instantiate a new one"
                                        + "\r\n系统媒体的后台服务挂了."));
                        return true;

                    case 200: // MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
                        logger.error("MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: Media errors (e.g Codec not supported). There is a problem with the media itself.");
                        LogOut.w(TAG, "MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: Media errors (e.g Codec not supported). There is a problem with the media itself.");
                        notifyError(new ErrorInfo(
                                ErrorInfo.Domain.CorePlayer, what, extra,
                                "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK，视频数据错误",
                                "\r\nonError():MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK"
                                        + "\r\nwhat:" + what
                                        + "\r\nextra:" + extra
                                        + "\r\nMediaPlayer内部错误:Media errors (e.g Codec not supported). There is a problem with the media itself.\n"
                                        + "\n"
                                        + "The video is streamed and its container is not valid for progressive\n "
                                        + "playback i.e the video's index (e.g moov atom) is not at the start of the file."
                                        + "\n\n可能是视频本身码流有问题。"));
                        return true;

                    case -10000: // MEDIA_ERROR_IJK_PLAYER
                        LogOut.w(TAG, "MEDIA_ERROR_IJK_PLAYER，可能是视频源有问题或者数据格式不支持。");
                        notifyError(new ErrorInfo(
                                ErrorInfo.Domain.CorePlayer, what, extra,
                                "MEDIA_ERROR_IJK_PLAYER，可能是视频源有问题或者数据格式不支持。",
                                "\r\nonError():MEDIA_ERROR_IJK_PLAYER"
                                        + "\r\nwhat:" + what
                                        + "\r\nextra:" + extra
                                        + "\r\nMediaPlayer内部错误:MEDIA_ERROR_IJK_PLAYER，可能是视频源有问题或者数据格式不支持。"
                                        + "\r\nMEDIA_ERROR_IJK_PLAYER，可能是视频源有问题或者数据格式不支持。"));
                        return true;

                    default:
                        logger.error("onError(), 播放出错, 未知的what：" + what);
                        LogOut.w(TAG, "onError(), 播放出错, 未知的what：" + what);
                        notifyError(new ErrorInfo(
                                ErrorInfo.Domain.CorePlayer, what, extra,
                                "MediaPlayer内部错误，(" + what + "," + extra + ")，未定义的what。",
                                "\r\nonError():(" + what + "," + extra + ")"
                                        + "\r\nwhat:" + what
                                        + "\r\nextra:" + extra
                                        + "\r\nMediaPlayer内部错误:Runtime errors. Some extraordinary condition arose making the playback  impossible."));
                        break;
                }
                return false;
            }


            // Errors reported as exceptions are left to other handlers; this one always returns
            // false.
            @Override
            public boolean handleError(VideoStreamItem item, Exception e) {
                return false;
            }
        });


        // Only the first player in a process creates the run id, but each new player recomputes
        // the device id.
        if (null == sAppRunId) {
            sAppRunId = DeviceUtil.getDeviceIdMd5(mContext.getApplicationContext()) + "_" + System.currentTimeMillis();
        }
        sDeviceId = DeviceUtil.getDeviceIdMd5(mContext.getApplicationContext());
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        logger.info(String.format("%s bufferring with percent: %d",
                mCurrentStreamItem.toString(), percent));
        LogOut.w(TAG, String.format("%s bufferring with percent: %d",
                mCurrentStreamItem.toString(), percent));
        this.bufferingPercent = percent;
        if (mIsReleased) {
            return;
        }
        // A percent above 99 counts as fully buffered. The state then becomes PAUSED if the user
        // paused, otherwise PLAYING, except that a completed VOD item keeps COMPLETED.
        if (percent > 99) {
            if (mIsPausedFromUser) {
                refreshPlayerState(VideoPlayerState.PAUSED);
            } else {
                try {
                    if(!isVodCompleted()) {
                        refreshPlayerState(VideoPlayerState.PLAYING);
                    }
                } catch (Exception exception) {
                    AmLogger.e(exception);
                }
            }
        } else if (mPlayerStateTrace.currentState != VideoPlayerState.STOPPED
                && mPlayerStateTrace.currentState != VideoPlayerState.PAUSED) {
        }
    }

    /**
     * Sets isPlayingFinished before calling stop(), so stop() does not flush the heartbeat itself.
     * Because the state is not yet COMPLETED at that point, a playing item goes PLAYING to STOPPED
     * to COMPLETED. Only the VOD branch flushes the played seconds afterwards.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        isPlayingFinished = true;
        try {
            logger.info("CorePlayer onCompletion(). isPlaying = " + isPlaying()
                    + ", playid = " + mCurrentStreamItem.getId());
            mCurrentStreamItem.setLastInterruptPosition(INVALID_POSITION);
            // Replaces the quality-change flag object with a fresh one set to false.
            isChangingStreamQuality = new AtomicBoolean(false);
            stop();
        } catch (Exception exception) {
        }
        if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
            logger.warn("直播，出错，onCompletion。");
            refreshPlayerState(VideoPlayerState.COMPLETED);
        } else {
            logger.debug("onCompletion(), 点播, 播放完成。");
            LogOut.w(TAG, "onCompletion(), 点播, 播放完成。");
            refreshPlayerState(VideoPlayerState.COMPLETED);
            mHandlerReportPlay.removeCallbacks(mRunnableReportPlay);
            mHandlerCheckBuffer.removeCallbacks(mRunnableCheckBuffer);
            mHandlerHeart.removeCallbacks(mRunnableHeart);
            mHandlerCheckCard.removeCallbacks(mRunnableCheckCard);
            // Overrides the invalid marker set above with 0, so a later reload starts from the
            // beginning without a resume seek.
            mCurrentStreamItem.setLastInterruptPosition(0L);
            try {
                reportHeartInPlayALiYun();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        logger.error("Play stream item " + mCurrentStreamItem.toString()
                + "failed with error (" + what + "," + extra + ")");
        LogOut.w("VideoPlayer", "mPlayerStateTrace.currentState:" + mPlayerStateTrace.currentState);

        // ERROR is recorded before anything else, so isPlaying(), getDuration() and
        // getCurrentPlayPosition() stop querying the view straight away.
        refreshPlayerState(VideoPlayerState.ERROR);

        try {
            if (mPlayerStateTrace.currentState == VideoPlayerState.PREPARED
                    || mPlayerStateTrace.currentState == VideoPlayerState.STARTED
                    || mPlayerStateTrace.currentState == VideoPlayerState.PAUSED
                    || mPlayerStateTrace.currentState == VideoPlayerState.COMPLETED
                    || mPlayerStateTrace.currentState == VideoPlayerState.BUFFERING) {
                stop();
            }
        } catch (NullPointerException exception) {
            // A NullPointerException here is reported with what 4 and ends the method before the
            // handlers and analytics run.
            notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 4, 0, "播放器对象为Null。" + exception.getMessage(), ""));
            return true;
        }

        // Every registered handler sees the error; the HashSet gives no order guarantee.
        for (VideoPlayerErrorHandler handler : errorHandlers) {
            handler.handleError(mCurrentStreamItem, what, extra);
        }
        // The timestamp uses the default locale and time zone and includes the day-of-week name.
        String currentTimeStr = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss E").format(new Date());

        AnalyticsAgent.submitEvent(mContext, AnalyticsEvent.builder().identified("airjordanpalyer.on_error").withParameter("time", currentTimeStr).withParameter("userid", getUserID()).withParameter("playid", mCurrentStreamItem.getId()).withParameter("title", mCurrentStreamItem.getName()).withParameter("what", String.valueOf(what)).withParameter("extra", String.valueOf(extra)).create());
        // Returns true so the player library treats the error as handled.
        return true;
    }


    @Override
    public void onPrepared(IMediaPlayer mp) {
        logger.info("onPrepared() execute!");
        // A prepare that finishes after release() is ignored, so it leaves no heartbeat running
        // and makes no state change.
        if (mIsReleased || mPlayerStateTrace.currentState == VideoPlayerState.RELEASED) {
            logger.warn("Player is released! Will not be started...");
            return;
        } else if (mCurrentStreamItem != null) {
            mIsPrepared = true;
            // Starts the heartbeat ticker; every onPrepared restarts it.
            mHandlerHeart.removeCallbacks(mRunnableHeart);
            // Restarts the one-second heartbeat ticker for each prepared load; removing it first
            // keeps a second copy from running.
            mHandlerHeart.postDelayed(mRunnableHeart, 1000);
            mCurrentPrepareDuration.setEndTime(System.currentTimeMillis());
            mCurrentStreamItem.setTimePrepareMs(mCurrentPrepareDuration.getDuration());
            // Captures the duration now; getDuration() keeps the last positive value, so a live
            // stream reporting 0 does not erase an earlier duration.
            mCurrentStreamItem.setDuration(getDuration());
            logger.info(String.format("Current stream item <%s,%s> duration captured = %s",
                    mCurrentStreamItem.getName(),
                    mCurrentStreamItem.getId(),
                    mCurrentStreamItem.getDuration()));
            refreshPlayerState(VideoPlayerState.PREPARED);
            // The first-frame timer starts here, so the reported first-frame time is measured from
            // prepared, not from prepare().
            mCurrentFirstFrameAppearDuration = new TimeInterval();
            logger.info("onPrepared(), mPlayerStateTrace.previousState:" + mPlayerStateTrace.previousState);

            try {
                // The view was already told to start in prepare(), so this branch only records
                // STARTED and performs the resume seek. A pause that came first, shown by a PAUSED
                // previous state or the user flag, skips both.
                if (mPlayerStateTrace.previousState == VideoPlayerState.PAUSED
                        || mIsPausedFromUser) {
                    logger.warn("onPrepared(). 已经执行了pause, 跳过start().");
                } else {
                    AmLogger.d("start on prepared");
                    logger.info("onPrepared(), now start()");
                    refreshPlayerState(VideoPlayerState.STARTED);
                    // For example, after an error at 65000 ms play() stores 65000 and reloads, and
                    // this seek returns there. With a 60 s preview limit, seekToTime ignores the
                    // seek because 65000 >= 60000. The marker is set to invalid either way so the
                    // resume happens once.
                    if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD
                        && INVALID_POSITION != mCurrentStreamItem.getLastInterruptPosition()
                        && 0L != mCurrentStreamItem.getLastInterruptPosition()) {
                        logger.warn("Seek to previously interrupted position : ["
                                + mCurrentStreamItem.getLastInterruptPosition() + "]");
                        seekToTime(mCurrentStreamItem.getLastInterruptPosition(), mCurrentPreViewTime);
                        mCurrentStreamItem.setLastInterruptPosition(INVALID_POSITION);
                    }
                }
                logger.warn("onPrepared()-> start(), mp isPlaying ："
                        + isPlaying());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

        logger.warn("onSeekComplete(), mPlayPosition = "
                + mCurrentStreamItem.getCurrentPlayPosition());
        // A seek sets BUFFERING while playing; this moves the state back to PLAYING as soon as the
        // view reports it is playing.
        if (mPlayerStateTrace.currentState != VideoPlayerState.PLAYING) {
            logger.warn("onSeekComplete(), auto play...");
            AmLogger.d("play on seek complete mp");

            try {
                if (isPlaying()) {
                    logger.info("onSeekComplete, is playing, refresh state...");
                    refreshPlayerState(VideoPlayerState.PLAYING);
                }
            } catch (Exception e) {
            }
        }
        // Any pending resume position is dropped once a seek has completed.
        mCurrentStreamItem.setLastInterruptPosition(INVALID_POSITION);

    }

    /**
     * Setting the current state again is only logged and does not call the listener. Leaving IDLE
     * clears the sampling fields before the pair is updated, and exceptions from the listener
     * reach the caller.
     */
    private void refreshPlayerState(VideoPlayerState newState) {
        if (mPlayerStateTrace.currentState == newState) {
            logger.info("Video Player state <"
                    + newState.toString() + "> not changed, ignoring...");
        } else {
            logger.info("Video Player state changed : "
                    + mPlayerStateTrace.currentState.toString() + " -> "
                    + newState.toString());
            LogOut.w(TAG, "Video Player state changed : "
                    + mPlayerStateTrace.currentState.toString() + " -> "
                    + newState.toString());
            if (mPlayerStateTrace.currentState == VideoPlayerState.IDLE) {
                    currentPosition = 0;
                    lastPosition = 0;
                    isCardStatus = false;
                    getCurrentPositionError = false;
                    playDelay = 0L;
                    reportFifoCrTime = 0;
                    reportPlayVoTime = 0;
                    positionZeroCount = 0;
            }
            mPlayerStateTrace.previousState = mPlayerStateTrace.currentState;
            mPlayerStateTrace.currentState = newState;
            LogOut.w("PlayerViewController", "mOnPlayerStateChangedListener:" + mOnPlayerStateChangedListener);
            if (mOnPlayerStateChangedListener != null) {
                mOnPlayerStateChangedListener.onStateChanged(
                        mPlayerStateTrace.previousState,
                        mPlayerStateTrace.currentState);
            }
        }
    }

    /**
     * The seek is dropped silently, not queued, when the view is gone, the state is ERROR or
     * RELEASED, or onPrepared has not run yet.
     */
    private void seekTo(int msec) {
        if (null != mIjkVideoView
                && mPlayerStateTrace.currentState != VideoPlayerState.ERROR
                && mPlayerStateTrace.currentState != VideoPlayerState.RELEASED
                && mIsPrepared) {
            mIjkVideoView.seekTo(msec);
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        logger.info("CorePlayer onInfo()执行, (" + what + ", " + extra + "), playid="
                + mCurrentStreamItem.getId());

        switch (what) {
            // On the first rendered frame this closes the first-frame timer, reports the full
            // start delay, moves through FIRST_FRAME_APPEARED to PLAYING and sends the
            // switch_stream and start_play reports.
            case 3: // MEDIA_INFO_VIDEO_RENDERING_START

                // If no timer exists, one is created now, so the recorded first-frame time is
                // close to 0.
                if (mCurrentFirstFrameAppearDuration == null) {
                    mCurrentFirstFrameAppearDuration = new TimeInterval();
                }
                mCurrentFirstFrameAppearDuration.setEndTime(System
                        .currentTimeMillis());
                mCurrentStreamItem
                        .setTimeFirstFrameMs(mCurrentFirstFrameAppearDuration
                                .getDuration());
                mIsFirstFrameShow = true;

                logger.info("oninfo(), MEDIA_INFO_VIDEO_RENDERING_START: CurrentPositionAftermIsFirstFrameShow:"
                        + getCurrentPlayPosition() + "ms");

                // Sums the item's request duration, mTimePrepare and the prepared-to-first-frame
                // time; a 300 ms request and a 450 ms first frame add 750 to mTimePrepare.
                long tStartDelay = mCurrentStreamItem.getRequestDuration() + mTimePrepare +
                        mCurrentFirstFrameAppearDuration.getDuration();
                AnalyticsAgent.submitEvent(mContext, AnalyticsEvent.builder()
                        .identified("airjordanpalyer.play_first_frame")
                        .withParameter("playid", mCurrentStreamItem.getId())
                        .withParameter("title", mCurrentStreamItem.getName())
                        .withParameter("full_startplay_time", String.valueOf(tStartDelay))
                        .create());
                // Both transitions are reported in turn, so listeners see FIRST_FRAME_APPEARED
                // before PLAYING.
                refreshPlayerState(VideoPlayerState.FIRST_FRAME_APPEARED);
                logger.info(String.format(
                        "VideoPlayer has rendered the first frame of stream item <%s:%s>",
                        mCurrentStreamItem.getName(),
                        mCurrentStreamItem.getQualityName()));

                refreshPlayerState(VideoPlayerState.PLAYING);
                logger.warn("MEDIA_INFO_VIDEO_RENDERING_START, mCurrentStreamItem.getDuration() = " + mCurrentStreamItem.getDuration());
                // A live or not-yet-known duration is looked up again here, and any failure is
                // only printed.
                if (mCurrentStreamItem.getDuration() <= 0) {
                    try {
                        mCurrentStreamItem.setDuration(getDuration());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if (mReportRequest != null && mReportRequest.isSwitchStream()) {
                    SwitchStreamEntity switchStreamEntity = new SwitchStreamEntity();
                    switchStreamEntity.cloneFrom(mCommonEventPropertyEntity);
                    switchStreamEntity.setResolution(mReportRequest.getmCurrentQualityName());
                    switchStreamEntity.setUrl(mCurrentStreamItem.getPlayUrl());
                    PlayerReportService.reportPlayEvent(mContext, "switch_stream", switchStreamEntity);
                }
                StartPlayEntity entity = new StartPlayEntity();
                entity.cloneFrom(mCommonEventPropertyEntity);
                // Both values are measured from the load point recorded in prepare(); a first
                // frame 1800 ms after prepare() gives 1800 for each.
                int startupLatency = (int) (System.currentTimeMillis() - mPointLoad);
                int switchFinishtimeLatency = (int) (System.currentTimeMillis() - mPointLoad);
                entity.setTry_play_duration(startupLatency);
                entity.setTotal_duration(switchFinishtimeLatency);
                PlayerReportService.reportPlayEvent(mContext, "start_play", entity);
                break;
            // Each buffering start flushes the heartbeat, so time spent stalled is not added to
            // the played seconds.
            case 701: // MEDIA_INFO_BUFFERING_START
                mCurrentBufferingDuration = new TimeInterval();
                logger.warn("onInfo(), MEDIA_INFO_BUFFERING_START");
                refreshPlayerState(VideoPlayerState.BUFFERING);
                try {
                    reportHeartInPlayALiYun();
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case 702: // MEDIA_INFO_BUFFERING_END
                if (mCurrentBufferingDuration == null) {
                    mCurrentBufferingDuration = new TimeInterval();
                }
                mCurrentBufferingDuration.setEndTime(System.currentTimeMillis());
                logger.warn("onInfo(), MEDIA_INFO_BUFFERING_END");

                // Buffering end does not set PLAYING itself; that comes from buffering updates,
                // seek completion or a size change. Here only a user pause is applied.
                if (VideoPlayerState.COMPLETED != mPlayerStateTrace.currentState &&
                        VideoPlayerState.RELEASED != mPlayerStateTrace.currentState) {
                    AmLogger.d("play on buffering end");

                    if (mIsPausedFromUser) {
                        refreshPlayerState(VideoPlayerState.PAUSED);
                    }
                    logger.warn("onInfo() MEDIA_INFO_BUFFERING_END, mPlayerStateTrace.currentState:"
                            + mPlayerStateTrace.currentState);

                }
                break;
            case 801: // MEDIA_INFO_NOT_SEEKABLE
                logger.debug("onInfo(), MEDIA_INFO_NOT_SEEKABLE");
                break;
            case 1: // MEDIA_INFO_UNKNOWN
                logger.warn("MEDIA_INFO_UNKNOWN received unknown info");
                break;
            case 800: // MEDIA_INFO_BAD_INTERLEAVING
                logger.warn(
                        "MEDIA_INFO_BAD_INTERLEAVING : Bad interleaving means that a media has been improperly interleaved or "
                                + "not interleaved at all, e.g has all the video samples first then all the audio ones. "
                                + "Video is playing but a lot of disk seeks may be happening.");
                break;
            case 700: // MEDIA_INFO_VIDEO_TRACK_LAGGING
                logger.warn(
                        "MEDIA_INFO_VIDEO_TRACK_LAGGING: The video is too complex for the decoder: "
                                + "it can't decode frames fast enough. Possibly only the audio plays fine at this stage");
                break;
            case 902: // MEDIA_INFO_SUBTITLE_TIMED_OUT
                logger.warn(String.format(
                        "MEDIA_INFO_SUBTITLE_TIMED_OUT what=%s, extra=%s", what,
                        extra));
                break;
            case 802:
            case 901:
                break;
            default:
                logger.warn(String
                        .format("onInfo(), 未处理类型info。what=%s, extra=%s", what,
                                extra));

        }
        // Returns false for every info code, which leaves the info unhandled in the player
        // library.
        return false;
    }


    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                   int sar_num, int sar_den) {
        logger.info("onVideoSizeChanged()");
        // A zero width or height is only logged. Otherwise, if the view is playing, the duration
        // is refreshed and PLAYING is reported.
        if (width != 0 && height != 0) {
            try {
                if (isPlaying()) {
                    mCurrentStreamItem.setDuration(getDuration());
                    refreshPlayerState(VideoPlayerState.PLAYING);
                }
                logger.info("onVideoSizeChanged(), isPlaying = " + isPlaying());
            }catch (Exception e){
            }
        } else {
            logger.error("onVideoSizeChanged(). invalid video width(" + width
                    + ") or height(" + height + ")");
        }
    }

    /**
     * Started by mRunnableReportPlay and repeated every 60 s, whether the view is playing or not.
     * While playing it files one counter per minute for the item type: the position-error counter
     * takes priority over the stutter counter, which takes priority over the plain session
     * counter.
     */
    private Runnable mRunnableCheckCard = new Runnable() {
        @Override
        public void run() {
            if (mIjkVideoView == null) {
                return;
            }
            String videoId = mCurrentStreamItem.getId();
            String videoStreamSource = getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName());
            try{
                if (isPlaying()) {
                    LogOut.i(TAG, "currentposition is " + currentPosition
                            + " ,lastposition is " + lastPosition + " ,isCardStatus is "
                            + isCardStatus + " ,getCurrentPositionError is "
                            + getCurrentPositionError + " ,getcurrentposition is " + mIjkVideoView.getCurrentPosition());
                    if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                        if (getCurrentPositionError) {
                            novaStatService.onAppReport("getCurrentPositionError::playerSession", "RalreRenAndroidV1_VOD_" + videoId
                                    + "_" + videoStreamSource);
                        } else {
                            if (isCardStatus) {
                                novaStatService.onAppReport("cardCounts::playerSession", "RalreRenAndroidV1_VOD_" + videoId
                                        + "_" + videoStreamSource);
                            } else {
                                novaStatService.onAppReport("playerSession", "RalreRenAndroidV1_VOD_" + videoId
                                        + "_" + videoStreamSource);
                            }
                        }
                    } else if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
                        if (getCurrentPositionError) {
                            novaStatService.onAppReport("getCurrentPositionError::playerSession", "RalreRenAndroidV1_LIVE_" + videoId
                                    + "_" + videoStreamSource);
                        } else {
                            if (isCardStatus) {
                                novaStatService.onAppReport("cardCounts::playerSession", "RalreRenAndroidV1_LIVE_" + videoId
                                        + "_" + videoStreamSource);
                            } else {
                                novaStatService.onAppReport("playerSession", "RalreRenAndroidV1_LIVE_" + videoId
                                        + "_" + videoStreamSource);
                            }
                        }
                    } else if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.STATION) {
                        if (getCurrentPositionError) {
                            novaStatService.onAppReport("getCurrentPositionError::playerSession", "RalreRenAndroidV1_STATION_" + videoId
                                    + "_" + videoStreamSource);
                        } else {
                            if (isCardStatus) {
                                novaStatService.onAppReport("cardCounts::playerSession", "RalreRenAndroidV1_STATION_" + videoId
                                        + "_" + videoStreamSource);
                            } else {
                                novaStatService.onAppReport("playerSession", "RalreRenAndroidV1_STATION_" + videoId
                                        + "_" + videoStreamSource);
                            }
                        }
                    } else {
                        if (getCurrentPositionError) {
                            novaStatService.onAppReport("getCurrentPositionError::playerSession", "RalreRenAndroidV1_UNKOWN_" + videoId
                                    + "_" + videoStreamSource);
                        } else {
                            if (isCardStatus) {
                                novaStatService.onAppReport("cardCounts::playerSession", "RalreRenAndroidV1_UNKOWN_" + videoId
                                        + "_" + videoStreamSource);
                            } else {
                                novaStatService.onAppReport("playerSession", "RalreRenAndroidV1_UNKOWN_" + videoId
                                        + "_" + videoStreamSource);
                            }
                        }
                    }
                } else {
                    LogOut.i(TAG, "mediaplay isPlaying is " + isPlaying());
                }

            }catch (NoSuchMethodError e) {
                LogOut.e(TAG, "mRunnableCheckCard call MediaPlayer isPlaying NoSuchMethodError: " + e.toString());
                if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                    novaStatService.onAppReport("isPlayingError::playerSession", "RalreRenAndroidV1_VOD_" +
                            videoId + "_" + videoStreamSource);
                } else if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
                    novaStatService.onAppReport("isPlayingError::playerSession", "RalreRenAndroidV1_LIVE_" +
                            videoId + "_" + videoStreamSource);
                } else if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.STATION) {
                    novaStatService.onAppReport("isPlayingError::playerSession", "RalreRenAndroidV1_STATION_" +
                            videoId + "_" + videoStreamSource);
                } else {
                    novaStatService.onAppReport("isPlayingError::playerSession", "RalreRenAndroidV1_UNKOWN_" +
                            videoId + "_" + videoStreamSource);
                }
            }catch(Exception e) {
                LogOut.e(TAG, "mRunnableCheckCard exception error is " + e.toString());
            }


            mHandlerCheckCard.postDelayed(mRunnableCheckCard, 60000L);// report stutter state every minute
            // Clearing the flag after each report makes the next report reflect only stalls
            // detected in the coming minute.
            isCardStatus = false;
        }
    };



    /**
     * Polls every 100 ms until the view is playing, then sets playDelay to now minus the fifo
     * time: a url set at T and playing seen at T+1200 gives 1200. It then starts the buffer and
     * stutter runnables, files play_vo and playDelay, and does not repost itself.
     */
    private Runnable mRunnableReportPlay = new Runnable() {

        @Override
        public void run() {
            if (mIjkVideoView == null) {
                return;
            }
            try {
                if (isPlaying()) {
                    reportPlayVoTime = System.currentTimeMillis();
                    playDelay = reportPlayVoTime - reportFifoCrTime;
                    mHandlerCheckBuffer.postDelayed(mRunnableCheckBuffer, 0);
                    mHandlerCheckCard.postDelayed(mRunnableCheckCard, 0);

                    if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                        novaStatService.onAppReport("play_vo", "RalreRenAndroidV1_VOD_" + mCurrentStreamItem.getId()
                                + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                        // playDelay is skipped when negative or when no fifo time was recorded,
                        // since either would give a meaningless delay.
                        if (!(playDelay < 0 || reportFifoCrTime == 0)) {
                            novaStatService.onAppReport("playDelay", "RalreRenAndroidV1_VOD_" + mCurrentStreamItem.getId()
                                    + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()), Long.toString(playDelay));
                        }
                    } else if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
                        novaStatService.onAppReport("play_vo", "RalreRenAndroidV1_LIVE_" + mCurrentStreamItem.getId()
                                + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                        if (!(playDelay < 0 || reportFifoCrTime == 0)) {
                            novaStatService.onAppReport("playDelay", "RalreRenAndroidV1_LIVE_" + mCurrentStreamItem.getId()
                                    + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()), Long.toString(playDelay));
                        }
                    } else if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.STATION) {
                        novaStatService.onAppReport("play_vo", "RalreRenAndroidV1_STATION_" + mCurrentStreamItem.getId()
                                + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                        if (!(playDelay < 0 || reportFifoCrTime == 0)) {
                            novaStatService.onAppReport("playDelay", "RalreRenAndroidV1_STATION_" + mCurrentStreamItem.getId()
                                    + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()), Long.toString(playDelay));
                        }
                    } else {
                        novaStatService.onAppReport("play_vo", "RalreRenAndroidV1_UNKOWN_" + mCurrentStreamItem.getId()
                                + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                        if (!(playDelay < 0 || reportFifoCrTime == 0)) {
                            novaStatService.onAppReport("playDelay", "RalreRenAndroidV1_UNKOWN_" + mCurrentStreamItem.getId()
                                    + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()), Long.toString(playDelay));
                            }
                        }
                    return;
                } else {
                    // The poll continues until playback begins or stop() removes it.
                    mHandlerReportPlay.postDelayed(mRunnableReportPlay, 100);
                }
            } catch (NoSuchMethodError e) {
                // Without isPlaying the poller files an isPlayingError counter and stops polling,
                // so the sampling runnables never start for this load.
                LogOut.e(TAG, "mRunnableReportPlay call MediaPlayer isPlaying NoSuchMethodError: " + e.toString());
                if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                    novaStatService.onAppReport("isPlayingError", "RalreRenAndroidV1_VOD_" + mCurrentStreamItem.getId()
                            + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                } else if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
                    novaStatService.onAppReport("isPlayingError", "RalreRenAndroidV1_LIVE_" + mCurrentStreamItem.getId()
                            + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                } else if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.STATION) {
                    novaStatService.onAppReport("isPlayingError", "RalreRenAndroidV1_STATION_" + mCurrentStreamItem.getId()
                            + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                } else {
                    novaStatService.onAppReport("isPlayingError", "RalreRenAndroidV1_UNKOWN_" + mCurrentStreamItem.getId()
                            + "_" + getStreamQualityType(mCurrentStreamItem.getType(), mCurrentStreamItem.getQualityName()));
                }
            } catch (Exception e) {
                LogOut.e(TAG, "mRunnableReportPlay exception error is " + e.toString());
            }
        }
    };

    /**
     * Samples the position every 2 s while playing. A repeated position, such as 4000 then 4000
     * without a user pause, marks a stall, and a positive reading clears the zero counter. Any
     * read failure, a negative value or 15 zero readings set the position-error flag and end the
     * sampling loop until the next load.
     */
    private Runnable mRunnableCheckBuffer = new Runnable() {

        @Override
        public void run() {
            if (mIjkVideoView == null) {
                return;
            }
            try {
                if (isPlaying()) {

                    try {
                        currentPosition = mIjkVideoView.getCurrentPosition();
                    } catch (NoSuchMethodError e) {
                        LogOut.e(TAG, "mRunnableCheckBuffer call MediaPlayer NoSuchMethodError error: " + e.toString());
                        getCurrentPositionError = true;
                        logger.debug(TAG, "call MediaPlayer getCurrentPosition error: " + e.toString());
                        isCardStatus = false;
                        return;
                    } catch (Exception e) {
                        LogOut.e(TAG, "mRunnableCheckBuffer Exception error is " + e.toString());
                        return;
                    }
                    // These checks read the view again instead of using currentPosition, so the
                    // stall comparison and the sign checks can see different readings.
                    if (mIjkVideoView.getCurrentPosition() < 0) {
                        isCardStatus = false;
                        getCurrentPositionError = true;
                        logger.debug(TAG, "call MediaPlayer getCurrentPosition return invalid value: " + mIjkVideoView.getCurrentPosition());
                        LogOut.e(TAG, "call MediaPlayer getCurrentPosition return invalid value: " + mIjkVideoView.getCurrentPosition());
                        return;
                    }
                    if (mIjkVideoView.getCurrentPosition() > 0) {
                        positionZeroCount = 0;
                        if (currentPosition == lastPosition && !mIsPausedFromUser) {
                            isCardStatus = true;
                            LogOut.d(TAG, "buffer not update, currentPostion is "
                                    + currentPosition + " isCardStatus is " + isCardStatus);
                        } else {
                            if(mIsPausedFromUser) {
                                logger.debug(TAG, "pausefromuser, currentPosition is " + currentPosition);
                                LogOut.d(TAG, "pausefromuser, currentPosition is " + currentPosition);
                            } else {
                                LogOut.d(TAG, "buffer update, currentPosition is " + currentPosition + ", lastPosition is "
                                        + lastPosition + " isCardStatus is " + isCardStatus);
                            }
                        }
                    } else {
                        LogOut.e(TAG, "*********getCurrentPosition() is 0, count is " + positionZeroCount );
                        positionZeroCount++;
                        if (positionZeroCount >= 15) {
                            getCurrentPositionError = true;
                            isCardStatus = false;
                            return;
                        }
                    }


                }
            }catch (NoSuchMethodError e) {
                LogOut.e(TAG, "mRunnableCheckBuffer call MediaPlayer isPlaying NoSuchMethodError: " + e.toString());
                return;
            }catch (Exception e) {
                LogOut.e(TAG, "mRunnableCheckBuffer exception error is " + e.toString());
                return;
            }

            // Reposts before saving the reading, so the next run compares its sample with this
            // one; when not playing the saved value is simply carried forward.
            mHandlerCheckBuffer.postDelayed(mRunnableCheckBuffer, 2000L);
            lastPosition = currentPosition;
        }


    };

    /**
     * Ticks every second from onPrepared until stop() or onCompletion cancels it, adding one
     * second for each tick in which the view is playing. After 30 counted seconds the total is
     * sent and the counter restarts from 0.
     */
    private Runnable mRunnableHeart = new Runnable() {
        @Override
        public void run() {
            if (mIjkVideoView == null) {
                return;
            }
            if (isPlaying()) {
                // The counter is changed under the player's monitor; the check against 30 reads it
                // outside the lock.
                synchronized (VideoPlayerIjk.this) {
                    mPlayPeriodSec++;
                }
            }
            if (mPlayPeriodSec >= 30) {
                reportHeartInPlayALiYun();
            }

            mHandlerHeart.postDelayed(mRunnableHeart, 1000);
        }
    };

    /**
     * Sends the accumulated seconds only when there are any, but always resets the counter, so
     * each played second is reported at most once.
     */
    private void reportHeartInPlayALiYun() {
        if (mPlayPeriodSec > 0) {
            PlayerReportService.reportHeartBeat(mContext, mCommonEventPropertyEntity, mPlayPeriodSec);
        }
        synchronized (VideoPlayerIjk.this) {
            mPlayPeriodSec = 0;
        }
    }

    /**
     * Returns false without asking the view unless it exists, onPrepared has run, release() has
     * not, and the state is not STOPPED, ERROR or RELEASED. In PAUSED the view is still asked, and
     * an IllegalStateException is logged and counts as not playing.
     */
    public boolean isPlaying() {
        boolean result = false;
        if (mIjkVideoView != null && mIsPrepared&&!mIsReleased
                && VideoPlayerIjk.VideoPlayerState.STOPPED != mPlayerStateTrace.currentState
                && VideoPlayerIjk.VideoPlayerState.ERROR != mPlayerStateTrace.currentState
                && VideoPlayerIjk.VideoPlayerState.RELEASED != mPlayerStateTrace.currentState) {
            try {
                result = mIjkVideoView.isPlaying();
            } catch (IllegalStateException exception) {
                AmLogger.e(exception);
            }
        }
        return result;
    }

    public VideoStreamItem getCurrentStreamItem() {
        return mCurrentStreamItem;
    }

    /**
     * Returns the last positive duration seen, or 0 if there has never been one; a view answer of
     * 0 or less leaves the cached value in place.
     */
    private int getDuration() {
        int temp = 0;
        if (mIjkVideoView != null &&
                VideoPlayerIjk.VideoPlayerState.ERROR != mPlayerStateTrace.currentState &&
                VideoPlayerIjk.VideoPlayerState.RELEASED != mPlayerStateTrace.currentState && mIsPrepared) {
            try {
                temp = mIjkVideoView.getDuration();
            } catch (IllegalStateException exception) {
                AmLogger.e(exception);
            }
        }
        if(temp>0){
            mDuration = temp;
        }
        return mDuration;
    }



    /**
     * Returns 0 whenever the view cannot be asked or throws IllegalStateException, so callers
     * cannot tell position 0 from no position.
     */
    public int getCurrentPlayPosition() {
        if (null != mIjkVideoView &&
                VideoPlayerIjk.VideoPlayerState.ERROR != mPlayerStateTrace.currentState &&
                VideoPlayerIjk.VideoPlayerState.RELEASED != mPlayerStateTrace.currentState &&
                mIsPrepared) {
            try {
                return mIjkVideoView.getCurrentPosition();
            } catch (IllegalStateException exception) {
                AmLogger.e(exception);
            }
        }
        return 0;
    }

}
