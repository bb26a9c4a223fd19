/*
 * Holds the Fresco animation for one id and lets the caller start or stop it on demand. Fresco
 * delivers the loaded Animatable through onFinalImageSet, which stores it and passes this target
 * back through onLoadComplete. The listener then calls startPlay and stopPlay, which report the
 * drawable's duration and the stop to the same listener under the id. Before loading, or when no
 * Animatable arrives, start and stop do nothing and send no callbacks.
 */
package com.ralreren.glivesports.community.grandstand;

import android.graphics.drawable.Animatable;

import com.velnolio.utils.LogUtil;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable;
import com.facebook.imagepipeline.image.ImageInfo;

import javax.annotation.Nullable;

/**
 * 自己控制目标播放的图片（gif）
 */
public class GifTarget implements ControllerListener<ImageInfo> {
    private GifListener mGifListener;
    private Animatable mAnimatable;
    private int mId;

    public GifTarget(GifListener gifListener, int id) {
        mGifListener = gifListener;
        mId = id;
    }

    public void startPlay() {
        LogUtil.i("GifTarget","startPlay__"+mId);
        if (mAnimatable != null) {
            mAnimatable.start();
            // The duration is read from the drawable once it has started and is reported together
            // with the id.
            int mDuration = ((AbstractAnimatedDrawable) mAnimatable).getDuration();
            if (mGifListener != null) {
                mGifListener.onPlayStart(mId, mDuration);
            }
        }
    }

    public void stopPlay() {

        LogUtil.i("GifTarget","stopPlay__"+mId);

        if (mAnimatable != null) {
            mAnimatable.stop();
            if (mGifListener != null) {
                mGifListener.onPlayComplete(mId);
            }
        }
    }

    public interface GifListener {

        void onPlayStart(int id, int duration);

        void onPlayComplete(int id);

        void onLoadComplete(int id, GifTarget gifTarget);

    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {

        // Replaces any earlier animation; a null value here makes startPlay and stopPlay do
        // nothing.
        mAnimatable = animatable;
        if(mGifListener!=null){
            mGifListener.onLoadComplete(mId, this);
        }

    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onRelease(String id) {

    }

    /**
     * Running it calls stopPlay on the given target; a null target is ignored.
     */
    public static class RunnableGifPlay implements Runnable {
        private GifTarget mGifTarget;

        public RunnableGifPlay(GifTarget gifTarget) {
            mGifTarget = gifTarget;
        }

        @Override
        public void run() {
            if (mGifTarget != null) {
                mGifTarget.stopPlay();
            }
        }
    }
}
