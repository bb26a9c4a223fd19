/*
 * Hosts a tab bar whose tabs each own a fragment in one shared container, and keeps the fragments
 * of unselected tabs hidden rather than removed. Subclasses register tabs by calling addTab from
 * addTabs. onCreate calls addTabs after importantInit and after the layout and tab views are
 * found. addAllTabs builds the tab views and creates only the first tab's fragment; any other
 * fragment is created the first time its tab is selected. currentIndex tracks the selected tab,
 * and onTabChanged runs after every switch.
 */
package com.ralreren.glivesports.base.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;

import java.util.ArrayList;

/**
 * 可切换tab选项卡的activity
 */
public abstract class BaseTabsActivity extends BaseActivity {
    /**
     * Tab descriptions in registration order, rebuilt from scratch by addAllTabs; an index here
     * matches the same tab's position in mTabLayout.
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private TabLayout mTabLayout;
    private View mTabLayoutContent;
    /**
     * Index into mTabs of the selected tab; it starts at 0 and changeTab updates it.
     */
    protected int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before importantInit, so the subclass can already look up views in it
        // there.
        setContentView(R.layout.base_tabs_drawerlayout);
        importantInit();
        mTabLayout = (TabLayout) findViewById(R.id.tablayout_fragments);
        mTabLayoutContent = findViewById(R.id.tablayout_content);
        addAllTabs();
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The listener is attached after addAllTabs, so selecting the first tab while it is added
        // does not run changeTab; addAllTabs adds that fragment directly instead.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab switches no fragments; it only calls the
                // onTabClicked hook.
                onTabClicked();

            }
        });

    }

    private void addAllTabs() {
        currentIndex = 0;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Clearing before addTabs keeps a repeated call from registering every tab twice.
        mTabs.clear();
        addTabs();
        TabInfo tabInfo;
        for (int i = 0; i < mTabs.size(); i++) {
            tabInfo = mTabs.get(i);
            View tabIndicator = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
            //创建Tab并设置自定义视图
            TabLayout.Tab newTab = mTabLayout.newTab().setCustomView(tabIndicator);
            //绑定Tab标志
            newTab.setTag(tabInfo.tag);
            //设置图标和文字
            ((ImageView) ViewHolder.get(tabIndicator, R.id.indicator_image)).setImageResource(tabInfo.indicatorId);
            ((TextView) ViewHolder.get(tabIndicator, R.id.indicator_text)).setText(tabInfo.nameId);
            ((TextView) ViewHolder.get(tabIndicator, R.id.indicator_text)).setTextColor(getResources().getColorStateList(R.color.main_radio_text_color));
            if (i == currentIndex) {
                // A fragment with this tag may already exist, such as one the FragmentManager
                // restored after the activity was recreated; it is removed so that one fresh
                // instance replaces it instead of two being stacked.
                if (fm.findFragmentByTag(tabInfo.tag) != null) {
                    ft.remove(fm.findFragmentByTag(tabInfo.tag));
                }
                tabInfo.fragment = Fragment.instantiate(this, tabInfo.clss.getName(), tabInfo.args);
                ft.add(R.id.main_fragment_container, tabInfo.fragment, tabInfo.tag);
                ft.show(tabInfo.fragment);
                // Passing true marks the tab selected; with currentIndex fixed at 0, that is the
                // first tab.
                mTabLayout.addTab(newTab, true);
            } else {
                mTabLayout.addTab(newTab);
            }
        }
        // commitAllowingStateLoss lets the transaction run even after state was saved, at the cost
        // that the change may not be kept when the activity is restored.
        ft.commitAllowingStateLoss();
        onTabChanged();
    }

    /**
     * Finds the TabInfo whose tag equals the tab's tag. It reuses that tab's fragment from the
     * FragmentManager, or instantiates and adds one, then shows it and hides every other existing
     * fragment, all in one transaction. For example, with three tabs where only tab 0 was created,
     * selecting tab 2 adds its fragment, hides tab 0 and skips tab 1.
     */
    private void changeTab(TabLayout.Tab tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mTabs.size(); i++) {
            TabInfo info = mTabs.get(i);
            Object tag = tab.getTag();
            if (info.tag.equals(tag)) {
                if (fm.findFragmentByTag(info.tag) != null) {
                    info.fragment = fm.findFragmentByTag(info.tag);
                } else {
                    info.fragment = Fragment.instantiate(this, info.clss.getName(), info.args);
                    ft.add(R.id.main_fragment_container, info.fragment, info.tag);
                }
                currentIndex = i;
                ft.show(info.fragment);
            } else {
                if (fm.findFragmentByTag(info.tag) != null) {
                    ft.hide(fm.findFragmentByTag(info.tag));
                }
            }
        }
        ft.commitAllowingStateLoss();
        onTabChanged();
    }


    /**
     * Does the same switch by tag string, except that the shown and hidden fragments come from the
     * stored TabInfo field rather than a fresh lookup.
     */
    private void changeTab(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mTabs.size(); i++) {
            TabInfo info = mTabs.get(i);
            if (info.tag.equals(tag)) {
                if (fm.findFragmentByTag(info.tag) != null) {
                    ft.show(info.fragment);
                } else {
                    info.fragment = Fragment.instantiate(this, info.clss.getName(), info.args);
                    ft.add(R.id.main_fragment_container, info.fragment, info.tag);
                }
                currentIndex = i;
                ft.show(info.fragment);
            } else {
                if (fm.findFragmentByTag(info.tag) != null) {
                    ft.hide(info.fragment);
                }
            }
        }
        ft.commitAllowingStateLoss();
        onTabChanged();
    }

    public void onTabChanged() {

    }

    public void onTabClicked() {

    }

    /**
     * Selecting fires the listener: a new tab runs changeTab, and the current tab runs
     * onTabClicked. index must be a valid tab position, or getTabAt returns null.
     */
    protected void setCurrentTab(int index) {
        mTabLayout.getTabAt(index).select();
    }

    /**
     * Only records the tab; the tab views are built solely by addAllTabs, so this belongs inside
     * addTabs.
     */
    protected void addTab(int indicatorId, int nameId, Class<?> clss, Bundle args, String tag) {
        TabInfo info = new TabInfo(indicatorId, nameId, tag, clss, args);
        mTabs.add(info);
    }

    /**
     * 初始化重要变量
     */
    protected abstract void importantInit();

    /**
     * 添加标签项
     */
    protected abstract void addTabs();

    public int getTabPosition() {
        return currentIndex;
    }

    /**
     * GONE also frees the tab bar's space in the layout, unlike INVISIBLE.
     */
    public void showTabHost(boolean show) {
        if (show) {
            mTabLayoutContent.setVisibility(View.VISIBLE);
        } else {
            mTabLayoutContent.setVisibility(View.GONE);
        }
    }

    /**
     * indicatorId and nameId are resource ids for the tab icon and label; fragment stays null
     * until the tab is first shown.
     */
    static final class TabInfo {
        private final int indicatorId;
        private final int nameId;
        private final String tag;
        private final Class<?> clss;
        private final Bundle args;
        private Fragment fragment;

        TabInfo(int indicatorId_, int nameId_, String _tag, Class<?> _class,
                Bundle _args) {
            tag = _tag;
            clss = _class;
            args = _args;
            indicatorId = indicatorId_;
            nameId = nameId_;
        }
    }
}
