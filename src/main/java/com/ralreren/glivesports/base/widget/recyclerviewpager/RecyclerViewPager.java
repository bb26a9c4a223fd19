/*
 * Makes a RecyclerView behave as a one-card pager. A fling becomes a smooth scroll to the
 * neighbour of the card nearest the middle, chosen only by the sign of the horizontal velocity and
 * clamped to the adapter's range. When scrolling comes to rest, the card then nearest the middle
 * is scrolled until its centre meets the view's centre. Both steps use findCenterChild, which
 * compares the horizontal centres of the attached children.
 */
package com.ralreren.glivesports.base.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal RecyclerView that moves one card at a time: after a fling or drag it settles with
 * the card nearest the middle centred.
 */
public class RecyclerViewPager extends RecyclerView {

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int current = getCurrentPosition();
        // Only the sign matters. For example, with current card 4, a velocity of -800 gives target
        // 3, and a velocity of 0 keeps 4.
        int target = velocityX > 0 ? current + 1 : velocityX < 0 ? current - 1 : current;
        if (getAdapter() != null) {
            // With 5 items, target 5 becomes 4 and target -1 becomes 0. Without an adapter, no
            // clamp is applied.
            target = Math.max(0, Math.min(target, getAdapter().getItemCount() - 1));
        }
        smoothScrollToPosition(target);
        // Returning true reports the fling as handled, so the normal momentum fling never runs.
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            // The correcting smooth scroll ends in another idle state. There dx is 0, so the
            // correction stops rather than looping.
            scrollToCorrectPosition();
        }
    }

    /**
     * The adapter position of the card nearest the middle.
     */
    public int getCurrentPosition() {
        View center = findCenterChild();
        // With no attached children this returns 0.
        return center == null ? 0 : getChildAdapterPosition(center);
    }

    /**
     * Centres the card nearest the middle.
     */
    public void scrollToCorrectPosition() {
        View center = findCenterChild();
        if (center != null) {
            int childCenter = (center.getLeft() + center.getRight()) / 2;
            // For example, a child spanning 300..700 has centre 500. In a view 800 wide that gives
            // dx = 100, so the content moves left by 100.
            int dx = childCenter - getWidth() / 2;
            if (dx != 0) {
                smoothScrollBy(dx, 0);
            }
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager lm = getLayoutManager();
        // The direct centring path needs a LinearLayoutManager with the target already laid out.
        // Otherwise the superclass scroll brings the item in, and the idle correction centres it
        // afterwards.
        if (lm instanceof LinearLayoutManager) {
            View child = lm.findViewByPosition(position);
            if (child != null) {
                smoothScrollBy((child.getLeft() + child.getRight()) / 2 - getWidth() / 2, 0);
                return;
            }
        }
        super.smoothScrollToPosition(position);
    }

    private View findCenterChild() {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        int middle = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The comparison below is strict, so on a tie the earlier child is kept.
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }
}
