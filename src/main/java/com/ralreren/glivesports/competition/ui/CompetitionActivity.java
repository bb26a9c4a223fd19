/*
 * Shows a competition's detail screen as swipeable tabs. onCreate reads the competition id, name
 * and type from the launching intent, sets up a custom action bar and requests the competition's
 * top lists. success parses the reply, while mistake keeps whatever list is held, and both then
 * build the pages on the UI thread. The first page is always the race fragment, followed by one
 * page per top-list entry, and the tab strip is styled by page count. The refresh button reloads
 * only the race fragment and is shown only for page 0.
 */
package com.ralreren.glivesports.competition.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.ToolBarActivity;
import com.ralreren.glivesports.base.widget.PagerSlidingTabStrip;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.TopEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.homepage.ui.ViewPagerNoScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompetitionActivity extends ToolBarActivity {
    @ViewInject(R.id.txt_post_feed_toolbar_title)
    protected TextView titleTextView;

    /**
     * ViewPager
     */
    @ViewInject(R.id.pager)
    private ViewPagerNoScroll mViewPager;
    /**
     * title
     */
    @ViewInject(R.id.tabs)
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    /**
     * fragment collection
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();

    /**
     * news type action bar background image id
     */
    public static final String KEY_NEWS_FRAGMENT_BACKGROUD_ID = "extra_news_fragment_background_id";

    private List<TopEntity> mTopEntities = new ArrayList<>();

    public static final int REQUESTCODE_GET_TOP_LIST = 0;

    public static final String KEY_COMPETITION_ID = "extra_competition_id";
    public static final String KEY_COMPETITION_NAME = "extra_competition_name";
    public static final String KEY_COMPETITION_TYPE = "extra_competition_type";
    public static final String KEY_COMPETITION_CID = "extra_competition_cid";
    public static final String KEY_COMPETITION_ENTITY = "extra_competition_entity";
    /**
     * Static, so it is shared by all instances and overwritten by each onCreate; success reads it
     * to decide whether to open the data tab.
     */
    public static String competitionType = "";
    private String competitionID = "", competitionName = "";
    ImageView refresh;
    CompetitionRaceFragment raseFragment;
    /**
     * Set just before the pager is moved to page 1 in code, so the resulting onPageSelected skips
     * the tab-click event once and clears the flag.
     */
    private boolean DataInit = false;
    /**
     * Last position passed to onPageScrolled, used when scrolling comes to rest to set the refresh
     * button's visibility.
     */
    private int tempPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.competition_activity);
        ViewInjectUtils.inject(this);
        competitionID = getIntent().getStringExtra(KEY_COMPETITION_ID);
        competitionName = getIntent().getStringExtra(KEY_COMPETITION_NAME);
        competitionType = getIntent().getStringExtra(KEY_COMPETITION_TYPE);
        initToolBar();
        // The dialog is closed in success or in mistake, whichever the request ends in.
        showProgressDialog();
        HashMap<String, String> param = new HashMap<String, String>(1);
        param.put("track", "REQUESTCODE_GET_TOP_LIST");
        // The competition id is formatted into the top-list URL, and the request code routes the
        // reply to the REQUESTCODE_GET_TOP_LIST branch of success or mistake.
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_TOP_LIST, competitionID)).setRequestCode(REQUESTCODE_GET_TOP_LIST).setMethod(FProtocol.HttpMethod.GET).setPostParameters(param)
                .build().execute();

    }

    private void initFragmentList() {
        // Rebuilt from scratch on each call; the race fragment goes first so that page 0 is the
        // race page that refresh reloads.
        mFragmentList.clear();
        //赛况
        Bundle CompetitionBundle = new Bundle();
        CompetitionBundle.putString(KEY_COMPETITION_ID, competitionID);
        raseFragment = new CompetitionRaceFragment();
        raseFragment.setArguments(CompetitionBundle);
        mFragmentList.add(raseFragment);
        //积分榜 射手榜
        if (mTopEntities != null) {

            for (int i = 0; i < mTopEntities.size(); i++) {
                // Each top entry becomes one page that receives the competition id and the entry's
                // H5 URL under key_url, titled by the entry's type.
                Bundle topBundle = new Bundle();
                topBundle.putString(KEY_COMPETITION_ID, competitionID);
                topBundle.putString("key_url", mTopEntities.get(i).getH5Url());
                TopFragment topFragment = new TopFragment();
                topFragment.setArguments(topBundle);
                topFragment.setTitle(mTopEntities.get(i).getType());
                mFragmentList.add(topFragment);
            }

        }

    }

    private void initToolBar() {
        //toolbar hide homeasupIndicator
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The custom bar replaces the default title: the back button finishes the activity, the
        // centre text shows the competition name and the right icon is the refresh button.
        View view = View.inflate(this, R.layout.actionbar_back_refresh, null);
        refresh = (ImageView) view.findViewById(R.id.tv_action_right);
        TextView tv_action_title = (TextView) view.findViewById(R.id.tv_action_center_title);
        tv_action_title.setText(competitionName);
        View back_btn = view.findViewById(R.id.img_back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setCustomView(view);
        refresh.setVisibility(View.VISIBLE);
        refresh.setImageDrawable(ClientApplication.instance.getResources().getDrawable(R.drawable.match_refresh_selector));
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers taps made before the pages are built, since raseFragment
                // is only assigned in initFragmentList.
                if (raseFragment != null)
                    raseFragment.requestForInit();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tempPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Refresh is shown on page 0 only.
                refresh.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // The flag absorbs exactly one selection, the one caused by setCurrentItem(1) in
                // success. Every other selection logs the selected tab's title with the
                // competition id, and any exception while doing so is printed and ignored.
                if (DataInit) {
                    DataInit = false;
                } else {
                    try {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("tabname", mFragmentList.get(position).getTitle());
                        params.put("channelid", competitionID);
                        ORAnalyticUtil.SubmitEvent("tab_click_pageChannelDetail", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // State 0 is ViewPager's idle state; once the pager comes to rest, visibility is
                // recomputed from the last position seen by onPageScrolled.
                if (state == 0) {
                    refresh.setVisibility(tempPosition == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });

    }

    /**
     * init tab title
     */
    private void initTabsValue() {
        // Tab layout depends on page count. One page stretches and paints the indicator white, and
        // two pages stretch. Three pages each take getWidth / 3, e.g. 360 for a width of 1080.
        // Four or more take a quarter each (270) without stretching, so five tabs span 1350.
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.black));
        mPagerSlidingTabStrip.setDividerWidth(0);
        if (mFragmentList.size() == 1) {
            mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.white));
            mPagerSlidingTabStrip.setShouldExpand(true);
        } else if (mFragmentList.size() == 2) {
            mPagerSlidingTabStrip.setShouldExpand(true);
        } else if (mFragmentList.size() == 3) {
            mPagerSlidingTabStrip.setDefaultTabLayoutParams(
                    new LinearLayout.LayoutParams(DeviceUtil.getWidth(this) / 3, LinearLayout.LayoutParams.MATCH_PARENT));
            mPagerSlidingTabStrip.setShouldExpand(true);
        } else {

            mPagerSlidingTabStrip.setDefaultTabLayoutParams(
                    new LinearLayout.LayoutParams(DeviceUtil.getWidth(this) / 4, LinearLayout.LayoutParams.MATCH_PARENT));
            mPagerSlidingTabStrip.setShouldExpand(false);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items inflated leaves the options menu empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes the activity, and the event is still passed on to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void success(int requestCode, String data) {
        // Closes the dialog first, then parses on the current thread; only the page and tab setup
        // is posted to the UI thread.
        super.success(requestCode, data);
        closeProgressDialog();
        switch (requestCode) {
            case REQUESTCODE_GET_TOP_LIST:
                try {
                    mTopEntities = Dao.getTopList(data);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initFragmentList();
                            //init ViewPager
                            mViewPager.setAdapter(new MainTabPagerAdapter(getSupportFragmentManager()));
                            mPagerSlidingTabStrip.setViewPager(mViewPager);
                            initTabsValue();
                            // The data tab opens only when the caller passed exactly
                            // extra_competition_type_data as the type and at least one top entry
                            // exists; page 1 is then the first top-list page.
                            if (CompetitionActivity.competitionType != null && CompetitionActivity.competitionType.equals(CompetitionActivity.KEY_COMPETITION_TYPE + "_" + "data") && mTopEntities.size() > 0) {
                                DataInit = true;
                                mViewPager.setCurrentItem(1);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String data) {
        // On failure the same page setup runs with the current mTopEntities, so the screen still
        // shows at least the race tab.
        super.mistake(requestCode, status, data);
        closeProgressDialog();
        switch (requestCode) {
            case REQUESTCODE_GET_TOP_LIST:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //init ViewPager
                        initFragmentList();
                        mViewPager.setAdapter(new MainTabPagerAdapter(getSupportFragmentManager()));
                        mPagerSlidingTabStrip.setViewPager(mViewPager);
                        initTabsValue();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * ViewPager
     */
    public class MainTabPagerAdapter extends FragmentPagerAdapter {
        public MainTabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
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
}
