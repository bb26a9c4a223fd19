/*
 * Supplies the three tab pages of a fragment pager, one each for unused, used and expired items.
 * The itemNames array drives the page count and titles, while getItem builds a new fragment for
 * positions 0, 1 and 2 in that same order.
 */
package com.ralreren.glivesports.exchange_member;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;

public class ExchageMemberPageAdapter extends FragmentStatePagerAdapter {
    /**
     * The array order sets the tab order and must match the getItem switch, and its length of
     * three is the page count.
     */
    public static final int itemNames[] = {R.string.exchage_member_unused,R.string.exchage_member_used,R.string.exchage_member_expired };
    public ExchageMemberPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        EMBaseFragment fragment = null;
        switch (position){
            case 0:
                fragment = new EMUnusedFragment();
                break;
            case 1:
                fragment = new EMUsedFragment();
                break;
            case 2:
                fragment = new EMExpiredFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return itemNames.length;
    }



    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up through the application singleton, so ClientApplication.instance
        // must be set before the pager asks for titles.
        return ClientApplication.instance.getString(itemNames[position]);
    }
}
