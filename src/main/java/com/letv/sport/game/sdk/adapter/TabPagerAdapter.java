/*
 * Serves a fixed list of prebuilt views as ViewPager pages, each with a title. instantiateItem
 * adds the view at a position to the container and returns that same view as the page key. That is
 * why isViewFromObject compares by identity and destroyItem removes list.get(position).
 */
package com.letv.sport.game.sdk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter {
	private Context mContext;;
	private String[] mPageTitile;
    List<View> list;

    public String[] getmPageTitile() {
		return mPageTitile;
	}

	public void setmPageTitile(String[] mPageTitile) {
		this.mPageTitile = mPageTitile;
  }
	
    public TabPagerAdapter(List<View> list,String[] pageTitle) {
        this.list = list;
        this.mPageTitile = pageTitle;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
            Object object) {
        container.removeView(list.get(position));
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=list.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(View arg0, int position, Object arg2) {
        super.destroyItem(arg0, position, arg2);
    };
    
    @Override
    public CharSequence getPageTitle(int position) {
    	// The titles array is indexed by page position, so it needs at least getCount() entries or
    	// this throws.
    	return mPageTitile[position];
    }

}
