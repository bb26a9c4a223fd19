/*
 * Builds the Discover screen once and then reuses that view. The first onCreateView inflates the
 * layout, sets up the toolbar and joins a ViewPager of two fixed pages to the tab bar, which takes
 * its titles from mTitles. Code outside the fragment can call changeLoginStatus and showNewMsg to
 * refresh the user icon and the dot. Both do nothing until the view exists.
 */
package com.ralreren.glivesports.discover.ui;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.exchange_member.EMStatic;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.search.SearchActivity;
import com.ralreren.glivesports.version3.homepage.ui.HomePageAlbumListFragment;
import com.ralreren.glivesports.version3.homepage.ui.HomePageTopicFragment;

/**
 * The Discover tab: the albums and the topics, each a page, under the tabs' bar with the user's
 * icon (and its new-message dot) and the search button.
 */
public class DiscoveryFragment extends BaseFragment {

    private View rootView;
    /**
     * The page fragments are made once for each DiscoveryFragment and handed out by index. mPages
     * and mTitles must keep the same length and order, because getPageTitle indexes mTitles with
     * the page position.
     */
    private final Fragment[] mPages = {new HomePageAlbumListFragment(), new HomePageTopicFragment()};
    private final int[] mTitles = {R.string.discover_program_title, R.string.wonderful_topic};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so the adapter and tabs are set up only the
        // first time; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_discovery_home, container, false);
            initToolbar();
            ViewPager content = (ViewPager) rootView.findViewById(R.id.discovery_content);
            // The child fragment manager keeps the page fragments scoped to this fragment.
            content.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mPages[position];
                }

                @Override
                public int getCount() {
                    return mPages.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return getString(mTitles[position]);
                }
            });
            ((TabLayout) rootView.findViewById(R.id.discovery_tab)).setupWithViewPager(content);
        }
        return rootView;
    }

    private void initToolbar() {
        changeLoginStatus();
        rootView.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        // The dot shows when EMStatic.isClickPersonalMyMember returns false.
        showNewMsg(!EMStatic.isClickPersonalMyMember(getContext()));
    }

    public void changeLoginStatus() {
        if (rootView == null) {
            return;
        }
        SimpleDraweeView leftButton = (SimpleDraweeView) rootView.findViewById(R.id.left_button);
        UserCenter center = new UserCenter(getActivity());
        String icon = center.getUserIcon();
        // The stored icon is used only when the user is logged in and the icon is non-empty.
        // Otherwise the default user drawable replaces it, so calling this after a logout resets
        // the icon.
        if (center.isLogin() && !StringUtil.isEmpty(icon)) {
            leftButton.setImageURI(Uri.parse(icon));
        } else {
            leftButton.setImageResource(R.drawable.home_ic_user);
        }
    }

    public void showNewMsg(boolean hasNew) {
        if (rootView == null) {
            return;
        }
        ImageView newMsgView = (ImageView) rootView.findViewById(R.id.left_button_hint);
        newMsgView.setVisibility(hasNew ? View.VISIBLE : View.GONE);
    }
}
