/*
 * Defines the playback contract a video view offers on top of Android's
 * MediaController.MediaPlayerControl. It adds integer codes for info events, error events, source
 * kinds, parameter keys and playback states. It also adds methods for registering MediaPlayer
 * listeners, setting the data source, seeking, touch and sensor handling, and switching streams.
 * The constants are plain ints, so callers match them by value.
 */
package com.zallavo;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;

import com.zallavo.info.PlayUrl;
import com.zallavo.listener.OnVideoViewStateChangeListener;

import java.util.Map;

public interface LetvMediaPlayerControl extends MediaController.MediaPlayerControl {

    /**
     * The three info codes below sit just above this base, at 101, 102 and 103.
     */
    public static final int INFO_BEGIN = 100;
    public static final int MEDIA_INFO_STREAM_SWITCH_SUCCESS = 101;
    public static final int MEDIA_INFO_STREAM_SWITCH_FAIL = 102;
    public static final int MEDIA_INFO_DECODEC_SUCCESS = 103;

    /**
     * The eight error codes below sit just above this base, running from 501 to 508.
     */
    public static final int ERROR_BEGIN = 500;
    public static final int MEDIA_ERROR_PREPARED = 501;
    public static final int MEDIA_ERROR_SETDATASOURCE = 502;
    public static final int MEDIA_ERROR_START = 503;
    public static final int MEDIA_ERROR_DECODE = 504;
    public static final int MEDIA_ERROR_OPENGL = 505;
    public static final int MEDIA_ERROR_HARDWARE = 506;
    public static final int MEDIA_ERROR_HARDWARE_DECODE = 507;
    public static final int MEDIA_ERROR_STREAM = 508;

    /**
     * Source kinds are consecutive ints from 0 to 2.
     */
    public static final int MEDIA_SOURCE_NORMAL = 0;
    public static final int MEDIA_SOURCE_PANORAMA = 1;
    public static final int MEDIA_SOURCE_PANORAMA_VR = 2;

    // parameters
    public static final int PARAM_MIN_PTS_OF_1ST_PLAYING = 0;
    /**
     * These keys run from 0 to 7, matching the int key of setParameter. That method takes an
     * untyped Object value, so the value's type for each key is left to the implementing class.
     */
    public static final int PARAM_MIN_PTS_OF_BLOCK = 1;
    public static final int PARAM_CACHE_SIZE_VIDEO = 2;
    public static final int PARAM_CACHE_SIZE_AUDIO = 3;
    public static final int PARAM_CACHE_SIZE_FRAMES = 4;
    public static final int PARAM_CACHE_SIZE_FRAMES_1ST_PLAYING = 5;
    public static final int PARAM_PAUSE_AT_1ST_FRAME = 6;
    public static final int PARAM_INIT_PLAY_POSITION = 7;

    // 播放状态
    /** 出错 */
    public static final int STATE_ERROR = -1;
    /** 空闲 */
    public static final int STATE_IDLE = 0;
    /** 准备中 */
    public static final int STATE_PREPARING = 1;
    /** 准备就绪 */
    public static final int STATE_PREPARED = 2;
    /** 播放中 */
    public static final int STATE_PLAYING = 3;
    /** 暂停 */
    public static final int STATE_PAUSED = 4;
    /** 播放完成 */
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    /** 停止 */
    public static final int STATE_STOPBACK = 6;
    /**
     * States run from -1 to 7, and STATE_ERROR is the only negative one.
     */
    public static final int STATE_ENFORCEMENT = 7;

    void setMediaController(MediaController controller);

    MediaPlayer getMediaPlayer();

    void setOnVideoSizeChangedListener(
            MediaPlayer.OnVideoSizeChangedListener onVideoChangedListener);

    /** 设置播放器状态回调 */
    void setVideoViewStateChangeListener(
            OnVideoViewStateChangeListener onVideoViewStateListener);

    void setOnCompletionListener(
            MediaPlayer.OnCompletionListener onCompletionListener);

    void setOnErrorListener(
            MediaPlayer.OnErrorListener onErrorListener);

    void setOnInfoListener(

        MediaPlayer.OnInfoListener onInfoListener);

    void setOnPreparedListener(
            MediaPlayer.OnPreparedListener onPreparedListener);

    /**
     * 设置当缓冲部分更新的时候回调
     *
     * @param onBufferingUpdateListener
     */
    void setOnBufferingUpdateListener(
            MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener);

    void setOnSeekCompleteListener(
            MediaPlayer.OnSeekCompleteListener onSeekCompleteListener);

    void setVideoPath(
            String path);

    void setVideoPlayUrl(
            PlayUrl playUrl);

    /**
     * Unlike the one-argument overload, this one also takes a string map of headers that travels
     * with the path.
     */
    public void setVideoPath(
            String path,
            Map<String, String> headers);

    public int setSourceType(
            int type);

    public boolean handleTouchEvent(
            MotionEvent event);

    public void usingSensor(
            final int type,
            boolean on);

    void setParameter(
            int key,
            Object value);

    void adjust(
            int time);

    int getLastSeekWhenDestoryed();

    /**
     * 停止播放
     */
    void stopPlayback();

    void forward();

    void rewind();

    /**
     * PARAM_INIT_PLAY_POSITION also names a start position, so the same value can also be given as
     * a key passed to setParameter.
     */
    void setInitPosition(
            int position);

    public boolean isInPlaybackState();

    public boolean isPaused();

    public View getView();

    /**
     * This is one of three methods declared here with final parameters.
     */
    public void switchStreamSource(final String streamCode, final int positon, final int source);

}
