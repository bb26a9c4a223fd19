/*
 * Turns the end of the list into automatic paging. A pull-up drag never starts, because
 * isReadyForPullEnd is always false. Instead, when the scroll stops at the last row,
 * onLastItemVisible calls loadMore, which shows a list footer and starts a PULL_FROM_END refresh
 * so the listener asks for the next page. The base header and footer stay hidden for that end.
 * mLoadingMore and the refresh state block further loads until setOnLoadMoreComplete,
 * setCanAddMore(false) or onRefreshComplete.
 */
package com.ralreren.glivesports.widget.footloadinglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;

/**
 * A pull-to-refresh list whose pull-up loads more by itself: while the mode allows pulling from the
 * end and more can be added, reaching the last row shows a "loading" footer and asks the listener
 * for the next page, until setOnLoadMoreComplete() or onRefreshComplete().
 */
public class FootLoadingListView extends PullToRefreshListView {
    private TextView mFootView;
    private boolean mCanAddMore = true;
    private boolean mLoadingMore;

    public FootLoadingListView(Context context) {
        super(context);
        initFoot(context);
    }

    public FootLoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFoot(context);
    }

    private void initFoot(Context context) {
        mFootView = new TextView(context);
        mFootView.setGravity(Gravity.CENTER);
        // Padding of 12dp: at density 2.0 this gives 24 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFootView.setPadding(pad, pad, pad, pad);
        mFootView.setText(R.string.core_ptr_loading_more);
        mFootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        mFootView.setVisibility(View.GONE);
        // Added as a footer that cannot be selected. Because it is a footer, getAdapter() returns
        // a wrapper whose count includes this row.
        getRefreshableView().addFooterView(mFootView, null, false);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    @Override
    protected void onLastItemVisible() {
        super.onLastItemVisible();
        // The count includes the footer row, so with no headers and no items it is 1 and nothing
        // loads. With 5 items it is 6 > 1, so a load starts. A running load or a refresh blocks a
        // second request.
        if (mCanAddMore && !mLoadingMore && !isRefreshing() && getMode().showFooterLoadingLayout()
                && getRefreshableView().getAdapter() != null
                && getRefreshableView().getAdapter().getCount() > getRefreshableView().getHeaderViewsCount() + 1) {
            loadMore();
        }
    }

    private void loadMore() {
        mLoadingMore = true;
        mFootView.setVisibility(View.VISIBLE);
        // Sets refreshing, which stops touch interception, and calls the listener's pull-up method
        // (OnRefreshListener2) or onRefresh.
        startRefreshing(Mode.PULL_FROM_END);
    }

    @Override
    protected boolean showsLoadingLayout(Mode mode) {
        // Hides the base footer for the end, because the list's own footer row shows the loading
        // instead.
        return mode != Mode.PULL_FROM_END;
    }

    /**
     * With false no more pages are asked for.
     */
    public void setCanAddMore(boolean canAddMore) {
        mCanAddMore = canAddMore;
        if (!canAddMore) {
            setOnLoadMoreComplete();
        }
    }

    public boolean isCanAddMore() {
        return mCanAddMore;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void setOnLoadMoreComplete() {
        mLoadingMore = false;
        mFootView.setVisibility(View.GONE);
        // Ends the refresh only when the current one was a load-more, so an ongoing pull-down
        // refresh is left alone.
        if (getCurrentMode() == Mode.PULL_FROM_END) {
            super.onRefreshComplete();
        }
    }

    public void setOnRefreshComplete() {
        // Ends the refresh unless a load-more is the one in progress, so a pull-down completion
        // does not cut a page load short.
        if (getCurrentMode() != Mode.PULL_FROM_END || !mLoadingMore) {
            super.onRefreshComplete();
        }
    }

    @Override
    public void onRefreshComplete() {
        // Clears the load-more state as well, so whatever refresh is ending, the footer row is
        // hidden and a new page can be asked for.
        mLoadingMore = false;
        mFootView.setVisibility(View.GONE);
        super.onRefreshComplete();
    }
}
