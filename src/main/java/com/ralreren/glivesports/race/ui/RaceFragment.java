/*
 * Shows the race tab: a toolbar with three filter headers (recommended, all, favourites) above a
 * two-page pager that holds a finished-race list and an unfinished-race list. The chosen filter is
 * kept as this fragment's title and persisted through Setting, and each change is pushed to both
 * child lists through loadData. The fragment observes CompetitionService from onCreate to
 * onDestroy. When the favourite competition set changes, it switches the filter to favourites or
 * to recommended. If the hosting MainActivity is then on another tab, it raises a flag so that
 * onHiddenChanged reloads the lists when this tab is shown again.
 */
package com.ralreren.glivesports.race.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.widget.PagerSlidingTabStrip;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.services.CompetitionService;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Title: RaceFragment
 * Description: 赛事
 */
public class RaceFragment extends BaseFragment implements Observer {

    /**
     * Both injected fields are set by ViewInjectUtils.inject in onCreateView and stay null before
     * that call.
     */
    @ViewInject(R.id.tabs)
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    @ViewInject(R.id.pager)
    private ViewPager mViewPager;
    protected TextView raceRecommendTitle;//推荐
    protected TextView raceAllTitle;//全部
    protected TextView raceMyTitle;//收藏
    protected ImageView right_button;//轮播入口
    protected Toolbar mToolbar;
    /**
     * Pager pages in order: index 0 is the finished list and index 1 the unfinished list; the
     * adapter reads this list directly.
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();
    /**
     * Kept across onDestroyView so that onCreateView returns the same view tree instead of
     * rebuilding it.
     */
    private View rootView;
    RaceFinishedFragment mRaceFinishedFragment;//已结束
    RaceUnFinishedFragment mRaceUnFinishedFragment;//未开始
    /**
     * Bound to the thread that constructs the fragment; goToRss posts its page change through it.
     */
    Handler mHandler = new Handler();

    /**
     * 收藏的赛事有变化时，若MainActivity当前Tab不是0，
     * 则在onHiddenChanged中重新刷新数据
     */
    private boolean mFavouriteCompetitionIdsHasChanged = false;

    private View.OnClickListener titleOnClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is undone in onDestroy, so the singleton service stops calling update once
        // this fragment is destroyed.
        CompetitionService.getInstance().addObserver(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view; later calls return the cached rootView, which
        // onDestroyView has detached from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rase_tab, null);
            // Injection must come before initFragmentList, because pagerTag reads mViewPager's id.
            ViewInjectUtils.inject(this, rootView);
            // Restores the last persisted filter before the toolbar headers and the child
            // arguments read it.
            setTitle(Setting.getRaceTitle(getActivity()));
            initToolBar(rootView, inflater);
            initFragmentList();
            mViewPager.setAdapter(new RaseTabPagerAdapter(getChildFragmentManager()));
            mPagerSlidingTabStrip.setViewPager(mViewPager);
            // Opens on index 1, the unfinished list.
            mViewPager.setCurrentItem(1);
            initTabsValue();
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the unfinished list is told about the hidden state; the finished list is only
        // reloaded.
        if (!hidden) {
            //若切换为推荐、全部、收藏，则刷新数据(下面为判断条件)，若赛事列表变化，则刷新对应tab的数据
            if (!getTitle().equals(Setting.getRaceTitle(getActivity()))) {
                setTitle(Setting.getRaceTitle(getActivity()));
                setSelectTabTitle();
                mRaceUnFinishedFragment.loadData(getTitle());
                mRaceFinishedFragment.loadData(getTitle());
            } else if (mFavouriteCompetitionIdsHasChanged) {
                mFavouriteCompetitionIdsHasChanged = false;
                // Example: with two favourite ids the filter becomes favourites, and with none it
                // falls back to recommended.
                if (CompetitionService.getInstance().mFavouriteCompetitionIds.size() > 0) {
                    setTitle(R.string.race_my);
                } else {
                    setTitle(R.string.race_recommend);
                }

                mRaceUnFinishedFragment.loadData(getTitle());
                mRaceFinishedFragment.loadData(getTitle());
            }

            if (mRaceUnFinishedFragment != null) {
                mRaceUnFinishedFragment.onHiddenChanged(hidden);
            }
        } else {
            if (mRaceUnFinishedFragment != null) {
                mRaceUnFinishedFragment.onHiddenChanged(hidden);
            }
        }

    }

    /**
     * 初始化Toolbar
     */
    private void initToolBar(View view, LayoutInflater inflater) {
        // Makes the layout's toolbar the activity's action bar, with its title hidden and a custom
        // icon view shown instead.
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        View v = inflater.inflate(R.layout.actionbar_icon, null);

        // The icon only reports an analytics event; it performs no navigation here.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ORAnalyticUtil.SubmitEvent("app.leftnav_click");
            }
        });

        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(v);

        titleOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id other than the three headers leaves the title unchanged, but the steps
                // after the switch still run and reload both lists with the current filter.
                switch (v.getId()) {
                    case R.id.recommended_race:
                        setTitle(R.string.race_recommend);
                        break;

                    case R.id.all_race:
                        setTitle(R.string.race_all);
                        break;

                    case R.id.my_race:
                        setTitle(R.string.race_my);
                        break;
                }

                setSelectTabTitle();
                // Persisting the filter lets onCreateView and onHiddenChanged restore it later.
                Setting.setRaceTitle(RaceFragment.this.getActivity(), getTitle());
                if (mRaceUnFinishedFragment != null) {
                    mRaceUnFinishedFragment.loadData(getTitle());
                }
                if (mRaceFinishedFragment != null) {
                    mRaceFinishedFragment.loadData(getTitle());
                }
            }
        };

        raceRecommendTitle = (TextView) view.findViewById(R.id.recommended_race);
        raceAllTitle = (TextView) view.findViewById(R.id.all_race);
        raceMyTitle = (TextView) view.findViewById(R.id.my_race);
        right_button = (ImageView) view.findViewById(R.id.right_button);
        raceRecommendTitle.setOnClickListener(titleOnClickListener);
        raceAllTitle.setOnClickListener(titleOnClickListener);
        raceMyTitle.setOnClickListener(titleOnClickListener);
        setSelectTabTitle();
        // Only made visible and given its image here; no click listener is set on it in this
        // class.
        right_button.setVisibility(View.VISIBLE);
        right_button.setImageResource(R.drawable.carousel_in_selector);
    }

    private void initFragmentList() {
        // Cleared so that a repeated call does not append a second pair of pages.
        mFragmentList.clear();
        Bundle bundle = new Bundle();
        // Children receive only the filter current at creation; later changes reach them through
        // loadData.
        bundle.putString("parentTitle", getTitle());

        //已结束
        Fragment restoredFinished = getChildFragmentManager().findFragmentByTag(pagerTag(0));
        // After recreation the child fragment manager already holds the pages under
        // FragmentPagerAdapter's tags, and the adapter attaches those instead of calling getItem.
        // Reusing them keeps loadData calls aimed at the fragments actually shown. Otherwise a new
        // instance is made with the filter arguments.
        if (restoredFinished instanceof RaceFinishedFragment) {
            mRaceFinishedFragment = (RaceFinishedFragment) restoredFinished;
        } else {
            mRaceFinishedFragment = new RaceFinishedFragment();
            mRaceFinishedFragment.setArguments(bundle);
        }

        //未开始
        Fragment restoredUnFinished = getChildFragmentManager().findFragmentByTag(pagerTag(1));
        if (restoredUnFinished instanceof RaceUnFinishedFragment) {
            mRaceUnFinishedFragment = (RaceUnFinishedFragment) restoredUnFinished;
        } else {
            mRaceUnFinishedFragment = new RaceUnFinishedFragment();
            mRaceUnFinishedFragment.setArguments(bundle);
        }
        mFragmentList.add(mRaceFinishedFragment);
        mFragmentList.add(mRaceUnFinishedFragment);
    }

    /**
     * Builds the same tag FragmentPagerAdapter gives each page, android:switcher:<pager
     * id>:<position>; for example, position 1 yields the unfinished list's tag.
     */
    private String pagerTag(int position) {
        return "android:switcher:" + mViewPager.getId() + ":" + position;
    }

    public class RaseTabPagerAdapter extends FragmentPagerAdapter {

        public RaseTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from each child's own title, not from the filter.
            return mFragmentList.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

    }

    /**
     * 给TabStripe设置属性
     */
    private void initTabsValue() {
        // Tab文字大小
        mPagerSlidingTabStrip.setTextSize(16);

        // Tab文字颜色
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.white));

        // no tab divider
        mPagerSlidingTabStrip.setDividerWidth(0);

        // 是否Tab利用屏幕平分
        mPagerSlidingTabStrip.setShouldExpand(true);

    }

    /**
     * Marks a header selected only when its string equals the current title, so at most one header
     * is selected and an unmatched title clears all three. The null checks cover calls from update
     * that arrive before the toolbar views exist.
     */
    private void setSelectTabTitle() {
        if (getString(R.string.race_recommend).equals(getTitle())) {
            if (null != raceRecommendTitle) {
                raceRecommendTitle.setSelected(true);
            }
        } else {
            if (null != raceRecommendTitle) {
                raceRecommendTitle.setSelected(false);
            }
        }
        if (getString(R.string.race_all).equals(getTitle())) {
            if (null != raceAllTitle) {
                raceAllTitle.setSelected(true);
            }
        } else {
            if (null != raceAllTitle) {
                raceAllTitle.setSelected(false);
            }
        }
        if (getString(R.string.race_my).equals(getTitle())) {
            if (null != raceMyTitle) {
                raceMyTitle.setSelected(true);
            }
        } else {
            if (null != raceMyTitle) {
                raceMyTitle.setSelected(false);
            }
        }
    }

    /**
     * Switches the pager to the unfinished list and calls that list's goToRss. Any exception, such
     * as a null child before the view exists, is logged and not rethrown.
     */
    public void goToRss() {
        try {
            LogUtil.e("RaceFragment", "goToRss start");
            // The page change is posted rather than made directly, so it runs only after the
            // current main-thread message finishes.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(1);
                }
            });
            mRaceUnFinishedFragment.goToRss();
        } catch (Exception e) {
            LogUtil.e("RaceFragment", "goToRss " + e.toString());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view from its old container lets the next onCreateView hand it to a
        // new parent, since Android refuses to add a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onDestroy() {
        CompetitionService.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (getActivity() != null) {
            // Both branches set the title, the header selection, the persisted filter and both
            // list reloads in the same way, and differ only in the chosen string.
            if (CompetitionService.getInstance().mFavouriteCompetitionIds.size() > 0) {
                setTitle(R.string.race_my);
                setSelectTabTitle();
                Setting.setRaceTitle(getActivity(), getActivity().getResources().getString(R.string.race_my));
                if (mRaceUnFinishedFragment != null) {
                    mRaceUnFinishedFragment.loadData(getString(R.string.race_my));
                }
                if (mRaceFinishedFragment != null) {
                    mRaceFinishedFragment.loadData(getString(R.string.race_my));
                }
            } else {
                setTitle(R.string.race_recommend);
                setSelectTabTitle();
                Setting.setRaceTitle(getActivity(), getActivity().getResources().getString(R.string.race_recommend));
                if (mRaceUnFinishedFragment != null) {
                    mRaceUnFinishedFragment.loadData(getString(R.string.race_recommend));
                }
                if (mRaceFinishedFragment != null) {
                    mRaceFinishedFragment.loadData(getString(R.string.race_recommend));
                }
            }

            // While MainActivity shows another tab, this flag makes the next
            // onHiddenChanged(false) reload the lists again.
            if (getActivity() instanceof MainActivity
                    && ((MainActivity) getActivity()).getTabPosition() != 0) {
                mFavouriteCompetitionIdsHasChanged = true;
            }
        }
    }

}
