/*
 * Pages one HelpsFragment per title and passes the page index as the HELPS_TYPE argument. Each
 * fragment the pager instantiates is recorded, so callers can reach it through getFragments.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import me.fenrinor.architecture.cleanarchitecture.view.fragments.HelpsFragment;

public class CustomHelpsPagerAdapter extends FragmentStatePagerAdapter {

    public String[] getmPageTitile() {
        return mPageTitile;
    }

    private String[] mPageTitile = null;
    private Context mContext = null;
    private Fragment[] mFragments;

    /**
     * Must be called before the pager queries the adapter, because getCount reads the title array
     * and instantiateItem writes into mFragments, which this method sizes to match. Calling it
     * again discards the recorded fragments.
     */
    public void setmPageTitile(String[] mPageTitile) {
        mFragments = new Fragment[mPageTitile.length];
        this.mPageTitile = mPageTitile;
    }

    public CustomHelpsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int i) {
        Bundle args = new Bundle();

        args.putInt("HELPS_TYPE", i);

        return Fragment.instantiate(mContext, HelpsFragment.class.getName(), args);
    }

    @Override
    public int getCount() {
        return mPageTitile.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class either restores a saved fragment or calls getItem, so the recorded entry
        // is whichever instance is actually shown at that position.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;
        return fragment;
    }

    public Fragment[] getFragments() {
        return mFragments;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPageTitile[position];
    }
}
