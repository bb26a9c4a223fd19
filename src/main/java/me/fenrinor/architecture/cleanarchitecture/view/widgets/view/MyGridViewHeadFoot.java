package me.fenrinor.architecture.cleanarchitecture.view.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid that shows all its rows (for use inside a scroll view) and can end with footer views,
 * each taking the positions after the last data item.
 */
public class MyGridViewHeadFoot extends GridView {
    private final List<View> footers = new ArrayList<View>();

    public MyGridViewHeadFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View v) {
        footers.add(v);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount() + footers.size();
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
                return adapter.getViewTypeCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                return position < adapter.getCount() ? adapter.getItemViewType(position) : adapter.getViewTypeCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position < adapter.getCount()) {
                    return adapter.getView(position, convertView, parent);
                }
                return footers.get(position - adapter.getCount());
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
