/*
 * Shows the help pages as a tab strip over a ViewPager, with tab titles taken from a string-array
 * resource. The right side of the navigation bar is also a hidden counter: num starts at 1 and
 * each tap increments it, and whenever it becomes a multiple of 3 the app's jc_version_code
 * meta-data is logged and shown as a toast. onDestroy sets the counter back to 1.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.utils.ACache;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.CustomHelpsPagerAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.common.SlidingTabLayout;

/**
 * 使用说明页面
 */
public class HelpsPagerActivity extends BaseActivity {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private CustomHelpsPagerAdapter mPagerAdapter;
    private ACache mCache = null;
    private UICommonNavigationBar  gamesPagerCommonbar;


    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_helps_pagers);
        // The cache is obtained for this activity before the views are built.
        mCache = ACache.get(this);
        initViews();
        setListeners();
    }
    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, HelpsPagerActivity.class);
        return intent;
    }

    @Override
    protected void initViews() {
        mSlidingTabLayout = (SlidingTabLayout)findViewById(R.id.help_sliding_tabs);
        gamesPagerCommonbar = (UICommonNavigationBar) findViewById(R.id.games_help_commonbar);
        mSlidingTabLayout.setCustomTabView(R.layout.item_tabview, R.id.page_title);
        mSlidingTabLayout.setDividerColors(Color.RED);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.jc_navigation_theme_red));
        mViewPager = (ViewPager)findViewById(R.id.help_viewpager);
        mPagerAdapter = new CustomHelpsPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        // Titles are given to the adapter before it is attached, and the tab strip is bound only
        // after the pager has its adapter.
        String[] mArrays = getResources().getStringArray(R.array.jc_help_tab_arrays);
        mPagerAdapter.setmPageTitile(mArrays);
        mViewPager.setAdapter(mPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tap counter for the hidden version toast; its starting value of 1 fixes which taps show the
     * toast.
     */
    int num = 1;
    @Override
    protected void setListeners() {
        gamesPagerCommonbar.getCommon_navigationbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num ++;
                // Starting from 1, the 2nd tap makes num 3 and shows the toast, then the 5th (6),
                // the 8th (9), and so on.
                if(num % 3 == 0){
                    try {
                        // The value is read from the manifest meta-data of this app's own package.
                        ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                        String msg = appInfo.metaData.getString("jc_version_code");
                        Log.d("jc_version"," msg == "+msg);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the counter back to its starting value.
        num = 1;
    }


    @Override
    protected void handleListener(View v) {

    }


    /**
     * Lets the anonymous click listener reach the activity, because inside the listener this
     * refers to the listener.
     */
    public Activity getActivity(){
        return this;
    }
}
