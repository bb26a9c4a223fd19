/*
 * Measures a RecyclerView grid by inflating and measuring every item itself in onMeasure. This
 * lets the list report a real content size, for example when it must wrap its content. Items are
 * placed into spans row by row. Each row starts at the longest span of the rows above, and the
 * grid's length along the scroll axis is the longest span at the end. An EXACTLY spec on either
 * axis replaces the computed value.
 */
package com.ralreren.glivesports.team.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

public class CustomMeasureGridLayoutManager extends GridLayoutManager {

    /**
     * Results of the last onMeasure, passed to setMeasuredDimension.
     */
    private int mwidth = 0;
    private int mheight = 0;
    /**
     * Scratch space holding the width and height, margins included, of the most recently measured
     * item. It is reused for every item.
     */
    private int measuredDimension[] = new int[2];
    private int dimension[];

    public CustomMeasureGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomMeasureGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // One entry per span, reallocated on each measure so no totals carry over from a previous
        // pass.
        int count = getItemCount();
        // One running length per span. Each row starts where the longest span ended. For example,
        // with 2 spans and item heights 100, 60 and 50, the spans go [100,0], [100,60], [100,100],
        // [150,100], and the measured height is 150.
        dimension = new int[getSpanCount()];

        // each item is added to its own span within the current row
        for(int i=0; i< count; i++) {
            measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i,
                    View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    measuredDimension);

            if (i % getSpanCount() == 0) {
                Arrays.fill(dimension, findMax(dimension));
            }
            // Vertical grids sum heights (index 1), and horizontal grids sum widths (index 0).
            if (this.getOrientation() == LinearLayoutManager.VERTICAL) {
                int i1 = i % getSpanCount();
                dimension[i1] = dimension[i1] + measuredDimension[1];
            } else {
                int i1 = i % getSpanCount();
                dimension[i1] = dimension[i1] + measuredDimension[0];
            }
        }

        // Only the length along the scroll axis is computed. The cross-axis value stays 0 unless
        // its spec is EXACTLY.
        if (this.getOrientation() == LinearLayoutManager.VERTICAL) {
            mwidth = 0;
            mheight = findMax(dimension);
        } else {
            mwidth = findMax(dimension);
            mheight = 0;
        }

        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                mwidth = widthSize;
                break;
        }

        // With AT_MOST or UNSPECIFIED, the computed content length is used as is and is not
        // clamped to the spec size. For example, AT_MOST 100 with a content height of 150 reports
        // 150.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                mheight = heightSize;
                break;
        }

        setMeasuredDimension(mwidth, mheight);

    }

    /**
     * Borrows the item's view from the recycler, measures it against the given specs minus this
     * manager's padding, and writes its size plus margins into measuredDimension. The view is then
     * returned through recycleView. If the position is out of range, the view is null or an
     * exception is thrown, the array keeps the previous item's values.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {

        if (position < getItemCount())
        {
            try {
                View view = recycler.getViewForPosition(position);
                if (null != view)
                {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(
                            widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(
                            heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
                    recycler.recycleView(view);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts from array[0], so the array must not be empty. Here its length is the span count.
     */
    private int findMax(int[] array) {
        int max = array[0];
        for (int i : array) {
            max = max > i ? max:i;
        }
        return max;
    }
}
