/*
 * Rotates its image without end when changeAnimation is called, and stops the animation when the
 * view leaves the window.
 */
package com.ralreren.glivesports.widget.footloadinglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The loading indicator: an image that turns while it is shown.
 */
public class ProgressImageView extends ImageView {

    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the turning.
     */
    public void changeAnimation() {
        // Pivots at 0.5 of its own width and height, so it spins about its centre. Each turn takes
        // 800 ms, repeats forever and runs at constant speed. A new call replaces the running
        // animation and starts again from 0°.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animation has no end, so it is cleared here to stop it once the view is off screen.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
