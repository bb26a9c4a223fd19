/*
 * Builds one tab per page of a ViewPager's adapter inside a horizontally scrolling strip and keeps
 * the two in step. Clicking a tab sets the pager's current item, and each page change marks that
 * tab selected and scrolls the strip to it. TabStrip, an inner LinearLayout, holds the tabs, the
 * selected index and the colours, and draws the underline and dividers itself. setCustomTabView
 * has to come before setViewPager, since the tabs are made there, and the pager needs its adapter
 * by then.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets.view.common;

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
 * A tab strip over a ViewPager: one tab per page title, an underline under the current page and
 * dividers between tabs; a tab click turns the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fills the viewport so the tabs stretch across the full width when they fit.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used; a call with none falls back to red.
        tabStrip.indicatorColor = colors.length > 0 ? colors[0] : Color.RED;
        tabStrip.invalidate();
    }

    public void setDividerColors(int... colors) {
        // Only the first colour is used; a call with none falls back to light grey.
        tabStrip.dividerColor = colors.length > 0 ? colors[0] : Color.LTGRAY;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs are dropped first, so calling this again rebuilds the strip. A null pager
        // leaves it empty.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabStrip.select(position);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Scrolls the strip so the selected tab's left edge is at the start.
                    smoothScrollTo(tab.getLeft(), 0);
                }
            }
        });
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            // A custom layout must contain a TextView with the given id. Without a custom layout,
            // a plain TextView is the whole tab.
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                tabView = titleView;
            }
            titleView.setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only turns the pager; the tab is marked selected through the page-change
                    // listener.
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip.
            tabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the pager's current page at once, since no page change fires for it.
        tabStrip.select(viewPager.getCurrentItem());
    }

    private static class TabStrip extends LinearLayout {
        int indicatorColor = Color.RED;
        int dividerColor = Color.LTGRAY;
        int selected;
        private final Paint paint = new Paint();

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns it on so the underline and dividers
            // are painted.
            setWillNotDraw(false);
        }

        void select(int position) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                // The selected state lets tab backgrounds or text colours react through selectors.
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            float density = getResources().getDisplayMetrics().density;
            View tab = getChildAt(selected);
            if (tab != null) {
                paint.setColor(indicatorColor);
                // Draws an underline 3 dp high at the bottom of the selected tab; at density 2 and
                // height 96 it spans y 90 to 96.
                canvas.drawRect(tab.getLeft(), height - 3 * density, tab.getRight(), height, paint);
            }
            paint.setColor(dividerColor);
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                // Draws a 1 dp line at each tab's right edge except the last, from a quarter to
                // three quarters of the height; at height 96 it runs from 24 to 72.
                canvas.drawRect(child.getRight(), height / 4, child.getRight() + density, height * 3 / 4, paint);
            }
        }
    }
}
