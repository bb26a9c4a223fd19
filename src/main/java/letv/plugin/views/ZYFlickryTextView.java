package letv.plugin.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 字体颜色闪烁的textView
 */

public class ZYFlickryTextView extends TextView {
    private int[] mColors;
    /**
     * With the default 2000 ms duration and 200 ms interval, a run makes about ten colour changes
     * before it finishes.
     */
    private long mDuration = 2000l;
    private long mInterval = 200l;

    private CountDownTimer mTimer;
    private OnFlickryFinishListener mFlickryFinishListener;
    /**
     * Colour restored when a run finishes; it is re-read from the current text colour at each
     * startFlicker call.
     */
    private int mPreColor;
    private ColorStateList mColorStateList;

    public ZYFlickryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreColor = getCurrentTextColor();
    }

    public ZYFlickryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreColor = getCurrentTextColor();
    }

    public ZYFlickryTextView(Context context) {
        super(context);
        mPreColor = getCurrentTextColor();
    }

    public void setFlickryColors(int... colors) {
        mColors = colors;
    }

    /**
     * Only a timer built after this call uses the new values, because a restart reuses the timer
     * that already exists.
     */
    public void setTimeAndInterval(long time, long interval) {
        mDuration = time;
        mInterval = interval;
    }

    public void startFlicker() {
        mPreColor = getCurrentTextColor();
        mColorStateList = getTextColors();
        // The first call builds the timer and falls back to red and green if no colours were set,
        // while later calls cancel and restart that same timer with its old duration, interval and
        // tick position.
        if (mTimer == null) {
            if(mColors == null) {
                mColors = new int[]{Color.RED, Color.GREEN};
            }
            mTimer = new MyCountDownTime(mDuration, mInterval);
            mTimer.start();
        }else {
            mTimer.cancel();
            mTimer.start();
        }
    }

    public void setFlickryFinishListener(OnFlickryFinishListener flickryFinishListener) {
        mFlickryFinishListener = flickryFinishListener;
    }


    private class MyCountDownTime extends CountDownTimer {
        int count = 0;

        public MyCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With two colours, count goes 0, 1 and then wraps back to 0, so the colours alternate
            // on each tick.
            ZYFlickryTextView.this.setTextColor(mColors[count % mColors.length]);
            count ++;
            if (count >= mColors.length) {
                count = 0;
            }
        }

        @Override
        public void onFinish() {
            // This puts back the colour captured at start, not whichever flicker colour was
            // showing last.
            ZYFlickryTextView.this.setTextColor(mPreColor);
            if(mFlickryFinishListener != null) {
                mFlickryFinishListener.onFinish();
            }
        }
    }

    public interface OnFlickryFinishListener {
        void onFinish();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks on a detached view; dropping the timer makes the next start build
        // a fresh one that picks up the current duration and interval.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
