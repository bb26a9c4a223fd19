/*
 * Shows a horizontally scrolling row of text tabs built from a ViewPager adapter's page titles,
 * with a sliding indicator under the current tab and thin dividers between tabs. setViewPager must
 * be called first: it registers the inner PageListener and builds the tabs. The listener then
 * records the pager's position and swipe fraction, scrolls the strip to keep that tab in view,
 * redraws, and forwards each event to the optional delegate. onDraw places the indicator from that
 * shared position state, and the style setters store a value and then restyle every tab or only
 * redraw.
 */
package com.ralreren.glivesports.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The titles of a ViewPager's pages in a row of tabs with a line under the current one; a tab
 * click shows its page. setTextSize takes sp.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The only child of the scroll view; it holds one TextView per page in page order, so a
     * child's index equals its page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    private int tabCount;
    private int currentPosition;
    /**
     * How far, from 0 to 1, a swipe has moved from currentPosition toward the next page; it is 0
     * when the pager is settled.
     */
    private float currentPositionOffset;
    private int indicatorColor = 0xFFE53935;
    private int dividerColor = 0x1A000000;
    /**
     * indicatorHeight, dividerWidth and tabPadding are in pixels, converted from dp in the
     * constructor.
     */
    private int indicatorHeight;
    private int dividerWidth;
    private int tabPadding;
    /**
     * In sp; updateTabStyles applies it with COMPLEX_UNIT_SP.
     */
    private int textSize = 14;
    private int textColor = 0xFF666666;
    private boolean shouldExpand;
    private boolean allCaps = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to the strip's width when the tabs are narrower,
        // which lets expanded tabs share the full width. setWillNotDraw(false) is needed because a
        // ViewGroup skips onDraw by default, and the indicator is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px; for example, density 2 gives a 6 px indicator, a 2 px divider and 32
        // px padding. The cast truncates, so a density below 1 makes the divider 0, and onDraw
        // then skips the dividers.
        indicatorHeight = (int) (3 * density);
        dividerWidth = (int) density;
        tabPadding = (int) (16 * density);
        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Width 0 with weight 1 splits the container's width equally among the tabs when
        // shouldExpand is set.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The adapter must be set on the pager before this call, because the tabs are built from
        // it at once.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * This does not replace pageListener; the given listener receives each pager event after the
     * strip has handled it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Removing everything first means that calling again after the adapter changes leaves
        // exactly one tab per page.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null title gives an empty tab rather than a failure.
            tab.setText(title == null ? "" : title.toString());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            // A per-iteration copy of i, so each tab's click listener opens its own page.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // Inserting at index i keeps child index equal to page index, which scrollToChild,
            // onDraw and updateTabStyles all rely on.
            tabsContainer.addView(tab, i, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
        }
        // Read from the pager, so the selected tab and the indicator match a pager that is not on
        // page 0.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    /**
     * Reapplies width, text size, color and caps to every tab, and marks as selected only the tab
     * at currentPosition. Before any tabs are built, tabCount is 0, so only the invalidate runs.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            v.setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tab.setTextColor(textColor);
                tab.setAllCaps(allCaps);
                tab.setSelected(i == currentPosition);
            }
        }
        invalidate();
    }

    /**
     * Scrolls so that the tab's left edge plus the offset sits one third of the strip's width from
     * the left, never below 0. For example, with tab left 600, offset 50 and width 900, the call
     * is scrollTo(650 - 300 = 350).
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        scrollTo(Math.max(0, newScrollX - getWidth() / 3), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor, with no tabs, or when the recorded position is
        // beyond the tabs that have been built.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Mid-swipe, the line is blended linearly between this tab and the next. For example, with
        // offset 0.25, current tab 0..100 and next tab 100..300: left = 0.25*100 + 0.75*0 = 25 and
        // right = 0.25*300 + 0.75*100 = 150.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        paint.setColor(indicatorColor);
        // The indicator fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);
        if (dividerWidth > 0) {
            paint.setColor(dividerColor);
            // One divider follows each tab except the last, spanning the middle half of the
            // height.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + dividerWidth, height * 3 / 4f, paint);
            }
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The offset handed to scrollToChild is the swipe fraction times the current tab's
            // width, so the strip follows the finger continuously.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the strip snaps to the pager's current item with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Resetting the offset puts the indicator fully under the selected tab until the next
            // scroll event.
            currentPositionOffset = 0f;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerWidth(int dividerWidthPx) {
        this.dividerWidth = dividerWidthPx;
        invalidate();
    }

    /**
     * Existing tabs are restyled at once; tabs built later take the flag in notifyDataSetChanged.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            updateTabStyles();
        }
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        updateTabStyles();
    }

    public void setTextSize(int textSizeSp) {
        this.textSize = textSizeSp;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    /**
     * All non-expanded tabs then share this one params instance.
     */
    public void setDefaultTabLayoutParams(LinearLayout.LayoutParams params) {
        this.defaultTabLayoutParams = params;
        updateTabStyles();
    }
}
