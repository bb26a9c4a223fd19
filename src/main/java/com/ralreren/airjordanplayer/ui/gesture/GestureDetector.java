/*
 * Tracks one touch sequence at a time in its fields. A down records the start point and clears the
 * direction, the first move past the slop locks the direction, and up or cancel ends the sequence.
 * The constructor installs this object as the view's touch listener, so building one replaces any
 * listener set before. A callback must be set before touches are handled, since with none every
 * event passes straight through.
 */
package com.ralreren.airjordanplayer.ui.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Watches the touches on a view and tells its GestureCallback of the swipes: the direction is
 * fixed by the first move past the touch slop, and taps still reach the view's click listener.
 */
public class GestureDetector implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int VERTICAL = 1;
    private static final int HORIZONTAL = 2;

    private final View mView;
    /**
     * The device's touch slop in pixels; a move that stays within it on both axes counts as no
     * swipe.
     */
    private final int mTouchSlop;
    private GestureCallback mCallback;
    private boolean mEnabled = true;
    private float mDownX;
    private float mDownY;
    /**
     * Stays NONE until the first move past the slop, then stays fixed until up or cancel.
     */
    private int mDirection = NONE;
    /**
     * Keeps the last reported share so the finish callback can repeat it at up.
     */
    private float mLastDistance;

    public GestureDetector(View view, Context context) {
        mView = view;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mView.setOnTouchListener(this);
    }

    public void setLetvGestureCallBack(GestureCallback callback) {
        mCallback = callback;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A zero width or height would make the share infinite, so such views are skipped.
        if (!mEnabled || mCallback == null || v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDirection = NONE;
                mLastDistance = 0;
                mCallback.onDown();
                // Returning false on down lets the view see the tap, which keeps its click
                // listener working.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (mDirection == NONE) {
                    if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                        return false;
                    }
                    // A tie goes vertical; for example, dx = dy = 30 with a slop of 24 picks
                    // VERTICAL.
                    mDirection = Math.abs(dx) > Math.abs(dy) ? HORIZONTAL : VERTICAL;
                }
                if (mDirection == HORIZONTAL) {
                    // The share is measured from the down point; a 270 px drag right on a 1080 px
                    // view gives 0.25.
                    mLastDistance = dx / v.getWidth();
                    mCallback.onLandscapeScroll(mLastDistance);
                } else {
                    // Negated because y grows downward, so a 480 px drag up on a 1920 px view
                    // gives +0.25.
                    mLastDistance = -dy / v.getHeight();
                    // The side is chosen by where the touch began, not where the finger is now.
                    if (mDownX > v.getWidth() / 2f) {
                        mCallback.onRightScroll(mLastDistance);
                    } else {
                        mCallback.onLeftScroll(mLastDistance);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean scrolled = mDirection != NONE;
                if (mDirection == HORIZONTAL) {
                    // Only horizontal swipes report a finish; vertical swipes end with just the up
                    // callback.
                    mCallback.onLandscapeScrollFinish(mLastDistance);
                }
                mDirection = NONE;
                mCallback.onTouchEventUp();
                // Returns true only after a swipe, so a swipe's up is consumed and fires no click,
                // while a tap's up passes on.
                return scrolled;
            default:
                return false;
        }
    }
}
