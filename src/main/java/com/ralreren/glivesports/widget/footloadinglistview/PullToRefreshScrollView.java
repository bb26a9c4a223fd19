/*
 * Wraps a ScrollViewWithListener for the pull-to-refresh base. Readiness to pull is based only on
 * the scroll offset against the height of the first child.
 */
package com.ralreren.glivesports.widget.footloadinglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView (one that reports its scrolling, ScrollViewWithListener).
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes are passed on, so they apply to the inner ScrollView.
        ScrollView scrollView = new ScrollViewWithListener(context, attrs);
        // Android saves a view's state, such as the scroll position, only when the view has an id,
        // so a unique one is generated here.
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // Example: child 2000 px in an 800 px view is at the end from scrollY 1200. With no child,
        // or a child shorter than the view, it is always ready.
        return child == null || scrollView.getScrollY() >= Math.max(0, child.getHeight() - scrollView.getHeight());
    }
}
