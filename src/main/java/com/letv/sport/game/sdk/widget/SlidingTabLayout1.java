/*
 * Builds one tab view per page of a ViewPager's adapter inside a TabStrip that draws a thin
 * divider along the bottom and an indicator bar under the current tab. setViewPager registers a
 * page listener: scroll callbacks move the bar between tabs, and the selection callback recolors
 * the titles and scrolls the row to center the chosen tab. The custom tab layout and the item
 * count are read only while tabs are built, so they must be set before setViewPager. Clicking a
 * tab makes the pager show that page.
 */
package com.letv.sport.game.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager: one tab a page, titled by the pager's adapter, with a bar under
 * the selected one. With an item count set, that many tabs share the width.
 */
public class SlidingTabLayout1 extends HorizontalScrollView {

	private final TabStrip mTabStrip;
	private ViewPager mViewPager;
	private int mTabViewLayoutId;
	private int mTabViewTextViewId;
	/**
	 * When positive, tabs get zero width and weight 1 so they divide the strip; 0 keeps each tab
	 * at its natural width.
	 */
	private int mItemCount;
	private int mTextColorDefault = Color.DKGRAY;
	private int mTextColorSelected = Color.RED;

	public SlidingTabLayout1(Context context) {
		this(context, null);
	}

	public SlidingTabLayout1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill-viewport stretches the strip to at least the scroll view's width, which the
		// weighted tabs need in order to share it.
		setFillViewport(true);
		mTabStrip = new TabStrip(context);
		addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setItemCount(int count) {
		mItemCount = count;
	}

	public void setCustomTabView(int layoutResId, int textViewId) {
		mTabViewLayoutId = layoutResId;
		mTabViewTextViewId = textViewId;
	}

	public void setmTextColor_default(int color) {
		mTextColorDefault = color;
	}

	public void setmTextColor_selected(int color) {
		mTextColorSelected = color;
	}

	public void setSelectedIndicatorColors(int... colors) {
		// Only colors[0] is used, so at least one color must be passed.
		mTabStrip.indicatorPaint.setColor(colors[0]);
		mTabStrip.invalidate();
	}

	public void setDividerColors(int... colors) {
		mTabStrip.dividerPaint.setColor(colors[0]);
		mTabStrip.invalidate();
	}

	public void setViewPager(ViewPager viewPager) {
		// Clearing first makes a second call rebuild the tabs instead of appending another set.
		mTabStrip.removeAllViews();
		mViewPager = viewPager;
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float offset, int offsetPixels) {
					mTabStrip.onScrolled(position, offset);
				}

				@Override
				public void onPageSelected(int position) {
					selectTab(position);
				}
			});
			populateTabStrip();
		}
	}

	private void populateTabStrip() {
		PagerAdapter adapter = mViewPager.getAdapter();
		// A pager without an adapter yields no tabs, but the selection step at the end still runs.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View tabView;
			TextView title;
			// With a custom layout the title must be a TextView with mTabViewTextViewId inside it;
			// otherwise the tab is a bare TextView.
			if (mTabViewLayoutId != 0) {
				tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
				title = (TextView) tabView.findViewById(mTabViewTextViewId);
			} else {
				title = new TextView(getContext());
				tabView = title;
			}
			title.setText(adapter.getPageTitle(i));
			LinearLayout.LayoutParams lp;
			if (mItemCount > 0) {
				lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			} else {
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			final int index = i;
			tabView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			mTabStrip.addView(tabView, lp);
		}
		// Example: 8 pages with an item count of 4 set a weight sum of 4, so each tab is given a
		// quarter of the strip's width instead of an eighth; with 4 or fewer pages the weights
		// alone split the width.
		if (mItemCount > 0 && count > mItemCount) {
			mTabStrip.setWeightSum(mItemCount);
		}
		// Colors the current page's tab and places the bar before any scroll event arrives.
		selectTab(mViewPager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			View tab = mTabStrip.getChildAt(i);
			// Must find the title the same way populateTabStrip did, since a custom tab wraps its
			// TextView.
			TextView title = mTabViewLayoutId != 0 ? (TextView) tab.findViewById(mTabViewTextViewId) : (TextView) tab;
			tab.setSelected(i == position);
			title.setTextColor(i == position ? mTextColorSelected : mTextColorDefault);
		}
		// Offset 0 snaps the bar fully under the selected tab.
		mTabStrip.onScrolled(position, 0);
		View selected = mTabStrip.getChildAt(position);
		if (selected != null) {
			// Centers the tab in the row: a tab at left 600 with width 200 in a 480-wide row
			// scrolls to 600 - 140 = 460; the scroll view clamps values past either end.
			smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
		}
	}

	private static class TabStrip extends LinearLayout {
		final Paint indicatorPaint = new Paint();
		final Paint dividerPaint = new Paint();
		/**
		 * Current page and its scroll fraction from 0 to 1, written by onScrolled and read in
		 * onDraw.
		 */
		private int position;
		private float offset;

		TabStrip(Context context) {
			super(context);
			// A LinearLayout skips onDraw by default; this turns drawing back on so the divider
			// and bar are painted.
			setWillNotDraw(false);
			indicatorPaint.setColor(Color.RED);
			dividerPaint.setColor(Color.LTGRAY);
		}

		void onScrolled(int position, float offset) {
			this.position = position;
			this.offset = offset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int height = getHeight();
			float density = getResources().getDisplayMetrics().density;
			// A divider one dp high across the full width at the bottom edge.
			canvas.drawRect(0, height - density, getWidth(), height, dividerPaint);
			View tab = getChildAt(position);
			if (tab == null) {
				return;
			}
			float left = tab.getLeft();
			float right = tab.getRight();
			View next = getChildAt(position + 1);
			// Blends toward the next tab by the scroll fraction: at offset 0.25, moving from a tab
			// spanning 0 to 200 toward one spanning 200 to 450, the bar spans 50 to 262.5.
			if (offset > 0 && next != null) {
				left = offset * next.getLeft() + (1 - offset) * left;
				right = offset * next.getRight() + (1 - offset) * right;
			}
			// The bar is 3 dp tall and is drawn after the divider, so it covers the divider under
			// the tab.
			canvas.drawRect(left, height - 3 * density, right, height, indicatorPaint);
		}
	}
}
