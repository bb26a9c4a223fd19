/*
 * Lays out an adapter's views as a grid of table rows. It rebuilds all rows whenever the adapter
 * is set, the data is reported changed or the column count changes. Columns stretch to fill the
 * width unless a fixed item width has been set.
 */
package com.ralreren.glivesports.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;

public class GridTableLayout extends TableLayout {
    public final static int AUTO_FIT = 1;
    ListAdapter mAdapter;
    private int mNumColumns = 1;
    private int mCount = 0;
    private int mColumnWidth = 0;
    private int itemCount;

    public GridTableLayout(Context context) {
        super(context);
        setStretchAllColumns(true);
    }

    public GridTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStretchAllColumns(true);
    }

    /**
     * A null adapter is ignored, and the previous adapter stays.
     */
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null) {
            mAdapter = adapter;
            setData();
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) // 检查adapter是否已设置
        {
            setData();
        }
    }

    private void setData() {
        itemCount = 0;
        // The row count rounds up: 7 items in 3 columns give 2 + 1 = 3 rows holding 3, 3 and 1
        // views, because the inner loop stops once itemCount reaches the item count.
        mCount = mAdapter.getCount() / mNumColumns
                + (mAdapter.getCount() % mNumColumns == 0 ? 0 : 1);
        if (getChildCount() != 0) {
            removeAllViews();
        }

        for (int i = 0; i < mCount; i++) {

            TableRow tableRow = new TableRow(getContext());
            if (mNumColumns == 1) {
                // Views are requested with no recycled view and no parent, so each rebuild gets
                // new views from the adapter.
                View view = mAdapter.getView(i, null, null);
                tableRow.addView(view);
                itemCount++;
            } else {
                for (int j = 0; j < mNumColumns && itemCount < mAdapter.getCount(); j++) {
                    View view = mAdapter.getView(i * mNumColumns + j, null, null);
                    // With a fixed width, each view gets its own layout params pinned to column j.
                    if (mColumnWidth > 0) {
                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(mColumnWidth, LayoutParams.WRAP_CONTENT);
                        layoutParams.column = j;
                        tableRow.addView(view, layoutParams);
                    } else {
                        tableRow.addView(view);
                    }
                    itemCount++;
                }
            }
            addView(tableRow);
        }
    }

    public void setNumColumns(int numColumns) {
        if (mNumColumns != numColumns) {
            mNumColumns = numColumns;
            if (mAdapter != null) // 检查adapter是否已设置
                setData();
        }
    }

    /**
     * Does not rebuild the rows; the width applies from the next setData, and a positive width
     * turns column stretching off.
     */
    public void setTableRowItemWidth(int itemWidth) {
        if (mColumnWidth != itemWidth) {
            mColumnWidth = itemWidth;
            if (mColumnWidth > 0) {
                setStretchAllColumns(false);
            }
        }
    }
}
