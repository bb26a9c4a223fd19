package com.sohu.cyan.android.sdk.ui.cmtpost;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The post-a-comment screen's root, which reports its size changes (the soft keyboard opening or
 * closing) to a listener.
 */
public class ResizeLayout extends RelativeLayout {

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener listener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onResize(w, h, oldw, oldh);
        }
    }
}
