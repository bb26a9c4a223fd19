/*
 * Turns a standard SeekBar into a vertical one by letting the parent class lay out and draw with
 * width and height swapped, then rotating the canvas. Touches are mapped from the vertical y
 * position to progress, and setProgress forces a size update so the thumb is redrawn.
 */
package com.ralreren.glivesports.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes swapped sizes so the parent class treats the view's height as its track length.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent class measured with swapped specs, so its result is swapped back for the real
        // view.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        // Together with the rotation, a drawing x of 0 ends up at the bottom of the view and the
        // far end at the top, so progress grows upward.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            // The top gives max and the bottom gives 0; for example max 100, height 200 and y 50
            // give 100 - 25 = 75.
            setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
            break;

        default:
            break;
        }
        return true;
    }
    
    
    @Override
    public synchronized void setProgress(int progress) {
    	super.setProgress(progress);
    	// Re-running the size logic makes the parent class move the thumb, which a plain progress
    	// change would not do in this rotated layout.
    	onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
    
    

}
