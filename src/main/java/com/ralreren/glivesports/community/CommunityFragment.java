/*
 * Two-tab community screen: an exclusive page for personal camps and a grandstand page, held in a
 * ViewPager linked to a TabLayout, plus a toolbar with a user avatar and a search button. The view
 * hierarchy is built once and cached in rootView, so later onCreateView calls reuse the same tabs
 * and child fragments. titleList and fragmentList must be filled before showContent, because the
 * adapter and the tabs read them by index. curPosition tracks the settled page and decides which
 * analytics events are sent on resume, on visibility changes and on toolbar clicks.
 */
package com.ralreren.glivesports.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.TabLayoutHelper;
import com.ralreren.glivesports.community.dynamic.DynamicFragment;
import com.ralreren.glivesports.community.grandstand.ui.GrandstandFragment;
import com.ralreren.glivesports.community.group.ui.PersonalGroupFragment;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.exchange_member.EMStatic;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.search.SearchActivity;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class CommunityFragment extends BaseFragment {


    /**
     * Tab names accepted by gotoTab.
     */
    public static final String GOTO_DYNAMIC = "dynamic";
    public static final String GOTO_GROUND = "ground";
    private View rootView;
    /**
     * Set on each onCreateView and cleared in onPause.
     */
    private boolean onCreateView;
    private DynamicFragment fragment;

    @ViewInject(R.id.community_tab_title)
    private TabLayout community_tab_title;
    @ViewInject(R.id.community_content)
    private ViewPager community_content;
    @ViewInject(R.id.left_button)
    private SimpleDraweeView left_button;
    @ViewInject(R.id.right_button)
    private ImageView right_button;
    private PersonalGroupFragment personalGroupFragment;

    /**
     * Pager pages in tab order: index 0 is PersonalGroupFragment and 1 is GrandstandFragment. The
     * order must match titleList.
     */
    public List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> titleList = new ArrayList<String>();

    /**
     * Starts at -1 and is only incremented, by showGroupTab.
     */
    private int  loginStatusChanged = -1;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and setup run only the first time. Later calls return the cached rootView, so
        // the views keep their state when the fragment's view is re-created.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_community, container, false);
            // Injection must come before initToolbar and showContent, which use the @ViewInject
            // fields.
            ViewInjectUtils.inject(CommunityFragment.this, rootView);
            initToolbar();
            // initData fills titleList before showContent reads titleList.get(0) and get(1).
            initData();
            initFragmentList();
            showContent();
        }
        onCreateView = true;
        return rootView;
    }

    private void initToolbar() {
        if (left_button != null) {
            UserCenter center = new UserCenter(getActivity());
            String icon = center.getUserIcon();
            // Logged-out users, and logged-in users without an icon URL, get the default avatar.
            if(center.isLogin()){
                if (!StringUtil.isEmpty(icon)) {
                    left_button.setImageURI(Uri.parse(icon));
                }else{
                    left_button.setImageResource(R.drawable.home_ic_user);
                }
            }else{
                left_button.setImageResource(R.drawable.home_ic_user);
            }

            left_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar click only submits an analytics event with the current page id.
                    ORAnalyticUtil.SubmitEvent("myEntrance", "pageid", curPosition == 0 ? "pageCampsList" : "pageRecommendation");
                }
            });
        }
        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentFind = new Intent(getActivity(), SearchActivity.class);
                startActivity(intentFind);
                HashMap<String, String> property = new HashMap<String, String>();
                property.put("channelid", "");
                // Only pages 0 and 1 send a search event, and the channel id is always empty.
                if(curPosition == 0){
                    property.put("pageid", "pageCampsList");
                    ORAnalyticUtil.SubmitEvent(EventType.SearchResult.name(), property);
                }else if(curPosition == 1){
                    property.put("pageid", "pageRecommendation");
                    ORAnalyticUtil.SubmitEvent(EventType.SearchResult.name(), property);
                }
            }
        });

        ImageView newMsgView = (ImageView) rootView.findViewById(R.id.left_button_hint);
        if (newMsgView != null){
            // The new-message badge is only turned on here, when the member entry has not been
            // clicked. It is not hidden at this point.
            if(!EMStatic.isClickPersonalMyMember(getContext())){
                newMsgView.setVisibility(View.VISIBLE);
            }
        }
    }
    public void showNewMsg(boolean hasNew){
        // Needs onCreateView to have run, since rootView is null before that.
        ImageView newMsgView = (ImageView) rootView.findViewById(R.id.left_button_hint);
        if (newMsgView != null){
            if (hasNew){
                newMsgView.setVisibility(View.VISIBLE);
            }else{
                newMsgView.setVisibility(View.GONE);
            }
        }
    }
    public void changeLoginStatus(){
        SimpleDraweeView view = (SimpleDraweeView) rootView.findViewById(R.id.left_button);
        if(view != null){
            UserCenter center = new UserCenter(getActivity());
            String icon = center.getUserIcon();
            // Unlike initToolbar, a logged-in user without an icon keeps the current image.
            if(center.isLogin()){
                if (!StringUtil.isEmpty(icon)) {
                    view.setImageURI(Uri.parse(icon));
                }
            }else{
                view.setImageResource(R.drawable.home_ic_user);
            }
        }
    }
    public void gotoTab(String tab){
        // GOTO_DYNAMIC goes to page 1 (grandstand) and GOTO_GROUND to page 0 (exclusive). Any
        // other value leaves the page unchanged.
        switch (tab){
            case GOTO_DYNAMIC:
                community_content.setCurrentItem( 1 );
                break;
            case GOTO_GROUND:
                community_content.setCurrentItem( 0 );
                break;
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the visibility change to the child pages that are set, then logs a page view when
        // the fragment is shown again.
        if(fragment != null) fragment.onHiddenChanged(hidden);
        if(personalGroupFragment != null) personalGroupFragment.onHiddenChanged(hidden);
        if(!hidden && curPosition == 0){
            ORAnalyticUtil.SubmitEvent("communityCustomPage", "status", PersonalGroupFragment.CURRENT_LIST_STATE);
        }else if(!hidden && curPosition == 1){
            ORAnalyticUtil.SubmitEvent("recommendation");
        }
    }

    public void showGroupTab(){
        // Only bumps the counter; no view changes here.
        loginStatusChanged = loginStatusChanged + 1;
    }

    private void showContent() {
        //设置tab_title的模式
        community_tab_title.setTabMode(TabLayout.MODE_FIXED);
        TabLayoutHelper.setDividerWidth(community_tab_title, getResources().getDrawable(R.drawable.community_tab_divider));
        community_tab_title.addTab(community_tab_title.newTab().setText(titleList.get(0)));//添加tab选项卡
        community_tab_title.addTab(community_tab_title.newTab().setText(titleList.get(1)));

        Find_Tab_Adapter adapter = new Find_Tab_Adapter(getChildFragmentManager());

        community_content.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild them.
        community_content.setOffscreenPageLimit(2);
        community_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are identified by their title text, not their index, so changing a string
                // resource changes which event is sent.
                if (titleList.get(position).equals(getString(R.string.exclusive))) {
                    ORAnalyticUtil.SubmitEvent("communityCustomPage", "status", PersonalGroupFragment.CURRENT_LIST_STATE);
                }else if(titleList.get(position).equals(getString(R.string.tab_community_grandstand))){
                    ORAnalyticUtil.SubmitEvent("recommendation");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //1.判断切换状态是SCROLL_STATE_IDLE
                int currentItem = community_content.getCurrentItem();
                // State 0 is idle. Once scrolling settles, curPosition takes the current page, the
                // exclusive page reloads its camps, and the matching tab is selected.
                if (state == 0) {
                    curPosition = currentItem;
                    if(titleList.get(curPosition).equals(getString(R.string.exclusive)) && personalGroupFragment != null){
                        personalGroupFragment.loadMyCamp();
                    }
                    //2.获取当前的position position = currentItem
                    if(currentItem < community_tab_title.getTabCount()) {
                        //3.通过当前的position获取到对应的tab
                        TabLayout.Tab tabAt = community_tab_title.getTabAt(currentItem);
                        if (tabAt != null ){
                            //4.调用tab.select
                            tabAt.select();
                        }
                    }
                }
            }
        });
        // Links tab selection and pager selection. The adapter's getPageTitle supplies the tab
        // titles.
        community_tab_title.setupWithViewPager(community_content);//引用viewpager以连接

        community_tab_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The bound is the pager's attached child view count, not the adapter count, so a
                // tab selected before the pages are attached does not move the pager.
                if(tab != null && tab.getPosition() < community_content.getChildCount()){
                    community_content.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab repeats the selection logic.
                onTabSelected(tab);
            }
        });
    }

    private void initData() {
        titleList.add(getString(R.string.exclusive));
        titleList.add(getString(R.string.tab_community_grandstand));
    }

    private void initFragmentList() {

        personalGroupFragment = new PersonalGroupFragment();
        GrandstandFragment grandstandFragment = new GrandstandFragment();

        fragmentList.add(personalGroupFragment);
        fragmentList.add(grandstandFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        onCreateView = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a page-view event for the settled page on resume. For the exclusive page, the
        // status sent depends on the login state.
        if (!isHidden()) {
            if (titleList.get(curPosition).equals(getString(R.string.tab_community_grandstand))) {
                ORAnalyticUtil.SubmitEvent("recommendation");
            }else if(titleList.get(curPosition).equals(getString(R.string.exclusive))){
                if(new UserCenter(getActivity()).isLogin()){
                    ORAnalyticUtil.SubmitEvent("communityCustomPage", "status", PersonalGroupFragment.SPECIFIC_FEED);
                }else{
                    ORAnalyticUtil.SubmitEvent("communityCustomPage", "status", PersonalGroupFragment.RECOMMENDATION_FEED);
                }
            }
        }
    }
    private long campDuration = 0;
    private long dynamicDuration = 0;

    /**
     * Index of the settled page, updated when pager scrolling goes idle: 0 is exclusive and 1 is
     * grandstand.
     */
    private int curPosition = 0;
    public class Find_Tab_Adapter extends FragmentPagerAdapter {

        public Find_Tab_Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instances held in fragmentList rather than creating new ones.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows titleList, which must be the same size as fragmentList.
            return titleList.size();
        }

        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside titleList: with 2 titles, position 3 maps to 1.
            return titleList.get(position % titleList.size());
        }
    }
}
