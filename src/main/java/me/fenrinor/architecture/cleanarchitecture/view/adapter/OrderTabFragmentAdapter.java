/*
 * Serves a fixed list of fragments to a ViewPager, with each page position used as the list index.
 * A null list gives zero pages, while getItem expects a position inside the list.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the transactions screen, one fragment per tab.
 */
public class OrderTabFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public OrderTabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
