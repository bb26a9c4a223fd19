/*
 * Hosts a set of fragment-backed tabs under a left-side drawer. onCreate lets the subclass run
 * importantInit, then addAllTabs calls the subclass's addTabs, which fills mTabs through addTab.
 * Each entry gets a custom tab view, and only the first entry's fragment is created. Later
 * selections go through changeTab, which shows the chosen fragment and hides the rest inside one
 * transaction, so only one tab's fragment is visible at a time. currentIndex records the shown tab
 * and onTabChanged notifies subclasses after each switch.
 */
package com.ralreren.glivesports.base.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;

import java.util.ArrayList;

public abstract class BaseTabsDrawerActivity extends BaseActivity {

	/**
	 * Tab entries in display order; a list index here is the same as the TabLayout position and as
	 * currentIndex.
	 */
	private final ArrayList<TabInfo> mTabs = new ArrayList<>();

    protected DrawerLayout mDrawerLayout;
    private TabLayout mTabLayout;
    private View mTabLayoutContent;


	/**
	 * Position of the tab whose fragment is shown; changed only by addAllTabs and changeTab.
	 */
	public int currentIndex;
    protected DrawerStateListener mDrawerStateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_tabs_drawerlayout);
		// Runs before any view lookup or tab setup, so subclasses must not touch mDrawerLayout or
		// the tabs here.
		importantInit();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout_fragments);
        mTabLayoutContent = findViewById(R.id.tablayout_content);

		addAllTabs();
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);

		// The listener is attached after addAllTabs, so the initial addTab(tab, true) selection
		// does not reach changeTab.
		mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
                BaseTabsDrawerActivity.this.changeTab(tab);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// Tapping the tab that is already selected only calls the hook; no fragment
				// transaction is made.
				onTabClicked();
			}
		});

		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}

			@Override
			public void onDrawerOpened(View drawerView) {
				if (mDrawerStateListener != null) {
					mDrawerStateListener.onDrawOpened();
				}
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				if (mDrawerStateListener != null) {
					mDrawerStateListener.onDrawClosed();
				}
			}

			@Override
			public void onDrawerStateChanged(int newState) {

			}
		});

	}

    /**
     * Opens or closes the drawer on the left edge, depending on its current state.
     */
    public void toggleDrawer() {
        if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

	private void addAllTabs() {
        currentIndex = 0;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
		// Clearing first keeps a repeated call from duplicating entries before addTabs refills the
		// list.
		mTabs.clear();

        addTabs();

        for(int i = 0; i < mTabs.size(); i ++) {

			TabInfo tabInfo = mTabs.get(i);
			View tabView = LayoutInflater.from(BaseTabsDrawerActivity.this).inflate(R.layout.main_tab_item, null);
			TabLayout.Tab tab = mTabLayout.newTab().setCustomView(tabView);
            tab.setTag(tabInfo.tag);

			((ImageView)ViewHolder.get(tabView, R.id.indicator_image)).setImageResource(tabInfo.indicatorId);
			((TextView)ViewHolder.get(tabView, R.id.indicator_text)).setText(tabInfo.nameId);
			// The tab tagged "VipFragment" uses its own text color list; every other tab,
			// including one with a null tag, uses the default list.
			if (tabInfo.tag != null && tabInfo.tag.equals("VipFragment")) {
				((TextView)ViewHolder.get(tabView, R.id.indicator_text)).setTextColor(BaseTabsDrawerActivity.this.getResources().getColorStateList(R.color.main_radio_vip_text_color));
			}else {
				((TextView)ViewHolder.get(tabView, R.id.indicator_text)).setTextColor(BaseTabsDrawerActivity.this.getResources().getColorStateList(R.color.main_radio_text_color));
			}
            if (i == currentIndex) {
				// A fragment left under the first tab's tag, for example one restored by the
				// FragmentManager, is removed so that a fresh instance replaces it and two are not
				// stacked.
				if (fm.findFragmentByTag(tabInfo.tag) != null) {
					trans.remove(fm.findFragmentByTag(tabInfo.tag));
				}

				tabInfo.fragment = Fragment.instantiate(this, tabInfo.clss.getName(), tabInfo.args);
                trans.add(R.id.main_fragment_container, tabInfo.fragment, tabInfo.tag);
				trans.show(tabInfo.fragment);

				mTabLayout.addTab(tab, true);

            } else {
				mTabLayout.addTab(tab);
            }
        }
        // Allows the commit even after the activity state has been saved, at the cost of the
        // change possibly not being kept in that saved state.
        trans.commitAllowingStateLoss();

		onTabChanged();// 第一个为选中状态, 选中监听不回调, 这里手动通知

    }

    /**
     * Looks up each entry by tag in the FragmentManager and reuses the fragment if it exists, or
     * instantiates it. Every tag must be non-null here because equals is called on it. A tab with
     * no fragment yet is skipped when hiding.
     */
    private void changeTab(TabLayout.Tab tabInfo) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();

        for (int i = 0; i < mTabs.size(); i++) {
			TabInfo tab = mTabs.get(i);

			if (tab.tag.equals(tabInfo.getTag())) {
				if (fm.findFragmentByTag(tab.tag) != null) {
					tab.fragment = fm.findFragmentByTag(tab.tag);
					trans.show(tab.fragment);
				} else {
					tab.fragment = Fragment.instantiate(this, tab.clss.getName(), tab.args);
					trans.add(R.id.main_fragment_container, tab.fragment, tab.tag);
				}

                currentIndex = i;
				trans.show(tab.fragment);
			} else {
				if (fm.findFragmentByTag(tab.tag) != null) {
					tab.fragment = fm.findFragmentByTag(tab.tag);
					trans.hide(tab.fragment);
				}
			}
		}

		trans.commitAllowingStateLoss();

		onTabChanged();
	}


	/**
	 * Unlike the Tab overload, this shows and hides the cached tab.fragment instead of the
	 * instance found by tag, so it depends on fragment having been set by an earlier add in this
	 * activity instance.
	 */
	private void changeTab(String tabInfo) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();

        for (int i = 0; i < mTabs.size(); i++) {
			TabInfo tab = mTabs.get(i);

			if (tab.tag.equals(tabInfo)) {
				if (fm.findFragmentByTag(tab.tag) != null) {
					trans.show(tab.fragment);
				} else {
					tab.fragment = Fragment.instantiate(this, tab.clss.getName(), tab.args);
					trans.add(R.id.main_fragment_container, tab.fragment, tab.tag);
				}

                currentIndex = i;
				trans.show(tab.fragment);
			} else {
				if (fm.findFragmentByTag(tab.tag) != null) {
					trans.hide(tab.fragment);
				}
			}
		}

		trans.commitAllowingStateLoss();

		onTabChanged();

    }

	/**
	 * Selecting a tab goes through the listener: a new position leads to changeTab and an already
	 * selected one to onTabClicked. getTabAt returns null for an index outside the tab count.
	 */
	protected void setCurrentTab(int index) {
		mTabLayout.getTabAt(index).select();
	}

    protected void addTab(int indicatorId, int nameId, Class<?> clss, Bundle args, String tag) {
		TabInfo tabInfo = new TabInfo(indicatorId, nameId, tag, clss, args);
        mTabs.add(tabInfo);
	}

	static final class TabInfo {
		private final int indicatorId;
		private final int nameId;
		private final String tag;
		private final Class<?> clss;
		private final Bundle args;
		private Fragment fragment;

		TabInfo(int indicatorId, int nameId, String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
			this.indicatorId = indicatorId;
			this.nameId = nameId;
		}
	}

	/**
	 * Hook called after every initial setup or tab switch, once currentIndex is updated; empty by
	 * default.
	 */
	public void onTabChanged() {

	}

	public void onTabClicked() {

	}

	protected abstract void importantInit();

	protected abstract void addTabs();

	public int getTabPosition() {
		return currentIndex;
	}

	/**
	 * GONE also removes the tab bar's space from the layout, unlike INVISIBLE.
	 */
	public void showTabHost(boolean visiable) {
		if (visiable) {
			mTabLayoutContent.setVisibility(View.VISIBLE);
		} else {
			mTabLayoutContent.setVisibility(View.GONE);
		}
	}


    public interface DrawerStateListener{
        void onDrawOpened();
        void onDrawClosed();
    }

}
