/*
 * Shows the followed-content tab: a pull-to-refresh list of news cards whose header holds a list
 * of matches, both filled from one request keyed by the followed competition ids. Loading starts
 * in onCreateView. Reloads come from pull-down (at most once per 30 seconds), pull-up paging and
 * FocusService notifications. Every response arrives in success, which either rebuilds the
 * adapters or appends to them. While the tab is resumed and visible, a handler repeatedly asks for
 * scores of the current matches' episode ids, and the results are merged into a map handed to the
 * match adapter; preference changes and RssService notifications only redraw the existing
 * adapters.
 */
package com.ralreren.glivesports.focus.ui;

import android.content.Context;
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
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.StringUtil;
import com.velnolio.view.ListViewForInner;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.focus.entity.FocusItemEntity;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.version3.homepage.adapter.HomePageListAdapter;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FocusFragment extends BaseFragment implements Observer {

    /**
     * Request codes given to the task builder come back in success and mistake to choose the
     * handler; 2 and 3 tell a first-page load from an appended page.
     */
    private static final int REQUESTCODE_REFRESH_FOCUS_RASE_STATUS = 4;
    public static final int REQUEST_GET_FOCUS_CONTENT=2;
    public static final int REQUEST_GET_FOCUS_CONTENT_MORE=3;
    private View rootView;
    private FootLoadingListView listview_focus;
    private ListViewForInner focus_list_game;
    private HomePageListAdapter mAdapter;
    private RaceListAdapter adapter;
    private LinearLayout layout_game_head;
    private LinearLayout layout_focus_teams_bt;
    /**
     * Page number of the last page asked for: pre-incremented when requesting more, and reset to 1
     * only when a first-page response arrives.
     */
    public int mPage = 1;
    private LinearLayout layout_focus_empty;
    private FrameLayout fl_recommend_more_game;
    private FocusItemEntity focusItemEntity;
    private View focusHeader;
    private TextView txt_no_recommended_news;
    /**
     * Cleared on the first pause, so the first onResume does not start score polling; only resumes
     * that follow a pause do.
     */
    private boolean isOnResumFirst = true;
    /**
     * The first start of polling waits a full minute, while later starts after a pause fire after
     * 2 seconds so scores update soon after returning to the tab.
     */
    private boolean isFirstRefresh = true;
    /**
     * Matches from the last first-page response; their episode ids drive score polling, and the
     * list is cleared when no competitions are followed.
     */
    private List<MatchDetailEntity> matchDetailList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        FocusService.getInstance().addObserver(this); // 注册关注球队的改变消息
        RssService.getInstance().addObserver(mRssObserver); // 注册RssService的改变消息

        // Registers the preference listener here because it needs getActivity(), which is
        // available once onCreate runs.
        scoreListener();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and loaded once per fragment instance; later calls reuse it, so
        // loaded data and adapters survive view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_focus, container, false);
            initView(inflater);
            loadData(false);
            lastRefreshTime = System.currentTimeMillis();
            addListener();
        }

        // A view can have only one parent, so the cached view is detached from any earlier
        // container before being returned for reattachment.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling starts only when the fragment is the visible page and this is not the first
        // resume.
        if (getUserVisibleHint() && !isOnResumFirst) {
            startRefresh();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        isOnResumFirst = false;
        // Removes any pending poll so no score requests run while paused.
        stopRefresh();
    }

    Handler refreshHandler = new Handler();
    /**
     * Each run requests scores for the current episode ids and then re-posts itself a minute
     * later, so polling continues until stopRefresh removes it.
     */
    Runnable refreshWorker = new Runnable() {

        @Override
        public void run() {
            String ids = getRefreshIds();
            refreshScore(ids);
            refreshHandler.postDelayed(refreshWorker, 60 * 1000);
        }
    };

    private void startRefresh() {

        if (isFirstRefresh) {
            isFirstRefresh = false;
            refreshHandler.postDelayed(refreshWorker, 60 * 1000);
        } else {
            refreshHandler.postDelayed(refreshWorker, 2 * 1000);
        }
    }

    private void stopRefresh() {
        refreshHandler.removeCallbacks(refreshWorker);
    }

    /**
     * Latest score data per episode id, accumulated across polls; a newer entry for the same id
     * overwrites the old one and nothing is removed here.
     */
    private HashMap<String, MatchDetailEntity> refreshRaseData = new HashMap<String, MatchDetailEntity>();

    // 请求刷新的赛程信息
    public void refreshScore(String ids) {
        // With no matches loaded the id string is empty, so no request is sent, while the worker
        // still reschedules itself.
        if (!TextUtils.isEmpty(ids)) {
            getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_REFRESH_RASE_STATUS, ids))
                    .setRequestCode(REQUESTCODE_REFRESH_FOCUS_RASE_STATUS).setMethod(FProtocol.HttpMethod.GET)
                    .build().execute();
        }
    }

    /**
     * Joins episode ids with commas and drops the trailing one, e.g. episodes 11, 12 and 13 give
     * "11,12,13"; a null or empty list yields "".
     */
    private String getRefreshIds() {

        if (matchDetailList != null) {
            StringBuilder builder = new StringBuilder();
            for (MatchDetailEntity entity : matchDetailList) {
                builder.append(entity.getEpisodeId()).append(",");
            }

            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                return builder.toString();
            }
        }
        return "";
    }

    private void addListener() {

        listview_focus.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both pull handlers log an analytics event with the same page and channel ids,
                // differing only in event name.
                refresh();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pageid", "pageHome");
                map.put("channelid", "myFocus");
                ORAnalyticUtil.SubmitEvent("pulldown_pageHome", map);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page; loadData increments mPage before building the path.
                loadData(true);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pageid", "pageHome");
                map.put("channelid", "myFocus");
                ORAnalyticUtil.SubmitEvent("pullrefresh_pageHome", map);
            }
        });
    }

    private void initView(LayoutInflater inflater) {

        // 外层框架
        layout_focus_empty = (LinearLayout) rootView
                .findViewById(R.id.layout_focus_empty);
        txt_no_recommended_news = (TextView) rootView.findViewById(R.id.txt_no_recommended_news);
        layout_focus_teams_bt = (LinearLayout) rootView.findViewById(R.id.layout_focus_teams);
        layout_focus_teams_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-teams page is given its source through the static pageId, so it is set
                // before starting it.
                AddTeamsActivity.pageId = "focusTab";
                startActivity(new Intent(getActivity(), AddTeamsActivity.class));
            }
        });
        listview_focus = (FootLoadingListView) rootView.findViewById(R.id.listview_focus);

        // Inflated without a parent and added below as a list header; it holds the match list and
        // the more-games entry.
        focusHeader = inflater.inflate(R.layout.homepage_focus_fragment_header, null);

        fl_recommend_more_game = (FrameLayout) focusHeader.findViewById(R.id.fl_homepage_recommend_game);
        // 推荐赛事
        focus_list_game = (ListViewForInner) focusHeader.findViewById(R.id.focus_list_game);
        layout_game_head = (LinearLayout) focusHeader.findViewById(R.id.layout_game_head);

        fl_recommend_more_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MoreLiveActivity.class));
            }
        });

        // When the easy-notification setting is on, dividers between rows are hidden.
        if (Setting.isEasyOpen) {
            listview_focus.getRefreshableView().setDividerHeight(0);
        }

        // 添加到ListView
        listview_focus.getRefreshableView().addHeaderView(focusHeader);
    }

    private void loadData(boolean isGetMore) {
        // An empty id string means nothing is followed: the empty layout replaces the list and no
        // request is made.
        String localFocusCompetitionIdsToString = FocusService.getInstance().getFocusCompetitionIdsToString();
        if (StringUtil.isEmpty(localFocusCompetitionIdsToString)) {
            layout_focus_empty.setVisibility(View.VISIBLE);
            listview_focus.setVisibility(View.GONE);
            txt_no_recommended_news.setVisibility(View.GONE);
            if (matchDetailList != null) {
                matchDetailList.clear();
            }
        } else {
            layout_focus_empty.setVisibility(View.GONE);
            listview_focus.setVisibility(View.VISIBLE);
            // The path carries page number, page size 20 and the followed ids; after pages 1 to 3
            // a pull-up sends page 4, while a first-page load always sends 1.
            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_FOCUS_CONTENT, isGetMore ? ++mPage : 1, 20, localFocusCompetitionIdsToString))
                    .setRequestCode(isGetMore ? REQUEST_GET_FOCUS_CONTENT_MORE : REQUEST_GET_FOCUS_CONTENT)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .build().execute();
        }

    }

    // 刷新事件
    private void refresh() {

        // A pull-down reloads only if more than 30 seconds passed since the last load; otherwise
        // the spinner is simply ended after 500 ms with no request.
        if (isReloadData()) {
            lastRefreshTime = System.currentTimeMillis();
            loadData(false);
        } else {
            listview_focus.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Without an attached activity there is nothing to post to, so the spinner is
                    // ended directly.
                    if (getActivity() == null) {
                        listview_focus.onRefreshComplete();
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listview_focus.onRefreshComplete();
                        }
                    });
                }
            }, 500);
        }
    }


    @Override
    public void onDestroyView() {
        // Detaching the cached root here lets the next onCreateView reattach it to a new
        // container.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        // Unregisters both observers and the preference listener added in onCreate; the service
        // singletons hold their observers, so skipping this would keep the fragment reachable.
        FocusService.getInstance().deleteObserver(this);
        RssService.getInstance().deleteObserver(mRssObserver);
        if (sp != null) {
            sp.unregisterOnSharedPreferenceChangeListener(listener);
        }
        super.onDestroy();
    }

    // 关注页面的内容改变，需要更新界面数据
    @Override
    public void update(Observable observable, Object data) {

        // Only the "focus_update_observable" string triggers a first-page reload; other
        // notifications are ignored.
        if ((data instanceof String) && "focus_update_observable".equals(data)) {
            loadData(false);
        }
    }


    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);

        switch (requestCode) {
            case REQUEST_GET_FOCUS_CONTENT:

                // Resets paging so the next pull-up requests page 2.
                mPage = 1;
                focusItemEntity = Dao.getFoucsContentNewsList(result);

                // Reads the field assigned just above to decide whether to show the no-news text.
                showEmptyView();

                updateHeadGame(focusItemEntity);
                updateNewsList(focusItemEntity, requestCode);

                // falls through
            case REQUEST_GET_FOCUS_CONTENT_MORE:
                // Reached for both first and extra pages, so either response ends the
                // pull-to-refresh animation.
                listview_focus.onRefreshComplete();
                focusItemEntity = Dao.getFoucsContentNewsList(result);
                updateNewsList(focusItemEntity, requestCode);
                break;

            case REQUESTCODE_REFRESH_FOCUS_RASE_STATUS:
                updateScore(result);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the no-news text when parsing gave null, or when both episode and news lists exist and
     * are empty; if either list is null the text is hidden.
     */
    private void showEmptyView() {

        if (focusItemEntity == null) {
            txt_no_recommended_news.setVisibility(View.VISIBLE);
        } else if (focusItemEntity.getEpisodes() != null &&
                focusItemEntity.getNewsItems() != null && focusItemEntity.getEpisodes().size() == 0 && focusItemEntity.getNewsItems().size() == 0) {
            txt_no_recommended_news.setVisibility(View.VISIBLE);
        } else {
            txt_no_recommended_news.setVisibility(View.GONE);
        }
    }

    private void updateScore(String result) {

        // Each parsed entry replaces the stored one with the same episode id, then the whole map
        // goes to the match adapter and the header list is redrawn.
        List<MatchDetailEntity> refreshEntities = Dao.getMatchDetailList2(result);
        if (refreshEntities != null) {

            for (int i = 0; i < refreshEntities.size(); i++) {

                refreshRaseData.put(refreshEntities.get(i).getEpisodeId(), refreshEntities.get(i));
            }

            if (adapter != null) {

                adapter.setRefreshRaseData(refreshRaseData);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Builds a new match adapter for each first-page response; if the response has no episode
     * list, matchDetailList becomes null, which empties the polled ids while the previous adapter
     * stays on screen.
     */
    private void updateHeadGame(FocusItemEntity focusItemEntity) {
        if (focusItemEntity != null) {

            // 刷新赛事
            matchDetailList = focusItemEntity
                    .getEpisodes();

            if (matchDetailList != null) {

                adapter = new RaceListAdapter(getActivity(), matchDetailList);
                adapter.setChannelId("myFocus");
                adapter.setFrom(RaceListAdapter.From.pageHome);

                focus_list_game.setAdapter(adapter);
            }

        }

    }

    /**
     * Extra pages are appended to the current adapter, and the first page replaces it. A short
     * page marks the end, so a page of 15 items (fewer than 20) switches to PULL_FROM_START and
     * disables pull-up, while a full page keeps both directions.
     */
    private void updateNewsList(FocusItemEntity focusItemEntity, int requestCode) {
        if (focusItemEntity != null) {

            NewsCardListSummary newsCardListSummary = new NewsCardListSummary();
            newsCardListSummary.setNewsItems(focusItemEntity.getNewsItems());

            switch (requestCode) {
                case REQUEST_GET_FOCUS_CONTENT_MORE:
                    if (mAdapter != null) {
                        mAdapter.addAll(newsCardListSummary.getNewsCardItems());
                        mAdapter.notifyDataSetChanged();
                    }
                    if (newsCardListSummary.getNewsCardItems().size() < 20) {
                        listview_focus.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        listview_focus.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    break;
                case REQUEST_GET_FOCUS_CONTENT:
                    // 画新闻列表
                    clearListViewData(false);

                    // 设置listivew的adapter
                    mAdapter = new HomePageListAdapter(getActivity(), newsCardListSummary, "myFocus");
                    listview_focus.setAdapter(mAdapter);
                    mAdapter.setFrom(HomePageListAdapter.From.pageHome);
                    listview_focus.setMode(PullToRefreshBase.Mode.BOTH);
                    break;
            }

        }
    }

    /**
     * Empties the old adapter before it is replaced; updateNewsList passes false since a new
     * adapter is set right after.
     */
    private void clearListViewData(boolean isNotify) {

        if (mAdapter != null) {
            mAdapter.clear();
            if (isNotify) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Any failed request ends the spinner so the list does not stay in the refreshing state.
     */
    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String result) {
        super.mistake(requestCode, responseStatus, result);
        listview_focus.onRefreshComplete();
    }

    SharedPreferences sp;
    /**
     * Reacts to two keys: the easy-notification key reloads its Setting, adjusts the divider and
     * redraws both adapters, while the score-notification key reloads its Setting and redraws only
     * the match adapter.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("setting_key_easyNotification".equals(key)) {
                Setting.setEasynotificationStatus(getActivity());
                if (Setting.isEasyOpen) {
                    listview_focus.getRefreshableView().setDividerHeight(0);
                } else {
                    listview_focus.getRefreshableView().setDividerHeight(Utils.dip2px(getActivity(), 0));
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            if ("setting_key_scoreNotification".equals(key)) {
                Setting.setScorenotificationStatus(getActivity());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Time of the last accepted load, set in onCreateView and on a pull-down that passes
     * isReloadData.
     */
    private long lastRefreshTime = 0L;

    // 判断是否需要重新加载
    private boolean isReloadData() {
        return System.currentTimeMillis() - lastRefreshTime > 30 * 1000;
    }

    private void scoreListener() {
        // SharedPreferences keeps listeners only weakly, so the listener is held in a field to
        // stay registered until onDestroy removes it.
        sp = getActivity().getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Redraws the match list on any RssService change, only while the fragment is attached and the
     * adapter exists.
     */
    private Observer mRssObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            if (isAdded() && (adapter != null)) {
                adapter.notifyDataSetChanged();
            }
        }
    };

}
