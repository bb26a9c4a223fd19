/*
 * A frame with a translucent background that swallows touches while it is visible.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 半透明遮罩：显示时拦下其下界面的点击
 */
public class MontmorilloniteLayer extends FrameLayout {
    public MontmorilloniteLayer(Context context) {
        this(context, null);
    }

    public MontmorilloniteLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x66000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While visible it returns true without calling super, so it consumes every touch and
        // nothing beneath receives it. Otherwise the normal handling decides.
        return getVisibility() == VISIBLE || super.onTouchEvent(event);
    }
}
