/*
 * Presents a wrapped PagerAdapter as an endless run of positions by reporting Integer.MAX_VALUE
 * pages and reducing each position modulo the wrapped count before passing it on. Calls that carry
 * no position, such as the update brackets, view matching and saved state, go straight through, so
 * the wrapped adapter keeps its own bookkeeping and never sees a position outside its range.
 */
package com.ralreren.glivesports.team.basketball.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a pager adapter of a few pages so that the pager turns without end: page p shows the
 * wrapped page p % count (CalendarViewPager starts at its OFFSET).
 */
public class InfinitePagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        // The wrapped adapter must have at least one page, since every positional call below
        // divides by getRealCount.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with three wrapped pages, position 1000 maps to 1000 % 3 = 1.
        return adapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position % getRealCount(), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}
