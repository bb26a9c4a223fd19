/*
 * A TextView that cycles its text through a set of colors for a fixed time, then restores its
 * earlier colors and tells a listener. A CountDownTimer drives the cycle. By default it runs 2 s
 * with a 200 ms tick and alternates between two colors when none were set.
 */
package com.valvavio.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZYFlickryTextView extends TextView {

  private long mDuration = 2 * 1000;
  private long mInterval = 200 ;
  private int[] mColors;
  /**
   * A first guess only; startFlicker reads the color again right before each run.
   */
  private int mPreColor = getCurrentTextColor();
  private CountDownTimer mTimer;
  private ColorStateList mColorStateList;
  private OnFlickryFinishListener mFlickryFinishListener;

  public ZYFlickryTextView(Context context) {
    super(context);
  }

  public ZYFlickryTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ZYFlickryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setFlickryColors(int... colors) {
    mColors = colors;
  }

  /**
   * Affects only the next timer created; a run already in progress keeps its old timing.
   */
  public void setTimeAndInterval(long milliSecInFuture, long CountDownInterval) {
    mDuration = milliSecInFuture;
    mInterval = CountDownInterval;
  }

  /**
   * Creates a timer only when none exists; mTimer is reset to null in onFinish and
   * onDetachedFromWindow, so calls while one is held only re-read the current colors.
   */
  public void startFlicker() {
    mPreColor = getCurrentTextColor();
    mColorStateList = getTextColors();
    if (mTimer == null) {
      if (mColors == null) {
        mColors = new int[] {
            0xFFFF0000, 0xFF00FF00
        };
      }
      mTimer = new MyCountDownTime(mDuration, mInterval);
      mTimer.start();
    }
  }

  public void setFlickryFinishListener(OnFlickryFinishListener listener) {
    mFlickryFinishListener = listener;
  }

  /**
   * Cancelling does not call onFinish, so the colors are not restored and the listener is not
   * told. Clearing the field lets a later startFlicker create a new timer.
   */
  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }

  private class MyCountDownTime extends CountDownTimer {
    int count = 0;
    public MyCountDownTime(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override public void onTick(long millisUntilFinished) {
      // The index wraps, so with three colors the ticks use 0, 1, 2, 0, and so on.
      setTextColor(mColors[count]);
      count++;
      if (count >= mColors.length) {
        count = 0;
      }
    }

    @Override public void onFinish() {
      mTimer = null;
      setTextColor(mPreColor);
      // The saved state list is applied last, so state-dependent colors come back as well as the
      // single color.
      setTextColor(mColorStateList);
      if (mFlickryFinishListener != null) {
        mFlickryFinishListener.onFinish();
      }
    }
  }

  public interface OnFlickryFinishListener {
    void onFinish();
  }
}
