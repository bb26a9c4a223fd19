/*
 * Shows one home-page channel: a header with a headline slider, shortcuts to schedules, statistics
 * and a ticket web page, and a hot-match list, sitting above a pull-to-refresh news list.
 * onCreateView builds the view once and asks HomepageListPresenter for data through loadData. The
 * presenter answers through the IHomepageListView callbacks: updateNewsItems fills the header,
 * updateNewsList fills or extends the news list, and updateRaceScore merges live scores. A
 * Handler-driven worker polls scores while the page is visible; onResume/onPause,
 * setUserVisibleHint and onHiddenChanged start and stop it. mKey, filled lazily by getTitle, names
 * the channel in presenter requests and report events, and a preference listener and an RssService
 * observer redraw the lists when those sources change.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.view.ListViewForInner;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.bigdata.utils.BigDataUtils;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.competition.ui.CompetitionActivity;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.discover.entity.TopicMeta;
import com.ralreren.glivesports.discover.ui.VideoContentActivity;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.news.ui.GalaryActivity;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.news.ui.NewsRichtextActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.search.SearchActivity;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.entity.ChannelModel;
import com.ralreren.glivesports.version3.homepage.adapter.HomePageListAdapter;
import com.ralreren.glivesports.version3.homepage.datareport.HomePageListDataReportUtils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.version3.homepage.entity.ChannelEntity;
import com.ralreren.glivesports.version3.homepage.presenter.HomepageListPresenter;
import com.ralreren.glivesports.version3.homepage.presenter.IHomepageListView;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HomePageListFragment extends BaseFragment implements View.OnClickListener, IHomepageListView {
    public static final String KEY_COMPETITION_TYPE_GAME = "extra_competition_type_game";
    public static final String KEY_COMPETITION_TYPE_DATA = "extra_competition_type_data";
    /**
     * Channel key. When empty, getTitle builds it from the entity's resource id and prefixes it
     * with "extra_competition_id" unless it equals the hot-home-page string; a value set from
     * outside before that is kept as is.
     */
    public String mKey;
    /**
     * Injected from the root layout by ViewInjectUtils.inject; onDestroy sets it to null, which
     * the delayed runnable in loadData checks before touching it.
     */
    @ViewInject(R.id.lv_football_statistics)
    private FootLoadingListView newsListView;
    private HomePageListAdapter mAdapter;
    private HomepageListPresenter newsListPresenter;
    private SliderLayout mHeadlineSlider;
    /**
     * Number of slides added by the last header update; it stays 0 until then, so judgeSingle
     * stops cycling for 0 or 1 slides and cycles for 2 or more.
     */
    private int mSliderCount;

    /**
     * A single headline stands still with no indicator; several cycle.
     */
    private void judgeSingle() {
        if (mSliderCount > 1) {
            mHeadlineSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            mHeadlineSlider.startAutoCycle();
        } else {
            mHeadlineSlider.stopAutoCycle();
            mHeadlineSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }
    private RelativeLayout rl_homepage_slider;
    private FrameLayout fl_homepage_hot_game;
    /**
     * Hot-match adapter, separate from the news adapter mAdapter; it is recreated on each header
     * update that carries matches, and score updates, preference changes and RssService
     * notifications redraw it.
     */
    private RaceListAdapter adapter;
    private ListViewForInner homepage_list;
    @ViewInject(R.id.txt_no_recommended_news)
    private View txt_no_recommended_news;
    private LinearLayout ll_homepage_last_news, ll_homepage_game, ll_homepage_data, ll_homepage_ticket;
    private View homepage_view, homePageTicketLine;
    /**
     * Episodes from the last header update; getRefreshIds builds the score-poll request from this
     * list.
     */
    private List<MatchDetailEntity> matchDetailList;
    private View gamesHeader;
    private ChannelModel entity;
    private String competitionName;
    private String competitionCid;
    private String channelId;
    private String mCBAticketUrl;
    /**
     * Lets loadData show the progress dialog only on its first call; later loads rely on the pull
     * indicator.
     */
    private boolean isFirst = true;
    private View gap_between_match_news;
    /**
     * Time of the last full reload, compared by isReloadData against a 30 second window.
     */
    private long lastRefreshTime = 0L;
    /**
     * Accumulates live scores keyed by episode id across polls; a newer score replaces the older
     * one for the same id, and the shown code never removes entries.
     */
    private HashMap<String, MatchDetailEntity> refreshRaseData = new HashMap<String, MatchDetailEntity>();
    /**
     * Set false on the first onPause, so onResume restarts polling only when coming back after a
     * pause, not on the very first resume.
     */
    private boolean isOnResumFirst = true//是否是onresume第一次
    ;
    /**
     * Makes the first startRefresh wait a full minute, while later restarts poll again after 2
     * seconds.
     */
    private boolean isFirstRefresh = true;
    /**
     * Root view cached across onCreateView calls so a recreated view reuses the loaded content
     * instead of inflating and loading again.
     */
    private View rootView;

    /**
     * Opens the "settting_sp" preferences and registers listener; sp is kept so onDestroy can
     * unregister the same listener from the same object.
     */
    private void scoreListener() {
        sp = getActivity().getSharedPreferences("settting_sp", getActivity().MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is registered for the fragment's whole life and removed in onDestroy; it
        // checks isAdded because notifications can come while the fragment is detached.
        RssService.getInstance().addObserver(this.mRssObserver);
        scoreListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything inside runs only the first time; later calls just detach and return the
        // cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_homepage_list, null);
            ViewInjectUtils.inject(this, rootView);
            setTitle(Setting.getNewsTitle(getActivity()));
            newsListPresenter = new HomepageListPresenter(this);
            // An arguments bundle is required here; a null entity leaves competitionName and
            // competitionCid null, which the schedule and data intents then carry.
            entity = (ChannelModel) getArguments().getSerializable("extra_competition_entity");
            if (entity != null) {
                competitionName = entity.getName();
                competitionCid = entity.getCid();
            }
            // Fills mKey before it is used below: loadData passes getTitle to the presenter, and
            // channelId reads mKey directly.
            getTitle();
            initViews(inflater);
            // On first creation lastRefreshTime is still 0, so isReloadData passes and the
            // presenter's full refreshAll runs.
            loadData(false);
            lastRefreshTime = System.currentTimeMillis();
            // Report channel id: the hot channel becomes "hot", while a key such as
            // "extra_competition_id42" becomes "42".
            channelId = mKey.equals(getResources().getString(R.string.hot_homepage)) ? "hot" : mKey.replace("extra_competition_id", "");
            newsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-down reloads everything only when more than 30 seconds have passed
                    // since the last full reload; otherwise loadData just closes the indicator
                    // after 500 ms.
                    loadData(false);
                    HomePageListDataReportUtils.onRefreshEventReport("pulldown_pageHome", channelId);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-up requests the next page, which updateNewsList appends for result
                    // types 5 to 7.
                    loadData(true);
                    ORAnalyticUtil.SubmitEvent("app.news_upmore");
                    HomePageListDataReportUtils.onRefreshEventReport("pullrefresh_pageHome", channelId);
                }
            });
            View searchButtonView = inflater.inflate(R.layout.search_button_view_homepage, null);
            searchButtonView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                    HomePageListDataReportUtils.onSearchButtonClickEventReport(channelId);
                }
            });
            if (Setting.isEasyOpen) {
                newsListView.getRefreshableView().setDividerHeight(0);
            }
            // The header goes in once here; updateNewsItems may remove it when none of its parts
            // are visible.
            newsListView.getRefreshableView().addHeaderView(gamesHeader);
        }
        // The cached root can still be attached to the previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling and slider cycling resume only when the page is the one the user sees and this
        // is not the first resume.
        if (this.getUserVisibleHint() && !isOnResumFirst) {
            startRefresh();
            if (mHeadlineSlider != null) {
                judgeSingle();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResumFirst = false;
        stopRefresh();
        if (mHeadlineSlider != null) {
            mHeadlineSlider.stopAutoCycle();
        }
    }

    /**
     * Pager adapters can call this before onCreateView, so the slider is checked for null; the
     * handler used by startRefresh exists from construction.
     */
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            // The ticket exposure event is sent only once a ticket URL has been received.
            if (!StringUtil.isEmpty(mCBAticketUrl)) {
                ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "ticket");
            }
            startRefresh();
            if (mHeadlineSlider != null) {
                judgeSingle();
            }
        } else {
            stopRefresh();
            if (mHeadlineSlider != null) {
                mHeadlineSlider.stopAutoCycle();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getUserVisibleHint()) {
                startRefresh();
            }
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_homepage_hot_game://热门赛事
                Intent intent = new Intent(getActivity(), HotGamesActivity.class);
                startActivity(intent);
                ORAnalyticUtil.SubmitEvent("hotGameAll_click_pageHome");
                break;
            case R.id.ll_homepage_game://赛程赛果
                Intent competitionIntent = new Intent(getActivity(), CompetitionActivity.class);
                competitionIntent.putExtra("extra_competition_id", competitionCid);
                competitionIntent.putExtra("extra_competition_name", competitionName);
                competitionIntent.putExtra("extra_competition_type", KEY_COMPETITION_TYPE_GAME);
                startActivity(competitionIntent);
                HomePageListDataReportUtils.onEventKeyReport("matchlist_click_pageHome", channelId);
                break;
            case R.id.ll_homepage_data://数据统计
                Intent dataIntent = new Intent(getActivity(), CompetitionActivity.class);
                dataIntent.putExtra("extra_competition_id", competitionCid);
                dataIntent.putExtra("extra_competition_name", competitionName);
                dataIntent.putExtra("extra_competition_type", KEY_COMPETITION_TYPE_DATA);
                startActivity(dataIntent);
                HomePageListDataReportUtils.onEventKeyReport("data_click_pageHome", channelId);
                break;
            case R.id.ll_homepage_ticket://购票
                ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "ticket");

                // mCBAticketUrl is set only when updateNewsItems received both the ticket flag and
                // a non-empty URL, and that same branch is what makes this entry visible.
                getActivity().startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtra("title", getResources().getString(R.string.homepage_ticket)).putExtra("URL", mCBAticketUrl));
                break;
        }
    }

    /**
     * All these views belong to gamesHeader, not to rootView, so they are looked up in the header;
     * the four clickable entries route to onClick.
     */
    private void initViews(LayoutInflater inflater) {
        gamesHeader = inflater.inflate(R.layout.homepage_fragment_header, null);
        mHeadlineSlider = (SliderLayout) gamesHeader.findViewById(R.id.slider);
        rl_homepage_slider = (RelativeLayout) gamesHeader.findViewById(R.id.rl_homepage_slider);
        homepage_list = (ListViewForInner) gamesHeader.findViewById(R.id.homepage_list);
        ll_homepage_last_news = (LinearLayout) gamesHeader.findViewById(R.id.ll_homepage_last_news);//最近新闻
        fl_homepage_hot_game = (FrameLayout) gamesHeader.findViewById(R.id.fl_homepage_hot_game);//热门比赛
        homepage_view = gamesHeader.findViewById(R.id.homepage_view);//分割线
        homePageTicketLine = gamesHeader.findViewById(R.id.homepage_ticket);
        fl_homepage_hot_game.setOnClickListener(this);
        ll_homepage_game = (LinearLayout) gamesHeader.findViewById(R.id.ll_homepage_game);//赛程赛果
        ll_homepage_game.setOnClickListener(this);
        ll_homepage_data = (LinearLayout) gamesHeader.findViewById(R.id.ll_homepage_data);//数据统计
        ll_homepage_data.setOnClickListener(this);
        ll_homepage_ticket = (LinearLayout) gamesHeader.findViewById(R.id.ll_homepage_ticket);//购票
        ll_homepage_ticket.setOnClickListener(this);
        gap_between_match_news = gamesHeader.findViewById(R.id.gap_between_match_news);
    }

    /**
     * flag true loads the next page; false asks for a full reload, throttled to one request per 30
     * seconds.
     */
    private void loadData(boolean flag) {
        if (isFirst) {
            showProgressDialog();
            isFirst = false;
        }
        if (flag) {
            // Paging is not throttled; the second argument tells the presenter to append the
            // results.
            newsListPresenter.refreshNews(getTitle(), true);
        } else {
            if (isReloadData()) {
                lastRefreshTime = System.currentTimeMillis();
                newsListPresenter.refreshAll(getTitle());
            } else {
                // When throttled, the pull indicator must still be closed, so it is closed after
                // 500 ms. The runnable first checks for a destroyed list and a detached activity.
                newsListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newsListView == null) {
                            return;
                        }
                        if (getActivity() == null) {
                            newsListView.onRefreshComplete();
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newsListView.onRefreshComplete();
                            }
                        });
                    }
                }, 500);
            }
        }
    }

    /**
     * Stops slide cycling while the fragment is not visible on screen.
     */
    public void onStop() {
        if (mHeadlineSlider != null) {
            mHeadlineSlider.stopAutoCycle();
        }
        super.onStop();
    }

    /**
     * Teardown order: unregister the preference listener, empty the slider, drop the RssService
     * observer, and null the presenter so refreshWorker stops rescheduling itself. Then pending
     * score polls are removed from refreshHandler and the list is released.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.sp != null) {
            this.sp.unregisterOnSharedPreferenceChangeListener(this.listener);
        }
        if (mHeadlineSlider != null) {
            mHeadlineSlider.removeAllSliders();
            mHeadlineSlider = null;
        }
        RssService.getInstance().deleteObserver(this.mRssObserver);
        newsListPresenter = null;
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        stopRefresh();
        refreshHandler.removeCallbacksAndMessages(null);
        newsListView.removeAllViews();
        newsListView = null;
    }

    /**
     * This overload of the interface does nothing; header data is rendered only through the
     * ChannelEntity overload below.
     */
    @Override
    public void updateNewsItems(List<NewsCardItem> items, List<MatchDetailEntity> episodes) {

    }

    @Override
    public void updateNewsItems(ChannelEntity channelEntity) {
        // A null Boolean flag from the entity counts as false.
        boolean showMatch = channelEntity.getMatch() == null ? false : channelEntity.getMatch();
        boolean showTopList = channelEntity.getTopList() == null ? false : channelEntity.getTopList();
        boolean haveCBAticket = channelEntity.getCBAticket() == null ? false : channelEntity.getCBAticket();

        // These entries are only ever made visible here, never hidden again, so a later update
        // with the flags off leaves earlier entries shown.
        if (showMatch) {
            ll_homepage_game.setVisibility(View.VISIBLE);//赛程赛果
        }
        if (showTopList) {
            ll_homepage_data.setVisibility(View.VISIBLE);//数据统计
        }
        if (showTopList && showMatch) {
            homepage_view.setVisibility(View.VISIBLE);//分割线
        }
        //如果有购票信息 获取购票信息和从topList和Match中是否显示新闻资讯的灰色背景的关系
        if (haveCBAticket && !StringUtil.isEmpty(channelEntity.getH5Url())) {
            mCBAticketUrl = channelEntity.getH5Url();
            ll_homepage_ticket.setVisibility(View.VISIBLE);//购票
            // The line above the ticket entry shows only when a schedule or data entry precedes
            // it.
            if (showTopList || showMatch) {
                homePageTicketLine.setVisibility(View.VISIBLE);
            }
        }

        List<NewsCardItem> news = channelEntity.getFocus();//轮播新闻
        matchDetailList = channelEntity.getEpisodes();//热门比赛
        if (newsListView != null) {//最近新闻
            // With no news adapter or an empty one, a one-item summary named "fake" is set as the
            // list adapter, and onlyHeader(true) hides the gap below the match area; a full news
            // load later replaces this adapter.
            if (mAdapter == null || mAdapter.getCount() == 0) {
                NewsCardListSummary summary = new NewsCardListSummary();
                NewsCardItem item = new NewsCardItem();
                item.setName("fake");
                List<NewsCardItem> temp = new ArrayList<>(1);
                temp.add(item);
                summary.setNewsItems(temp);
                mAdapter = new HomePageListAdapter(getActivity(), summary, getTitle());
                newsListView.setAdapter(mAdapter);
                onlyHeader(true);
            }
            // The slider is rebuilt from scratch on each update: old slides are removed, then one
            // TextSliderView is added per focus item, keeping its index for the click report.
            if (news != null && news.size() != 0) {
                rl_homepage_slider.setVisibility(View.VISIBLE);
                if (mHeadlineSlider != null) {
                    mHeadlineSlider.removeAllSliders();
                    mSliderCount = news.size();
                    for (int i = 0; i < news.size(); i++) {
                        final NewsCardItem item = news.get(i);
                        TextSliderView sliderView = new TextSliderView(getActivity());
                        final int position = i;
                        sliderView.description(item.getName())
                                .image(item.get750ThumbnailUrl())
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        // Picks the target screen by content type: 0 opens a news
                                        // page by id, 1 a topic video page, 2 branches on news
                                        // type, 3 a web view, 4 a feed detail, 5 a group, 6 a race
                                        // detail. url_str stays empty for types 3 to 6 and any
                                        // other value.
                                        String url_str = "";
                                        if (item.getContentType() == 0) {
                                            url_str = "video";
                                            startActivity(new Intent(getActivity(), NewsContentActivity.class).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE).putExtra("news_id", item.getId()));
                                        } else if (item.getContentType() == 1) {
                                            url_str = "topic";
                                            startActivity(new Intent(getActivity(), VideoContentActivity.class).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE).putExtra("pageid", "pageHome").putExtra("type", VideoContentActivity.TYPE_TOPIC).putExtra("topic_meta", new TopicMeta(item.getId().longValue(), 0, item.getName())));
                                        } else if (item.getContentType() == 2) {
                                            // News type 2 opens text, 1 video, 0 rich text and 3 a
                                            // gallery; text, rich text and photos also submit a
                                            // big-data action keyed by type and id, and other
                                            // values open nothing.
                                            switch (item.getNewsType()) {
                                                case 2:
                                                    url_str = "text";
                                                    getActivity().startActivity(new Intent().setClass(getActivity(), NewsContentActivity.class).putExtra("type", item.getNewsType()).putExtra("news_item", item).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                                    HashMap<String, String> hashText = new HashMap<String, String>();
                                                    hashText.put("newstype", "text");
                                                    hashText.put("newsid", String.valueOf(item.getId()));
                                                    BigDataUtils.submitActionData(hashText);
                                                    break;
                                                case 1:
                                                    url_str = "video";
                                                    getActivity().startActivity(new Intent().setClass(getActivity(), NewsContentActivity.class).putExtra("type", item.getNewsType()).putExtra("news_item", item).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                                    break;
                                                case 0:
                                                    url_str = "richtext";
                                                    getActivity().startActivity(new Intent().setClass(getActivity(), NewsRichtextActivity.class).putExtra("news_id", item.getId()).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                                    HashMap<String, String> hashRicnText = new HashMap<String, String>();
                                                    hashRicnText.put("newstype", "richtext");
                                                    hashRicnText.put("newsid", String.valueOf(item.getId()));
                                                    BigDataUtils.submitActionData(hashRicnText);
                                                    break;
                                                case 3:
                                                    getActivity().startActivity(new Intent().setClass(getActivity(), GalaryActivity.class).putExtra("news_id", item.getId()).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                                    url_str = "photos";
                                                    HashMap<String, String> hashPhote = new HashMap<String, String>();
                                                    hashPhote.put("newstype", "photos");
                                                    hashPhote.put("newsid", String.valueOf(item.getId()));
                                                    BigDataUtils.submitActionData(hashPhote);
                                                    break;
                                            }
                                        } else if (item.getContentType() == 3) {
                                            getActivity().startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtra("title", item.getName()).putExtra("URL", item.getH5Url()).putExtra("extra_share_url", item.getH5Url()));
                                        } else if (item.getContentType() == 4) {
                                            Bundle mBundle = new Bundle();
                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), FeedDetailActivity.class);
                                            intent.putExtra("feedId", item.getFeedId()).putExtras(mBundle).putExtra(Key.From.name(), "pageRecommendation");
                                            getActivity().startActivity(intent);
                                        } else if (item.getContentType() == 5) {//跳向小组
                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), GroupContentActivity.class);
                                            intent.putExtra("group_tag", item.getGroupId());
                                            intent.putExtra(Key.From.name(), "pageRecommendation");
                                            getActivity().startActivity(intent);
                                        } else if (item.getContentType() == 6) {//跳向比赛
                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), RaceDetailActivity.class);
                                            // The race screen takes the episode id as a string, so
                                            // the id is converted by string concatenation.
                                            intent.putExtra("key_EpisodeId", item.getId() + "");
                                            intent.putExtra(Key.From.name(), "pageGameDetail");
                                            getActivity().startActivity(intent);
                                        }
                                        // Sent for every slide click, even when no screen opened,
                                        // with the slide's index as its position.
                                        HomePageListDataReportUtils.textSliderViewClickEventReport(channelId, item.getId() + "", url_str, position + "");
                                    }
                                });
                        mHeadlineSlider.addSlider(sliderView);
                    }
                    mHeadlineSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                    mHeadlineSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
                    // The slider height is 7/15 of the screen width: a 1080 px width gives 504 px,
                    // and a width of 0 falls back to 400 px.
                    int heights = DeviceUtil.getWidth(getActivity()) * 7 / 15;
                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            heights == 0 ? 400 : heights);
                    mHeadlineSlider.setLayoutParams(layout);
                    // Applied after the rebuild so cycling and the indicator follow the new slide
                    // count.
                    judgeSingle();
                }
            }
            if (matchDetailList != null && matchDetailList.size() != 0) {
                // The "all hot games" entry appears only on the hot channel; other channels list
                // the matches without it.
                if (getActivity().getString(R.string.hot_homepage).equals(getTitle())) {
                    fl_homepage_hot_game.setVisibility(View.VISIBLE);
                }
                adapter = new RaceListAdapter(getActivity(), matchDetailList);
                // Computes the same report channel id as channelId in onCreateView, this time
                // reading the hot string from the application resources.
                adapter.setChannelId(mKey.equals(ClientApplication.instance.getResources().getString(R.string.hot_homepage)) ? "hot" : mKey.replace("extra_competition_id", ""));
                adapter.setFrom(RaceListAdapter.From.pageHome);
                homepage_list.setAdapter(adapter);
                txt_no_recommended_news.setVisibility(View.GONE);
            } else {
                // With no matches, only the hot-game entry is hidden; the inner list keeps
                // whatever adapter an earlier update gave it.
                fl_homepage_hot_game.setVisibility(View.GONE);
            }

            // The header stays if any of its parts is visible or the inner match list has rows;
            // otherwise it is removed, and it is not re-added anywhere, so later updates cannot
            // bring it back.
            if ((fl_homepage_hot_game.getVisibility() == View.VISIBLE || rl_homepage_slider.getVisibility() == View.VISIBLE || ll_homepage_game.getVisibility() == View.VISIBLE || ll_homepage_data.getVisibility() == View.VISIBLE || (homepage_list.getAdapter() != null && homepage_list.getAdapter().getCount() != 0) || ll_homepage_ticket.getVisibility() == View.VISIBLE)) {
                gamesHeader.setVisibility(View.VISIBLE);
            } else {
                newsListView.getRefreshableView().removeHeaderView(gamesHeader);
            }
        }
    }

    @Override
    public void refreshListViewUI() {
        closeProgressDialog();
        newsListView.onRefreshComplete();
    }

    @Override
    public void updateNewsList(NewsCardListSummary summary, int whichtype) {
        closeProgressDialog();
        newsListView.onRefreshComplete();
        if (summary == null || summary.getNewsCardItems() == null || summary.getNewsCardItems().size() == 0) {
            newsListView.setCanAddMore(false);
            if (mAdapter == null || mAdapter.getCount() == 0) {
                txt_no_recommended_news.setVisibility(View.VISIBLE);
            }
        } else {
            // The "latest news" title appears only on the hot channel.
            if (getActivity().getString(R.string.hot_homepage).equals(getTitle())) {
                ll_homepage_last_news.setVisibility(View.VISIBLE);
            }
            txt_no_recommended_news.setVisibility(View.GONE);
            switch (whichtype) {
                case 2:
                case 3:
                case 4:
                    // The old adapter is emptied without a redraw because a new adapter is set
                    // right after.
                    clearListViewData(false);
                    mAdapter = new HomePageListAdapter(getActivity(), summary, getTitle());
                    mAdapter.setFrom(HomePageListAdapter.From.pageHome);
                    newsListView.setAdapter(mAdapter);
                    newsListView.setCanAddMore(true);
                    onlyHeader(false);
                    break;
                case 5:
                case 6:
                case 7:
                    if (mAdapter != null) {
                        mAdapter.addAll(summary.getNewsCardItems());
                    }
                    break;
            }
        }
    }

    @Override
    public void updateRaceScore(List<MatchDetailEntity> matchDetailList) {
        // 刷新比分
        for (int i = 0; i < matchDetailList.size(); i++) {
            refreshRaseData.put(matchDetailList.get(i).getEpisodeId(),
                    matchDetailList.get(i));
        }
        if (this.adapter != null) {
            this.adapter.setRefreshRaseData(refreshRaseData);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTitle() {
        if (TextUtils.isEmpty(mKey)) {
            if (entity != null) {
                mKey = entity.getResourceId();
            }
            if (!getActivity().getString(R.string.hot_homepage).equalsIgnoreCase(mKey)) {
                mKey = "extra_competition_id" + mKey;
            }
        }
        return mKey;
    }

    private void clearListViewData(boolean isUpdateUI) {
        if (mAdapter != null) {
            mAdapter.clear();
            if (isUpdateUI) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 控制启动和停止轮播
     */
    public void toggleCircle(boolean isOpen) {
        if (mHeadlineSlider != null) {
            if (isOpen) {
                mHeadlineSlider.startAutoCycle();
            } else {
                mHeadlineSlider.stopAutoCycle();
            }
            LogUtil.d("pengqi", "toggleCircle " + isOpen);
        }
    }

    /**
     * true hides the gap under the match area while only the placeholder row is listed; false
     * shows it once real news arrives.
     */
    void onlyHeader(boolean is) {
        if (gap_between_match_news != null) {
            gap_between_match_news.setVisibility(is ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * For example, a pull 20 seconds after the last full reload returns false and sends no
     * request, while one after 31 seconds reloads.
     */
    private boolean isReloadData() {
        long now = System.currentTimeMillis();
        return now - lastRefreshTime > 30000L;
    }

    /**
     * Handler bound to the looper of the thread that constructs the fragment; both the score
     * worker and its removals go through it.
     */
    final Handler refreshHandler = new Handler();
    /**
     * Polls scores for the listed episodes, then schedules itself again 60 seconds later. The
     * chain ends when the presenter is null after onDestroy, or when stopRefresh removes the
     * pending post.
     */
    final Runnable refreshWorker = new Runnable() {
        public void run() {
            String champions = getRefreshIds();
            if (HomePageListFragment.this.newsListPresenter != null) {
                HomePageListFragment.this.newsListPresenter.refreshScore(champions);
                refreshHandler.postDelayed(HomePageListFragment.this.refreshWorker, 60 * 1000);
            }
        }
    };

    /**
     * Joins episode ids with commas and drops the trailing one: ids a, b, c give "a,b,c". An empty
     * list gives an empty string, and a null list also gives "".
     */
    private String getRefreshIds() {
        if (matchDetailList != null) {
            StringBuilder builder = new StringBuilder();
            for (MatchDetailEntity entity : matchDetailList) {
                builder.append(entity.getEpisodeId()).append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            return builder.toString();
        }
        return "";
    }


    /**
     * The first start waits a full minute, since scores came with the initial load; later starts
     * poll after 2 seconds to catch up after the page was hidden.
     */
    private void startRefresh() {
        if (isFirstRefresh) {
            isFirstRefresh = false;
            refreshHandler.postDelayed(HomePageListFragment.this.refreshWorker, 60 * 1000);
        } else {
            refreshHandler.postDelayed(HomePageListFragment.this.refreshWorker, 2 * 1000);
        }
    }

    /**
     * Removes any pending worker posts; an already running poll is not affected.
     */
    private void stopRefresh() {
        refreshHandler.removeCallbacks(HomePageListFragment.this.refreshWorker);
    }

    /**
     * Kept so onDestroy unregisters from the same preferences object scoreListener registered on.
     */
    SharedPreferences sp;

    /**
     * Held in a field because SharedPreferences keeps change listeners only weakly. The
     * easy-notification key re-reads its setting, resets the list divider and redraws both lists,
     * while the score-notification key re-reads its setting and redraws only the match list.
     */
    final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("setting_key_easyNotification".equals(key)) {
                Setting.setEasynotificationStatus(getActivity());
                if (Setting.isEasyOpen) {
                    HomePageListFragment.this.newsListView.getRefreshableView().setDividerHeight(0);
                } else {
                    HomePageListFragment.this.newsListView.getRefreshableView().setDividerHeight(Utils.dip2px(getActivity(), 0.0F));
                }
                if (HomePageListFragment.this.mAdapter != null) {
                    HomePageListFragment.this.mAdapter.notifyDataSetChanged();
                }
                if (HomePageListFragment.this.adapter != null) {
                    HomePageListFragment.this.adapter.notifyDataSetChanged();
                }
            }
            if ("setting_key_scoreNotification".equals(key)) {
                Setting.setScorenotificationStatus(getActivity());
                if (HomePageListFragment.this.adapter != null) {
                    HomePageListFragment.this.adapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * Redraws the hot-match list on each RssService notification, but only while the fragment is
     * added and a match adapter exists.
     */
    private Observer mRssObserver = new Observer() {
        public void update(Observable observable, Object data) {
            if (!(!HomePageListFragment.this.isAdded() || HomePageListFragment.this.adapter == null)) {
                HomePageListFragment.this.adapter.notifyDataSetChanged();
            }
        }
    };
}
