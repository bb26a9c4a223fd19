/*
 * Supplies the calendar's month pages to a fragment pager. The fragment list is built lazily on
 * first use, with one DateGridFragment per page, and each position always returns the same cached
 * instance.
 */
package com.ralreren.glivesports.team.basketball.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralreren.glivesports.team.basketball.fragment.CaldroidFragment;
import com.ralreren.glivesports.team.basketball.fragment.DateGridFragment;

import java.util.ArrayList;

/**
 * The calendar's month pages: one DateGridFragment for each of CaldroidFragment's NUMBER_OF_PAGES
 * grid adapters; the pages are reused as the calendar turns (see InfinitePagerAdapter).
 */
public class MonthPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<DateGridFragment> fragments;

    public MonthPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ArrayList<DateGridFragment> getFragments() {
        // Null until first asked for; filling up to getCount keeps the list size equal to the page
        // count, so getItem never indexes past it.
        if (fragments == null) {
            fragments = new ArrayList<DateGridFragment>();
            for (int i = 0; i < getCount(); i++) {
                fragments.add(new DateGridFragment());
            }
        }
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragments().get(position);
    }

    @Override
    public int getCount() {
        return CaldroidFragment.NUMBER_OF_PAGES;
    }
}
