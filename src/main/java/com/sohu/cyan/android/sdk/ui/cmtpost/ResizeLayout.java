package com.sohu.cyan.android.sdk.ui.cmtpost;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The post-a-comment screen's root, which reports its size changes (the soft keyboard opening or
 * closing) to a listener.
 */
public class ResizeLayout extends RelativeLayout {

    public interface a {
        void a(int w, int h, int oldw, int oldh);
    }

    private a listener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public void setOnResizeListener(a listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.a(w, h, oldw, oldh);
        }
    }
}
