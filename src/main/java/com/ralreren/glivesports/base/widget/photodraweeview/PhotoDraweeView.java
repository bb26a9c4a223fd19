/*
 * Zooms and pans a Fresco image by applying one Matrix to the drawing canvas. Touches feed a
 * ScaleGestureDetector for pinches and a GestureDetector for taps, double taps and drags. Each
 * gesture changes the matrix, calls fixBounds so the view area still covers the view, then
 * redraws. The scale stays between 1 and 3, and update supplies the image size that getDisplayRect
 * uses to turn a tap into fractions of the displayed image.
 */
package com.ralreren.glivesports.base.widget.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view that can be zoomed (pinch, double tap) and moved while zoomed; a single tap
 * goes to the OnPhotoTapListener.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    /**
     * A double tap toggles between MID_SCALE and MIN_SCALE, and pinches are clamped to the range
     * MIN_SCALE to MAX_SCALE.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;
    private int imageWidth;
    private int imageHeight;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the product first, then scales by the ratio needed to reach it; for
                // example, scale 2.8 with pinch factor 1.2 gives target 3, so the applied factor
                // is 3/2.8, about 1.07.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    // Position relative to the displayed image rect, 0 to 1 inside it; a tap
                    // outside the image gives a value below 0 or above 1, and a zero-size rect
                    // gives 0.
                    float x = rect.width() > 0 ? (e.getX() - rect.left) / rect.width() : 0;
                    float y = rect.height() > 0 ? (e.getY() - rect.top) / rect.height() : 0;
                    onPhotoTapListener.onPhotoTap(PhotoDraweeView.this, x, y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2, this zooms to 2 around the tap; otherwise it returns to 1.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > MIN_SCALE) {
                    // dx and dy are the distance scrolled, opposite to the way the content should
                    // move, hence the negation.
                    matrix.postTranslate(-dx, -dy);
                    fixBounds();
                    invalidate();
                    // The parent, such as a pager, is told not to intercept, so the drag keeps
                    // moving the photo; onTouchEvent lifts this at ACTION_UP.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    /**
     * The size of the loaded image, for the tap fractions.
     */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Reads only the x scale; every postScale here uses the same factor for both axes, so the x
     * scale stands for both.
     */
    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setScale(float scale, boolean animate) {
        // Zooms around the view's centre.
        setScale(scale, getWidth() / 2f, getHeight() / 2f);
    }

    private void setScale(float scale, float focusX, float focusY) {
        float factor = scale / getScale();
        matrix.postScale(factor, factor, focusX, focusY);
        fixBounds();
        invalidate();
    }

    /**
     * Fits the image inside the view keeping its aspect ratio, centres it, then maps the result
     * through the matrix; without a known size the whole view is used. For example, a 1000x2000
     * view with a 500x500 image gives fit 2 and the rect 0,500,1000,1500.
     */
    private RectF getDisplayRect() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (imageWidth > 0 && imageHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            float fit = Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
            float w = imageWidth * fit;
            float h = imageHeight * fit;
            rect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Maps the view's own bounds through the matrix and shifts back any edge that has moved
     * inward; for example, a left edge at +40 after a pan gives dx -40.
     */
    private void fixBounds() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The matrix is applied around super.onDraw so Fresco's drawing is scaled and moved, and
        // restoreToCount undoes it for anything drawn afterwards.
        int save = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
