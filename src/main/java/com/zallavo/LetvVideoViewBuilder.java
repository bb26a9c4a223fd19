/*
 * Hands out video views behind LetvMediaPlayerControl from a lazily made singleton; every view it
 * builds is a CommonVideoView, whatever type is asked for. A view plays through a MediaPlayer it
 * makes anew for each path, wiring the player's callbacks to its own state and to the listeners
 * set on it. Calls that arrive before the player is prepared, such as start or seekTo, are
 * remembered in mTargetState and mInitPosition and carried out in onPrepared. The surface
 * callbacks attach the player to the display when the surface exists and detach it when the
 * surface goes.
 */
package com.zallavo;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.zallavo.info.PlayUrl;
import com.zallavo.listener.OnVideoViewStateChangeListener;

import java.util.Map;

/**
 * Makes the video views the app plays in; each plays with Android's MediaPlayer.
 */
public class LetvVideoViewBuilder {

    /**
     * Kinds of view a caller may ask for; build does not look at the value, so each kind gives the
     * same view.
     */
    public enum Type {
        SW_COMMON, HW_COMMON, PANORAMA
    }

    private static LetvVideoViewBuilder sInstance;

    public static synchronized LetvVideoViewBuilder getInstants() {
        if (sInstance == null) {
            sInstance = new LetvVideoViewBuilder();
        }
        return sInstance;
    }

    /**
     * Returns a new view on each call, made with the given context.
     */
    public LetvMediaPlayerControl build(Context context, Type type) {
        return new CommonVideoView(context);
    }

    /**
     * A SurfaceView that plays a path, reporting its state changes and the media player's events.
     */
    static class CommonVideoView extends SurfaceView implements LetvMediaPlayerControl, SurfaceHolder.Callback {
        private MediaPlayer mMediaPlayer;
        private SurfaceHolder mSurfaceHolder;
        /**
         * The state the player is in now; it is changed only through setState, so the state
         * listener sees each move.
         */
        private int mState = STATE_IDLE;
        /**
         * The state callers asked for, so that a start() made while preparing is honoured once
         * onPrepared runs.
         */
        private int mTargetState = STATE_IDLE;
        /**
         * A position in ms to jump to once prepared; it is zeroed after use.
         */
        private int mInitPosition;
        /**
         * The last position asked of seekTo, or the position taken when playback was stopped.
         */
        private int mLastSeek;
        private int mBufferPercent;
        private MediaController mMediaController;
        private OnVideoViewStateChangeListener mStateListener;
        private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
        private MediaPlayer.OnCompletionListener mOnCompletionListener;
        private MediaPlayer.OnErrorListener mOnErrorListener;
        private MediaPlayer.OnInfoListener mOnInfoListener;
        private MediaPlayer.OnPreparedListener mOnPreparedListener;
        private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
        private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;

        /**
         * Registers for the surface callbacks, which set and clear mSurfaceHolder.
         */
        CommonVideoView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        private void setState(int state) {
            mState = state;
            if (mStateListener != null) {
                mStateListener.onChange(state);
            }
        }

        @Override
        public void setVideoPath(String path) {
            setVideoPath(path, null);
        }

        @Override
        public void setVideoPath(String path, Map<String, String> headers) {
            // Frees any earlier player first, so each path gets a fresh MediaPlayer and one view
            // never holds two.
            release();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    setState(STATE_PREPARED);
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mp);
                    }
                    // The pending seek runs after the outer listener, and is cleared so that a
                    // later prepare does not repeat it.
                    if (mInitPosition > 0) {
                        mp.seekTo(mInitPosition);
                        mInitPosition = 0;
                    }
                    // Starts only if start() was called before preparing finished, for example
                    // setVideoPath followed at once by start().
                    if (mTargetState == STATE_PLAYING) {
                        start();
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setState(STATE_PLAYBACK_COMPLETED);
                    mTargetState = STATE_PLAYBACK_COMPLETED;
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mp);
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    setState(STATE_ERROR);
                    mTargetState = STATE_ERROR;
                    // Returns false when no listener handles the error; MediaPlayer then calls the
                    // completion listener as well.
                    return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
                }
            });
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
                }
            });
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Kept so that getBufferPercentage can answer without asking the player.
                    mBufferPercent = percent;
                    if (mOnBufferingUpdateListener != null) {
                        mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
                    }
                }
            });
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (mOnSeekCompleteListener != null) {
                        mOnSeekCompleteListener.onSeekComplete(mp);
                    }
                }
            });
            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (mOnVideoSizeChangedListener != null) {
                        mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
                    }
                }
            });
            try {
                // With headers, the path is parsed as a Uri and opened through the context;
                // without them, it is passed on as a plain path or URL.
                if (headers != null) {
                    mMediaPlayer.setDataSource(getContext(), Uri.parse(path), headers);
                } else {
                    mMediaPlayer.setDataSource(path);
                }
                // The surface may not exist yet; surfaceCreated attaches the display when it
                // appears.
                if (mSurfaceHolder != null) {
                    mMediaPlayer.setDisplay(mSurfaceHolder);
                }
                // Returns at once; onPrepared or onError reports the outcome later.
                mMediaPlayer.prepareAsync();
                setState(STATE_PREPARING);
            } catch (Exception e) {
                // A failure to open or prepare becomes STATE_ERROR and is reported as
                // MEDIA_ERROR_SETDATASOURCE with extra 0; the player stays until the next
                // release().
                setState(STATE_ERROR);
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(mMediaPlayer, MEDIA_ERROR_SETDATASOURCE, 0);
                }
            }
        }

        @Override
        public void setVideoPlayUrl(PlayUrl playUrl) {
            // Only the URL is used; the stream code is not read.
            setVideoPath(playUrl.getUrl());
        }

        public boolean isInPlaybackState() {
            // False while idle, preparing or in error, and once stopPlayback has released the
            // player, so calls made at those times are only recorded.
            return mMediaPlayer != null && mState != STATE_ERROR && mState != STATE_IDLE && mState != STATE_PREPARING;
        }

        @Override
        public boolean isPaused() {
            return mState == STATE_PAUSED;
        }

        @Override
        public void start() {
            // If the player is not yet prepared, nothing plays now; onPrepared sees this target
            // later.
            mTargetState = STATE_PLAYING;
            if (isInPlaybackState()) {
                mMediaPlayer.start();
                setState(STATE_PLAYING);
            }
        }

        @Override
        public void pause() {
            mTargetState = STATE_PAUSED;
            // Pausing a player that is not playing is skipped, so the state stays what it was, for
            // example COMPLETED.
            if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                setState(STATE_PAUSED);
            }
        }

        @Override
        public int getDuration() {
            // Gives -1 until a duration can be read; getCurrentPosition gives 0 in the same case.
            return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
        }

        @Override
        public int getCurrentPosition() {
            return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
        }

        @Override
        public void seekTo(int pos) {
            // Before preparing, the position is stored and applied in onPrepared instead.
            mLastSeek = pos;
            if (isInPlaybackState()) {
                mMediaPlayer.seekTo(pos);
            } else {
                mInitPosition = pos;
            }
        }

        @Override
        public boolean isPlaying() {
            return isInPlaybackState() && mMediaPlayer.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return mBufferPercent;
        }

        @Override
        public boolean canPause() {
            // Pausing and seeking in both directions are always offered, so an attached
            // MediaController enables all its buttons.
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
        }

        @Override
        public void setMediaController(MediaController controller) {
            mMediaController = controller;
            if (controller != null) {
                // The controller drives this view through its player-control methods and is
                // anchored to it.
                controller.setMediaPlayer(this);
                controller.setAnchorView(this);
            }
        }

        @Override
        public MediaPlayer getMediaPlayer() {
            return mMediaPlayer;
        }

        @Override
        public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
            mOnVideoSizeChangedListener = l;
        }

        @Override
        public void setVideoViewStateChangeListener(OnVideoViewStateChangeListener l) {
            mStateListener = l;
        }

        @Override
        public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
            mOnCompletionListener = l;
        }

        @Override
        public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
            mOnErrorListener = l;
        }

        @Override
        public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
            mOnInfoListener = l;
        }

        @Override
        public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
            mOnPreparedListener = l;
        }

        @Override
        public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
            mOnBufferingUpdateListener = l;
        }

        @Override
        public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
            mOnSeekCompleteListener = l;
        }

        @Override
        public int setSourceType(int type) {
            // Returns 0 for MEDIA_SOURCE_NORMAL; any other type returns -1 and changes nothing.
            return type == MEDIA_SOURCE_NORMAL ? 0 : -1;
        }

        @Override
        public boolean handleTouchEvent(MotionEvent event) {
            return false;
        }

        @Override
        public void usingSensor(int type, boolean on) {
        }

        @Override
        public void setParameter(int key, Object value) {
            // Only PARAM_INIT_PLAY_POSITION with an Integer value is used; other keys and values
            // are ignored.
            if (key == PARAM_INIT_PLAY_POSITION && value instanceof Integer) {
                mInitPosition = (Integer) value;
            }
        }

        @Override
        public void adjust(int time) {
            // Moves relative to now and clamps at 0: at 10000 ms, adjust(-15000) gives -5000, so
            // it seeks to 0.
            seekTo(Math.max(0, getCurrentPosition() + time));
        }

        @Override
        public int getLastSeekWhenDestoryed() {
            return mLastSeek;
        }

        @Override
        public void stopPlayback() {
            // The position is read before stop and release, while the player can still report it.
            if (mMediaPlayer != null) {
                mLastSeek = getCurrentPosition();
                mMediaPlayer.stop();
            }
            release();
            setState(STATE_STOPBACK);
            // Clearing the target keeps a later prepare from starting playback on its own.
            mTargetState = STATE_IDLE;
        }

        @Override
        public void forward() {
            // Steps of 15000 ms (15 s), passed through adjust.
            adjust(15000);
        }

        @Override
        public void rewind() {
            adjust(-15000);
        }

        @Override
        public void setInitPosition(int position) {
            mInitPosition = position;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void switchStreamSource(String streamCode, int position, int source) {
        }

        private void release() {
            if (mMediaPlayer != null) {
                // reset then release frees the native player; the field is nulled so that other
                // methods see no player.
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Keeps the holder for players made later, and attaches it to the current one.
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detaches the player so it does not draw on a surface that is gone; playback itself
            // is not stopped.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    }
}
