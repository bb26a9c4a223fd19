/*
 * Builds one ExchangeOrderFragment page per ExchangeTypeEntity for a FragmentStatePagerAdapter,
 * passing the entity's type as the "type" argument and using its name as the tab title.
 * setPageTitle must run before the pager asks for pages, because getCount reads the array it
 * creates.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.view.fragments.ExchangeOrderFragment;
import me.fenrinor.architecture.domain.ExchangeTypeEntity;

public class ExchangeOrderPageAdapter extends FragmentStatePagerAdapter {
    private Fragment[] mFragments;
    private Context mContext;
    private int mPage;
    private List<ExchangeTypeEntity> mProductTypes;

    /**
     * Makes the fragment array as long as the list, so getCount reports one page per entity.
     */
    public void setPageTitle(List<ExchangeTypeEntity> productType) {
        mFragments = new Fragment[productType.size()];
        mProductTypes = productType;
    }

    public ExchangeOrderPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns a restored fragment or one made by getItem; storing it keeps each
        // slot pointing at the live page.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mProductTypes.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // For example, an entity at position 1 with type 3 gives a fragment whose arguments hold
        // type=3.
        bundle.putInt("type", mProductTypes.get(position).getType());
        return Fragment.instantiate(mContext, ExchangeOrderFragment.class.getName(), bundle);
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
