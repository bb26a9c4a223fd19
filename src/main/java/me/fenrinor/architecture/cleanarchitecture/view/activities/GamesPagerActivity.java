/*
 * Shows the game home screen as sliding tabs over a ViewPager, filled right away from match data
 * cached under "FIRST_TAB_DATA" or, with no cache, from a resource array of titles. It then asks
 * the common repository for the exchange switch on an IO thread and, for each switch value, also
 * fetches the match list, caches its JSON and refreshes the tabs. The switch value sets the
 * background of the second right button of the navigation bar, and both right buttons report a
 * click before opening another screen. mCache must be set before initViews runs, because initViews
 * reads it.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;
import me.fenrinor.architecture.cleanarchitecture.rx.DefaultObserver;
import me.fenrinor.architecture.cleanarchitecture.utils.ACache;
import me.fenrinor.architecture.cleanarchitecture.utils.CommonUtils;
import me.fenrinor.architecture.cleanarchitecture.view.adapter.CustomPagerAdapter;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.common.SlidingTabLayout;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.MatchDataEntry;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 游戏主页
 */

public class GamesPagerActivity extends BaseActivity  {

    private UICommonNavigationBar gamesPagerCommonbar;

    private SlidingTabLayout mSlidingTabLayout;

    private ViewPager mViewPager;

    private CustomPagerAdapter mPagerAdapter;
    /**
     * Stays null until setContentLayout, and is then read both at startup and in the network
     * callback.
     */
    private ACache mCache = null;

    @Override
    protected void setContentLayout(Bundle bundle) {
        setContentView(R.layout.activity_games_pagers);
        // Must come before initViews, which reads the cache at once.
        mCache = ACache.get(this);
        initViews();
        // Runs after initViews because the listeners are attached to gamesPagerCommonbar, which
        // initViews looks up.
        setListeners();
    }

    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, GamesPagerActivity.class);
        return intent;
    }

    @Override
    protected void initViews() {
        mSlidingTabLayout = findViewById(R.id.sliding_tabs);
        gamesPagerCommonbar = findViewById(R.id.games_pager_commonbar);


        // The tab style is set before any setViewPager call, so the tabs use the custom item
        // layout and the red indicator.
        mSlidingTabLayout.setCustomTabView(R.layout.item_tabview, R.id.page_title);
        mSlidingTabLayout.setDividerColors(Color.RED);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.jc_navigation_theme_red));
        mViewPager = findViewById(R.id.viewpager);

        // The one adapter for this screen; one of the branches below fills it, and the network
        // callback later replaces its boards.
        mPagerAdapter = new CustomPagerAdapter(getApplicationContext(),
                getSupportFragmentManager());

        // This string is written by the network callback below, so a later launch can show the
        // last fetched boards before any request finishes.
        String mGameString = mCache.getAsString("FIRST_TAB_DATA");
        if (!TextUtils.isEmpty(mGameString)){
            Log.d("wewew","重用缓存！");
            try{
               // Gson turns the cached JSON into a MatchDataEntry, and its boards feed the
               // adapter; any parse exception is caught and printed.
               MatchDataEntry cacheData =  GsonUtils.getGsonTool().fromJson(mGameString,new TypeToken<MatchDataEntry>() {}.getType());
                mPagerAdapter.setBoardsEntries(cacheData.getBoards());
                mViewPager.setAdapter(mPagerAdapter);
                mSlidingTabLayout.setViewPager(mViewPager);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            Log.d("wewew","无可用缓存！");
            // With no cache the tab titles come from the jc_tab_arrays resource instead of from
            // boards.
            String[] titiles = getResources().getStringArray(R.array.jc_tab_arrays);
            mPagerAdapter.setmPageTitile(titiles);
            mViewPager.setAdapter(mPagerAdapter);
            mSlidingTabLayout.setViewPager(mViewPager);
        }
        Log.d("letv","getExchangeSwitch:");
        // The switch is requested on the IO scheduler and delivered on the main thread, and
        // doOnNext runs before the subscriber's onNext for each value. So every switch value first
        // starts the match list request and then updates the exchange button.
        LesApplication.commonRepository.getExchangeSwitch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Log.d("letv","doOnNext" + aBoolean);
                        // This request does not use aBoolean; it runs once for each switch value
                        // the first request emits.
                        LesApplication.commonRepository.listGamesMatches(0)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new DefaultObserver<LinkedTreeMap>() {
                                    @Override
                                    public void onNext(LinkedTreeMap o) {
                                        MatchDataEntry matchDataEntry = null;
                                        if (o!=null){
                                            // The response map is turned back into JSON so the
                                            // same string can be cached and parsed into
                                            // MatchDataEntry.
                                            String caches = GsonUtils.getGsonTool().toJson(o);
                                            D.d(caches);
                                            if(!TextUtils.isEmpty(caches)){
                                                // The cache is written before parsing, so it is
                                                // stored even when the parse below fails and the
                                                // method returns.
                                                mCache.put("FIRST_TAB_DATA", caches);
                                                try{
                                                    matchDataEntry=  GsonUtils.getGsonTool().fromJson(caches,new TypeToken<MatchDataEntry>() {}.getType());
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                    return;
                                                }
                                                mPagerAdapter.setBoardsEntries(matchDataEntry.getBoards());
                                                mPagerAdapter.notifyDataSetChanged();
                                                // The pager is attached to the tab layout again
                                                // after notifyDataSetChanged so the tabs follow the
                                                // new boards.
                                                mSlidingTabLayout.setViewPager(mViewPager);
                                            }
                                            Log.d("wewew",matchDataEntry.getBoards().size() + " mat");
                                        }else {
                                            // A null response only hides the loading indicator.
                                            GamesPagerActivity.this.hideLoading();
                                        }
                                    }
                                });
                    }
                })
                .subscribe(new DefaultObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {

                        // A null switch value counts as false, which hides the exchange
                        // background.
                        refreshExchangeView((aBoolean != null) && aBoolean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });

    }

/**
 * Only the background changes. The click listener set in setListeners stays on the button either
 * way.
 */
private void refreshExchangeView(boolean show) {

    if (show) {
        gamesPagerCommonbar.getCommon_navigationbar_right2().setBackgroundResource(R.drawable.nav_common_exchange_selector);
    } else {
        // Passing null to setBackgroundDrawable clears the background.
        gamesPagerCommonbar.getCommon_navigationbar_right2().setBackgroundDrawable(null);
    }
}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListeners() {

        gamesPagerCommonbar.getCommon_navigationbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both buttons send the same keys, pageName and from, with different values before
                // the next screen opens.
                Map<String, String> map = new HashMap<String, String>();
                map.put("pageName", "Helps");
                map.put("from", "GameGuessing");
                CommonUtils.reportClickData("helpButton", map);
                startActivity(HelpsPagerActivity.getCallingIntent(GamesPagerActivity.this));

            }
        });

        gamesPagerCommonbar.getCommon_navigationbar_right2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("pageName", "Exchange");
                map.put("from", "GameGuessing");
                CommonUtils.reportClickData("exchangeButton", map);
                startActivity(PhoneFeeExchangeActivity.getCallingIntent(GamesPagerActivity.this));
            }
        });


    }

    @Override
    protected void handleListener(View v) {

    }

    public Activity getActivity() {
        return GamesPagerActivity.this;
    }

    /**
     * Returns the cache this activity uses, which is null before setContentLayout runs.
     */
    public ACache getmCache() {
        return mCache;
    }
}
