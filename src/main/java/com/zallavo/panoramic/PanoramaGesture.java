package com.zallavo.panoramic;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns touch input into camera callbacks. A one-finger drag reports position steps, and a pinch
 * reports an absolute zoom between 0.5 and 2.0.
 */
public class PanoramaGesture {
    /**
     * Callback interface for reporting gesture events to a listener.
     */
    public interface Callback {
        /**
         * Callback invoked when the current scale factor changes.
         * 
         * @param scaleFactor The current scale factor (e.g., 1.0 = no scaling).
         */
        void changeCameraZoom(float scaleFactor);

        /**
         * Callback invoked when the camera view direction changes, typically in
         * response to a drag gesture.
         * 
         * @param previousX Previous x location of the touch point.
         * @param previousY Previous y location of the touch point.
         * @param x         Current x location of the touch point.
         * @param y         Current y location of the touch point.
         */
        void changeCameraDirection(float previousX, float previousY, float x, float y);
    }

    // Initial scale factor
    private static final float DEFAULT_SCALE = 1.0f;

    // Scale factor limits
    private static final float MAX_SCALE = 2.0f;
    private static final float MIN_SCALE = 0.5f;

    // State modes for touch event handling
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    // Gesture detector
    private ScaleGestureDetector mScaleGestureDetector;

    // Scale factor state management
    private float mSaveScale = DEFAULT_SCALE;

    // Touch event state
    private int mState = NONE;
    private float mLastY;
    private float mLastX;
    private float mPreviousX;
    private float mPreviousY;

    // Event callback listener
    protected Callback mCallbacks = null;

    public PanoramaGesture(Context context, Callback callbacks) {
        mScaleGestureDetector = new ScaleGestureDetector(context, new OnScaleListener());
        mCallbacks = callbacks;
    }

    public boolean handleTouchEvent(MotionEvent ev) {
        // The scale detector must see every event, including those handled below, to follow a
        // pinch.
        mScaleGestureDetector.onTouchEvent(ev);
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        final float curX = ev.getX();
        final float curY = ev.getY();

        // A first finger starts a drag and a second finger switches to zoom. Lifting any finger
        // stops both, and dragging resumes only with a fresh touch after all fingers are up.
        if (action == MotionEvent.ACTION_DOWN) {
            mPreviousX = curX;
            mPreviousY = curY;
            mState = DRAG;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            final int count = ev.getPointerCount();
            mState = ZOOM;
        } else if (action == MotionEvent.ACTION_MOVE) {
            mLastX = curX;
            mLastY = curY;

            // Direction changes are reported only while dragging.
            if (mState == DRAG) {
                if (mCallbacks != null) {
                    mCallbacks.changeCameraDirection(mPreviousX, mPreviousY, mLastX, mLastY);
                }
            }
            // Updated on every move, even when not dragging, so each callback gets the step since
            // the last move, not the distance from the start.
            mPreviousX = mLastX;
            mPreviousY = mLastY;
        } else if (action == MotionEvent.ACTION_UP) {
            mState = NONE;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            mState = NONE;
        }
        return true;
    }

    /**
     * Returns to no gesture and scale 1.0 without calling the callback.
     */
    public void reset() {
        mState = NONE;
        mSaveScale = DEFAULT_SCALE;
    }

    private class OnScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float prevScale = mSaveScale;

            float scaleFactor = detector.getScaleFactor();
            // Limits each event to ±5%, so a raw factor of 1.2 counts as 1.05.
            scaleFactor = Math.min(1.05f, Math.max(0.95f, scaleFactor));

            mSaveScale *= scaleFactor;

            float actualScaleDetectFactor = 1.0f;
            // Clamps the accumulated scale, so 1.95 × 1.05 = 2.0475 becomes 2.0.
            if (mSaveScale > MAX_SCALE) {
                mSaveScale = MAX_SCALE;
                actualScaleDetectFactor = MAX_SCALE / prevScale;
            } else if (mSaveScale < MIN_SCALE) {
                mSaveScale = MIN_SCALE;
                actualScaleDetectFactor = MIN_SCALE / prevScale;
            }
            if (mCallbacks != null) {
                // Passes the accumulated scale, not the per-event factor. It is sent even when
                // clamping left the scale unchanged.
                mCallbacks.changeCameraZoom(mSaveScale);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Switches to zoom once the pinch is recognized, so later moves stop reporting
            // direction.
            mState = ZOOM;
            return true;
        }
    }
}
