/*
 * Shows a match screen with two pages, a hot list and a full list, in a ViewPager driven by a
 * two-column RecyclerView tab strip. Tab taps move the pager, and pager changes highlight the
 * matching tab and record currentPosition, which toolbar clicks use to tag analytics events.
 * onActivityCreated must build the fragment and title lists before initTab, because the pager and
 * tab adapters read them. addListener must come after initTab, since its callback uses the tab
 * adapter. onPause and onResume stamp times that onHiddenChanged later compares, so the hot list
 * refreshes when the screen is shown again after a long absence.
 */
package com.ralreren.glivesports.version3.match;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.exchange_member.EMStatic;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.search.SearchActivity;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.match.adapter.MatchTabAdapter;
import com.ralreren.glivesports.version3.match.ui.MatchForHotFragment;
import com.ralreren.glivesports.version3.match.ui.MatchForTotalFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchFragment extends BaseFragment {

    private View rootView;

    @ViewInject(R.id.match_tab)
    private RecyclerView matchTab;

    @ViewInject(R.id.match_content)
    private ViewPager matchContent;

    private MatchTabAdapter mMatchTabAdapter;

    private List<String> titleData;

    private List<Fragment> fragmentList;

    private FragmentPagerAdapter tabAdapter;
    //是首次查询数据
    private boolean isFrist = true;
    /**
     * Time of the last onPause; it is paired with endTime to measure how long the screen was away.
     */
    private long startTime = 0;
    /**
     * Time of the last onResume.
     */
    private long endTime = 0;
    /**
     * Last page reported by onPageSelected. It starts at 0, the hot page, and only feeds the left
     * button's pageid.
     */
    private int currentPosition = 0;

    /**
     * These point at the page instances actually attached; instantiateItem replaces the ones
     * created in initFragmentList.
     */
    private MatchForHotFragment matchForHot;
    private MatchForTotalFragment matchForTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused, so a later onCreateView returns the same tree and
        // injection is not repeated.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_match, container, false);
            ViewInjectUtils.inject(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initToolBar();
        initFragmentList();
        initTabList();
        initTab();
        addListener();
    }

    /**
     * The left button shows the user's icon only when logged in with a non-empty icon URL, and the
     * default drawable otherwise. Its click only submits an analytics event.
     */
    private void initToolBar() {
        final SimpleDraweeView left_button = (SimpleDraweeView) rootView.findViewById(R.id.left_button);
        if (null != left_button) {
            UserCenter userCenter = new UserCenter(getActivity());
            String icon = userCenter.getUserIcon();
            if (userCenter.isLogin()) {
                if (!StringUtil.isEmpty(icon)) {
                    left_button.setImageURI(Uri.parse(icon));
                } else {
                    left_button.setImageResource(R.drawable.home_ic_user);
                }
            } else {
                left_button.setImageResource(R.drawable.home_ic_user);
            }
            left_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 is the hot page; any other position counts as the full list.
                    String pageid = "";
                    if (currentPosition == 0) {
                        pageid = "pageHotMatch";
                    } else {
                        pageid = "pageAllMatch";
                    }
                    ORAnalyticUtil.SubmitEvent("myEntrance", "pageid", pageid);
                }
            });
        }
        ImageView right_button = (ImageView) rootView.findViewById(R.id.right_button);
        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
                // Reads the pager directly rather than currentPosition. Positions other than 0 and
                // 1 submit nothing, and both events send an empty channelid.
                switch (matchContent.getCurrentItem()) {
                    case 0:
                        HashMap<String, String> hashMapForHot = new HashMap<String, String>();
                        hashMapForHot.put("channelid","");
                        hashMapForHot.put("pageid","pageHotMatch");
                        ORAnalyticUtil.SubmitEvent(EventType.SearchResult.name(), hashMapForHot);
                        break;
                    case 1:
                        HashMap<String, String> hashMapForTotal = new HashMap<String, String>();
                        hashMapForTotal.put("channelid","");
                        hashMapForTotal.put("pageid","pageAllMatch");
                        ORAnalyticUtil.SubmitEvent(EventType.SearchResult.name(), hashMapForTotal);
                        break;
                }
            }
        });

        ImageView left_button_hint = (ImageView) rootView.findViewById(R.id.left_button_hint);
        if (null != left_button_hint) {
            // The hint is only ever made visible here; if the member entry was already clicked, it
            // keeps the visibility the layout gives it.
            if (!EMStatic.isClickPersonalMyMember(getContext())) {//未点击，显示
                left_button_hint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lets the host toggle the hint badge later; rootView must already be inflated.
     */
    public void showNewMsg(boolean isShow) {
        ImageView left_button_hint = (ImageView) rootView.findViewById(R.id.left_button_hint);
        if (null != left_button_hint) {
            if (isShow) {
                left_button_hint.setVisibility(View.VISIBLE);
            } else {
                left_button_hint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the avatar after a login change. Unlike initToolBar, a logged-in user with an
     * empty icon keeps the image already shown rather than getting the default.
     */
    public void changeLoginStatus(){
        final SimpleDraweeView left_button = (SimpleDraweeView) rootView.findViewById(R.id.left_button);
        if (null != left_button) {
            UserCenter userCenter = new UserCenter(getActivity());
            String icon = userCenter.getUserIcon();
            if (userCenter.isLogin()) {
                if (!StringUtil.isEmpty(icon)) {
                    left_button.setImageURI(Uri.parse(icon));
                }
            } else {
                left_button.setImageResource(R.drawable.home_ic_user);
            }
        }
    }

    private void addListener() {
        matchContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the tab highlight and currentPosition in step with swipes as well as with
                // tab taps, which reach here through setCurrentItem.
                mMatchTabAdapter.highLight(position);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab() {
        // A span count of 2 puts the two titles side by side in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        matchTab.setLayoutManager(layoutManager);

        mMatchTabAdapter = new MatchTabAdapter(getActivity(), titleData, new MatchTabAdapter.OnTabClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                Log.i("test", "position=" + position);
                // The tab is highlighted at once, then the pager moves; the page change also fires
                // onPageSelected, which updates currentPosition.
                mMatchTabAdapter.highLight(position);
                matchContent.setCurrentItem(position);
            }
        });

        matchTab.setAdapter(mMatchTabAdapter);

        // The child fragment manager makes the two pages belong to this fragment.
        tabAdapter = new AdapterForTablayout(getChildFragmentManager());

        matchContent.setAdapter(tabAdapter);

    }

    /**
     * Does nothing until a hot page instance exists.
     */
    private void refreshHotList(){
        if(matchForHot != null){
            matchForHot.refreshData();
        }
    }


    /**
     * The order here fixes page order: index 0 is hot and index 1 is full, matching fragmentList.
     */
    private void initTabList() {
        titleData = new ArrayList<>();
        titleData.add(ClientApplication.instance.getResources().getString(R.string.match_hot_list));
        titleData.add(ClientApplication.instance.getResources().getString(R.string.match_total_list));
    }

    /**
     * These instances may later be swapped for restored ones in instantiateItem.
     */
    private void initFragmentList() {
        fragmentList = new ArrayList<>();
        matchForHot = new MatchForHotFragment();
        matchForTotal = new MatchForTotalFragment();
        fragmentList.add(matchForHot);
        fragmentList.add(matchForTotal);
    }

    class AdapterForTablayout extends FragmentPagerAdapter {


        public AdapterForTablayout(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo wraps any index into range; for example, position 3 with two titles gives
            // index 1.
            return titleData.get(position % titleData.size());
        }

        @Override
        public Fragment getItem(int position) {
            // Indexes directly, so position must be below fragmentList's size, which getCount ties
            // to the two titles.
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore the manager may hand back an existing page instead of calling
            // getItem, so the fields follow whatever instance is actually attached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Replacing the list entry keeps getItem consistent with the page that is really
            // attached.
            fragmentList.set(position, fragment);
            if (fragment instanceof MatchForHotFragment) {
                matchForHot = (MatchForHotFragment) fragment;
            } else if (fragment instanceof MatchForTotalFragment) {
                matchForTotal = (MatchForTotalFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, so titleData and fragmentList must stay the
            // same length.
            return titleData.size();
        }
    }

    private void isReloadData() {
        // 30 * 60 * 1000 is 1,800,000 ms, thirty minutes. For example, a pause at 0 and a resume
        // at 2,000,000 gives a gap above the limit, so the hot list refreshes. isFrist then blocks
        // further refreshes until the next onResume sets it again.
        if (endTime - startTime > 30 * 60 * 1000 && isFrist == true) {
            isFrist = false;
            refreshHotList();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the one-shot reload check for this resume.
        isFrist = true;
        endTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hot page is told of this fragment's visibility changes whichever page is currently
        // shown.
        if(matchForHot != null) {
            matchForHot.onHiddenChanged(hidden);
        }
        // Only showing, not hiding, can trigger the timed reload.
        if (!hidden) {
            isReloadData();
        }
    }


    /**
     * Refreshes only when the hot page exists and is visible, so calls made while it is off screen
     * are ignored.
     */
    public void refreshViews(){
        if(matchForHot != null && matchForHot.isVisible()){
            matchForHot.refreshData();
        }
    }


}
