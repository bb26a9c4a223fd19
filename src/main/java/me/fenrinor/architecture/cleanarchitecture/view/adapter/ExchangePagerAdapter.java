/*
 * Supplies ViewPager pages from a ProductType list: an entry whose id equals
 * ExchangeFragment.TAB_OBJECT becomes an ObjectExchangeFragment, and every other entry becomes an
 * ExchangeFragment. The id travels as the "exchange_type" argument, and non-object entries also
 * carry their description as "exchange_foot". setmPageTitile replaces the list and resizes the
 * fragment array, instantiateItem fills that array, and getFragments exposes it.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.ExchangeFragment;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.ObjectExchangeFragment;
import me.fenrinor.architecture.domain.ProductType;

public class ExchangePagerAdapter extends FragmentStatePagerAdapter {
    private Fragment[] mFragments;
    private Context mContext;
    private List<ProductType> mPageTitile;

    public List<ProductType> getmPageTitile() {
        return mPageTitile;
    }

    public void setmPageTitile(List<ProductType> mPageTitile) {
        // Each call makes a new array, which drops the fragments recorded for the previous list.
        this.mFragments = new Fragment[mPageTitile.size()];
        this.mPageTitile = mPageTitile;
    }

    public ExchangePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        // Arguments are filled only when the list is non-empty and the position falls inside it.
        if (!CheckUtil.isEmpty(mPageTitile)) {
            if (position < mPageTitile.size()) {
                if (mPageTitile.get(position).getId() != ExchangeFragment.TAB_OBJECT) {
                    bundle.putInt("exchange_type", mPageTitile.get(position).getId());
                    // An empty description is left out, so the fragment finds no "exchange_foot"
                    // key.
                    if (!CheckUtil.isEmpty(mPageTitile.get(position).getDescription())) {
                        bundle.putString("exchange_foot", mPageTitile.get(position).getDescription());
                    }
                } else {
                    bundle.putInt("exchange_type", mPageTitile.get(position).getId());
                }
            }


        }
        // Type 4 is the physical-goods exchange page
        return mPageTitile.get(position).getId() != ExchangeFragment.TAB_OBJECT ? Fragment.instantiate(mContext, ExchangeFragment.class.getName
                (), bundle) :
                Fragment.instantiate(mContext, ObjectExchangeFragment.class.getName(),bundle);
    }

    @Override
    public int getCount() {
        // Reports zero pages when CheckUtil treats the list as empty.
        return !CheckUtil.isEmpty(mPageTitile) ? mPageTitile.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records the live fragment for this position, so getFragments can reach it later.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.mFragments[position] = fragment;
        return fragment;
    }

    /**
     * Returns the shared array itself; slots for positions not yet instantiated stay null.
     */
    public Fragment[] getFragments() {
        return mFragments;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Gives a null title when the list is empty or the position is past its end, instead of
        // throwing.
        return !CheckUtil.isEmpty(mPageTitile) ? (position < mPageTitile.size() ? mPageTitile.get(position).getName() :
                null) : null;
    }
}
