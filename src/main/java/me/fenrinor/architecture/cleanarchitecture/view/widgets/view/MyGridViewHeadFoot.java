package me.fenrinor.architecture.cleanarchitecture.view.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid that shows all its rows (for use inside a scroll view) and can end with footer views,
 * each taking the positions after the last data item: a footer starts a row of its own and spans
 * the grid's width, and the other cells of its row, and of the data's last row, are left empty.
 */
public class MyGridViewHeadFoot extends GridView {
    private final List<View> footers = new ArrayList<View>();

    public MyGridViewHeadFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View v) {
        FrameLayout row = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(innerWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        row.addView(v);
        footers.add(row);
    }

    private int innerWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /** An empty cell, as high as the cell before it in its row (the grid starts its next row below a row's last cell). */
    private View emptyCell() {
        return new View(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int index = indexOfChild(this);
                setMeasuredDimension(0, index > 0 ? getChildAt(index - 1).getMeasuredHeight() : 0);
            }
        };
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            /** The data's positions, up to the end of its last row. */
            private int dataCells() {
                return (adapter.getCount() + columns() - 1) / columns() * columns();
            }

            @Override
            public int getCount() {
                return dataCells() + footers.size() * columns();
            }

            @Override
            public Object getItem(int position) {
                return position < adapter.getCount() ? adapter.getItem(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return position < adapter.getCount() ? adapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position < adapter.getCount()) {
                    return adapter.getView(position, convertView, parent);
                }
                int cell = position - dataCells();
                return cell >= 0 && cell % columns() == 0 ? footers.get(cell / columns()) : emptyCell();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0 || footers.isEmpty()) {
            return;
        }
        // GridView gives every row the height of its first cell; the footers' rows take their own.
        int rows = adapter.getCount() / columns();
        int rowHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - (rows - 1) * getVerticalSpacing()) / rows;
        int height = getMeasuredHeight();
        for (View footer : footers) {
            footer.measure(MeasureSpec.makeMeasureSpec(innerWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += footer.getMeasuredHeight() - rowHeight;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
