/*
 * Shows one view per adapter item in a horizontal LinearLayout inside a scroll view, with no view
 * recycling, and rebuilds the whole row whenever the adapter reports a change. setAdapter moves
 * the one data-set observer from the old adapter to the new one and then builds the row at once.
 * When a parent is set through setParentView, that parent is told not to intercept touches for the
 * whole gesture, until the gesture ends with up or cancel.
 */
package com.letv.sport.game.sdk.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row that scrolls sideways and shows every item of its adapter; while it is touched, the
 * parent view is kept from scrolling.
 */
public class LetvHorizontaUI extends HorizontalScrollView {

	/**
	 * The scroll view accepts a single direct child, so every item view is added here instead.
	 */
	private final LinearLayout mContainer;
	private ListAdapter mAdapter;
	private ViewGroup mParentView;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public LetvHorizontaUI(Context context) {
		this(context, null);
	}

	public LetvHorizontaUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops an adapter that was replaced from still triggering rebuilds of
		// this row.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		populate();
	}

	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setParentView(ViewGroup parent) {
		mParentView = parent;
	}

	private void populate() {
		// Each call starts from an empty row, so a change never leaves stale or duplicated views;
		// passing a null convertView makes every item view new.
		mContainer.removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, mContainer);
			mContainer.addView(child);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mParentView != null) {
			int action = ev.getAction();
			// The flag is true on down and move and false once the gesture ends, so the parent can
			// scroll again after the finger lifts.
			mParentView.requestDisallowInterceptTouchEvent(
					action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
