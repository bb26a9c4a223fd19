/*
 * Overrides only measuring. It measures each adapter item once through the recycler, adds up the
 * sizes along the orientation and takes the largest size across it, then adds padding. An EXACTLY
 * spec overrides the measured total. Each measured view goes straight back to the recycler, so the
 * normal layout pass binds views as usual.
 */
package com.ralreren.glivesports.race.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A LinearLayoutManager that measures all its items, so a list inside a scrolling page takes the
 * size of its whole content (in its orientation) instead of one screen.
 */
public class FullLinearLayoutManager extends LinearLayoutManager {

    public FullLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Walks every item on each measure pass, so the cost grows with the item count.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child;
            try {
                child = recycler.getViewForPosition(i);
            } catch (IndexOutOfBoundsException e) {
                // Stops at the first position the recycler cannot supply and keeps the sizes added
                // up so far.
                break;
            }
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Passing the parent spec and padding lets the child's own width (MATCH_PARENT,
            // WRAP_CONTENT or a fixed size) decide its spec, as a ViewGroup would.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            int h = child.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            recycler.recycleView(child);
            // Vertical example: items 40, 60 and 50 px tall, 300, 320 and 310 px wide, give a
            // height of 150 and a width of 320 before padding.
            if (getOrientation() == HORIZONTAL) {
                width += w;
                height = Math.max(height, h);
            } else {
                height += h;
                width = Math.max(width, w);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // Under AT_MOST or UNSPECIFIED the measured content size is used as it is.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }
}
