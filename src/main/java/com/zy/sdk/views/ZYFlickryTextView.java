/*
 * Makes a TextView flash its text through a list of colors for a set time, then restores the color
 * it had when flashing began. startFlicker records the current color and builds a CountDownTimer
 * on the first call, restarting that same timer on later calls. Each tick sets the next color, and
 * the finish callback restores the color and tells the listener. Detaching from the window cancels
 * and drops the timer.
 */
package com.zy.sdk.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZYFlickryTextView extends TextView {
    private CountDownTimer mTimer;
    private long mDuration = 2000;
    private long mInterval = 200;
    private OnFlickryFinishListener mFlickryFinishListener;
    private int[] mColors;
    private int mPreColor = getCurrentTextColor();
    private ColorStateList mColorStateList;

    public ZYFlickryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZYFlickryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ZYFlickryTextView(Context context) {
        super(context);
    }

    public void setFlickryColors(int... colors) {
        mColors = colors;
    }

    // Only the total time is applied; the interval stays at its default.
    public void setTimeAndInterval(long totalTime, long interval) {
        mDuration = totalTime;
    }

    public void startFlicker() {
        mPreColor = getCurrentTextColor();
        mColorStateList = getTextColors();
        if (mTimer == null) {
            if (mColors == null) {
                mColors = new int[]{Color.RED,Color.GREEN};
            }
            // The timer keeps the duration it is built with, so a later setTimeAndInterval only
            // applies once detaching has cleared mTimer.
            mTimer = new MyCountDownTime(mDuration, mInterval);
            mTimer.start();
        } else {
            // Cancelling and then starting runs the countdown again from its full duration,
            // without building a new timer.
            mTimer.cancel();
            mTimer.start();
        }
    }

    private class MyCountDownTime extends CountDownTimer {
        int count = 0;
        public MyCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With the default two colors, count 0 shows red and count 1 shows green, then count
            // resets to 0, so the colors alternate on each tick.
            setTextColor(mColors[count % mColors.length]);
            count++;
            if (count >= mColors.length) {
                count = 0;
            }
        }

        @Override
        public void onFinish() {
            // mPreColor holds the color captured by the most recent startFlicker call.
            setTextColor(mPreColor);
            if (mFlickryFinishListener != null) {
                mFlickryFinishListener.onFinish();
            }
        }
    }

    public void setFlickryFinishListener(OnFlickryFinishListener flickryFinishListener) {
        mFlickryFinishListener = flickryFinishListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            // Clearing the field makes the next startFlicker build a fresh timer with the current
            // duration.
            mTimer = null;
        }
    }

    public interface OnFlickryFinishListener {
        void onFinish();
    }

}
