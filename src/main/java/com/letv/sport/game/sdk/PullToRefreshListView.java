/*
 * Supplies a ListView to the pull-to-refresh base. Its scroll listener tracks whether the end of
 * the list is in view and reports that when scrolling stops. isReadyForPull lets a pull start only
 * at the top of the list.
 */
package com.letv.sport.game.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down and tells when its last row comes into view.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLastItemVisibleListener mOnLastItemVisibleListener;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// Gives the list the platform's list id, so lookups by android.R.id.list find it.
		listView.setId(android.R.id.list);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean lastVisible;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The listener is called only when scrolling comes to rest, not during a fling.
				if (scrollState == SCROLL_STATE_IDLE && lastVisible && mOnLastItemVisibleListener != null) {
					mOnLastItemVisibleListener.onLastItemVisible();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True once at most one row lies below the visible ones. With 20 rows, a first
				// visible row of 12 and 7 visible rows, 12 + 7 = 19 ≥ 19.
				lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
			}
		});
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		// An empty list can always be pulled. Otherwise row 0 must be showing, with its top not
		// scrolled above the top padding.
		return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop()));
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}
}
