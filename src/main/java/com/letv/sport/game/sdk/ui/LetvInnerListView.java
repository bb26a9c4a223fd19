/*
 * A ListView nested in a ScrollView that chooses, on each down or move event, whether the parent
 * may intercept the gesture. Touches in the left or right third of the screen leave scrolling to
 * the parent; touches in the middle third keep it in the list.
 */
package com.letv.sport.game.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

import com.letv.sport.game.sdk.utils.UIUtils;

public class LetvInnerListView extends ListView {

    /**
     * 滚动控件的父对象
     */
    private ScrollView parentScrollView;

    public LetvInnerListView(Context context) {
        super(context);
    }

    public LetvInnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetvInnerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置父ScrollView对象
     *
     * @param parentScrollView
     */
    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With a screen width of 1080 the bounds are 360 and 720, so x = 200 lets the
                // parent scroll and x = 500 keeps the gesture in the list.
                if (ev.getX() < UIUtils.getScreenWidth() / 3
                        || ev.getX() > UIUtils.getScreenWidth() * 2 / 3) {
                    setParentScrollAble(true);
                } else {
                    setParentScrollAble(false);
                }
                break;
            // Up leaves the last choice in place until the next down event.
            case MotionEvent.ACTION_UP:
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);

    }

    /**
     * 是否把滚动事件交给父ScrollView滚动
     *
     * @param flag
     */
    private void setParentScrollAble(boolean flag) {
        // Does nothing until setParentScrollView is called; true lets the parent intercept and
        // scroll, false reserves the gesture for the list.
        if (parentScrollView == null) {
            return;
        }
        // 是否不允许父scrollview拦截事件就行了，子view获得处理事件的权利
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

}
