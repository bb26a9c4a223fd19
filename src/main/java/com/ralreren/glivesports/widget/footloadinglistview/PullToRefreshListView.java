/*
 * Wraps a ListView that it builds itself with the id android.R.id.list. It installs its own scroll
 * listener on that ListView, which tracks whether the last row is in sight and forwards each event
 * to an outside listener given through setOnScrollListener. When scrolling goes idle with the last
 * row in sight, onLastItemVisible is called; subclasses such as FootLoadingListView extend it. The
 * two edge checks tell the base when a pull may start.
 */
package com.ralreren.glivesports.widget.footloadinglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView; also reports when the last row comes into sight.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    /**
     * Recomputed on every onScroll and read when scrolling goes idle.
     */
    private boolean mLastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    private void init() {
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops, so it runs once per stop rather than on every
                // scroll frame.
                if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible) {
                    onLastItemVisible();
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Also true when the row just before the last is the lowest one in sight. Example:
                // first 5, visible 4, total 10 gives 9 ≥ 9, which is true. With total 0 it is
                // false.
                mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The framework list id lets layouts and ListActivity-style code find the list by
        // android.R.id.list.
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * Called when scrolling stops with the last row in sight.
     */
    protected void onLastItemVisible() {
        if (mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // An empty list or one not yet laid out counts as ready at both ends.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        // Ready only when the first row is shown and its top sits at or below the top padding,
        // that is, scrolled fully to the top.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Ready only when the last adapter row is shown and its bottom fits above the bottom
        // padding.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * Stored rather than set on the ListView, because a ListView holds a single scroll listener
     * and the internal one installed in init forwards to this one.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }
}
