/*
 * Shows the user's own feed in two tabs, released and participated, each backed by a FeedFragment
 * that gets its tab title as an argument. onCreate fills the title list first, because the
 * adapter's count, page titles and fragment arguments all read from it, and then binds the pager
 * to the tab strip. onResume sends an analytics event for whichever tab is showing.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.widget.PagerSlidingTabStrip;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态页面
 */
public class MyFeedActivity extends BaseActivity {
    private int selectedPosition = 0;
    @ViewInject(R.id.feed_viewpager)
    private ViewPager feedPager;
    /**
     * Index 0 is released and index 1 is participated; this order sets the tab order and the title
     * each fragment receives.
     */
    private List<String> fragmentTitle = new ArrayList<>(2);
    @ViewInject(R.id.tabs)
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    @ViewInject(R.id.back_arrow)
    private View back_arrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_myfeed);
        ViewInjectUtils.inject(this);

        initToolBar();

        // Must run before setAdapter, because getCount returns this list's size.
        fragmentTitle.add(0, getString(R.string.feed_released));
        fragmentTitle.add(1, getString(R.string.feed_participated));

        feedPager.setAdapter(new FeedFragmentPagerAdapter(getSupportFragmentManager()));
        // Called after the adapter is set, so the strip can read the page titles from it.
        mPagerSlidingTabStrip.setViewPager(feedPager);

        // Every callback is empty, so switching tabs sends no analytics event; events come only
        // from onResume.
        feedPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initTabsValue();

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The current page's title is compared with each string; on the first resume the
            // current item is 0 (released), which sends "pageMyPosts_fabu". Any exception is
            // printed and resume carries on.
            int currentPosition = feedPager.getCurrentItem();
            if (getString(R.string.feed_participated).equals(fragmentTitle.get(currentPosition))) {
                ORAnalyticUtil.SubmitEvent("pageMyPosts_canyu");
            } else if (getString(R.string.feed_released).equals(fragmentTitle.get(currentPosition))) {
                ORAnalyticUtil.SubmitEvent("pageMyPosts_fabu");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles the tab strip: no dividers, and expansion switched on across the strip.
     */
    private void initTabsValue() {
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.font_light_color_bg_main));
        mPagerSlidingTabStrip.setDividerWidth(0);
        mPagerSlidingTabStrip.setShouldExpand(true);
    }

    private void initToolBar() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class FeedFragmentPagerAdapter extends FragmentPagerAdapter {

        public FeedFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment for that position is
            // already held by the FragmentManager; the title is passed under "feedFragmentTitle".
            Bundle bundle = new Bundle();
            bundle.putString("feedFragmentTitle", fragmentTitle.get(position));
            FeedFragment feedFragment = new FeedFragment();
            feedFragment.setArguments(bundle);
            return feedFragment;
        }

        @Override
        public int getCount() {
            return fragmentTitle.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitle.get(position);
        }
    }
}
