/*
 * Wraps an Android MediaPlayer so that it plays one stream item at a time, keeps its own player
 * state machine, and sends playback statistics and analytics events along the way. prepare()
 * resets per-session counters, picks a stream provider, tags the item with a play UUID and
 * scheduling parameters, and asks the provider for a play URL. The provider callback and the
 * GET_URL_OK handler then build the MediaPlayer and call prepareAsync. MediaPlayer and
 * SurfaceHolder callbacks drive state changes through refreshPlayerState, the only code that
 * writes the current state and tells the listener. Handler runnables poll position, buffering,
 * card state and heartbeats at fixed delays until stop(), onCompletion() or release() removes
 * them, and static fields hold ids and heartbeat counters shared by every instance.
 */
package com.ralreren.airjordanplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.koushikdutta.async.Util;
import com.ralreren.airjordanplayer.analytics.LetvEnvAnalyticsEventDetails;
import com.ralreren.airjordanplayer.analytics.TimeInterval;
import com.ralreren.airjordanplayer.conf.VideoPlayerConfiguration;
import com.ralreren.airjordanplayer.data.ReportRequest;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.error.VideoPlayerErrorHandler;
import com.ralreren.airjordanplayer.statistic.PlayReporter;
import com.ralreren.airjordanplayer.utils.AmLogger;
import com.ralreren.airjordanplayer.utils.DeviceUtil;
import com.ralreren.airjordanplayer.utils.LogOut;
import com.ralreren.component.analytics.AnalyticsAgent;
import com.ralreren.component.analytics.measure.AnalyticsEvent;
import com.letv.tracker2.enums.Operation;
import com.letv.tracker2.enums.PlayStart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    /**
     * Message code that mHandlerReportInit reacts to. The prepare() provider callback sends it
     * once the play URL is known; any other code is ignored.
     */
    public static int GET_URL_OK = 1;

    static final Logger logger = LoggerFactory.getLogger(VideoPlayer.class);
    static String TAG = "VideoPlayer";

    private static final String sPlayerVersion = "1.0.36";

    /**
     * Static, so every VideoPlayer in the process shares one user id. The constructor and
     * setUserId overwrite it only with a non-empty value.
     */
    private static String sUserId = "";
    /**
     * Built lazily, once per process, by the constructor or getAppRunId as the device-id hash plus
     * "_" plus the current epoch milliseconds.
     */
    private static String sAppRunId = null;
    // 播出心跳，帮忙计算有效播放时间
    static long sPlayTimeForHeartMs = 0;
    /**
     * Milliseconds of timeline since the last prepare(), advanced by 500 on every heartbeat tick
     * whether or not the player is playing. reportHeatInPlay uses it to decide when a heartbeat is
     * due.
     */
    static long sTimeLineForHeartMs = 0;
    /**
     * Recomputed by every constructor call, unlike sAppRunId, which is kept once it is set.
     */
    private static String sDeviceId = null;
    static int sCount = 0;
    /**
     * Delay in milliseconds between runs of the position-report and buffer-check runnables, and
     * the first delay after prepareAsync.
     */
    static final private int INTERVAL_PLAY_POSITION_NOTIFY_MS = 500;
    private static final long INVALID_POSITION = -1;
    /**
     * Last percentage passed to onBufferingUpdate, kept only for reference.
     */
    private int bufferingPercent;
    /**
     * Singleton obtained in the constructor. It receives init, start, pause, resume, cancel,
     * buffer, seek, heartbeat and finish reports, almost always together with reportRequest.
     */
    private PlayReporter mPlayReporter;

    /**
     * Heartbeat event carrying the play time.
     */
    public interface heartBeatListener {
        void onHeartBeat(int playTime);
    }

    /**
     * Metadata about current ongoing stream item has been captured.
     */
    public interface OnVideoStreamItemInfoUpdatedListener {
        void onItemInfoUpdated(VideoStreamItem updatedItem);
    }

    /**
     * Play position of the player has been changed(normal).
     */
    public interface OnPlayPositionChangedListener {
        void onPlayPositionChanged(int playPosition);
    }

    /**
     * State of the player has been changed.
     */
    public interface OnPlayerStateChangedListener {
        void onStateChanged(VideoPlayerState previousState, VideoPlayerState currentState);
        void onError(ErrorInfo errorInfo);
    }

    /**
     * Download duration has been changed.
     */
    public interface OnCdeStateListener {
        void onDownloadDurationChanged(int durationInSeconds);
    }

    public enum VideoPlayerState {
        IDLE,
        //播放器初始化
        INITIALIZED,
        //播放器准备中
        PREPARING,
        //STARTED（开始准备）
        STARTED,
        //已准备当为播放做好准备。
        PREPARED,
        //正在加载数据（等待后台返回数据）
        LOADING,
        //首帧画面已展示
        FIRST_FRAME_APPEARED,
        //播放中
        PLAYING,
        //播放需要登录，中止点播
        Card,
        //暂停
        PAUSED,
        //停止
        STOPPED,
        //码率切换中
        STREAM_RATE_CHANGING,
        //缓冲中
        BUFFERING,
        //播放完毕
        COMPLETED,
        //错误
        ERROR,
        //已释放（退出）
        RELEASED,
        GETURL,
        //cde连接
        CDE_CONNECTED,
        //cde与服务器断开连接且停止任务
        CDE_DISCONNECTED
    }

    /**
     * Pairs the state before the last change with the current one, so onPrepared can see which
     * state it came from. Both start at IDLE, and only refreshPlayerState changes them afterwards.
     */
    private class VideoPlayerStateTrace {
        VideoPlayerState previousState;
        VideoPlayerState currentState;

        //默认空闲态
        VideoPlayerStateTrace() {
            this.previousState = this.currentState = VideoPlayerState.IDLE;
        }
    }

    private VideoPlayerStateTrace mPlayerStateTrace;

    /**
     * Context passed with most reporter calls. It stays null until initReport is called, and then
     * null is what the reporter receives.
     */
    private ReportRequest reportRequest;

    public void initReport(ReportRequest reportRequest) {
        this.reportRequest = reportRequest;
    }

    /**
     * Maps a stream type and a quality name to a format tag by exact string match. For example VOD
     * with "STANDARD" gives "mp4_800" and LIVE with "HIGH_720P" gives "flv_720p". Any name missing
     * from the table, or any other type, gives an empty string.
     */
    public String getStreamQualityType(VideoStreamItem.VideoStreamItemType currentType, String qualityName) {
        String streamQualityType = "";
        if (currentType == VideoStreamItem.VideoStreamItemType.VOD) {
            switch (qualityName) {
                case "FAST":
                    streamQualityType = "mp4_180";
                    break;
                case "FLUENT":
                    streamQualityType = "mp4_350";
                    break;
                case "STANDARD":
                    streamQualityType = "mp4_800";
                    break;
                case "HIGH_DEFINITION":
                    streamQualityType = "mp4_1300";
                    break;
                case "HIGH_720P":
                    streamQualityType = "mp4_720p";
                    break;
                case "HIGH_1080P3M":
                    streamQualityType = "mp4_1080p3m";
                    break;
                default:
                    break;

            }
        } else if (currentType == VideoStreamItem.VideoStreamItemType.LIVE || currentType == VideoStreamItem.VideoStreamItemType.STATION) {
            // Live and station streams share one table, which has no "FAST" entry, so LIVE with
            // "FAST" returns "".
            switch (qualityName) {
                case "FLUENT":
                    streamQualityType = "flv_350";
                    break;
                case "STANDARD":
                    streamQualityType = "flv_1000";
                    break;
                case "HIGH_DEFINITION":
                    streamQualityType = "flv_1300";
                    break;
                case "HIGH_720P":
                    streamQualityType = "flv_720p";
                    break;
                case "HIGH_1080P3M":
                    streamQualityType = "flv_1080p3m";
                    break;
                default:
                    break;
            }
        }
        // Never null, so callers can test for the empty string instead.
        return streamQualityType;
    }
    /**
     * The surface view dedicated to video playback.
     */
    private VideoPlayerDisplaySurfaceView mDisplaySurfaceView;

    /**
     * Video stream provider.
     */
    private VideoStreamProvider mStreamProvider;

    /**
     * Media player. All common playing controls is delegated to here.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Error handlers for CorePlayer. Handle errors in their own ways.
     */
    private Set<VideoPlayerErrorHandler> errorHandlers = new HashSet<VideoPlayerErrorHandler>();

    /**
     * Indicate that stream rate is currently being changed?
     */
    private AtomicBoolean isChangingStreamQuality = new AtomicBoolean(false);

    /// <summary>
    /// 播放事件监听者
    /// </summary>
    OnPlayerStateChangedListener mOnPlayerStateChangedListener;

    private OnVideoStreamItemInfoUpdatedListener mOnVideoStreamItemInfoUpdatedListener;

    private Context mContext;

    /**
     * Current stream item. Will be updated when new stream item is to be played.
     */
    VideoStreamItemPrivate mCurrentStreamItem;

    private VideoPlayerConfiguration mVideoPlayerConfiguration;

    /**
     * Started in prepare() and ended in onPrepared(). Its duration goes into the item's prepare
     * time and into error details.
     */
    private TimeInterval mCurrentPrepareDuration;
    /**
     * Null until the first onPrepared, which recreates it each time. It is ended on the first
     * rendered frame, so first-frame time is measured from the prepared point.
     */
    private TimeInterval mCurrentFirstFrameAppearDuration;
    /**
     * Recreated on each buffering start and ended on buffering end. It is created on end as well
     * if no start arrived first.
     */
    private TimeInterval mCurrentBufferingDuration;

    /**
     * Wall-clock time of the last valid prepare(). release() subtracts it from the current time to
     * get the waiting time of a play that was abandoned before its first frame.
     */
    private long mPointLoad;
    private long mPointRequestUrl;
    private long mTimePrepare;
    private long mTimeBuffering;
    private long mTimeFirstFrameShow;
    private long mTimeSeek;
    private long mTimeStop;

    /**
     * mIsLoaded becomes true in prepare() and mIsFirstFrameShow on the first rendered frame.
     * Together they tell release() whether the user left before seeing any video.
     */
    private boolean mIsFirstFrameShow = false;
    private boolean mIsLoaded = false;
    /**
     * Set only by userPause() and cleared by prepare() and play(). While it is set, onPrepared,
     * full buffering and buffering end all leave the player paused instead of starting it.
     */
    boolean mIsPausedFromUser = false;

    /**
     * These position and timing counters are reset together in prepare(), in stop(), and whenever
     * the state leaves IDLE.
     */
    long currentPosition = 0;
    long lastPosition = 0;

    /**
     * UUID of the last fresh play. Quality changes append a counter to it, so the re-prepared
     * plays share the same root id.
     */
    private String mLastPlayUUID;
    /**
     * The scheduling URI as the item supplied it, before getCDNRportUrl appended its parameters.
     * It is kept so that a re-prepare can start again from the plain URI.
     */
    private String mBaseSchedulingUri;
    /**
     * The URI as last returned by getCDNRportUrl. prepare() compares the item's URI with it to
     * detect that the parameters are already there.
     */
    private String mAugmentedSchedulingUri;
    boolean isCardStatus = false;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so each
     * VideoPlayer must be built on a thread that has one, and all these runnables then run on that
     * thread.
     */
    Handler mHandlerCheckBuffer = new Handler();
    Handler mHandlerCheckCard = new Handler();
    Handler mHandlerReportPlay = new Handler();
    boolean getCurrentPositionError = false;
    long reportFifoCrTime = 0;
    long reportPlayVoTime = 0;
    long playDelay = 0;
    int positionZeroCount = 0;
    private Handler mHandlerMain = new Handler(Looper.getMainLooper());


    // 视频心跳
    Handler mHandlerHeart = new Handler();
    /**
     * Set by onCompletion before it calls stop(), so that stop skips the cancel and heartbeat
     * reports for a play that finished normally. stop() clears it afterwards.
     */
    private boolean isPlayingFinished = false;
    /**
     * Sets up the media player once the stream url of the current item is ready.
     */
    Handler mHandlerReportInit = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_URL_OK) {
                // A released player, or a missing item, can still receive a queued GET_URL_OK.
                // Returning here keeps a new MediaPlayer from being built after release().
                if (mIsReleased || mCurrentStreamItem == null) {
                    return;
                }
                String linkShellUri = mCurrentStreamItem.getLinkshellUri();
                // With no linkshell URI the handler exits, so the MediaPlayer that the provider
                // callback prepared on the play URL stays in use.
                if (TextUtils.isEmpty(linkShellUri)) {
                    logger.info("CDE linkshell not set, no need to mMediaPlayer.setDataSource().");
                    return;
                }
                try {
                    // The player from the provider callback is normally still here, and reset()
                    // brings it back to idle so it can take a new data source.
                    if (mMediaPlayer == null) {
                        mMediaPlayer = new MediaPlayer();
                    } else {
                        mMediaPlayer.reset();
                    }
                    // reset() is followed by registering every listener again, so all callbacks
                    // keep coming back to this VideoPlayer.
                    mMediaPlayer.setOnBufferingUpdateListener(VideoPlayer.this);
                    mMediaPlayer.setOnCompletionListener(VideoPlayer.this);
                    mMediaPlayer.setOnErrorListener(VideoPlayer.this);
                    mMediaPlayer.setOnInfoListener(VideoPlayer.this);
                    mMediaPlayer.setOnPreparedListener(VideoPlayer.this);
                    mMediaPlayer.setOnSeekCompleteListener(VideoPlayer.this);
                    mMediaPlayer.setOnVideoSizeChangedListener(VideoPlayer.this);
                    // A display is attached only when the surface exists and is valid. Otherwise
                    // surfaceCreated attaches it later, once the surface is ready.
                    if (mSurfaceHolder != null && mSurfaceHolder.getSurface().isValid()) {
                        mMediaPlayer.setDisplay(mSurfaceHolder);
                    }
                    logger.info("CDE linkshell constructed before mMediaPlayer.setDataSource, url : " + linkShellUri);
                    mMediaPlayer.setDataSource(linkShellUri);
                    logger.info("CDE linkshell constructed before mMediaPlayer.prepareAsync");
                    // Asynchronous prepare. Playback continues in onPrepared, or in onError if the
                    // source fails.
                    mMediaPlayer.prepareAsync();
                    // Starts position polling and buffer checking. Both reschedule themselves
                    // until stop() or onCompletion removes them.
                    mHandlerReportPlay.postDelayed(mRunnableReportPlay, INTERVAL_PLAY_POSITION_NOTIFY_MS);
                    mHandlerCheckBuffer.postDelayed(mRunnableCheckBuffer, INTERVAL_PLAY_POSITION_NOTIFY_MS);
                } catch (Exception e) {
                    logger.error("CDE, set data source failed. Exception : " + e.getMessage());
                    // Any failure while building or preparing the player is reported in the
                    // CorePlayer domain with code 4.
                    notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 4, 0, "MediaPlayer无法初始化。", e.toString()));
                }
            }
        }
    };
    /**
     * True only between onPrepared and the next prepare() or release(). isPlaying, getDuration,
     * seekTo and getCurrentPlayPosition all refuse to touch the MediaPlayer while it is false.
     */
    private boolean mIsPrepared = false;
    /**
     * Set by release() and cleared by prepare() and play(). Late callbacks check it so they do not
     * restart a released player.
     */
    private boolean mIsReleased = false;


    /**
     * Runable#mRunnableReportPlay
     * Keeps the play position of the current stream item up to date.
     */
    Runnable mRunnableReportPlay = new Runnable() {

        @Override
        public void run() {
            try {
                // Stores the live MediaPlayer position in the item every 500 ms while playing.
                // seekToTime and the heartbeats then read the item instead of the player.
                if (mCurrentStreamItem != null && isPlaying()) {
                    mCurrentStreamItem.setCurrentPlayPosition(getCurrentPlayPosition());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reposts itself even after an exception, so the loop ends only through
            // removeCallbacks.
            mHandlerReportPlay.postDelayed(mRunnableReportPlay, INTERVAL_PLAY_POSITION_NOTIFY_MS);
        }

    };

    /**
     * detect isBuffering().
     */
    Runnable mRunnableCheckBuffer = new Runnable() {
        @Override
        public void run() {
            // Some players resume without sending a buffering-end info. This poll moves BUFFERING
            // to PLAYING within about 500 ms once the MediaPlayer reports playing.
            if (mPlayerStateTrace.currentState == VideoPlayerState.BUFFERING && isPlaying()) {
                refreshPlayerState(VideoPlayerState.PLAYING);
            }
            mHandlerCheckBuffer.postDelayed(this, INTERVAL_PLAY_POSITION_NOTIFY_MS);
        }
    };

    /**
     * detect Card.
     */
    Runnable mRunnableCheckCard = new Runnable() {
        @Override
        public void run() {
            // While isCardStatus is true it pushes the Card state and polls again every 10000 ms.
            // refreshPlayerState ignores repeats, so the listener hears about it only once. When
            // the flag is false it stops rescheduling.
            if (!isCardStatus) {
                mHandlerCheckCard.removeCallbacks(mRunnableCheckCard);
            } else {
                refreshPlayerState(VideoPlayerState.Card);
                mHandlerCheckCard.postDelayed(mRunnableCheckCard, 10000);
            }

        }
    };

    /**
     * Runable#mRunnableHeart
     * Accumulates play time and reports heartbeats while playing.
     */
    Runnable mRunnableHeart = new Runnable() {

        @Override
        public void run() {
            // Each 500 ms tick advances the timeline, but play time grows only while the player is
            // playing. For example, 10 s with 4 s paused gives a timeline of 10000 and a play time
            // of 6000.
            sTimeLineForHeartMs += 500;
            if (isPlaying()) {
                sPlayTimeForHeartMs += 500;
            }
            // Called on every tick; reportHeatInPlay itself decides whether a heartbeat is due.
            reportHeatInPlay();
            mHandlerHeart.postDelayed(this, 500);
        }
    };
    /**
     * Last positive duration seen by getDuration. It is returned when the player cannot be asked
     * or answers with zero or less.
     */
    private int mDuration = 0;

    /**
     * Constructor.
     */
    public VideoPlayer(Context context, String userid) {
        // init context
        mContext = context.getApplicationContext();
        // Process-wide static flag of the async library, so it affects every user of that library,
        // not just this player.
        Util.SUPRESS_DEBUG_EXCEPTIONS = true;
        mPlayReporter = PlayReporter.getInstance(context);
        // An empty or null id keeps the user id already stored in the static field.
        if (!TextUtils.isEmpty(userid)) {
            sUserId = userid;
        }
        mPlayerStateTrace = new VideoPlayerStateTrace();
        mCurrentPrepareDuration = new TimeInterval();

        // add default error handler
        addErrorHandler(new VideoPlayerErrorHandler() {
            @Override
            public boolean handleError(VideoStreamItem playingItem, int what, int extra) {
                // Default handler: it gathers the item, the MediaPlayer codes and the CDE
                // readiness into one detail string and forwards it through notifyError.
                String errorDetails = String.format("ItemName=%s, ItemId=%s, mediaPlayerWhat=%d, mediaPlayerExtra=%d\r\n",
                        playingItem.getName(),
                        playingItem.getId(),
                        what, extra);
                if (VideoPlayerInfrastructureContext.getGlobalCdeHelper() != null) {
                    errorDetails += ("cde is_ready :" + VideoPlayerInfrastructureContext.getGlobalCdeHelper().isReady());
                }
                LogOut.e(TAG, "MEDIA_ERROR:" + errorDetails);
                notifyError(new ErrorInfo(ErrorInfo.Domain.MediaPlayer, what, extra, "", errorDetails));
                // Returns true, marking MediaPlayer error codes as handled.
                return true;
            }

            @Override
            public boolean handleError(VideoStreamItem playingItem, Exception e) {
                // Exceptions are not handled here, so false is returned for them.
                return false;
            }
        });

        // Only the first constructor in the process sets the run id; later instances reuse it.
        if (sAppRunId == null) {
            sAppRunId = DeviceUtil.getDeviceIdMd5(mContext.getApplicationContext()) + "_" + System.currentTimeMillis();
        }

        sDeviceId = DeviceUtil.getDeviceIdMd5(mContext.getApplicationContext());

    }

    public VideoStreamProvider getmStreamProvider() {
        return mStreamProvider;
    }


    /**
     * Add error handler to player.
     */
    public void addErrorHandler(VideoPlayerErrorHandler handler) {
        // A HashSet ignores a handler that is already registered. It also means that onError calls
        // the handlers in no fixed order.
        this.errorHandlers.add(handler);
    }

    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener onPlayerStateChangedListener) {
        this.mOnPlayerStateChangedListener = onPlayerStateChangedListener;
    }

    /**
     * Set surface view to video player.
     */
    public void setDisplaySurfaceView(VideoPlayerDisplaySurfaceView surfaceView) {
        this.mDisplaySurfaceView = surfaceView;
        // Registers this player for surface callbacks, which is the only way mSurfaceHolder gets
        // set. It must be called before the surface is created.
        this.mDisplaySurfaceView.getHolder().addCallback(this);
        this.mDisplaySurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Holder of the current surface, set in surfaceCreated and set to null in surfaceDestroyed.
     * The MediaPlayer renders into it through setDisplay.
     */
    SurfaceHolder mSurfaceHolder;
    /**
     * Prepare video player in background. All preparation operations is encapsulated here.
     */
    public void prepare(final VideoStreamItem item) {
        // Each prepare starts unprepared, not released and not user-paused, whatever the previous
        // session left behind.
        mIsPrepared = false;
        mIsReleased = false;
        mIsPausedFromUser = false;
        try {
            // The reporter starts a new session only when the item id differs from the current
            // one. Re-preparing the same item, as play() does after a stop or an error, keeps the
            // existing session.
            if (mCurrentStreamItem == null || !mCurrentStreamItem.getId().equals(item.getId())) {
                mPlayReporter.init();
                mPlayReporter.reportStartInit((VideoStreamItemPrivate) item, reportRequest);
                mPlayReporter.reportEndInit(reportRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers must pass a VideoStreamItemPrivate; any other subtype throws ClassCastException
        // here, outside the try block.
        mCurrentStreamItem = (VideoStreamItemPrivate) item;
        logger.info(TAG + ", prepare(), " + item.getId() + ", " + item.getName());
        LogOut.i("VideoPlayer", "prepare!");
        // Check validation of current stream item first.
        if (!item.validate()) {
            // An invalid item only produces an error callback. No provider runs, and the state
            // does not change.
            notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, -1, 0, "stream item is invalidate.", ""));
        } else {
            // for calculating of whole-stream info
            mTimePrepare = 0;
            // Per-session timing and position counters return to zero so that statistics and
            // heartbeats count from this prepare.
            mTimeBuffering = 0;
            mTimeFirstFrameShow = 0;
            mTimeStop = 0;
            // Resetting the shared heartbeat counters makes the 15 s, 75 s and every-180 s
            // schedule restart from this prepare.
            sPlayTimeForHeartMs = 0;
            sTimeLineForHeartMs = 0;
            // Load start, used later by release() to compute waiting_time when the first frame
            // never appeared.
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
            playDelay = 0;

            // for calculating of per-stream-item info
            mCurrentPrepareDuration.setStartTime(System.currentTimeMillis());

            // initialize stream provider with corresponding implementation
            if (item.isUseFlowPlay) {
                // isUseFlowPlay chooses the free-flow provider; every other item uses the CDE
                // provider.
                mStreamProvider = new FreeFlowStreamProvider();
            } else {
                mStreamProvider = new CdeStreamProvider();
            }

            // A count of zero or less marks a fresh play, which gets a new 32-character UUID
            // without dashes. That UUID is remembered as the root for later quality changes.
            if (mCurrentStreamItem.getChangeStreamItemQualityCount() <= 0) {
                UUID uuid = UUID.randomUUID();
                mCurrentStreamItem.setUUID(uuid.toString().replace("-", ""));
                mLastPlayUUID = mCurrentStreamItem.getUUID();
            } else {
                // After a quality change the id is the root plus the count. For example, with root
                // "abc" and count 2 the id becomes "abc_2".
                mCurrentStreamItem.setUUID(mLastPlayUUID + "_" + String.valueOf(mCurrentStreamItem.getChangeStreamItemQualityCount()));
            }
            String currentSchedulingUri = mCurrentStreamItem.getPreferredSchedulingUri();
            // If the item still carries the URI this player augmented last time, the plain base is
            // restored first, so the parameters are not appended twice. Any other URI becomes the
            // new base.
            if (currentSchedulingUri != null && currentSchedulingUri.equals(mAugmentedSchedulingUri)) {
                mCurrentStreamItem.setPreferredSchedulingUri(mBaseSchedulingUri);
            } else {
                mBaseSchedulingUri = currentSchedulingUri;
            }
            // Has to run after the UUID is set, because the UUID is appended to the URI.
            String preferredSchedulingUri = getCDNRportUrl(mCurrentStreamItem);
            mAugmentedSchedulingUri = preferredSchedulingUri;
            mCurrentStreamItem.setPreferredSchedulingUri(preferredSchedulingUri);

            // refresh player state
            refreshPlayerState(VideoPlayerState.BUFFERING);

            // execute actual item execution
            mStreamProvider.execute(mCurrentStreamItem, new VideoStreamProvider.VideoStreamProviderCallback() {
                @Override
                public void onCompletion(String playUrl, int errorCode) {
                    // The provider callback throws away any earlier player, stopping and releasing
                    // it, before it builds a new one.
                    if (mMediaPlayer != null) {
                        logger.info("mediaplay is not null, now release it.");
                        LogOut.w(TAG, "mediaplay is not null, now release it");
                        try {
                            VideoPlayer.this.stop();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        } catch (Exception e) {
                            LogOut.w("VedioPlayer", "stop() expection");
                        }
                    }
                    // Non-zero provider codes reach the listener only when one is set. With 445
                    // the user is told and playback continues on the returned URL; with 444 the
                    // callback stops here.
                    if (errorCode != 0 && mOnPlayerStateChangedListener != null) {
                        if (errorCode == 445) {
                            mOnPlayerStateChangedListener.onError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 0, 445,
                                    "服务器压力山大，已为您切换至流畅码流!", "start play failed! 服务器压力山大，已为您切换至流畅码流。继续播放"));
                        } else if (errorCode == 444) {
                            mOnPlayerStateChangedListener.onError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 0, 444,
                                    "服务器压力山大，请您稍后重试。",
                                    "服务器亚历山大，请您稍后重试。暂无法播放。"));
                            return;
                        }
                    }
                    // Fresh player on the music audio stream. The state goes to IDLE and then
                    // BUFFERING, and leaving IDLE resets the position counters.
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    refreshPlayerState(VideoPlayerState.IDLE);
                    try {
                        mMediaPlayer.setDataSource(playUrl);
                        refreshPlayerState(VideoPlayerState.BUFFERING);
                        mMediaPlayer.prepareAsync();
                        // Listeners are registered after prepareAsync but before this method
                        // returns, so onPrepared arrives no earlier than the next turn of the
                        // looper.
                        mMediaPlayer.setOnPreparedListener(VideoPlayer.this);
                        mMediaPlayer.setOnInfoListener(VideoPlayer.this);
                        mMediaPlayer.setOnErrorListener(VideoPlayer.this);
                        mMediaPlayer.setOnCompletionListener(VideoPlayer.this);
                        mMediaPlayer.setOnSeekCompleteListener(VideoPlayer.this);
                        mMediaPlayer.setOnBufferingUpdateListener(VideoPlayer.this);
                        mMediaPlayer.setOnVideoSizeChangedListener(VideoPlayer.this);
                        // mSurfaceHolder may still be null if the surface is not created yet;
                        // surfaceCreated attaches the display later.
                        mMediaPlayer.setDisplay(mSurfaceHolder);
                        mMediaPlayer.setScreenOnWhilePlaying(true);
                    } catch (NullPointerException | java.io.IOException | IllegalArgumentException
                            | SecurityException | IllegalStateException ex) {
                        if (mOnPlayerStateChangedListener != null) {
                            logger.error("start play failed!" + ex.getMessage());
                            mOnPlayerStateChangedListener.onError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 0, 0,
                                    "start play failed!", ex.getMessage()));
                            // The callback ends here only when a listener is set. Without one the
                            // exception is swallowed and the URL hand-off below still runs.
                            return;
                        }
                    }
                    // A successful URL resets the quality-change count, so the next prepare() of
                    // this item gets a fresh UUID.
                    mCurrentStreamItem.setChangeStreamItemQualityCount(0);
                    mCurrentStreamItem.setPlayUrl(playUrl);
                    LogOut.e(TAG, "playurl is " + playUrl);
                    if (mHandlerReportInit != null) {
                        // Passes control to mHandlerReportInit, which rebuilds the player on the
                        // linkshell URI if the item has one.
                        mHandlerReportInit.sendEmptyMessage(GET_URL_OK);
                    } else {
                        LogOut.e(TAG, "mHandlerReportInit is null");
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    // Provider failures go straight to the listener, without the extra details
                    // that notifyError adds.
                    if (mOnPlayerStateChangedListener != null) {
                        mOnPlayerStateChangedListener.onError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 0, 0,
                                exception == null ? "VideoPlayer streamProvider.execute onFailure()."
                                        : "onFailure():" + exception.getMessage(), ""));
                    }
                }
            });

            // Load event, sent as soon as the provider has been started for a valid item, not
            // after it finishes.
            AnalyticsAgent.submitEvent(mContext.getApplicationContext(), AnalyticsEvent.builder().identified("airjordanpalyer.AJMediaPlayer_load").create());
        }
    }

    /**
     * Appends fixed p1 and p2 values, the item UUID and one type-specific id to the preferred
     * scheduling URI. For example, base S with VOD id 42 and uuid U gives
     * "S&p1=0&p2=0n&uuid=U&vid=42".
     */
    private String getCDNRportUrl(VideoStreamItemPrivate mCurrentStreamItem) {

        LetvEnvAnalyticsEventDetails analyticsEventDetails = new LetvEnvAnalyticsEventDetails();
        StringBuilder sb = new StringBuilder(mCurrentStreamItem.getPreferredSchedulingUri());
        sb.append("&p1=").append("0");
        sb.append("&p2=").append("0n");
        sb.append("&uuid=").append(mCurrentStreamItem.getUUID());
        // A station uses its channel ename instead of the id; any other type adds no id parameter.
        switch (mCurrentStreamItem.getType()) {
            case VOD:
                sb.append("&vid=").append(mCurrentStreamItem.getId());
                break;
            case LIVE:
                sb.append("&liveid=").append(mCurrentStreamItem.getId());
                break;
            case STATION:
                sb.append("&station=").append(mCurrentStreamItem.getStationChannelEname());
                break;
        }
        return sb.toString();
    }

    /**
     * Setting the same state again only writes a log line and does not call the listener, so
     * repeated calls from polling and callbacks are harmless.
     */
    final void refreshPlayerState(VideoPlayerState newState) {
        if (mPlayerStateTrace.currentState == newState) {
            String logMsg = "Video Player state <" + newState.toString() + "> not changed, ignoring...";
            logger.info(logMsg);
        } else {
            String logMsg = "Video Player state changed : " + mPlayerStateTrace.currentState.toString() + " -> " + newState.toString();
            logger.info(logMsg);
            LogOut.w(TAG, logMsg);
            // Leaving IDLE resets the position and timing counters, which happens once per player
            // built in the provider callback.
            if (mPlayerStateTrace.currentState == VideoPlayerState.IDLE) {
                currentPosition = 0;
                lastPosition = 0;
                isCardStatus = false;
                getCurrentPositionError = false;
                playDelay = 0;
                reportFifoCrTime = 0;
                reportPlayVoTime = 0;
                positionZeroCount = 0;
            }
            mPlayerStateTrace.previousState = mPlayerStateTrace.currentState;
            mPlayerStateTrace.currentState = newState;
            LogOut.w("PlayerViewController", "mOnPlayerStateChangedListener:"+mOnPlayerStateChangedListener);
            // The listener sees the already-updated trace, so onStateChanged gets both the old
            // state and the new one.
            if (mOnPlayerStateChangedListener != null) {
                mOnPlayerStateChangedListener.onStateChanged(mPlayerStateTrace.previousState, mPlayerStateTrace.currentState);
            }
        }
    }

    /**
     * Enriches the error detail with item id and name, prepare and first-frame durations (0 before
     * the first frame), CDE readiness and the scheduling URI, then hands it to the listener.
     * Nothing is sent when no listener is set.
     */
    final void notifyError(ErrorInfo errorInfo) {
        AmLogger.i("notify error: domain:%s, what:%s, info:%s", errorInfo.getDomain(), errorInfo.getWhat(), errorInfo.getMessage());
        logger.info(TAG + ", notifyError()" + errorInfo.getDomain() + ", " + errorInfo.getWhat() + ", " + errorInfo.getMessage());
        if (mOnPlayerStateChangedListener != null) {
            try {
                StringBuilder errorDetails = new StringBuilder(errorInfo.getDetail());
                errorDetails.append("\r\n[id]:" + mCurrentStreamItem.getId());
                errorDetails.append("\r\n[name]:" + mCurrentStreamItem.getName());

                errorDetails.append("\r\nprepare time consuming (ms):" + mCurrentPrepareDuration.getDuration());
                // no first frame duration before the player has been prepared
                errorDetails.append("\r\nfirst frame appear consuming (ms):"
                        + (mCurrentFirstFrameAppearDuration != null ? mCurrentFirstFrameAppearDuration.getDuration() : 0));
                errorDetails.append("\r\ncde is_ready [boolean]:" + VideoPlayerInfrastructureContext.getGlobalCdeHelper().isReady());
                errorDetails.append("\r\nscheduling uri:" + mCurrentStreamItem.getPreferredSchedulingUri());
                errorDetails.append("\r\n\r\n");
                errorInfo.setDetail(errorDetails.toString());
                mOnPlayerStateChangedListener.onError(errorInfo);

            } catch (Exception e) {
                // An exception while building the detail, such as a missing current item, is
                // logged, and the listener is not called.
                logger.warn("An Exception occurred while notifying error " + errorInfo.toString()
                        + ", detailed root exception is:" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Play the video.
     */
    public void play() {
        // Behaviour depends on the current state: RELEASED does nothing; STOPPED or COMPLETED
        // reloads from the start; ERROR reloads from the current position; the resumable states
        // restart the MediaPlayer.
        logger.info(TAG + ", play()");
        mIsReleased = false;
        mIsPausedFromUser = false;
        if (mCurrentStreamItem != null && mMediaPlayer != null) {
            logger.info("play(), playid = " + mCurrentStreamItem.getId() + ", name = " + mCurrentStreamItem.getName());
            try {
                // A released trace blocks resuming even though the mIsReleased flag was cleared
                // just above.
                if (mPlayerStateTrace.currentState == VideoPlayerState.RELEASED) {
                    logger.warn("The current state is RELEASED! Do nothing...");
                    LogOut.w(TAG, "The current state is RELEASED! Do nothing...");
                    return;
                } else if ((VideoPlayerState.STOPPED == mPlayerStateTrace.currentState)
                        || (VideoPlayerState.COMPLETED == mPlayerStateTrace.currentState)) {
                    // A zero interrupt position makes onPrepared skip the resume seek, so the
                    // reload plays from the beginning.
                    mCurrentStreamItem.setLastInterruptPosition(0);
                    logger.warn("The current state is " + mPlayerStateTrace.currentState.toString() + ". Now reloading...");
                    LogOut.w(TAG, "The current state is " + mPlayerStateTrace.currentState.toString() + ". Now reloading...");
                    prepare(mCurrentStreamItem);
                    return;
                } else if (VideoPlayerState.ERROR == mPlayerStateTrace.currentState) {
                    logger.warn("The current state is " + mPlayerStateTrace.currentState.toString() + ". Recording current position, then reloading...");
                    LogOut.w(TAG, "The current state is " + mPlayerStateTrace.currentState.toString() + ". Recording current position, then reloading...");
                    // Stores the position at the time of the error, so the reload's onPrepared
                    // seeks back there for VOD.
                    mCurrentStreamItem.setLastInterruptPosition(mMediaPlayer.getCurrentPosition());
                    prepare(mCurrentStreamItem);
                    return;
                } else {
                    LogOut.w(TAG, " mPlayerStateTrace.currentState:" + mPlayerStateTrace.currentState);
                    // The CDE helper is told to resume in all of these states, but start() is
                    // called only once prepared; an unprepared player starts later in onPrepared.
                    if ((VideoPlayerState.PREPARED == mPlayerStateTrace.currentState)
                            || (VideoPlayerState.PAUSED == mPlayerStateTrace.currentState)
                            || (VideoPlayerState.COMPLETED == mPlayerStateTrace.currentState)
                            || (VideoPlayerState.PLAYING == mPlayerStateTrace.currentState)
                            || (VideoPlayerState.BUFFERING == mPlayerStateTrace.currentState)) {
                        logger.warn("play(), resumePlay()");
                        // alwasy need play on the surface screen
                        mMediaPlayer.setScreenOnWhilePlaying(true);
                        VideoPlayerInfrastructureContext.getGlobalCdeHelper().resumePlay(mCurrentStreamItem.getLinkshellUri());
                        AmLogger.d("start on play");
                        if (mIsPrepared) {
                            mMediaPlayer.start();
                        }
                    }
                }
            } catch (IllegalStateException e) {
                logger.error("状态不正确。" + e.getMessage());
                LogOut.e(TAG, "状态不正确。"+e.getMessage());
                // Calling start on a MediaPlayer in the wrong state is reported as CorePlayer code
                // 4, and the method returns.
                notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 4, 0, "状态不正确。"+ e.getMessage(), ""));
                return;
            }
            LogOut.w(TAG, "play(), do nothing!");
            try {
                // The state moves to PLAYING and a resume is reported only if the MediaPlayer is
                // really playing after the calls above.
                if (isPlaying()) {
                    logger.warn("play(), isPlaying，更新状态...");
                    LogOut.w(TAG, "play(), isPlaying，更新状态...");
                    refreshPlayerState(VideoPlayerState.PLAYING);
                    if (mPlayReporter != null) {
                        mPlayReporter.reportResumePlay(mMediaPlayer.getCurrentPosition(), reportRequest);
                    }
                }
            } catch (Exception e) {
            }

        } else {
            // Without both a current item and a player nothing can play, so the call is only
            // logged.
            logger.error("mCurrentStreamItem = " + mCurrentStreamItem + ", mMediaPlayer = " + mMediaPlayer);
        }
    }

    /**
     * Stop the video.
     */
    public void stop() {
        // Stops playback, sends the cancel and heartbeat reports that are due, and clears every
        // periodic runnable. It does nothing when no MediaPlayer exists.
        logger.info(TAG + ", stop()");
        LogOut.w(TAG, ", stop()");
        if (mMediaPlayer != null) {
            TimeInterval stopConsumedTime = new TimeInterval();
            try {
                // 未开始播放或暂停/停止播放的情况不进行上报
                if (mPlayerStateTrace.currentState != VideoPlayerState.STOPPED && !isPlayingFinished && mPlayReporter != null) {
                    // A cancel is reported unless the player is already stopped or the play
                    // finished on its own.
                    mPlayReporter.reportCancelPlay(mMediaPlayer.getCurrentPosition(), reportRequest);
                }
                // Pausing has already sent a heartbeat, so PAUSED is skipped here as well. The
                // play-time counter restarts after each report.
                if (mPlayerStateTrace.currentState != VideoPlayerState.STOPPED && mPlayerStateTrace.currentState != VideoPlayerState.PAUSED && !isPlayingFinished && mPlayReporter != null) {
                    mPlayReporter.reportHeartBeat(mMediaPlayer.getCurrentPosition() / 1000, sPlayTimeForHeartMs, reportRequest);
                    sPlayTimeForHeartMs = 0;
                }
                // Clearing the flag lets the next session's stop() report again.
                if (isPlayingFinished) {
                    isPlayingFinished = false;
                }
                // The MediaPlayer and the CDE task are stopped only when actually playing; a
                // paused or buffering player stays unstopped here.
                if (isPlaying()) {
                    mMediaPlayer.stop();

                    VideoPlayerInfrastructureContext.getGlobalCdeHelper().stopPlay(mCurrentStreamItem.getLinkshellUri());
                }
            } catch (IllegalStateException e) {
                logger.error("stop(), stop play" + e.getMessage());
                e.printStackTrace();
            }

            // A finished VOD keeps COMPLETED, so a later play() or seek sees completion rather
            // than a plain stop.
            if (!isVodCompleted()) {
                refreshPlayerState(VideoPlayerState.STOPPED);
            }
            stopConsumedTime.setEndTime(System.currentTimeMillis());
            logger.info("stop()耗时(ms)：" + stopConsumedTime.getDuration());
            logger.info("stop(), stop play position runnable...");
            if (mMediaPlayer != null) {
                mMediaPlayer.setScreenOnWhilePlaying(false);
            }
            // Counters and all four runnables are cleared, so nothing keeps polling or reporting
            // after a stop.
            currentPosition = 0;
            lastPosition = 0;
            isCardStatus = false;
            getCurrentPositionError = false;
            reportFifoCrTime = 0;
            reportPlayVoTime = 0;
            positionZeroCount = 0;
            playDelay = 0;
            mHandlerCheckBuffer.removeCallbacks(mRunnableCheckBuffer);
            mHandlerCheckCard.removeCallbacks(mRunnableCheckCard);
            mHandlerReportPlay.removeCallbacks(mRunnableReportPlay);
            mHandlerHeart.removeCallbacks(mRunnableHeart);


        }

    }

    /**
     * True only for a VOD item whose state is COMPLETED. pause, stop and the buffering callback
     * use it to leave a finished video alone.
     */
    private boolean isVodCompleted() {
        return mCurrentStreamItem != null
                && mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD
                && mPlayerStateTrace.currentState == VideoPlayerState.COMPLETED;
    }

    /**
     * Pause the video.
     */
    public void pause() {
        // Pausing is ignored after a VOD finishes or after a stop, so neither of those states is
        // overwritten by PAUSED.
        logger.info(TAG + ", pause()");
        LogOut.w(TAG, ", pause()");
        if (mMediaPlayer != null) {
            // 点播已播放完毕时不处理暂停
            if (isVodCompleted() || mPlayerStateTrace.currentState == VideoPlayerState.STOPPED) {
                return;
            }
            // PAUSED is set before the playing check, so even a non-playing player, such as one
            // still preparing, ends up PAUSED.
            refreshPlayerState(VideoPlayerState.PAUSED);
            try {
                // The MediaPlayer, CDE task and screen-on flag are paused only if playback is
                // really running.
                if (isPlaying()) {
                    mMediaPlayer.pause();

                    VideoPlayerInfrastructureContext.getGlobalCdeHelper().pausePlay(mCurrentStreamItem.getLinkshellUri());

                    mMediaPlayer.setScreenOnWhilePlaying(false);

                    refreshPlayerState(VideoPlayerState.PAUSED);

                    try {
                        // Sends the pause report and a heartbeat with the position in seconds and
                        // the play time since the last report, then restarts the play-time
                        // counter.
                        mPlayReporter.reportPausePlay(mMediaPlayer.getCurrentPosition(), reportRequest);
                        // 暂停的时候上报心跳
                        mPlayReporter.reportHeartBeat(mMediaPlayer.getCurrentPosition() / 1000, sPlayTimeForHeartMs, reportRequest);
                        sPlayTimeForHeartMs = 0;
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

    }

    /**
     * Pause the video on behalf of the user.
     */
    public void userPause() {
        // The flag has to be set before pause(), so that later buffering and prepare callbacks
        // keep the player paused.
        mIsPausedFromUser = true;
        pause();
    }

    /**
     * Tears down the provider and the player, clears the listeners, and moves to RELEASED. Calling
     * it again skips the CDE stop and the cancel_play analytics.
     */
    public void release() {
        mIsPrepared = false;
        mIsReleased = true;
        logger.info(TAG + ", release()");
        LogOut.w(TAG, ", release()");
        if (mCurrentStreamItem != null) {
            logger.warn("VideoPlayer is invalidating, currnet playItem id : " + mCurrentStreamItem.getId());
        }
        // Cancelling the provider keeps a late URL result from building a new player after
        // release.
        if (mStreamProvider != null) {
            try {
                mStreamProvider.cancel();
                mStreamProvider = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // stop() runs first so that its reports and runnable cleanup happen before the MediaPlayer
        // is released.
        if (mMediaPlayer != null) {
            stop();
            try {
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // make sure clear all the listeners here, avoiding NPE!
        mOnPlayerStateChangedListener = null;
        // Listeners are cleared before the RELEASED transition, so the listener is never told
        // about RELEASED.
        mOnVideoStreamItemInfoUpdatedListener = null;
        // Both branches move the state to RELEASED; only the first transition also stops the CDE
        // task and may send cancel_play.
        if(mPlayerStateTrace.currentState == VideoPlayerState.RELEASED){
            refreshPlayerState(VideoPlayerState.RELEASED);
        }else {
            refreshPlayerState(VideoPlayerState.RELEASED);
            if(mCurrentStreamItem != null) {
                VideoPlayerInfrastructureContext.getGlobalCdeHelper().stopPlay(mCurrentStreamItem.getLinkshellUri());
            }
            // Loaded but never showed a frame means the user left while waiting, and that wait is
            // reported.
            if (mIsLoaded && !mIsFirstFrameShow) {
                // Waiting time is the time since prepare plus the item's request duration. For
                // example, 3000 ms since load plus a 500 ms request gives 3500.
                long time = System.currentTimeMillis() - mPointLoad;
                if (mCurrentStreamItem != null) {
                    time += mCurrentStreamItem.getRequestDuration();
                }
                logger.warn("没有播放成功即退出。");
                AnalyticsAgent.submitEvent(mContext,
                        AnalyticsEvent.builder()
                                .identified("airjordanpalyer.cancel_play")
                                .withParameter("playid", mCurrentStreamItem.getId())
                                .withParameter("title", mCurrentStreamItem.getName())
                                .withParameter("waiting_time", String.valueOf(time))
                                .withParameter("videotype", mCurrentStreamItem.getType().toString()).create());
            }
        }
    }

    /**
     * Get volume in percent.
     */
        public int getVolumePrecent() {
        // Converts the music stream volume to a percentage, rounding down. For example, 7 of 15
        // gives 46.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager
            .getStreamVolume(AudioManager.STREAM_MUSIC);
        // Float arithmetic followed by an int cast truncates: 7 * 100 / 15 = 46.67 becomes 46.
        int volume = (int) (currentVolume * 100.0f / maxVolume);
        logger.info("getVolumePrecent() = " + volume + ", max = " + maxVolume);
        return volume;
    }

    /**
     * Set volume percent.
     */
    public void setVolumePercent(int volumePercent) {

        logger.info("setVolumePercent() = " + volumePercent);
        // Values outside 0..100 are clamped first, so 150 acts as 100 and -5 as 0.
        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Percent back to a device step, rounding down. For example, 50 percent of 15 gives 7;
        // flag 0 means no volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * volumePercent / 100.0f), 0);
    }

    /**
     * Seek the video to given position.
     */
    public void seekToTime(long position, long mCurrentPreViewTime) {
        // The preview limit is kept for later seeks, including the resume seek in onPrepared. A
        // limit of zero or less means no limit.
        this.mCurrentPreViewTime = mCurrentPreViewTime;
        // Position is in milliseconds and the limit in seconds, so with a 60 s limit a seek to
        // 59999 runs and one to 60000 is ignored.
        if (mCurrentPreViewTime <= 0 || position < mCurrentPreViewTime * 1000) {
            logger.info("seekToTime(), position = " + position);
            if (mCurrentStreamItem != null) {
                logger.info("Stream Item " + ((mCurrentStreamItem != null) ? mCurrentStreamItem.toString() : ".") + "seek to position " + position);
                LogOut.w(TAG, "Stream Item " + ((mCurrentStreamItem != null) ? mCurrentStreamItem.toString() : ".") + "seek to position " + position);
            } else {
                logger.info("Stream Item is null! seek to position " + position);
                LogOut.w(TAG, "Stream Item is null! seek to position " + position);
            }
            if (mMediaPlayer != null) {
                try {
                    if (isPlaying()) {
                        LogOut.w(TAG, "mMediaPlayer.isPlaying()");
                        // A seek while playing shows as buffering until playback or seek
                        // completion moves it back to PLAYING.
                        refreshPlayerState(VideoPlayerState.BUFFERING);
                    }
                } catch (Exception e) {

                }

                // The old position is kept for the seek report, and the item takes the target at
                // once so position readers see it before the seek completes.
                final long current = mCurrentStreamItem.getCurrentPlayPosition();
                mCurrentStreamItem.setCurrentPlayPosition(position);
                logger.debug("seekToTime(), 执行mMediaPlayer的seekTo(). msec = " + position);
                LogOut.w(TAG, "seekToTime(), 执行mMediaPlayer的seekTo(). msec = " + position);
                // From STOPPED or COMPLETED the target becomes the interrupt position and play()
                // reloads, so the reload's onPrepared seeks there.
                if (mPlayerStateTrace.currentState == VideoPlayerState.STOPPED || mPlayerStateTrace.currentState == VideoPlayerState.COMPLETED) {
                    mCurrentStreamItem.setLastInterruptPosition(position);
                    AmLogger.d("play on seek stopped or complete");
                    play();
                }
                LogOut.w(TAG, "seekToTime(), mPlayerStateTrace.currentState = " + mPlayerStateTrace.currentState);
                if (mPlayReporter != null) {
                    // Reports the move from the old to the new position in milliseconds, as a
                    // click operation.
                    mPlayReporter.reportMoveTo((int) current, (int) position, Operation.Click);
                }
                // seekTo does nothing until the player is prepared; the position stored above then
                // covers the seek.
                seekTo((int) position);
                // Leaving COMPLETED for PREPARED lets the play() below take the resume branch.
                if (mPlayerStateTrace.currentState == VideoPlayerState.COMPLETED) {
                    refreshPlayerState(VideoPlayerState.PREPARED);
                }
                AmLogger.d("play on seek");
                // Playback resumes after every accepted seek, even if the player was paused.
                play();
            }
        }

    }

    /**
     * MediaPlayer onBufferingUpdate.<br>
     * <b>Note</b>:Sometimes it's requested multiple times sequentially.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Uses mCurrentStreamItem without a null check, so an item must have been prepared.
        logger.info(String.format("%s bufferring with percent: %d",
                 mCurrentStreamItem.toString(), percent));
        LogOut.w(TAG, String.format("%s bufferring with percent: %d",
                mCurrentStreamItem.toString(), percent));

        // Stored before the release check, so the value is kept even on a released player.
        bufferingPercent = percent;

        // A buffering update that arrives after release() runs release() again, which tears down
        // anything left.
        if(mIsReleased){
            release();
        }else if (percent > 99) {
            // Only 100 counts as fully buffered. At that point a user pause stays PAUSED, and
            // otherwise playback starts and becomes PLAYING; any lower value means BUFFERING.
            if (mIsPausedFromUser) {
                refreshPlayerState(VideoPlayerState.PAUSED);
            }
            else {
                try {
                // A finished VOD is not moved back to PLAYING, and start() is called only once the
                // player is prepared.
                if (!isVodCompleted()) {// 播放器已经播放完成后，不再更新状态到PLAYING。
                    if (mIsPrepared) {
                        mMediaPlayer.start();
                    }
                    refreshPlayerState(VideoPlayerState.PLAYING);
                }
                }catch(Exception e){
                AmLogger.e(e);
                }
            }
        } else {
            // For example, 99 percent still reports BUFFERING.
            refreshPlayerState(VideoPlayerState.BUFFERING);
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Set first so that the stop() below skips the cancel and heartbeat reports.
        isPlayingFinished = true;
        try {
            logger.info("CorePlayer onCompletion(). isPlaying = " + isPlaying() + ", playid = " + mCurrentStreamItem.getId());
            mCurrentStreamItem.setLastInterruptPosition(-1);
            // Clears the quality-change flag by giving it a new object, not by setting the old
            // one.
            isChangingStreamQuality = new AtomicBoolean(false);
            // Failures inside stop() are swallowed, so completion handling always continues.
            stop();
        } catch (Exception e) {

        }

        // A live stream only moves to COMPLETED here; the finish reports below are for VOD and
        // station items.
        if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
            logger.warn("直播，出错，onCompletion。");
            refreshPlayerState(VideoPlayerState.COMPLETED);
        } else {
            logger.debug("onCompletion(), 点播, 播放完成。");
            LogOut.w(TAG, "onCompletion(), 点播, 播放完成。");
            refreshPlayerState(VideoPlayerState.COMPLETED);
            // Stops the polling and heartbeat loops. stop() already did this, but the removal is
            // repeated for the completed state.
            mHandlerReportPlay.removeCallbacks(mRunnableReportPlay);
            mHandlerCheckBuffer.removeCallbacks(mRunnableCheckBuffer);
            mHandlerHeart.removeCallbacks(mRunnableHeart);
            mHandlerCheckCard.removeCallbacks(mRunnableCheckCard);
            logger.info("Heart: Finish, p=" + sPlayTimeForHeartMs / 1000 + ", t=" + sTimeLineForHeartMs / 1000);
            mCurrentStreamItem.setLastInterruptPosition(0);
            try {
                // Final heartbeat, using the stored position in seconds, followed by the finish
                // report.
                mPlayReporter.reportHeartBeat((int) (mCurrentStreamItem.getCurrentPlayPosition() / 1000), sPlayTimeForHeartMs, reportRequest);
                sPlayTimeForHeartMs = 0;
                mPlayReporter.reportFinish(reportRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Uses mCurrentStreamItem without a null check, so an item must be current when the
        // MediaPlayer fails.
        logger.error("Play stream item " + mCurrentStreamItem.toString() + "failed with error (" + what + "," + extra + ")");
        LogOut.w("VideoPlayer", "mPlayerStateTrace.currentState:"+ mPlayerStateTrace.currentState);
        try {
            // Only these active states are stopped first, so their cancel and heartbeat reports go
            // out before the error is handled.
            if (mPlayerStateTrace.currentState == VideoPlayerState.PREPARED
                    || mPlayerStateTrace.currentState == VideoPlayerState.STARTED
                    || mPlayerStateTrace.currentState == VideoPlayerState.PLAYING
                    || mPlayerStateTrace.currentState == VideoPlayerState.PAUSED
                    || mPlayerStateTrace.currentState == VideoPlayerState.COMPLETED
                    || mPlayerStateTrace.currentState == VideoPlayerState.BUFFERING) {
                stop();
            }
        } catch (NullPointerException e) {
            // A null inside stop() ends handling here with CorePlayer code 4; the registered
            // handlers and analytics are skipped.
            refreshPlayerState(VideoPlayerState.ERROR);
            notifyError(new ErrorInfo(ErrorInfo.Domain.CorePlayer, 4, 0, "播放器对象为Null。" + e.getMessage(), ""));
            return true;
        }
        // ERROR makes isPlaying, getDuration, seekTo and getCurrentPlayPosition leave the
        // MediaPlayer alone until a reload.
        refreshPlayerState(VideoPlayerState.ERROR);

        // Every registered handler runs, including the default one that notifies the listener.
        for (VideoPlayerErrorHandler errorHandler : errorHandlers) {
            errorHandler.handleError(mCurrentStreamItem, what, extra);
        }

        // Error analytics with local time, user, item and the raw what and extra codes.
        AnalyticsAgent.submitEvent(mContext, AnalyticsEvent.builder().identified("airjordanpalyer.on_error")
                .withParameter("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E").format(new Date()))
                .withParameter("userid", getUserID()).withParameter("playid", mCurrentStreamItem.getId()).withParameter("title", mCurrentStreamItem.getName()).withParameter("what", String.valueOf(what))
                .withParameter("extra", String.valueOf(extra))
                .create());
        // Returning true tells MediaPlayer the error is handled, so it does not go on to call
        // onCompletion.
        return true;
    }

    private long mPointBufferingStart, mPointSeekStart;
    /**
     * Preview limit in seconds from the last seekToTime; zero until one is called, which means no
     * limit.
     */
    private long mCurrentPreViewTime;

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Always returns false, so the info is never marked handled.
        logger.info("CorePlayer onInfo()执行, (" + what + ", " + extra + "), playid=" + mCurrentStreamItem.getId());
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                logger.warn("MEDIA_INFO_UNKNOWN received unknown info");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // A rendered frame without an earlier onPrepared still gets a timer, which keeps
                // the duration from failing on null.
                if (mCurrentFirstFrameAppearDuration == null) {
                    mCurrentFirstFrameAppearDuration = new TimeInterval();
                }

                mCurrentFirstFrameAppearDuration.setEndTime(System.currentTimeMillis());

                // First-frame time is stored on the item and mIsFirstFrameShow is set, so
                // release() no longer reports an abandoned load.
                mCurrentStreamItem.setTimeFirstFrameMs(mCurrentFirstFrameAppearDuration.getDuration());
                mIsFirstFrameShow = true;

                logger.info("oninfo(), MEDIA_INFO_VIDEO_RENDERING_START: CurrentPositionAftermIsFirstFrameShow:" + getCurrentPlayPosition() + "ms");

                // Full start time is the request duration plus the prepare counter plus the
                // first-frame time. For example, 300 + 0 + 700 gives 1000.
                long time = mCurrentStreamItem.getRequestDuration() + mTimePrepare
                        + mCurrentFirstFrameAppearDuration.getDuration();
                AnalyticsAgent.submitEvent(mContext, AnalyticsEvent.builder().identified("airjordanpalyer.play_first_frame")
                        .withParameter("playid", mCurrentStreamItem.getId()).withParameter("title", mCurrentStreamItem.getName())
                        .withParameter("full_startplay_time", String.valueOf(time)).create());
                // Both states are published in order, so listeners see the first frame before
                // PLAYING.
                refreshPlayerState(VideoPlayerState.FIRST_FRAME_APPEARED);
                logger.info(String.format("VideoPlayer has rendered the first frame of stream item <%s:%s>",
                        mCurrentStreamItem.getName(),
                        mCurrentStreamItem.getQualityName()));
                refreshPlayerState(VideoPlayerState.PLAYING);

                logger.warn("MEDIA_INFO_VIDEO_RENDERING_START, mCurrentStreamItem.getDuration() = " + mCurrentStreamItem.getDuration());
                // captrue current total duration value, if possible
                if (mCurrentStreamItem.getDuration() <= 0) {
                    // Uses the player's duration only if the item does not know it yet.
                    try {
                        mCurrentStreamItem.setDuration(getDuration());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (mPlayReporter != null)
                    mPlayReporter.reportStartPlay(PlayStart.Auto, reportRequest);

                // A start after a stream switch is also reported under the current quality name.
                if (reportRequest != null && (reportRequest.isSwitchStream() && mPlayReporter != null)) {
                    mPlayReporter.reportSwitchStream(reportRequest.getmCurrentQualityName());
                }
                break; // break
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                logger.warn("MEDIA_INFO_VIDEO_TRACK_LAGGING: The video is too complex for the decoder: it can't decode frames fast enough. Possibly only the audio plays fine at this stage");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Each buffering start gets a new timer and reports the position where it began.
                mCurrentBufferingDuration = new TimeInterval();
                logger.warn("onInfo(), MEDIA_INFO_BUFFERING_START");

                refreshPlayerState(VideoPlayerState.BUFFERING);
                try {
                    if (mPlayReporter != null) {
                        mPlayReporter.reportBeginBuffer(mMediaPlayer.getCurrentPosition());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // A buffering end can arrive without a start, so the timer is created on demand.
                if (mCurrentBufferingDuration == null) {
                    mCurrentBufferingDuration = new TimeInterval();
                }
                mCurrentBufferingDuration.setEndTime(System.currentTimeMillis());
                logger.warn("onInfo(), MEDIA_INFO_BUFFERING_END");
                // Buffering ending on a completed or released player does not restart it.
                if ((VideoPlayerState.COMPLETED != mPlayerStateTrace.currentState) &&
                        (VideoPlayerState.RELEASED != mPlayerStateTrace.currentState)
                        ) {
                    AmLogger.d("play on buffering end");
                    // play() resumes unless the user paused, in which case the state is set back
                    // to PAUSED.
                    if (!mIsPausedFromUser) {
                        play();
                    } else {
                        refreshPlayerState(VideoPlayerState.PAUSED);
                    }
                    logger.warn("onInfo() MEDIA_INFO_BUFFERING_END, mPlayerStateTrace.currentState:" + mPlayerStateTrace.currentState);
                }

                if (mPlayReporter != null) {
                    mPlayReporter.reportEndBuffer();
                }
                break; // break
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                logger.warn("MEDIA_INFO_BAD_INTERLEAVING : Bad interleaving means that a media has been improperly interleaved or not interleaved at all, e.g has all the video samples first then all the audio ones. Video is playing but a lot of disk seeks may be happening.");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                logger.debug("onInfo(), MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                logger.warn(String.format("MEDIA_INFO_SUBTITLE_TIMED_OUT what=%s, extra=%s", what, extra));
                break;
            default:
                logger.warn(String.format("onInfo(), 未处理类型info。what=%s, extra=%s", what, extra));
                break;
        }
        return false;
    }

    /**
     * 在这个事件中再去启动播放
     */
    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        // Reached after prepareAsync succeeds. This is where playback really starts, unless the
        // player was released or paused in the meantime.
        logger.info("onPrepared() execute!");

        // A release during preparation leaves the prepared player idle.
        if (mIsReleased || mPlayerStateTrace.currentState == VideoPlayerState.RELEASED) {
            logger.warn("Player is released! Will not be started...");
        } else if (mCurrentStreamItem != null) {
            // From here on isPlaying, getDuration, seekTo and getCurrentPlayPosition talk to the
            // MediaPlayer.
            mIsPrepared = true;

            // Starts the 500 ms heartbeat loop for this play.
            mHandlerHeart.postDelayed(mRunnableHeart, 500);

            mCurrentPrepareDuration.setEndTime(System.currentTimeMillis());
            // Prepare time and duration go on the item before PREPARED is published, so listeners
            // can read them.
            mCurrentStreamItem.setTimePrepareMs(mCurrentPrepareDuration.getDuration());
            // 当前码流的时长
            mCurrentStreamItem.setDuration(getDuration());
            logger.info(String.format("Current stream item <%s,%s> duration captured = %s",
                    mCurrentStreamItem.getName(),
                    mCurrentStreamItem.getId(),
                    mCurrentStreamItem.getDuration())
            );
            refreshPlayerState(VideoPlayerState.PREPARED);
            // New timer, so first-frame time counts from this moment.
            mCurrentFirstFrameAppearDuration = new TimeInterval();
            logger.info("onPrepared(), mPlayerStateTrace.previousState:" + mPlayerStateTrace.previousState);

            try {
                // have seek record, should seek first, then start
                if (mPlayerStateTrace.previousState != VideoPlayer.VideoPlayerState.PAUSED && !mIsPausedFromUser) {
                    // previousState is the state before PREPARED. A pause during preparation, or a
                    // user pause, skips start() here.
                    AmLogger.d("start on prepared");
                    mediaplayer.start();
 		    logger.info("onPrepared(), now start()");
                    refreshPlayerState(VideoPlayer.VideoPlayerState.STARTED);

                    if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                        // Only VOD resumes. Both -1 (cleared) and 0 (from the start) mean no seek,
                        // and any other value seeks back before the interrupt position is cleared.
                        if ((-1 != mCurrentStreamItem.getLastInterruptPosition()) && (0 != mCurrentStreamItem.getLastInterruptPosition())) {
                            logger.warn("Seek to previously interrupted position : [" + mCurrentStreamItem.getLastInterruptPosition() + "]");
                            // The stored preview limit is reused, so a resume point beyond it is
                            // dropped.
                            seekToTime(mCurrentStreamItem.getLastInterruptPosition(), mCurrentPreViewTime);
                            // Reset to -1 mannuelly
                            mCurrentStreamItem.setLastInterruptPosition(-1);
                        }
                    }
                } else {
                    // The player stays prepared but not started; a later play() starts it.
                    logger.warn("onPrepared(). 已经执行了pause, 跳过start().");
                }

                logger.warn("onPrepared()-> start(), mp isPlaying ：" + isPlaying());
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Needs a current item, which it also uses to clear the resume position.
        logger.warn("onSeekComplete(), mPlayPosition = " + mCurrentStreamItem.getCurrentPlayPosition());
        // Any state other than PLAYING is resumed, including PAUSED, so finishing a seek always
        // ends in playback.
        if (mPlayerStateTrace.currentState != VideoPlayerState.PLAYING) {
            logger.warn("onSeekComplete(), auto play...");
            AmLogger.d("play on seek complete mp");
            play();
            try {
                if (isPlaying()) {
                    logger.info("onSeekComplete, is playing, refresh state...");
                    refreshPlayerState(VideoPlayerState.PLAYING);
                }
            } catch (Exception e) {

            }
        }
        // Once a seek is done no pending resume position is left, so onPrepared will not seek
        // again.
        mCurrentStreamItem.setLastInterruptPosition(-1);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        logger.info("onVideoSizeChanged()");

        // A zero width or height is ignored, so the surface is never given zero dimensions.
        if ((0 == width) || (0 == height)) {
            logger.error("onVideoSizeChanged(). invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        try {
            if (isPlaying()) {
                mCurrentStreamItem.setDuration(getDuration());
                refreshPlayerState(VideoPlayerState.PLAYING);
            }
            logger.info("onVideoSizeChanged(), isPlaying = " + isPlaying());
        } catch (Exception e) {

        }
        // Requires setDisplaySurfaceView to have been called; the view is resized to the new video
        // size.
        mDisplaySurfaceView.setVideoSize(width, height);
        mDisplaySurfaceView.resetVideoSize();

    }

    /**
     * Reports a heartbeat at 15s and 75s of the play timeline, then every 180s.
     */
    final void reportHeatInPlay() {
        // The timeline moves in 500 ms steps from zero, so each window below holds exactly one
        // tick.
        if (mPlayReporter != null) {
            // The first heartbeats fire on the tick at 15500 ms and on the tick at 75500 ms.
            if ((sTimeLineForHeartMs > 15000 && sTimeLineForHeartMs <= 15500)
                    || (sTimeLineForHeartMs > 75000 && sTimeLineForHeartMs <= 75500)) {
                mPlayReporter.reportHeartBeat((int) (mCurrentStreamItem.getCurrentPlayPosition() / 1000), sPlayTimeForHeartMs, reportRequest);
                logger.debug("Heart:p=" + sPlayTimeForHeartMs / 1000 + ", t=" + sTimeLineForHeartMs / 1000);
                sPlayTimeForHeartMs = 0;
            }
            // After that, one heartbeat every 180 s: at 255500 the remainder is 180500 % 180000 =
            // 500, giving the next at 435500, and so on.
            if (sTimeLineForHeartMs > 255000) {
                // Subtracting 75000 lines the 180 s period up with the 75 s heartbeat.
                long remainder = (sTimeLineForHeartMs - 75000) % 180000;
                if (remainder > 0 && remainder <= 500) {
                    mPlayReporter.reportHeartBeat((int) (mCurrentStreamItem.getCurrentPlayPosition() / 1000), sPlayTimeForHeartMs, reportRequest);
                    logger.warn("Heart:p=" + sPlayTimeForHeartMs / 1000 + ", t=" + sTimeLineForHeartMs / 1000);
                    sPlayTimeForHeartMs = 0;
                }
            }
        }
    }

    public boolean isPlaying() {
        // False without a prepared, live player, or in STOPPED, ERROR or RELEASED; only then is
        // the MediaPlayer itself asked.
        if ((mMediaPlayer == null) || (!mIsPrepared) || mIsReleased
                || (mPlayerStateTrace.currentState == VideoPlayer.VideoPlayerState.STOPPED)
                || (mPlayerStateTrace.currentState == VideoPlayer.VideoPlayerState.ERROR)
                || (mPlayerStateTrace.currentState == VideoPlayer.VideoPlayerState.RELEASED)) {
            return false;
        } else {
            try {
                // MediaPlayer can throw IllegalStateException here, which is turned into false.
                return mMediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                AmLogger.e(e);
                return false;
            }
        }
    }

    // get current StreamItem's Info

    public VideoStreamItem getCurrentStreamItem() {
        return mCurrentStreamItem;
    }

    /**
     * Asks the MediaPlayer only when it is prepared and not in ERROR or RELEASED; otherwise it
     * returns the last good value, 0 before any.
     */
    private int getDuration() {
        int duration = 0;
        if (mMediaPlayer != null && mPlayerStateTrace.currentState != VideoPlayerState.ERROR && mPlayerStateTrace.currentState != VideoPlayerState.RELEASED && mIsPrepared) {
            try {
                duration = mMediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                AmLogger.e(e);
                duration = 0;
            }
        }
        // Zero or a negative value never replaces a known duration, so for example a live stream
        // answering 0 keeps the earlier figure.
        if (duration > 0) {
            mDuration = duration;
        }
        return mDuration;
    }

    /**
     * Silently ignored unless prepared and not in ERROR or RELEASED.
     */
    private void seekTo(int position) {
        if (mMediaPlayer != null && mPlayerStateTrace.currentState != VideoPlayerState.ERROR && mPlayerStateTrace.currentState != VideoPlayerState.RELEASED && mIsPrepared) {
            mMediaPlayer.seekTo(position);
        }
    }

    public int getCurrentPlayPosition() {
    	// Returns 0 in milliseconds whenever the player cannot be asked, including on an
    	// IllegalStateException.
    	if (mMediaPlayer != null && mPlayerStateTrace.currentState != VideoPlayerState.ERROR && mPlayerStateTrace.currentState != VideoPlayerState.RELEASED && mIsPrepared) {
            try {
                return mMediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                AmLogger.e(e);
                return 0;
            }
        } else {
            return 0;
        }

    }

    /**
     * @see SurfaceHolder.Callback#surfaceCreated(SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        String logMsg = "surfaceCreated() called.";
        logger.info(logMsg);
        // Saved even without a player, so the provider callback and the GET_URL_OK handler can
        // attach it later.
        mSurfaceHolder = holder;
        if (mMediaPlayer == null) {
            logMsg = "surfaceCreated() first run.";
            logger.info(logMsg);
        } else {

            // alwasy need play on the surface screen
            mMediaPlayer.setScreenOnWhilePlaying(true);
            try {
                //增加验证,防止黑屏。
                if(mSurfaceHolder.getSurface().isValid()){
                    // An invalid surface is skipped, since setDisplay would then have nowhere to
                    // render.
                    mMediaPlayer.setDisplay(mSurfaceHolder);
                } else {
                    //如果surface无效, 则不setDisplay
                    logger.warn("surfaceCreated(), mSurfaceHolder.getSurface().isValid() = false！！！ ");
                }
            } catch (Exception e) {
                logger.error("surfaceCreated(), setDisplay() failed! " + e.getMessage());
        		e.printStackTrace();
            }
        }
    }

    /**
     * @see SurfaceHolder.Callback#surfaceChanged(SurfaceHolder, int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        logger.debug("Surface has been changed: "
                + String.format("format=%d, width=%d, height=%d", format, width, height));
    }

    /**
     * @see SurfaceHolder.Callback#surfaceDestroyed(SurfaceHolder)
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropped when the surface is destroyed; a player built after this point gets no display
        // until a new surface exists.
        mSurfaceHolder = null;
        logger.debug("surface has been destroyed!");
    }

    /**
     * Set the user ID.
     *
     * @param userId
     */
    public void setUserId(String userId) {
        // An empty id is ignored and only logged.
        if (!TextUtils.isEmpty(userId)) {
            sUserId = userId;
        } else {
            logger.warn("setUserId(), the param userId is empty.");
        }

    }

    /**
     * Report the player versionName.
     *
     * @return
     */
    public static String getPlayerVersion() {
        return sPlayerVersion;
    }

    /**
     * Null until a VideoPlayer has been constructed.
     */
    public static String getDeviceId() {

        return sDeviceId;
    }

    /**
     * Report the user ID.
     *
     */
    public static String getUserID() {

        return sUserId;
    }

    /**
     * Report the app run ID.
     *
     */
    public static String getAppRunId(final Context context) {
        // Creates the run id with the same recipe as the constructor if no instance has set it
        // yet.
        if (sAppRunId == null) {
            sAppRunId = DeviceUtil.getDeviceIdMd5(context.getApplicationContext()) + "_" + System.currentTimeMillis();
        }
        return sAppRunId;
    }

}
