/*
 * Adapts an ExoPlayerWrapper to the MediaPlayerEx API, so callers drive an ExoPlayer pipeline
 * through MediaPlayer-style calls and listeners. setDataSource picks a renderer builder from the
 * URI and any stream-type header, and creates three inner adapters. prepareAsync builds the
 * wrapper from that builder, attaches the adapters and the current surface, and starts loading
 * with play-when-ready off. Wrapper callbacks come back through the inner adapters, which update
 * the bit-flag state in mState and forward events to client listeners through the notify helpers.
 * Calls must follow setDataSource, then prepareAsync, then start; for live streams, errors can
 * rebuild the wrapper through retry.
 */
package com.letv.spo.mediaplayerex;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaCodec;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MultiPlaylist;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.letv.spo.log.Log;
import com.letv.spo.log.LogManager;
import com.letv.spo.mediaplayerex.exo.DashRendererBuilder;
import com.letv.spo.mediaplayerex.exo.ExoPlayerWrapper;
import com.letv.spo.mediaplayerex.exo.ExtractorRendererBuilder;
import com.letv.spo.mediaplayerex.exo.HlsRendererBuilder;
import com.letv.spo.mediaplayerex.exo.WidevineTestMediaDrmCallback;
import com.letv.spo.subtitle.Subtitle;
import com.letv.spo.subtitle.SubtitleProvider;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpoPlayer extends MediaPlayerEx{

    private static final String TAG = "SpoPlayer";
    /**
     * Category tags passed as the second log argument, so command, error and warning entries can
     * be told apart from general debug output under the same TAG.
     */
    private static final String PLAYER_TAG = "PLAYER_COMMAND";
    private static final String PLAYER_ERR_TAG = "PLAYER_ERROR";
    private static final String PLAYER_WARNING_TAG = "PLAYER_WARNING";


    /**
     * Video flag given to the renderer builder when the set_multiple_player header is "1" on an
     * MStar device.
     */
    private static final int CONFIGURE_FLAG_MULTI_PLAYBACK = 4;


    /**
     * Parsed from the playback-mode header and handed to each renderer builder in setDataSource; 0
     * when the header is absent.
     */
    private int playbackMode = 0;

    /**
     * Shared by all instances: each constructor takes the next value, starting at 1, and the id
     * prefixes every log line so output from concurrent players can be separated.
     */
    private static AtomicInteger mNextConnId = new AtomicInteger(1);
    private int mConnId;
    /**
     * Process id captured at construction and printed only in the release log.
     */
    private int mPid = 0;
    private Uri mUrl;
    /**
     * elapsedRealtime at the last setDataSource call; onDrawnToSurface subtracts it to log the
     * time to the first rendered frame.
     */
    private long mSetDataSourceTime;
    /**
     * elapsedRealtime of the last seekTo, used to log how long a seek took once buffering ends.
     */
    private long mSeekTime;
    /**
     * Two ways to supply output: prepareAsync applies the holder's surface first and then
     * msurface, so when both are set, msurface is the one the new wrapper keeps.
     */
    private SurfaceHolder mSurfaceHolder;
    private Surface msurface;

    private Context mContext;
    /**
     * provider and contentId are used only to build the Widevine DRM callback for DASH streams.
     */
    private String provider;
    private String contentId;

    // 状态
    private int mState;
    /**
     * Each state is a distinct power of two, so mState can hold several at once. Example:
     * INITIALIZED (2) plus PREPARING (4) gives 6; on READY it becomes 6 | 8 & ~4 = 10, and start
     * adds STARTED for 26.
     */
    public final static int MEDIA_PLAYER_IDLE = 1;
    public final static int MEDIA_PLAYER_INITIALIZED = 2;
    public final static int MEDIA_PLAYER_PREPARING = 4;
    public final static int MEDIA_PLAYER_PREPARED = 8;
    public final static int MEDIA_PLAYER_STARTED = 16;
    public final static int MEDIA_PLAYER_PAUSED = 32;
    public final static int MEDIA_PLAYER_STOPPED = 64;
    public final static int MEDIA_PLAYER_PLAYBACK_COMPLETE = 128;

    /**
     * Held only around prepareAsync's state check and wrapper creation; the other writes to mState
     * happen outside it.
     */
    private final Object mStateLock = new Object();


    // 对外通知
    private OnPreparedListener mOnPreparedListener;
    /**
     * Client listeners; a null entry means that event is dropped after logging.
     */
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnTimedTextListener mOnTimedTextListener;
    private OnCompletionListener mOnCompletionListener;
    private OnInfoListener mOnInfoListener;
    private OnErrorListener mOnErrorListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnDataSourceSwitchCompleteListener mOnSwitchCompleteListener;
    private OnDroppedFramesListener mOnDroppedFramesListener;
    private OnSubtitleListener mOnSubtitleListener;
    // ExoPlayer 通知
    private ExoPlayerWrapper mPlayer;
    /**
     * Inner adapters, created anew by each setDataSource and attached to every wrapper that
     * prepareAsync builds, including the wrappers built by retry.
     */
    private ExoPlayerListener mPlayerListener;
    private ExoPlayerInfoListener mPlayerInfoListener;
    private ExoPlayerInternalErrorListener mPlayerInternalErrorListener;
    /**
     * Chosen by getRendererBuilder and reused for every wrapper built from the same data source;
     * it is also the source of the subtitle provider.
     */
    private ExoPlayerWrapper.RendererBuilder mRendererBuilder;

    // 重试控制
    private final int RETRY_MAX_COUNT = Integer.MAX_VALUE;
    /**
     * Set in start when the wrapper reports a duration of -1. Only live playback takes the retry
     * path in onError.
     */
    private boolean mIsLive = false;
    /**
     * Incremented by each retry and compared with RETRY_MAX_COUNT in onError.
     */
    private int mRetryCount = 0;

    /**
     * Takes effect only through a SurfaceHolder's keep-screen-on flag; a plain Surface ignores it.
     */
    private boolean mScreenOnWhilePlaying;

    /**
     * True between the buffering-start and buffering-end info notifications. retry reads it to
     * send the matching end before tearing the wrapper down.
     */
    private boolean mIsBufferStarted = false;
    /**
     * Set by notifyOnPrepared and cleared by retry; release waits 300 ms before releasing an
     * unprepared wrapper.
     */
    private boolean mIsPrepared = false;
    /**
     * Set when the wrapper buffers after preparation has finished, and cleared on READY or ENDED.
     * It gates the percent info notifications and the seek-complete check in onStateChanged.
     */
    private boolean mIsBuffering = false;
    /**
     * True from seekTo until a READY state reports seek completion; prepareAsync clears it so a
     * new wrapper starts without a pending seek.
     */
    private boolean isSeeking;


    /**
     * Cached only when a size-change listener is registered; otherwise they stay 0.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * Start position in ms from the first-seek header, applied to each new wrapper before prepare;
     * 0 means start from the beginning.
     */
    private long firstSeek;
    /**
     * Value of the stream-type header; it has to be set before setDataSource(Context, Uri) runs to
     * affect the builder choice.
     */
    private String streamType;


    /**
     * Takes a fresh connection id and puts the player in IDLE; no wrapper or builder exists until
     * setDataSource and prepareAsync.
     */
    public SpoPlayer(String contentId, String provider) {
        mConnId = mNextConnId.getAndIncrement();
        mPid = android.os.Process.myPid();
        mState = MEDIA_PLAYER_IDLE;
        this.contentId=contentId;
        this.provider=provider;
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] constructor");
    }

    /**
     * Stores the context and URI, creates fresh adapters and a renderer builder using any
     * streamType and playbackMode set earlier, then overwrites mState with INITIALIZED, discarding
     * any previous flags. No wrapper is created here; prepareAsync does that.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] setDataSource(" + uri.toString() + ")");
        mSetDataSourceTime = android.os.SystemClock.elapsedRealtime();
        mContext = context;
        mUrl = uri;
        mPlayerListener = new ExoPlayerListener();
        mPlayerInfoListener = new ExoPlayerInfoListener();
        mPlayerInternalErrorListener = new ExoPlayerInternalErrorListener();
        mRendererBuilder = getRendererBuilder(mContext, mUrl, streamType);
        mRendererBuilder.setPlaybackModes(playbackMode);
        mState = MEDIA_PLAYER_INITIALIZED;
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] setDataSource done");
    }
    /**
     * Same as the Context overload, but it reuses mContext from an earlier call instead of
     * receiving one, and parses the path into a URI.
     */
    @Override
    public void setDataSource(String path) {
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] setDataSource(" + path + ")");
        mSetDataSourceTime = android.os.SystemClock.elapsedRealtime();
        mUrl=Uri.parse(path);
        mPlayerListener = new ExoPlayerListener();
        mPlayerInfoListener = new ExoPlayerInfoListener();
        mPlayerInternalErrorListener = new ExoPlayerInternalErrorListener();
        mRendererBuilder = getRendererBuilder(mContext, Uri.parse(path), streamType);
        mRendererBuilder.setPlaybackModes(playbackMode);
        mState = MEDIA_PLAYER_INITIALIZED;
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] setDataSource done");
    }

    /**
     * Reads the headers before delegating, so stream-type and playback-mode shape the builder the
     * delegated call creates. A non-numeric first-seek or playback-mode value throws: the catch
     * resets firstSeek to 0 and the delegated setDataSource is skipped, so the state stays as it
     * was.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers){
        Log.i(TAG, "[" + mConnId + "] setDataSource(), with headers.");

        try {
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    Log.d(TAG, "\t" + h.getKey() + " : " + h.getValue());
                }

                // Milliseconds; prepareAsync passes it to the wrapper as the starting position.
                if (headers.containsKey("first-seek")) {
                    firstSeek = Long.parseLong(headers.get("first-seek"));
                    Log.d(TAG, "[" + mConnId + "] first-seek at time " + firstSeek + " ms");
                }

                if (headers.containsKey("stream-type")) {
                    streamType = headers.get("stream-type");
                    Log.d(TAG, "[" + mConnId + "] stream-type: " + streamType);
                }

                // Redirects the shared LogManager output path, which affects logging beyond this
                // instance.
                if (headers.containsKey("log-path")) {
                    String logPath = headers.get("log-path");
                    LogManager.setLogPath(logPath);
                    Log.d(TAG, "[" + mConnId + "] log-path: " + logPath);
                }

                if (headers.containsKey("playback-mode")) {
                    playbackMode = Integer.parseInt(headers.get("playback-mode"));
                    Log.d(TAG, "[" + mConnId + "] playback-mode: " + playbackMode);
                }

                // "1" enters the MTK configuration keyed by this object's hashCode, or on MStar
                // sets the multi-playback video flag; "0" exits the MTK configuration; any other
                // value only logs an error.
                if (headers.containsKey("set_multiple_player")) {
                    String mMultiPlayback = headers.get("set_multiple_player");
                    Log.d(TAG, "multi-playback : " + mMultiPlayback);
                    if ("1".equals(mMultiPlayback)) {
                        if(DeviceConfigUtil.getInstance().isMTK()){
                            DeviceConfigUtil.getInstance().enterCupConfig(hashCode());
                        }else if(DeviceConfigUtil.getInstance().isMStar()){
                            // The builder here is whichever one an earlier setDataSource left;
                            // when none exists yet, the flag is only logged.
                            if (mRendererBuilder == null) {
                                Log.d(TAG, "mRendererBuilder is null");
                            }
                            if ("1".equals(mMultiPlayback) && mRendererBuilder != null) {
                                Log.d(TAG, "[" + mConnId + "] setting multi-playback " + mMultiPlayback);
                                mRendererBuilder.setVideoFlags(CONFIGURE_FLAG_MULTI_PLAYBACK);
                            }
                        }
                    } else if ("0".equals(mMultiPlayback)) {
                        if(DeviceConfigUtil.getInstance().isMTK()){
                            DeviceConfigUtil.getInstance().exitCupConfig(hashCode());
                        }
                    } else {
                        Log.e(TAG, "should not be here!!!");
                    }
                }
            }
            setDataSource(context, uri);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            firstSeek = 0;
        }
    }

    /**
     * Both file-descriptor overloads log the descriptor and then throw, so only URI or path
     * sources can be played.
     */
    @Override
    public void setDataSource(FileDescriptor fd) {
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] setDataSource fd=" + fd.toString());
        throw new UnsupportedOperationException();
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) {
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] setDataSource fd=" + fd.toString() + ", offset=" + offset + ", length=" + length);
        throw new UnsupportedOperationException();
    }

    /**
     * Wraps the new source description with its retry count and timeout into a MultiPlaylist for
     * the running wrapper. It is ignored before prepareAsync, and the result arrives through
     * onDataSourceSwitchComplete.
     */
    public void switchDataSource(String dataInfo, int retryCount, int timeout) {
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] switchDataSource()-> " + dataInfo + ", " + retryCount + ", " + timeout);
        if (mPlayer != null) {
            mPlayer.switchDataSource(new MultiPlaylist(dataInfo, retryCount, timeout));
        }
    }

    /**
     * Forwards the language to the builder's subtitle provider; without a builder or provider the
     * call is ignored.
     */
    public void setLanguage(String lang) {
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] setLanguage()-> " + lang);
        if (mRendererBuilder != null) {
            SubtitleProvider subtitleProvider = mRendererBuilder.getSubtitleProvider();
            if (subtitleProvider != null) {
                subtitleProvider.setLanguage(lang);
            }
        }
    }

    /**
     * Returns the subtitle provider's language list, or null when there is no builder or provider.
     */
    public String[] getLanguage() {
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] getLanguage()");
        if (mRendererBuilder != null) {
            SubtitleProvider subtitleProvider = mRendererBuilder.getSubtitleProvider();
            if (subtitleProvider != null) {
                return subtitleProvider.getLanguage();
            }
        }
        return null;
    }

    /**
     * The checks run in order: a URI containing "m3u8" anywhere, even in a query parameter, or
     * stream-type "m3u8" selects HLS; otherwise stream-type "mpd" selects DASH with a Widevine
     * callback; everything else, including a null streamType, goes to the extractor builder.
     */
    private ExoPlayerWrapper.RendererBuilder getRendererBuilder(Context context,Uri uri,String streamType) {
        String userAgent = Utils.getUserAgent(context, "ExoPlayerWrapper");
        if(uri.toString().contains("m3u8")||(streamType!=null&&streamType.equals("m3u8"))){
            return new HlsRendererBuilder(context, userAgent, uri.toString(), mConnId);
        }else if(streamType!=null&&streamType.equals("mpd")){
            return new DashRendererBuilder(context, userAgent, uri.toString(),
                    new WidevineTestMediaDrmCallback(contentId,provider));
        }else{
            return new ExtractorRendererBuilder(context,userAgent,uri,mConnId);
        }
    }

    /**
     * Requires mState to be exactly INITIALIZED (2). A second call while preparing (6) or after
     * preparation (10) throws. Each call builds a new wrapper from the stored builder; completion
     * is reported later when onStateChanged sees READY.
     */
    @Override
    public void prepareAsync() {
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] prepareAsync");
        // Cleared before the wrapper is rebuilt, so a seek pending on a torn-down wrapper does not
        // produce a seek-complete from the new one.
        isSeeking = false;
        synchronized (mStateLock) {
            if (mState != MEDIA_PLAYER_INITIALIZED) {
                throw new IllegalStateException("prepare failed from the state: " + mState);
            }

            mPlayer = new ExoPlayerWrapper(mRendererBuilder,mConnId);

            // Applied before prepare so loading begins at the requested position rather than at 0.
            if (firstSeek != 0) {
                mPlayer.setCurrentPosition(firstSeek);
            }

            mPlayer.addListener(mPlayerListener);
            mPlayer.setInternalErrorListener(mPlayerInternalErrorListener);
            mPlayer.setInfoListener(mPlayerInfoListener);
            if (mSurfaceHolder != null) {
                mPlayer.setSurface(mSurfaceHolder.getSurface());
            }
            if (msurface != null) {
                mPlayer.setSurface(msurface);
            }
            mPlayer.prepare();
            // The wrapper loads without playing; start flips this flag to true.
            mPlayer.setPlayWhenReady(false);

            // OR keeps the INITIALIZED bit, giving 6 here; onStateChanged clears PREPARING and
            // adds PREPARED.
            mState |= MEDIA_PLAYER_PREPARING;
        }
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] prepareAsync done");
    }

    /**
     * Does not block: it only starts asynchronous preparation, so onPrepared still arrives later
     * through the listener.
     */
    @Override
    public void prepare() {
        Log.i(TAG, "[" + mConnId + "] prepare");
        prepareAsync();
        Log.i(TAG, "[" + mConnId + "] prepare done");
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }


    /**
     * Clears the holder, so keep-screen-on no longer applies, and keeps the surface so a later
     * prepareAsync or retry can attach it to the new wrapper.
     */
    @Override
    public void setSurface(Surface surface) {
        Log.i(TAG, "[" + mConnId + "] setSurface()");
        msurface=surface;
        if (mScreenOnWhilePlaying && surface != null) {
            Log.w(TAG, "[" + mConnId + "] setScreenOnWhilePlaying(true) is ineffective for Surface");
        }
        mSurfaceHolder = null;
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
        updateSurfaceScreenOn();
    }

    /**
     * Pushes the keep-screen-on flag to the holder when one is set; with only a raw Surface it
     * does nothing.
     */
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying);
        }
    }

    /**
     * Sets or clears (null) the holder and applies its surface to a running wrapper. msurface is
     * left as it is, so the next prepareAsync still attaches msurface over the holder's surface.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        Log.i(TAG, "[" + mConnId + "] setDisplay");
        mSurfaceHolder = sh;
        Surface surface;
        if (sh != null) {
            surface = mSurfaceHolder.getSurface();
        } else {
            surface = null;
        }
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
        updateSurfaceScreenOn();
        Log.i(TAG, "[" + mConnId + "] setDisplay done");
    }


    /**
     * Returns silently when no wrapper exists (before prepareAsync or after release). It throws
     * unless the PREPARING or PREPARED bit is set, so it may be called during preparation, and
     * playback begins once the wrapper is ready.
     */
    @Override
    public void start() throws IllegalStateException {
        if(mPlayer == null) {
            return;
        }
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] start");
        if ((mState & MEDIA_PLAYER_PREPARING) == 0 && (mState & MEDIA_PLAYER_PREPARED) == 0) {
            throw new IllegalStateException("start failed from the state: " + mState);
        }
        mPlayer.setPlayWhenReady(true);
        mState |= MEDIA_PLAYER_STARTED;
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] start done");

        // a duration of -1 means live playback
        if (mPlayer.getDuration() == -1) {
            Log.i(TAG, "[" + mConnId + "] Live playback");
            mIsLive = true;
        } else {
            mIsLive = false;
        }
    }

    /**
     * Clears the client callbacks before tearing down, so no callbacks reach the caller after this
     * point. mPlayer becomes null, and most later calls turn into no-ops.
     */
    @Override
    public void release() {
        super.release();
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] release from pid " + mPid);

        mOnPreparedListener = null;

        mOnInfoListener = null;
        mPlayerInfoListener=null;

        mPlayerListener=null;

        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnVideoSizeChangedListener = null;
        mOnTimedTextListener = null;

        // An unprepared wrapper gets a 300 ms pause before release. Interrupting the pause only
        // prints the trace, and the release still proceeds.
        if (mPlayer != null) {
            if(!mIsPrepared){
                try {
                    // give the decoder time to finish initializing before releasing
                    Thread.sleep(300);
                    Log.d(TAG, PLAYER_WARNING_TAG, "[" + mConnId + "] waiting 300ms for decoder init complete");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mPlayer.release();
            mPlayer=null;
        }

        // Uses the same hashCode key that setDataSource used to enter the MTK configuration.
        if(DeviceConfigUtil.getInstance().isMTK()){
            DeviceConfigUtil.getInstance().exitCupConfig(hashCode());
        }

        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] disconnect done");
    }

    @Override
    public void reset() {
        Log.i(TAG, "[" + mConnId + "] reset");
    }

    /**
     * Returns -1 when no wrapper exists, and the wrapper's duration cast to int otherwise; start
     * treats -1 as live.
     */
    @Override
    public int getDuration() {
        int time;
        if(mPlayer == null){
            time=-1;
            return time;
        }
        time=(int)mPlayer.getDuration();
        Log.d(TAG, "[" + mConnId + "] getDuration: " + time);
        return time;
    }

    /**
     * Returns 0 when no wrapper exists.
     */
    @Override
    public int getCurrentPosition() {
        int time=0;
        if (mPlayer != null) {
            time=(int) mPlayer.getCurrentPosition();
            Log.i(TAG, "[" + mConnId + "] getCurrentPosition: " + time);
        }
        return time;
    }


    /**
     * Stamps mSeekTime and sends info code 901 with the target ms before issuing the seek, then
     * sets isSeeking. The seek-complete callback comes from onStateChanged on READY or from the
     * wrapper's onSeekComplete. Ignored without a wrapper.
     */
    @Override
    public void seekTo(int msec) {
        if (mPlayer != null) {
            Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] seekTo(" + msec + ")");
            mSeekTime = android.os.SystemClock.elapsedRealtime();
            notifyOnInfo(901, msec);
            mPlayer.seekTo(msec);
            isSeeking = true;
        }
    }

    /**
     * Reports only the play-when-ready flag, so it is true after start even while buffering or
     * before the first frame, and false after pause.
     */
    @Override
    public boolean isPlaying() {
        if (mPlayer == null) {
            return false;
        }
        Log.d(TAG, "[" + mConnId + "] isPlaying");
        int state = mPlayer.getPlaybackState();//预缓冲的状态也认为正在播放
        boolean isPlaying=false;
        if(mPlayer.getPlayWhenReady()){
            isPlaying=true;
        }
        return isPlaying;
    }


    /**
     * Only clears play-when-ready; mState keeps its STARTED bit, so start can be called again to
     * resume.
     */
    @Override
    public void pause() {
        if (mPlayer != null) {
            Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] pause");
            mPlayer.setPlayWhenReady(false);
            Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] pause done");
        }
    }

    /**
     * Stops the wrapper but keeps it and leaves mState unchanged.
     */
    @Override
    public void stop() {
        if(mPlayer==null){
            return;
        }
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] stop");
        mPlayer.stop();
        Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] stop done");
    }

    /**
     * Each setter only stores the reference; the notify helpers check for null, so passing null
     * turns that notification off.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
    }
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }


    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * Listeners outside the MediaPlayer API, fed by the info adapter's switch, dropped-frame and
     * subtitle callbacks.
     */
    public void setOnDataSourceSwitchCompleteListener(OnDataSourceSwitchCompleteListener listener) {
        mOnSwitchCompleteListener = listener;
    }

    public void setOnDroppedFramesListener(OnDroppedFramesListener listener) {
        mOnDroppedFramesListener = listener;
    }

    public void setOnSubtitleListener(OnSubtitleListener listener) {
        mOnSubtitleListener = listener;
    }


    /**
     * Logs only: none of these reach the client error listener. Client-visible errors come through
     * ExoPlayerListener.onError.
     */
    private class ExoPlayerInternalErrorListener implements ExoPlayerWrapper.InternalErrorListener {
        @Override
        public void onRendererInitializationError(Exception e) {
            Log.e(TAG, PLAYER_ERR_TAG, "[" + mConnId + "] onRendererInitializationError, " + e.getMessage());
        }

        @Override
        public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
            Log.e(TAG, PLAYER_ERR_TAG, "[" + mConnId + "] onAudioTrackInitializationError, " + e.getMessage());
        }

        @Override
        public void onAudioTrackWriteError(AudioTrack.WriteException e) {
            Log.e(TAG, PLAYER_ERR_TAG, "[" + mConnId + "] onAudioTrackWriteError, " + e.getMessage());
        }

        @Override
        public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
            Log.e(TAG, PLAYER_ERR_TAG, "[" + mConnId + "] onDecoderInitializationError, " + e.getMessage());
        }

        @Override
        public void onCryptoError(MediaCodec.CryptoException e) {
            Log.e(TAG, PLAYER_ERR_TAG, "[" + mConnId + "] onCryptoError, " + e.getMessage());
        }

        @Override
        public void onLoadError(int sourceId, IOException e) {
            Log.e(TAG, PLAYER_ERR_TAG, "[" + mConnId + "] onLoadError, " + sourceId + ", " + e.getMessage());
        }

        @Override
        public void onDrmSessionManagerError(Exception e) {
            Log.e(TAG, PLAYER_ERR_TAG, "[" + mConnId + "] onDrmSessionManagerError, " + e.getMessage());
        }

        /**
         * Logged at error level with only the buffer size; the timing arguments are not reported.
         */
        @Override
        public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            Log.e(TAG, PLAYER_ERR_TAG, "[" + mConnId + "] onAudioTrackUnderrun, bufferSize: " + bufferSize);
        }

    }

    /**
     * Most callbacks only log. Dropped frames, buffering percent, first render, seek and switch
     * completion, subtitles and two info codes are forwarded to the client.
     */
    private class ExoPlayerInfoListener implements ExoPlayerWrapper.InfoListener {

        @Override
        public void onVideoFormatEnabled(Format format, int trigger, long mediaTimeMs) {
            Log.d(TAG, "[" + mConnId + "] onVideoFormatEnabled, " + format.codecs);
        }

        @Override
        public void onAudioFormatEnabled(Format format, int trigger, long mediaTimeMs) {
            Log.d(TAG, "[" + mConnId + "] onAudioFormatEnabled, " + format.codecs);
        }

        /**
         * Forwarded with the count and elapsed time unchanged.
         */
        @Override
        public void onDroppedFrames(int count, long elapsed) {
            Log.e(TAG, "[" + mConnId + "] onDroppedFrames, count: " + count + ", elapsed: " + elapsed);
            if (mOnDroppedFramesListener != null) {
                mOnDroppedFramesListener.onDroppedFrames(count, elapsed);
            }
        }

        @Override
        public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
            Log.d(TAG, "[" + mConnId + "] onBandwidthSample, elapsedMs:" + elapsedMs + ", bytes:" + bytes + ", bitrateEstimate:" + bitrateEstimate);
        }

        @Override
        public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs) {
            Log.d(TAG, "[" + mConnId + "] onLoadStarted mediaStartTimeMs=" + mediaStartTimeMs +  ", mediaEndTimeMs=" + mediaEndTimeMs);
        }

        @Override
        public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
            long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {
            Log.d(TAG, "[" + mConnId + "] onLoadCompleted mediaStartTimeMs=" + mediaStartTimeMs + ", mediaEndTimeMs=" + mediaEndTimeMs +
                ", elapsedRealtimeMs=" + elapsedRealtimeMs + ", loadDurationMs=" + loadDurationMs);
        }

        @Override
        public void onAvailableRangeChanged(int sourceId, TimeRange availableRange) {
        }

        /**
         * The wrapper's percent goes to the client's buffering listener unchanged.
         */
        @Override
        public void onBufferingUpdate(int percent) {
            Log.d(TAG, "[" + mConnId + "] onBufferingUpdate, percent=" + percent);
            notifyOnBufferingUpdate(percent);
        }

        @Override
        public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDuration) {
            Log.d(TAG, "[" + mConnId + "] onDecoderInitialized, " + decoderName);
        }


        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.d(TAG, "[" + mConnId + "] onLoadingChanged, " + isLoading);
        }



        /**
         * The time logged runs from the last setDataSource. Example: setDataSource at 10000 ms and
         * first frame at 11250 ms logs 1250 ms; the client gets MEDIA_INFO_RENDERING_START.
         */
        @Override
        public void onDrawnToSurface(Surface surface) {
            Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] render start, cost time " + (android.os.SystemClock.elapsedRealtime() - mSetDataSourceTime) + " ms");
            notifyOnInfo(MEDIA_INFO_RENDERING_START, 0);
        }


        /**
         * Forwards the wrapper's own seek-complete event without checking isSeeking.
         */
        @Override
        public void onSeekComplete() {
            Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] seekComplete");
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(SpoPlayer.this);
            }
        }

        @Override
        public void onDataSourceSwitchComplete(boolean status, int index) {
            Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] onDataSourceSwitchComplete, " + status + ", " + index);
            if (mOnSwitchCompleteListener != null) {
                mOnSwitchCompleteListener.onDataSourceSwitchComplete(status, index);
            }
        }

        /**
         * A null subtitle is logged as an error and not forwarded; otherwise its text and duration
         * go to the client.
         */
        @Override
        public void onSubtitleUpdated(Subtitle subtitle) {
            if (subtitle == null) {
                Log.e(TAG,PLAYER_ERR_TAG, "[" + mConnId + "] onSubtitleUpdated: NULL");
            } else {
                Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] onSubtitleUpdated: " + subtitle.getText() + ", " + subtitle.getDuration());
                if (mOnSubtitleListener != null) {
                    mOnSubtitleListener.onSubtitleUpdate(subtitle.getText(), subtitle.getDuration());
                }
            }
        }

        /**
         * The list is forwarded even when null, after logging each language.
         */
        @Override
        public void onSubtitleLanguageUpdated(String[] languages) {
            if (languages == null) {
                Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] onSubtitleLanguageUpdated: NULL");
            } else {
                Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] onSubtitleLanguageUpdated, size: " + languages.length);
                for(String lang : languages) {
                    Log.i(TAG, "Language: "+lang);
                }
            }

            if (mOnSubtitleListener != null) {
                mOnSubtitleListener.onLanguageUpdate(languages);
            }
        }

        @Override
        public void onSubtitleError(int code) {
            Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] onSubtitleError, " + code);
            if (mOnSubtitleListener != null) {
                mOnSubtitleListener.onError(code);
            }
        }

        /**
         * Surfaced to the client only as info code 6001 with extra 0.
         */
        @Override
        public void onRequireNextPlaybackUrl() {
            Log.i(TAG, PLAYER_TAG, "[" + mConnId + "] onRequireNextPlaybackUrl");
            notifyOnInfo(6001, 0);
        }


        /**
         * Surfaced as info code 50001 with extra 0.
         */
        @Override
        public void onDolby360VRAudio() {
            Log.i(TAG, "notifyOnInfo: MEDIA_INFO_DOLBY_360_VR_AUDIO: 50001");
            notifyOnInfo(50001, 0);
        }
    }

    /**
     * Drives the mState machine from wrapper state changes and turns wrapper exceptions into
     * client error codes.
     */
    private class ExoPlayerListener implements ExoPlayerWrapper.Listener {

        /**
         * Codes passed as the extra of onError; the what argument is always MEDIA_ERROR_UNKNOWN.
         */
        private static final int MEDIA_ERROR_DRM_LICENSE_EXPIRED = -2002;
        private static final int MEDIA_ERROR_DRM_BASE = -2000;
        private static final int MEDIA_ERROR_UNSUPPORTED = -1010;
        private static final int MEDIA_ERROR_MALFORMED = -1007;
        private static final int MEDIA_ERROR_IO = -1004;
        private static final int MEDIA_ERROR_UNKNOWN = 1;
        private static final int MEDIA_ERROR_SYSTEM = Integer.MIN_VALUE;

        /**
         * Parallel with exoErrorCodeArray: the name at index i maps to the code at index i, and
         * both hold 28 entries, so entries must be added at the same position in both arrays.
         */
        private final String[] exoExceptionArray = {"AssetDataSourceException","CacheDataSinkException","ContentDataSourceException","FileDataSourceException",
                "HttpDataSourceException","InvalidContentTypeException","InvalidResponseCodeException","PriorityTooLowException","UdpDataSourceException",
                "UnexpectedLoaderException","IOException","ManifestIOException","MissingFieldException",
                "NoAdaptationSetException","ParserException","UnrecognizedInputFormatException","DecoderInitializationException","DecoderQueryException","DolbyDecoderException",
                "InvalidAudioTrackTimestampException","WriteException","BehindLiveWindowException","InitializationException","ExoPlaybackException","UnsupportedFormatException",
                "UnsupportedDrmException","CryptoException","KeysExpiredException"};

        /**
         * Indexes 0–10 give IO, 11–15 MALFORMED, 16–23 SYSTEM, 24–25 UNSUPPORTED, 26 DRM_BASE and
         * 27 DRM_LICENSE_EXPIRED.
         */
        private final int[] exoErrorCodeArray = new int[]{
                ExoPlayerListener.MEDIA_ERROR_IO,ExoPlayerListener.MEDIA_ERROR_IO,ExoPlayerListener.MEDIA_ERROR_IO,ExoPlayerListener.MEDIA_ERROR_IO,
                ExoPlayerListener.MEDIA_ERROR_IO,ExoPlayerListener.MEDIA_ERROR_IO,ExoPlayerListener.MEDIA_ERROR_IO,ExoPlayerListener.MEDIA_ERROR_IO,
                ExoPlayerListener.MEDIA_ERROR_IO,ExoPlayerListener.MEDIA_ERROR_IO,ExoPlayerListener.MEDIA_ERROR_IO,
                ExoPlayerListener.MEDIA_ERROR_MALFORMED,ExoPlayerListener.MEDIA_ERROR_MALFORMED,ExoPlayerListener.MEDIA_ERROR_MALFORMED,
                ExoPlayerListener.MEDIA_ERROR_MALFORMED,ExoPlayerListener.MEDIA_ERROR_MALFORMED,ExoPlayerListener.MEDIA_ERROR_SYSTEM,
                ExoPlayerListener.MEDIA_ERROR_SYSTEM,ExoPlayerListener.MEDIA_ERROR_SYSTEM,ExoPlayerListener.MEDIA_ERROR_SYSTEM,ExoPlayerListener.MEDIA_ERROR_SYSTEM,
                ExoPlayerListener.MEDIA_ERROR_SYSTEM,ExoPlayerListener.MEDIA_ERROR_SYSTEM,ExoPlayerListener.MEDIA_ERROR_SYSTEM,ExoPlayerListener.MEDIA_ERROR_UNSUPPORTED,
                ExoPlayerListener.MEDIA_ERROR_UNSUPPORTED,ExoPlayerListener.MEDIA_ERROR_DRM_BASE,ExoPlayerListener.MEDIA_ERROR_DRM_LICENSE_EXPIRED
        };

        /**
         * Three passes run in order: leaving buffering, finishing preparation, then per-state
         * actions. The first pass clears isSeeking, so a READY that ends post-seek buffering
         * reports seek completion once, not again in the READY case. Example: with mState 6, READY
         * gives 10 and fires onPrepared.
         */
        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            Log.i(TAG, "[" + mConnId + "] onStateChanged: " + playbackState);

            if (mIsBuffering) {
                switch (playbackState) {
                    case ExoPlayerWrapper.STATE_READY:
                    case ExoPlayerWrapper.STATE_ENDED:
                        mIsBuffering = false;
                        if(isSeeking) {
                            isSeeking = false;
                            Log.d(TAG, "[" + mConnId + "] Seek Complete, cost " + (android.os.SystemClock.elapsedRealtime() - mSeekTime) + "ms");
                            if (mOnSeekCompleteListener != null) {
                                mOnSeekCompleteListener.onSeekComplete(SpoPlayer.this);
                            }
                        }

                        break;
                    default:
                        break;
                }
            }

            if ((mState & MEDIA_PLAYER_PREPARING) != 0) {
                switch (playbackState) {
                    case ExoPlayerWrapper.STATE_READY:
                        mState |= MEDIA_PLAYER_PREPARED;
                        mState &= ~MEDIA_PLAYER_PREPARING;
                        notifyOnPrepared();
                        break;
                    default:
                        break;
                }
            }

            switch (playbackState) {
                // IDLE sets the PLAYBACK_COMPLETE bit and reports completion. ENDED below also
                // reports completion but leaves the bit unchanged.
                case ExoPlayerWrapper.STATE_IDLE:
                    mState |= MEDIA_PLAYER_PLAYBACK_COMPLETE;
                    notifyOnCompletion();
                    break;

                case ExoPlayerWrapper.STATE_PREPARING:
                    if ((mState & MEDIA_PLAYER_PREPARING) == 0) {
                        Log.e(TAG, "[" + mConnId + "] mState is not preparing (" + mState + ") when receive preparing from exo");
                    }
                    break;

                // Buffering during preparation is not counted, so initial loading produces no
                // percent info and no seek-complete from the first pass.
                case ExoPlayerWrapper.STATE_BUFFERING:
                    if ((mState & MEDIA_PLAYER_PREPARING) == 0 && !mIsBuffering) {
                        mIsBuffering = true;
                    }
                    break;

                case ExoPlayerWrapper.STATE_READY:
                    if (isSeeking) {
                        Log.i(TAG, "[" + mConnId + "], Seek Complete");
                        isSeeking = false;
                        if (mOnSeekCompleteListener != null) {
                            mOnSeekCompleteListener.onSeekComplete(SpoPlayer.this);
                        }
                    }
                    break;

                case ExoPlayerWrapper.STATE_ENDED:
                    notifyOnCompletion();
                    break;
            }
        }

        /**
         * find the corresponding errorCode in the table, or return MEDIA_ERROR_SYSTEM
         */
        private int getErrorCodeFromExcetion(Exception e){
            // The simple name is the last token after splitting the class name on separators such
            // as '.' and '$'. Example: a nested class ending in "$InvalidResponseCodeException"
            // matches index 6 and yields -1004. Unlisted names, including subclasses whose own
            // name is absent, fall through to MEDIA_ERROR_SYSTEM.
            String className=e.getClass().getName();
            String[] array=className.split("[;,?|$.]");
            int errorCode;
            for(int i=0;i<exoExceptionArray.length;i++){
                if(array[array.length-1].equals(exoExceptionArray[i])){
                    errorCode=exoErrorCodeArray[i];
                    Log.d(TAG," find ErrorCode:"+exoErrorCodeArray[i]);
                    return errorCode;
                }
            }
            errorCode=MEDIA_ERROR_SYSTEM;
            Log.d(TAG, "Unknown exception found");
            return errorCode;
        }

        /**
         * Non-live errors are reported straight away with the mapped code. Live HTTP-source errors
         * or "Unable to connect to" messages stop playback and report IO without retry. Other live
         * errors rebuild the wrapper while mRetryCount is below Integer.MAX_VALUE, and only then
         * stop and report the mapped code.
         */
        @Override
        public void onError(Exception e) {
            Log.e(TAG, "[" + mConnId + "] onError: " + e.getClass().getName() + ", " + e.getMessage());
            if(mIsLive) {
                if (e instanceof HttpDataSource.HttpDataSourceException
                        || (e.getMessage() != null && e.getMessage().contains("Unable to connect to"))) {
                    stop();
                    notifyOnError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                } else if (mRetryCount < RETRY_MAX_COUNT) {
                    retry();
                } else {
                    stop();
                    String msg = "[" + mConnId + "] Sorry, PLAYER meet unknown error:" + e.getClass().getName()+", "+e.getMessage()+ "please contact with ACME.PLAYER organization.";
                    Log.e(TAG, PLAYER_ERR_TAG, msg);
                    notifyOnError(MEDIA_ERROR_UNKNOWN, getErrorCodeFromExcetion(e));
                }
            }else{
                notifyOnError(MEDIA_ERROR_UNKNOWN, getErrorCodeFromExcetion(e));
            }
        }

        /**
         * Width and height are cached only when a listener is registered, so getVideoWidth and
         * getVideoHeight stay 0 without one.
         */
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            Log.i(TAG, "[" + mConnId + "] onVideoSizeChanged: width " + width + ", height " + height);
            if (mOnVideoSizeChangedListener != null) {
                mVideoWidth = width;
                mVideoHeight = height;
                mOnVideoSizeChangedListener.onVideoSizeChanged(SpoPlayer.this, width, height);
            }
        }

        /**
         * Start and end also track mIsBufferStarted for retry. Progress values become info 704
         * only while mIsBuffering is set, that is, after preparation.
         */
        @Override
        //-1: buffer begin, 101: buffer end, else buffer progress
        public void onMediaInfoBufferingUpdated(int bufferingProgress) {
            if (bufferingProgress == -1) {
                notifyOnInfo(MEDIA_INFO_BUFFERING_START, 0);
                mIsBufferStarted = true;
            } else if (bufferingProgress == 101) {
                notifyOnInfo(MEDIA_INFO_BUFFERING_END, 0);
                mIsBufferStarted = false;
            } else if(mIsBuffering){
                Log.i(TAG, "[" + mConnId + "] MEDIA_INFO_BUFFERING_PERCENT(704), progress=" + bufferingProgress);
                notifyOnInfo(704, bufferingProgress);
            }
        }




    }


    /**
     * Closes any open buffering-start with an end, stops and releases the current wrapper, and
     * forces mState back to INITIALIZED so prepareAsync accepts the call. The new wrapper reuses
     * the same builder, adapters, surface and firstSeek, and starts with play-when-ready off until
     * start is called again.
     */
    private void retry() {
        if(mPlayer == null){
            Log.i(TAG,"[" + mConnId + "]  mPlayer is NULL, so do not retry.");
            return;
        }
        Log.i(TAG, PLAYER_WARNING_TAG, "[" + mConnId + "] retry playbacking...");
        Log.i(TAG, "[" + mConnId + "]  mRetryCount: " + mRetryCount);
        mRetryCount++;
        if (mIsBufferStarted){
            notifyOnInfo(MEDIA_INFO_BUFFERING_END, 0);
            mIsBufferStarted = false;
        }
        mPlayer.stop();
        mPlayer.release();
        mState = MEDIA_PLAYER_INITIALIZED;
        mIsPrepared = false;
        prepareAsync();
    }

    private void notifyOnCompletion() {
        Log.i(TAG, "[" + mConnId + "] notifyOnCompletion");
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(SpoPlayer.this);
        }
    }

    /**
     * mIsPrepared is set before the callback, so a release made inside onPrepared skips the 300 ms
     * wait.
     */
    private void notifyOnPrepared() {
        Log.i(TAG, "[" + mConnId + "] notifyOnPrepared");
        mIsPrepared=true;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(SpoPlayer.this);
        }
    }

    /**
     * what is the info code; extra carries a position, percent or 0 depending on the code.
     */
    private void notifyOnInfo(int what, int extra) {
        Log.i(TAG, "[" + mConnId + "] notify(" + what + ", " + extra + ")");
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(SpoPlayer.this, what, extra);
        }
    }

    /**
     * Always called with MEDIA_ERROR_UNKNOWN as what and the mapped or IO code as extra.
     */
    private void notifyOnError(int what, int extra) {
        Log.i(TAG, PLAYER_ERR_TAG, "[" + mConnId + "] notify Error(" + what + ", " + extra + ")");
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(SpoPlayer.this, what, extra);
        }
    }

    private void notifyOnBufferingUpdate(int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(SpoPlayer.this, percent);
        }
    }

    /**
     * Null before prepareAsync and after release; each retry replaces it with a new wrapper.
     */
    public ExoPlayerWrapper getExoPlayer() {
        return mPlayer;
    }


    /**
     * Dimensions come from the last size change seen while a size listener was registered.
     */
    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * These MediaPlayer features throw UnsupportedOperationException, so callers must avoid them
     * on this player.
     */
    @Override
    public void setVideoScalingMode(int mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setNextMediaPlayer(MediaPlayer next) {
        throw new UnsupportedOperationException();
    }

    /**
     * Ignored: audio routing is left to the wrapper.
     */
    @Override
    public void setAudioStreamType(int streamType) {

    }

    @Override
    public void setAudioAttributes(AudioAttributes attributes)
            throws IllegalArgumentException {
        throw new UnsupportedOperationException();
    }

    /**
     * Looping is not supported: setLooping only logs, and isLooping returns false.
     */
    @Override
    public void setLooping(boolean looping) {
        Log.d(TAG, "unimplemented method: setLooping");
    }

    @Override
    public boolean isLooping() {
        Log.d(TAG, "unimplemented method: isLooping");
        return false;
    }

    /**
     * Applied only to a running wrapper and not stored, so a volume set before prepareAsync or
     * before a retry does not carry over.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mPlayer != null) {
            mPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setAudioSessionId(int sessionId)
            throws IllegalArgumentException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    /**
     * Delegates to the base class; the wrapper's audio session is not consulted.
     */
    @Override
    public int getAudioSessionId() {
        return super.getAudioSessionId();
    }

    @Override
    public void attachAuxEffect(int effectId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAuxEffectSendLevel(float level) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MediaPlayer.TrackInfo[] getTrackInfo() throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    /**
     * Timed-text overloads only log; subtitles come through setLanguage and OnSubtitleListener
     * instead.
     */
    @Override
    public void addTimedTextSource(String path, String mimeType) {
        Log.w(TAG, "[" + mConnId + "] unimplemented method: addTimedTextSource");
    }

    @Override
    public void addTimedTextSource(Context context, Uri uri, String mimeType) {
        Log.w(TAG, "[" + mConnId + "] unimplemented method: addTimedTextSource");
    }

    @Override
    public void addTimedTextSource(
            FileDescriptor fd, String mimeType) {
        Log.w(TAG, "[" + mConnId + "] unimplemented method: addTimedTextSource");
    }

    @Override
    public void addTimedTextSource(
            FileDescriptor fd, long offset, long length, String mime) {
        Log.w(TAG, "[" + mConnId + "] unimplemented method: addTimedTextSource");
    }

    @Override
    public int getSelectedTrack(int trackType) throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void selectTrack(int index) throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deselectTrack(int index) throws IllegalStateException {
        throw new UnsupportedOperationException();
    }

    /**
     * Acts only when the value changes, and takes effect only through a SurfaceHolder given to
     * setDisplay.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {
                Log.w(TAG, "[" + mConnId + "] setScreenOnWhilePlaying(true) is ineffective without SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * 对外通知接口
     */
    public interface OnDataSourceSwitchCompleteListener {
        /**
         * Receives the success flag and playlist index exactly as reported by the wrapper after
         * switchDataSource.
         */
        void onDataSourceSwitchComplete(boolean success, int index);
    }

    /**
     * Receives the dropped-frame count and the elapsed time exactly as the wrapper reports them.
     */
    public interface OnDroppedFramesListener {
        void onDroppedFrames(int count, long elapsed);
    }

    /**
     * Subtitle text arrives with its duration, the language list may be null, and errors carry the
     * wrapper's subtitle error code.
     */
    public interface OnSubtitleListener {

        /**
         * subtitle update listener
         */
        public void onSubtitleUpdate(String text, long duration);

        /**
         * subtitle language list update listener
         */
        public void onLanguageUpdate(String[] languages);

        /**
         * subtitle error listener
         */
        public void onError(int what);
    }
}
