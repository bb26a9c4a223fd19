/*
 * Grows an ImageView into place. It first collapses the view to 0×0, then either sets it straight
 * to imageWidth × imageHeight or runs a linear ValueAnimator that widens it from 1 to imageWidth
 * over time milliseconds while holding the height at imageHeight. All of this happens in initView,
 * which each constructor calls as its last step, so the view must already have layout params when
 * an instance is built. Only the listener constructor can report completion, through
 * TalentAnimationListener.end once the animation ends.
 */
package com.ralreren.glivesports.community.talentlist.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class TalentAnimationView {

    public static final int TOTAL_TIME = 1000;

    ImageView mView;
    int imageWidth;
    int imageHeight;
    /**
     * When true, the full size is applied at once with no animation. The listener constructor
     * always sets it false, so that form always animates.
     */
    boolean isAnimation;
    long time;
    TalentAnimationListener animationListener;
    ValueAnimator valueAnimator;

    public TalentAnimationView(ImageView view, int imageWidth, int imageHeight, boolean isAnimation, long time){
        this.mView = view;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.isAnimation = isAnimation;
        this.time = time;
        initView();
    }

    public TalentAnimationView(ImageView view, int imageWidth, int imageHeight, long time,
                               TalentAnimationListener animationListener){
        this.mView = view;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.isAnimation = false;
        this.time = time;
        this.animationListener = animationListener;
        initView();
    }

    public void initView(){
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;
        mView.setLayoutParams(layoutParams);
        if(isAnimation){
            ViewGroup.LayoutParams layoutParams1 = mView.getLayoutParams();
            layoutParams1.width = imageWidth;
            layoutParams1.height = imageHeight;
            mView.setLayoutParams(layoutParams1);
        }else{
            // The animated value is the width in pixels. For imageWidth 300 and time 1000, about
            // 500 ms in the linear value is near 150.5, which the cast in the update listener
            // truncates to 150.
            valueAnimator = ValueAnimator.ofFloat(1, imageWidth);
            valueAnimator.setTarget(mView);
            valueAnimator.setDuration(time).start();
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scaleX = (Float)animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams1 = mView.getLayoutParams();
                    layoutParams1.width = (int)scaleX;
                    layoutParams1.height = imageHeight;
                    mView.setLayoutParams(layoutParams1);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Null when built with the first constructor, which takes no listener.
                    if(animationListener != null) {
                        animationListener.end();
                    }
                }
            });
        }
    }


    public interface TalentAnimationListener{
        public void end();
    }
}
