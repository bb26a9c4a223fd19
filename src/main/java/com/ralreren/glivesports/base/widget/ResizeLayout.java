/*
 * Tells a registered callback when this LinearLayout grows taller. onSizeChanged fires
 * onInputGone, through a handler post, when the old and new heights are both nonzero and the
 * height grew by more than 20 pixels. onVisibilityChanged clears canCallBack, so the first size
 * change after hiding is ignored, and each size change re-arms it.
 */
package com.ralreren.glivesports.base.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velnolio.utils.LogUtil;

public class ResizeLayout extends LinearLayout {
    private static final String TAG = "ResizeLayout";
    ResizeCallBack callback;
    private Handler uiHandler = new Handler();
    /**
     * Cleared when this view or an ancestor stops being visible. It is reset at the end of every
     * onSizeChanged, so only one resize is skipped.
     */
    private boolean canCallBack = true;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ResizeCallBack {
        public void onInputGone();
    }

    public void setCallback(ResizeCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            canCallBack = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.e(TAG, "onSizeChanged =>onResize called! w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
        if (canCallBack && h != 0 && oldh != 0) {
            if (h > oldh) {
                // For example, a height change from 1000 to 1500 differs by 500 and posts the
                // callback, while 1000 to 1015 does not.
                if (Math.abs(h - oldh) > 20) {
                    // Posting runs the callback after the current layout pass. The null check runs
                    // at that later time, so a callback set in the meantime is used.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onInputGone();
                        }
                    });
                }
            }
        }
        canCallBack = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
