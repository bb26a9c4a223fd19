/*
 * Rebuilds all its rows from the adapter whenever an adapter is set or reports a change, with no
 * view recycling.
 */
package com.ralreren.glivesports.base.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A column of an adapter's rows, all laid out at once (for tables inside a scrolling page).
 */
public class ListTableLayout extends LinearLayout {
    private BaseAdapter adapter;
    /**
     * Refills on notifyDataSetChanged. onInvalidated is not handled, so an invalidated adapter
     * leaves the old rows in place.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public ListTableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ListTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unhooked first, so its later changes no longer rebuild this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void notifyDataSetChanged() {
        fill();
    }

    private void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so each fill creates fresh rows; an empty or null
            // adapter leaves the layout empty.
            addView(adapter.getView(i, null, this));
        }
    }
}
