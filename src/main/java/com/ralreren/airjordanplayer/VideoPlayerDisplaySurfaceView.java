/*
 * A SurfaceView that, once the video size is known, repositions itself inside its parent during
 * layout so the video keeps its aspect ratio. This happens only when the requested orientation is
 * not portrait. The view also owns a CdeStateHelper whose lifetime follows the window: it is
 * stopped on detach and rebuilt on attach from the last listener and string given to
 * setCdeStateListener. Several methods cast the context to Activity and the parent to ViewGroup,
 * so the view must be hosted that way.
 */
package com.ralreren.airjordanplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.ralreren.airjordanplayer.utils.CdeStateHelper;
import com.ralreren.airjordanplayer.utils.CdeStateListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoPlayerDisplaySurfaceView extends SurfaceView {
    private static final Logger logger = LoggerFactory.getLogger(VideoPlayerDisplaySurfaceView.class);
    private SurfaceHolder mSurfaceHolder;
    private CdeStateHelper mCdeStateHelper = null;
    private CdeStateListener mCdeStateListener;
    private String mVtString;
    private VideoDisplaySurfaceResizeMode mPlayerViewSizeMode;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    public VideoPlayerDisplaySurfaceView(Context context) {
        super(context);
    }

    public VideoPlayerDisplaySurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }

    public VideoPlayerDisplaySurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The size must be set before layout. A width of 0 keeps onLayout on the default path.
     */
    public void setVideoSize(int width, int height) {
        this.mVideoHeight = height;
        this.mVideoWidth = width;
    }

    private void resizePlayerView(MediaPlayer mVideoPlayerView, VideoDisplaySurfaceResizeMode sizeMode) {

    }

    private void setSize() {
        logger.info("update size..." );
        // Parent dimensions are used when non-negative, and display metrics are used otherwise.
        // The result fixes the surface buffer size.
        int viewWidth = ((ViewGroup) this.getParent()).getWidth();
        int viewHeight = ((ViewGroup) this.getParent()).getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mWidth = 0;
        int mHeight = 0;
        if (viewWidth >= 0) {
            mWidth = viewWidth;
        } else {
            mWidth = dm.widthPixels;
        }
        if (viewHeight >= 0) {
            mHeight = viewHeight;
        } else {
            mHeight = dm.heightPixels;
        }

        this.getHolder().setFixedSize(mWidth, mHeight);
        logger.info("setSize()，getHolder.setFixedSize(width:" + mWidth + ", h:" + mHeight);
    }

    public VideoDisplaySurfaceResizeMode getPlayerViewSizeMode() {
        return mPlayerViewSizeMode;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A changed layout with a known video width and a non-portrait requested orientation is
        // recomputed only when the right edge or the parent height differs from the display size.
        // When both match, neither resetVideoSize nor super.onLayout runs.
        if (changed && mVideoWidth != 0 && ((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int viewHeight = ((ViewGroup) this.getParent()).getHeight();
            if(right!=dm.widthPixels||viewHeight!=dm.heightPixels) {
                resetVideoSize();
            }

        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    public void resetVideoSize() {
        int viewWidth = ((ViewGroup) this.getParent()).getWidth();
        int viewHeight = ((ViewGroup) this.getParent()).getHeight();
        // The smaller of the two scale factors keeps the whole frame inside the parent. For
        // example, a 1920x1080 parent and 640x480 video give ratios 2.25 and 3.0, so the video
        // becomes 1440x1080 at left 240, top 0, laid out as 240, 0, 1680, 1080.
        float hratio = viewHeight / (float) mVideoHeight;
        float wratio = viewWidth / (float) mVideoWidth;
        float ratio = hratio < wratio ? hratio : wratio;

        int height = (int) (ratio * mVideoHeight);
        int width = (int) (ratio * mVideoWidth);

        // Because right and bottom are derived from left and top, the margins on opposite sides
        // are always equal, even when integer division drops a pixel.
        int left = (viewWidth - width) / 2;
        int top = (viewHeight - height) / 2;

        layout(left, top, viewWidth - left, viewHeight - top);
    }

    private void stopCdeStateListener() {
        if (mCdeStateHelper != null)
            mCdeStateHelper.stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreating the helper only when it is null and a listener was stored restores it after a
        // detach without starting a second one.
        if (mCdeStateHelper == null && mCdeStateListener != null) {
            setCdeStateListener(mVtString, mCdeStateListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCdeStateListener();
        // Setting the helper to null tells onAttachedToWindow that it must build a new one.
        mCdeStateHelper = null;
        super.onDetachedFromWindow();
    }

    /**
     * The helper is created on the calling thread's Looper. Later calls stop the previous helper
     * and start a new one with the given listener and string.
     */
    public void setCdeStateListener(String vtstring, CdeStateListener cdeStateListener) {
        mCdeStateListener = cdeStateListener;
        mVtString = vtstring;
        if (mCdeStateHelper != null)
            mCdeStateHelper.stop();
        mCdeStateHelper = new CdeStateHelper(vtstring, mCdeStateListener, Looper.myLooper());
        mCdeStateHelper.start();
    }

    public enum VideoDisplaySurfaceResizeMode {
        FILL_WIDTH,
        FILL_HEIGHT,
        FILL_PARENT,
        KEEP_ASPECT_RATIO
    }
}
