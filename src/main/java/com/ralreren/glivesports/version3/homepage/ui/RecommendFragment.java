/*
 * Builds the home recommendation screen: a pull-to-refresh list whose header holds a horizontal
 * row of matches and a short head-news list, followed by the main news list and a footer refresh
 * button. Network replies arrive in success or mistake, their bodies are read on a pool thread and
 * posted to mHandler, which refills the shared lists gamesDetailList, headNewsItemList and
 * newsCardItemList in place. The last refresh reply and each item's read state are kept in
 * SharedPreferences, and news items are mirrored in a database through IRecommendService, so the
 * list can be rebuilt without the network. Native ads are spliced into the lists at a server-given
 * position, and visible items are reported as exposed whenever scrolling stops.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.view.ListViewForInner;
import com.inmobi.ads.InMobiNative;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.ad.AdEntity;
import com.ralreren.glivesports.ad.AdPlayerController;
import com.ralreren.glivesports.ad.PatchStatisticsUtil;
import com.ralreren.glivesports.base.ui.BaseResponseFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.main.MainActivity;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.InMobiUtils;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.version3.entity.ChannelModel;
import com.ralreren.glivesports.version3.homepage.adapter.RaceRecyclerAdapter;
import com.ralreren.glivesports.version3.homepage.adapter.RecommendListAdapter;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.version3.homepage.datareport.RecommendDataReportUtils;
import com.ralreren.glivesports.version3.homepage.entity.ChannelEntity;
import com.ralreren.glivesports.version3.homepage.recommend.IRecommendService;
import com.ralreren.glivesports.version3.homepage.recommend.RecommendServiceImp;
import com.ralreren.glivesports.version3.homepage.recommend.WrapContentLinearLayoutManager;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RecommendFragment extends BaseResponseFragment implements NativeAD.NativeAdListener {

    /**
     * The three request codes double as Message.what values in mHandler, so they must stay
     * distinct from DB_QUERY_SUCCESS (4) and DB_QUERY_NEWS_SUCCESS (6).
     */
    public static final int REQUEST_GET_RECOMMENDE_GAMES = 1;
    public static final int REQUEST_GET_RECOMMENDE_NEWS = 2;
    public static final int REQUEST_GET_RECOMMENDE_NEWS_REFRESH = 3;

    public static final int DB_QUERY_NEWS_SUCCESS = 6;

    /**
     * Preference key handed to TimeUtil to save the time of each onPause and read it back in
     * onResume.
     */
    public static final String RECOMMENDE_REFRESH_TIME = "recommend_refresh_time";

    /**
     * Compared with the X-APP-NAME response header. A match clears the read-state preferences on
     * refresh and shows the news-count tip instead of the plain refreshed tip.
     */
    private static String X_APP_NAME = "Aoide";//新闻刷新，用来标识，刷新新闻信息
    private static String GAMESJSONKEY = "gamesListJson";
    /**
     * 10 * 60 * 1000 = 600,000 ms. A resume after more than this but less than PAUSE_TIME_L
     * refreshes the matches and rebuilds the head news from the saved reply.
     */
    private static long PAUSE_TIME_S = 10 * 60 * 1000;//过期时间 10 分钟
    /**
     * 4 * 3600 * 1000 = 14,400,000 ms. A resume after more than this, with a saved pause time,
     * runs a full network refresh.
     */
    private static long PAUSE_TIME_L = 4 * 3600 * 1000;//过期时间 4 小时

    private FootLoadingListView recommendListView;
    private ListViewForInner recommend_news_list;
    private RecommendListAdapter newsHeadAdapter;
    private RaceRecyclerAdapter gamesHeadAdapter;
    private View txt_no_recommended_news;
    private RecommendListAdapter newsAdapter;
    private View recommendHeader;
    private List<MatchDetailEntity> gamesDetailList;//存放头部赛事数据
    /**
     * newsCardItemList backs newsAdapter, the main list below the header. newsCardTempList is the
     * copy handed to the database save thread in updateNewsList.
     */
    private List<NewsCardItem> newsCardItemList, newsCardTempList;
    private String competitionCid;
    private String competitionName;
    private View rootView;

    private RecyclerView recommend_game_recycle;
    private TextView recommend_refresh;
    private TextView recommend_tips;
    private RelativeLayout layout_tips;
    private LinearLayout layout_history_list;
    private SharedPreferences mSharedPreferences;
    /**
     * Every database read and write through this service runs inside a cachedThreadPool task.
     */
    private IRecommendService mRecommendService;
    /**
     * Core size 3, no upper bound and a SynchronousQueue, so each task goes straight to an idle or
     * newly created thread instead of waiting in a queue.
     */
    private ExecutorService cachedThreadPool;
    private ChannelModel entity;
    /**
     * Backs newsHeadAdapter. Refilled by updateHeadNews from each refresh reply, and insertAd may
     * add one ad item to it.
     */
    private List<NewsCardItem> headNewsItemList;
    /**
     * Preference file in which each read news id maps to "1".
     */
    private String mNewsStateSpName = "news_read_state";

    /**
     * One-based position of the ad in the head list. insertAd subtracts one, so the default 4 puts
     * the ad at index 3. onCreate replaces it with the server value when one parses.
     */
    private int feedHotPosition = 4;//topic广告位位置

    /**
     * Set by loadNetData. It selects the short 8-item request in refreshNews, the REFRESH message
     * code once a news body is read, and whether showTips shows anything.
     */
    private boolean isRefresh = false;//是否刷新
    private long lastPauseTime = 0;//上次暂停时间
    /**
     * Milliseconds since the saved pause time. Computed in onResume and also read by
     * loadDataByTime.
     */
    long pauseTime;

    /**
     * Static, so shared by every instance. refreshRecommend sets it so the next onRefresh skips
     * the pull report once and then clears it.
     */
    private static boolean isClickRefresh = false;//点击标识

    private View footRefreshView;
    private TextView tvRefreshView;

    /**
     * Set when an item is marked read. onResume then redraws both news adapters once and clears
     * it.
     */
    private boolean isListViewChanged = false;
    /**
     * Snapshot of headNewsItemList taken before each refill in updateHeadNews, so
     * synLastReportFlag can carry over which items were already reported.
     */
    private List<NewsCardItem> lastHeadNewsList;
    /**
     * Last refresh reply JSON, read from preferences in loadDataByTime or set by saveLastRecorder.
     */
    private String lastRecorderNews;
    /**
     * Static gate for the feed-ad impression report in the first scroll listener. Sending the
     * report flips it to false.
     */
    public static boolean isArkAddNeedReport = true;
    public static final int DB_QUERY_SUCCESS = 4;
    /**
     * The list that insertAd adds into. insertArkAd points it at the head list it receives.
     */
    public List<NewsCardItem> addAdNewsList;

    public String mKey;
    /**
     * X-APP-NAME header of the latest news reply, captured in success before the body is read.
     */
    private String x_app_name;

    /**
     * First ad from the last onADLoaded, inserted by insertArkAd when the "TENCENT" topic partner
     * type is configured.
     */
    private NativeADDataRef mNAdItem;
    /**
     * InMobi object from the last successful callback. It is reused when head news or main news
     * arrive after the ad.
     */
    private InMobiNative mobiData;
    /**
     * Current InMobi request. It is paused, resumed and destroyed together with the fragment and
     * replaced on each loadInmobiAd.
     */
    private InMobiNative mInMobiNative;

    /**
     * 重新操作数据刷新
     */
    private void synLastReportFlag(List<NewsCardItem> list) {
        // Each item loaded from the database takes the reported flag of an equal item in
        // newsCardItemList and then of an equal item in lastHeadNewsList, so a match in the older
        // head list wins. The list then replaces newsCardItemList, gets a pending InMobi item, is
        // redrawn, and the head news are written back to the database. Both lists are created in
        // initViews, so the null check only skips calls made before that.
        if (newsCardItemList != null && lastHeadNewsList != null) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < newsCardItemList.size(); j++) {
                    if (list.get(i).equals(newsCardItemList.get(j))) {
                        list.get(i).setReported(newsCardItemList.get(j).isReported());
                    }
                }

                for (int m = 0; m < lastHeadNewsList.size(); m++) {
                    if (list.get(i).equals(lastHeadNewsList.get(m))) {
                        list.get(i).setReported(lastHeadNewsList.get(m).isReported());
                    }
                }
            }
            // Cleared and refilled in place because newsAdapter holds this same list object.
            newsCardItemList.clear();
            newsCardItemList.addAll(list);

            insertInmobiToDataList(newsCardItemList);
            notifyDataSetChangedInCaseEmpty();
            saveHeadNewsToDb();
        }
    }

    /**
     * 保存头部新闻数据到数据库
     */
    private void saveHeadNewsToDb() {
        // Copies the head list so the background thread writes a snapshot while the live list can
        // still change. This writes back the head items that initNewsCardItemData deleted before
        // reading the remaining rows.
        final List<NewsCardItem> headNewsTempList = new ArrayList<NewsCardItem>();
        headNewsTempList.addAll(headNewsItemList);
        resetCachedThreadPool();
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mRecommendService.saveNewsToDb(getContext(), headNewsTempList);
            }
        });

    }

    /**
     * 监听设置界面的变化
     */
    private void scoreListener() {
        // Runs once per fragment instance from onCreateView's setup block. The listener is
        // unregistered in onDestroy.
        sp = getContext().getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    SharedPreferences sp;
    /**
     * Registered preference listeners are held only weakly, so this one lives in a field to stay
     * registered. The easy-notification key refreshes Setting, sets the divider and redraws all
     * three adapters. The score-notification key refreshes Setting and redraws only the match row.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("setting_key_easyNotification".equals(key)) {
                Setting.setEasynotificationStatus(getContext());
                if (Setting.isEasyOpen) {
                    recommendListView.getRefreshableView().setDividerHeight(0);
                } else {
                    recommendListView.getRefreshableView().setDividerHeight(Utils.dip2px(getContext(), 0));
                }
                if (gamesHeadAdapter != null) {
                    gamesHeadAdapter.notifyDataSetChanged();
                }
                if (newsHeadAdapter != null) {
                    newsHeadAdapter.notifyDataSetChanged();
                }
                if (newsAdapter != null) {
                    notifyDataSetChangedInCaseEmpty();
                }
            }
            if ("setting_key_scoreNotification".equals(key)) {
                Setting.setScorenotificationStatus(getContext());
                if (gamesHeadAdapter != null) {
                    gamesHeadAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Starts the global-info request, registers the RSS observer, builds the service and the pool,
     * and opens the "share_data" preferences that hold the last refresh reply.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取广告的值
        RequestHelper request = new RequestHelper(getContext(), new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int RequestCode, String ResultMsg) {
                if (!StringUtil.isEmpty(ResultMsg)) {
                    try {
                        JSONObject obj = new JSONObject(ResultMsg);
                        JSONObject result = obj.getJSONObject("data");
                        String data = result.getJSONObject("data").getString("feedHotPosition");
                        feedHotPosition = Integer.valueOf(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void resultDataMistake(int RequestCode, FProtocol.NetDataProtocol.ResponseStatus Status, String error) {

            }
        });
        // The callback reads data.data.feedHotPosition as a string and parses it. A missing key or
        // a non-numeric value is caught and leaves the current value, and a failed request changes
        // nothing. Example: "5" sets feedHotPosition to 5, so insertAd uses index 4.
        request.getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_GLOBAL_INFORMATION).setRequestCode(REQUEST_CODE_GET_GLOBAL_INFORMATION)
                .setMethod(FProtocol.HttpMethod.GET).setPostParameters(null).build().execute();

        // Removed again in onDestroy. The observer redraws the match row on every RssService
        // notification.
        RssService.getInstance().addObserver(mRssObserver);
        mRecommendService = new RecommendServiceImp();
        cachedThreadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE,
                0L, TimeUnit.MILLISECONDS,
                new SynchronousQueue());

        // Without a context here, mSharedPreferences stays null, getLastRecorder returns "" and
        // saveLastRecorder skips the write.
        if (getContext() != null)
            mSharedPreferences = getContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    /**
     * 线程池已关闭时重新创建
     */
    private void resetCachedThreadPool() {
        // Every submit site calls this first. A shut-down executor rejects tasks, so it is
        // replaced by a new one with the same settings.
        if (cachedThreadPool.isShutdown()) {
            cachedThreadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE,
                    0L, TimeUnit.MILLISECONDS,
                    new SynchronousQueue());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RssService.getInstance().deleteObserver(mRssObserver);
        if (sp != null)
            sp.unregisterOnSharedPreferenceChangeListener(listener);
        // Drops queued messages of every code the handler uses, so none of them runs after
        // destruction.
        if (mHandler != null) {
            mHandler.removeMessages(DB_QUERY_SUCCESS);
            mHandler.removeMessages(DB_QUERY_NEWS_SUCCESS);
            mHandler.removeMessages(REQUEST_GET_RECOMMENDE_NEWS_REFRESH);
            mHandler.removeMessages(REQUEST_GET_RECOMMENDE_NEWS);
            mHandler.removeMessages(REQUEST_GET_RECOMMENDE_GAMES);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the reported flags on stop lets the next visibility pass report the same items
        // again.
        resetNewsListReportFlag();
    }

    /**
     * 切换的时候重置new_list打点标识
     */
    private void resetNewsListReportFlag() {
        // Only the flags change. The lists and adapters are left as they are.
        if (headNewsItemList != null) {
            for (int i = 0; i < headNewsItemList.size(); i++) {
                headNewsItemList.get(i).setReported(false);
            }
        }
        if (newsCardItemList != null) {
            for (int i = 0; i < newsCardItemList.size(); i++) {
                newsCardItemList.get(i).setReported(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, data loading and listeners are set up only on the first call. Later calls reuse
        // rootView with its current state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommend, container, false);

            // handleArguments must come before initViews because the adapters need mKey, and
            // addListener must come after initViews because it attaches to the views created
            // there.
            handleArguments();

            initViews(inflater);

            loadDataByTime();

            loadInmobiAd();

            addListener();
            scoreListener();
        }
        // A reused rootView may still hang on an earlier container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 下拉刷新
     */
    public void refreshRecommend() {
        // Does nothing until the view exists. isClickRefresh is set first so onRefresh can tell
        // this programmatic refresh from a user's pull.
        if (recommendListView != null) {
            isClickRefresh = true;
            recommendListView.getRefreshableView().setSelection(0);
            recommendListView.setRefreshing();
        }
    }

    /**
     * 切tab打点操作
     */
    public void changeTabRecommendDataReport() {
        // Clears the reported flags and reports what is visible 500 ms later, so items seen again
        // after a tab switch count as new exposures.
        if (recommendListView != null) {
            //恢复new_list标识
            resetNewsListReportFlag();
            //恢复打点操作
            recommendListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollIdleReport(recommendListView.getRefreshableView());
                }
            }, 500);
        }
    }

    /**
     * adViewVisible is recomputed on each scroll against adViewIndex, the index insertAd last
     * used.
     */
    boolean adViewVisible = false;
    int adViewIndex = 0;

    /**
     * 添加listener
     */
    private void addListener() {
        // The footer and header refresh buttons both jump to the top, run loadNetData and send
        // their own click report.
        tvRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendListView.getRefreshableView().setSelection(0);
                loadNetData();
                RecommendDataReportUtils.bottomRefreshClickReport();
            }
        });

        recommend_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendListView.getRefreshableView().setSelection(0);
                loadNetData();
                RecommendDataReportUtils.middleRefreshClickReport();
            }
        });
        // A pull reloads data, reports the pull unless refreshRecommend started it, asks the
        // application for a new ark ad and restarts the InMobi load.
        recommendListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新，操作刷新
                loadNetData();
                if (!isClickRefresh) {
                    RecommendDataReportUtils.listViewRefreshReport();
                } else {
                    isClickRefresh = false;
                }
                ClientApplication.instance.requestArkAd();
                loadInmobiAd();
            }
        });
        recommendListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Reports the feed-ad impression when scrolling stops while the ad index counts as
                // visible. The static flag then turns false, so later stops skip the report while
                // it stays false.
                if (adViewVisible && scrollState == SCROLL_STATE_IDLE && isArkAddNeedReport && ClientApplication.instance.adElementMime != null) {
                    PatchStatisticsUtil.onAdImpress(ClientApplication.instance.adElementMime);
                    isArkAddNeedReport = !isArkAddNeedReport;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 2, totalItemCount 10 and adViewIndex 3 give 2 <= 3 <=
                // 12, so the ad counts as visible.
                adViewVisible = firstVisibleItem <= adViewIndex && adViewIndex <= firstVisibleItem + totalItemCount;
            }
        });

        // Opening an item marks the list changed for onResume, updates its database row in the
        // background, and stores its id in the read-state preferences so updateHeadNews can mark
        // it read after a reload.
        newsAdapter.setOnDataNotifyListener(new RecommendListAdapter.OnDataNotifyListener() {
            @Override
            public void onItemChange(final NewsCardItem newsCardItem) {
                //做一条新闻已读保存
                isListViewChanged = true;
                resetCachedThreadPool();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        mRecommendService.updateNewsReadStateById(getContext(), newsCardItem);
                    }
                });
                saveNewsReadState(newsCardItem);
            }
        });
        // Same read handling for the head list inside the header.
        newsHeadAdapter.setOnDataNotifyListener(new RecommendListAdapter.OnDataNotifyListener() {
            @Override
            public void onItemChange(final NewsCardItem newsCardItem) {
                isListViewChanged = true;
                resetCachedThreadPool();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        mRecommendService.updateNewsReadStateById(getContext(), newsCardItem);
                    }
                });
                saveNewsReadState(newsCardItem);
            }
        });
        // Each time scrolling comes to rest, newly visible items are reported.
        recommendListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE)
                    scrollIdleReport(recommendListView.getRefreshableView());
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Notifications may arrive while the fragment is detached. The isAdded check skips the redraw
     * then.
     */
    private Observer mRssObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            if (isAdded() && gamesHeadAdapter != null) {
                gamesHeadAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Collects ids, positions, type names and rec ids of visible, unreported items into ";"-ended
     * strings and sends them in two reports. Both reports go out on every call, even when nothing
     * new was found. Each collected item is flagged, so it is sent once until the flags are reset.
     */
    private void scrollIdleReport(ListView listViewForInner) {
        List<String> feedIds = new ArrayList<>();
        if (listViewForInner != null) {
            int firstPosition = listViewForInner.getFirstVisiblePosition();
            int lastPosition = listViewForInner.getLastVisiblePosition();
            StringBuilder expos = new StringBuilder();
            StringBuilder pos = new StringBuilder();
            StringBuilder type = new StringBuilder();
            StringBuilder recIds = new StringBuilder();
            boolean isVisible = false;
            LogUtil.i("recommend_debug", "firstPosition=" + firstPosition + "lastPosition=" + lastPosition);
            // When the list is at or near the top, head items are checked against the child views
            // of recommend_news_list and count only if that view is on screen.
            if (firstPosition == 0 || firstPosition == 1) {
                for (int i1 = 0; i1 < newsHeadAdapter.getCount(); i1++) {
                    View view = recommend_news_list.getChildAt(i1);
                    isVisible = com.ralreren.glivesports.utils.Utils.checkIsVisible(getContext(), view);
                    // The size check keeps an adapter count larger than the list from indexing
                    // past it, and items without an id are skipped. Feed-type items are reported
                    // by feedId, others by id turned into a string.
                    if (view != null && i1 < headNewsItemList.size() && isVisible && !headNewsItemList.get(i1).isReported() && headNewsItemList.get(i1).getId() != null) {
                        //类型4用feedId上报
                        if (headNewsItemList.get(i1).getContentType() == RecommendListAdapter.CONTENT_TYPE_FEED) {
                            expos.append(headNewsItemList.get(i1).getFeedId()).append(";");
                            feedIds.add(headNewsItemList.get(i1).getFeedId());
                        } else {
                            expos.append(headNewsItemList.get(i1).getId()).append(";");
                            feedIds.add("" + headNewsItemList.get(i1).getId());
                        }
                        pos.append(i1).append(";");
                        type.append(headNewsItemList.get(i1).getNewsTypeName()).append(";");
                        recIds.append(headNewsItemList.get(i1).getRecId()).append(";");
                        headNewsItemList.get(i1).setReported(true);
                    }
                }
            }
            // List positions from firstPosition up to lastPosition - 1 serve directly as indexes
            // into newsCardItemList, and the reported position adds the head list size minus one.
            // Example: 5 head items and j1 = 2 give position 6.
            if (lastPosition >= 2) {
                for (int j1 = firstPosition; j1 < lastPosition; j1++) {
                    if (newsCardItemList != null && j1 < newsCardItemList.size() && !newsCardItemList.get(j1).isReported() && newsCardItemList.get(j1).getId() != null) {
                        //类型4用feedId上报
                        if (newsCardItemList.get(j1).getContentType() == RecommendListAdapter.CONTENT_TYPE_FEED) {
                            expos.append(newsCardItemList.get(j1).getFeedId()).append(";");
                            feedIds.add(newsCardItemList.get(j1).getFeedId());
                        } else {
                            expos.append(newsCardItemList.get(j1).getId()).append(";");
                            feedIds.add("" + newsCardItemList.get(j1).getId());
                        }

                        pos.append(headNewsItemList.size() + j1 - 1).append(";");
                        type.append(newsCardItemList.get(j1).getNewsTypeName()).append(";");
                        recIds.append(newsCardItemList.get(j1).getRecId()).append(";");
                        newsCardItemList.get(j1).setReported(true);
                    }
                }

            }
            // Example: feed items 11 and 12 found at head positions 0 and 1 give expos "11;12;"
            // and pos "0;1;".
            RecommendDataReportUtils.scrollStateIdleReport("feedExpose", expos.toString(), pos.toString(), "pageHome", type.toString(), "hot", recIds.toString());
            RecommendDataReportUtils.newRecommendReport(getActivity(), NewPropsEntity.EXPO, feedIds);
        }
    }

    private void saveNewsReadState(NewsCardItem newsCardItem) {
        try {
            // The key is the id joined with "", so id 42 is stored as "42". Any failure, such as a
            // missing context, is only logged.
            SharedPreferences sp = getContext().getSharedPreferences(mNewsStateSpName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(newsCardItem.getId() + "", "1");
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理参数
     */
    private void handleArguments() {
        // The channel model in the arguments supplies the competition name and cid. The tip texts
        // are loaded once here for showTips.
        entity = (ChannelModel) getArguments().getSerializable("extra_competition_entity");
        if (entity != null) {
            competitionName = entity.getName();
            competitionCid = entity.getCid();
        }
        mKey = ClientApplication.instance.getResources().getString(R.string.hot_homepage);
        mTipsAllreadyRefresh = getContext().getString(R.string.recommend_tips_refresh);
        mTipsNoContent = getContext().getString(R.string.recommend_tips);
        mTipsNoNet = getContext().getString(R.string.recommend_tips_no_net);
        mTipsNewsCount = getContext().getString(R.string.recommend_tips_count);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInMobiNative != null) {
            mInMobiNative.resume();
        }
        // Branches on the time since the last pause. Example: a 30-minute absence gives 1,800,000
        // ms, above 600,000 and below 14,400,000, so the matches refresh and the head news are
        // rebuilt. A lastPauseTime of 0 makes pauseTime the whole current time, which fails both
        // tests and reaches the reporting branch. Exact boundary values also fall through to that
        // branch.
        long pauseTimeCurrent = System.currentTimeMillis();
        //获取上次暂停时间
        lastPauseTime = TimeUtil.getPauseTime(getContext(), RECOMMENDE_REFRESH_TIME);
        pauseTime = pauseTimeCurrent - lastPauseTime;
        LogUtil.i("recommend_debug", "pauseTime=" + pauseTime);
        if (pauseTime > PAUSE_TIME_L && lastPauseTime != 0) {//超过过期时间，直接刷新数据
            loadNetData();
        } else if (pauseTime > PAUSE_TIME_S && pauseTime < PAUSE_TIME_L) {//短时间过期，刷新赛事并加载本地记录
            refreshGames();
            if (!StringUtil.isEmpty(lastRecorderNews)) {
                updateHeadNews(lastRecorderNews);
            }
        } else {//未过期，进行上次未上传的打点数据处理
            scrollIdleReport(recommendListView.getRefreshableView());
        }

        // Needs both adapters, and redraws only once after items were marked read while the screen
        // was away.
        if (isListViewChanged && newsAdapter != null && newsHeadAdapter != null) {
            isListViewChanged = false;
            notifyDataSetChangedInCaseEmpty();
            newsHeadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stored time is what onResume subtracts from.
        TimeUtil.savePauseTime(getContext(), RECOMMENDE_REFRESH_TIME);
        if (mInMobiNative != null) {
            mInMobiNative.pause();
        }
    }

    /**
     * 初始化Views
     */
    private void initViews(LayoutInflater inflater) {
        recommendListView = (FootLoadingListView) rootView.findViewById(R.id.recommend_listview);
        //有没有推荐新闻
        txt_no_recommended_news = rootView.findViewById(R.id.txt_no_recommended_news);

        // The header is inflated without a parent and added as a list header, so the match row and
        // head news scroll with the main list.
        recommendHeader = inflater.inflate(R.layout.recommend_fragment_header, null);
        recommend_game_recycle = (RecyclerView) recommendHeader.findViewById(R.id.recommend_game_recycle);
        recommend_news_list = (ListViewForInner) recommendHeader.findViewById(R.id.recommend_list);
        recommend_refresh = (TextView) recommendHeader.findViewById(R.id.recommend_refresh_history);
        recommend_tips = (TextView) recommendHeader.findViewById(R.id.recommend_tips);
        layout_tips = (RelativeLayout) recommendHeader.findViewById(R.id.layout_tips);
        layout_history_list = (LinearLayout) recommendHeader.findViewById(R.id.layout_history_list);

        footRefreshView = inflater.inflate(R.layout.layout_recommend_footview, null);
        // The footer is fixed at 60 dp, converted to pixels for the device.
        ListView.LayoutParams layoutParams = new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, DeviceUtil.dp_to_px(getContext(), 60));
        footRefreshView.setLayoutParams(layoutParams);
        tvRefreshView = (TextView) footRefreshView.findViewById(R.id.tv_foot_refresh);

        // Horizontal layout so the matches scroll sideways inside the header.
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommend_game_recycle.setLayoutManager(manager);
        gamesDetailList = new ArrayList<>();
        // The data lists are handed to their adapters by reference. All later updates clear and
        // refill them in place instead of replacing them.
        gamesHeadAdapter = new RaceRecyclerAdapter(getContext(), gamesDetailList);
        gamesHeadAdapter.setChannelId("hot");
        gamesHeadAdapter.setFrom(RaceRecyclerAdapter.From.pageHome);
        recommend_game_recycle.setAdapter(gamesHeadAdapter);


        headNewsItemList = new ArrayList<>();
        newsHeadAdapter = new RecommendListAdapter(getContext(), headNewsItemList, mKey);
        recommend_news_list.setAdapter(newsHeadAdapter);
        newsHeadAdapter.setFrom(RecommendListAdapter.From.pageHome);

        newsCardItemList = new ArrayList<>();

        // On API levels above 17 the adapter is set before the header and footer are added. On
        // lower levels the header and footer are added first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            newsAdapter = new RecommendListAdapter(getContext(), newsCardItemList, mKey);
            recommendListView.setAdapter(newsAdapter);
            recommendListView.getRefreshableView().addHeaderView(recommendHeader);
            recommendListView.getRefreshableView().addFooterView(footRefreshView);
        } else {
            recommendListView.getRefreshableView().addHeaderView(recommendHeader);
            recommendListView.getRefreshableView().addFooterView(footRefreshView);
            newsAdapter = new RecommendListAdapter(getContext(), newsCardItemList, mKey);
            recommendListView.setAdapter(newsAdapter);
        }
        newsAdapter.setFrom(RecommendListAdapter.From.pageHome);
        lastHeadNewsList = new ArrayList<>();

        // Below Lollipop the list gets a bottom margin of the menu bar height. A cast failure on
        // the layout params is caught and logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) recommendListView.getLayoutParams();
                params1.bottomMargin = getResources().getDimensionPixelSize(R.dimen.menu_bar_height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据处理后的时间来依次加载数据
     */
    private void loadDataByTime() {
        // With no saved refresh reply, the database is read on a pool thread and the result goes
        // to DB_QUERY_NEWS_SUCCESS. Otherwise this runs from the first onCreateView, before any
        // onResume, so pauseTime still holds its default 0, and the matches refresh while the head
        // news come from the saved reply.
        lastRecorderNews = getLastRecorder();
        if (StringUtil.isEmpty(lastRecorderNews)) {
            //加载数据库中的所有数据
            resetCachedThreadPool();
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    //加载数据库中的所有数据
                    List<NewsCardItem> list = mRecommendService.queryAllNews(getContext());
                    Message message = new Message();
                    message.what = DB_QUERY_NEWS_SUCCESS;
                    message.obj = list;
                    mHandler.sendMessage(message);
                }
            });
        } else {
            if (pauseTime < PAUSE_TIME_S) {//未超过短过期时间，刷新赛事并加载本地记录
                refreshGames();
                updateHeadNews(lastRecorderNews);
            }
        }
    }

    /**
     * 加载网络数据接口
     */
    private void loadNetData() {
        isRefresh = true;
        // While the tips bubble is visible, which lasts from 300 ms to 2300 ms after showTips, a
        // refresh only ends the spinner after 500 ms and requests nothing.
        if (layout_tips.getVisibility() == View.GONE) {
            refreshAll();
        } else {
            recommendListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recommendListView.onRefreshComplete();
                }
            }, 500);
        }

    }

    /**
     * 数据库中数据操作
     */
    private void initNewsCardItemData() {
        // Deletes the current head items from the database and then reads what remains, so the
        // result holds no head items. DB_QUERY_SUCCESS hands it to synLastReportFlag, which
        // restores the flags and saves the head items again.
        final List<NewsCardItem> headNewsTempList = new ArrayList<NewsCardItem>();
        headNewsTempList.addAll(headNewsItemList);
        resetCachedThreadPool();
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //从数据库中删除头部新闻数据
                mRecommendService.deleteNewsById(getContext(), headNewsTempList);

                //加载数据库中的所有数据
                List<NewsCardItem> list = mRecommendService.queryAllNews(getContext());
                Message message = new Message();
                message.what = DB_QUERY_SUCCESS;
                message.obj = list;
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * Tags the global-info request in onCreate. Its reply goes to that request's own callback, not
     * to success or mistake.
     */
    private static final int REQUEST_CODE_GET_GLOBAL_INFORMATION = 0x53;

    private void refreshAll() {
        // Matches and news are two independent requests, and each reply is handled on its own.
        refreshGames();
        refreshNews();
    }

    private void refreshGames() {
        getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_HOMEPAGE_HEAD_LINES2).setMethod(FProtocol.HttpMethod.GET).setRequestCode(REQUEST_GET_RECOMMENDE_GAMES).build().execute();
    }

    private void refreshNews() {
        // The user id stays "" when nobody is logged in.
        String uid = "";
        UserCenter uc = new UserCenter(getContext());
        if (uc.isLogin()) {
            uid = uc.getId();
        }

        String lastUpdata = DeviceUtil.getAppVersionName(getContext());
        String usid = DeviceUtil.getDeviceId(getContext());

        // Both URLs fill the same format with user id, device id, item count and app version name.
        // A refresh asks for 8 items under the REFRESH code, otherwise 20 items under the plain
        // news code.
        String max_scroll = String.format(Constants.LeUrls.URL_RECOMMEND_NEWS_URL, uid, usid, 20, lastUpdata);
        String min_scroll = String.format(Constants.LeUrls.URL_RECOMMEND_NEWS_URL, uid, usid, 8, lastUpdata);
        String path = isRefresh ? min_scroll : max_scroll;
        getNewTaskBuilder().setPath(path).setMethod(FProtocol.HttpMethod.GET).setRequestCode(isRefresh ? REQUEST_GET_RECOMMENDE_NEWS_REFRESH : REQUEST_GET_RECOMMENDE_NEWS).build().execute();
    }

    /**
     * Stores the bucket header in preferences and in the static ORAnalyticUtil field. A missing or
     * empty header is stored as "", and exceptions are only logged.
     */
    private void setBucketId(Response response){
        try{
            String bucketId = response.header(ORAnalyticUtil.BUCKET_ID_TAG);
            if(StringUtil.isEmpty(bucketId)){
                bucketId = "";
            }
            SharedPreferenceUtils.put(getContext(), ORAnalyticUtil.BUCKET_ID_TAG, bucketId);
            ORAnalyticUtil.BUCKET_ID = bucketId;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 刷新的时候移除新闻状态
     */
    private void deleteReadStateSp() {
        // Clears every read state only when X-APP-NAME equals X_APP_NAME, ignoring case. Other
        // refreshes keep the read marks.
        try {
            if (!StringUtil.isEmpty(x_app_name) && x_app_name.equalsIgnoreCase(X_APP_NAME)) {
                SharedPreferences sp = getContext().getSharedPreferences(mNewsStateSpName, Context.MODE_PRIVATE);
                sp.edit().clear().apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理无网络数据
     */
    private void handleNoNetData() {
        // Runs when the match request fails. It rebuilds the row from the JSON that
        // updateHeadGames cached under GAMESJSONKEY. An empty cache or a reply without episodes
        // leaves the row unchanged.
        if (getContext() != null) {
            String gamesJson = (String) SharedPreferenceUtils.get(getContext(), GAMESJSONKEY, "");
            LogUtil.i("recommend_debug", "gameJson=" + gamesJson);
            if (!StringUtil.isEmpty(gamesJson)) {
                ChannelEntity channelEntity = Dao.getHomepageHeadData(gamesJson);
                if (channelEntity != null && channelEntity.getEpisodes() != null && channelEntity.getEpisodes().size() != 0) {
                    gamesDetailList.clear();
                    gamesDetailList.addAll(channelEntity.getEpisodes());
                    gamesHeadAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private String mTipsAllreadyRefresh = "";
    private String mTipsNewsCount = "";
    private String mTipsNoNet = "";
    private String mTipsNoContent = "";
    /**
     * Set by insertAd once an ad is placed and cleared by loadInmobiAd. While true, the ad
     * callbacks skip further inserts.
     */
    private boolean isAddInserted = false;

    /**
     * 更新headerView news数据
     */
    private void updateHeadNews(String json) {
        // Parses a refresh reply, stamps every item with the reply's recId, keeps the previous
        // head list in lastHeadNewsList, refills headNewsItemList, marks read items, and inserts
        // an ad. It then redraws and syncs the database through initNewsCardItemData. Nothing
        // changes when parsing yields no item list.
        NewsCardListSummary newsCardListSummary = Dao.getNewsListSummary(json);
        if (newsCardListSummary != null && newsCardListSummary.getNewsCardItems() != null) {
            String recId = Dao.getRecId(json);
            for (int i = 0; i < newsCardListSummary.getNewsCardItems().size(); i++) {
                newsCardListSummary.getNewsCardItems().get(i).setRecId(recId);
            }
            lastHeadNewsList.clear();
            // Saved before clearing, so synLastReportFlag can copy the reported flags of items
            // that appear again.
            lastHeadNewsList.addAll(headNewsItemList);
            headNewsItemList.clear();
            if (newsCardListSummary != null && newsCardListSummary.getNewsCardItems() != null) {
                try {
                    // Items whose id has an entry in the read-state preferences show as read,
                    // which survives reloading the reply.
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences(mNewsStateSpName, Context.MODE_PRIVATE);
                    for (NewsCardItem newsCardItem : newsCardListSummary.getNewsCardItems()) {
                        if (sharedPreferences.contains(newsCardItem.getId() + "")) {
                            newsCardItem.setHasBeenRead(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                headNewsItemList.addAll(newsCardListSummary.getNewsCardItems());
            }

            for (int i = 0; i < headNewsItemList.size(); i++) {
                // Every item gets the same store time from Utils, set in success just before the
                // body is read.
                headNewsItemList.get(i).setStoreTime(Utils.getNewsSoreTime());
            }
            Log.e("leAds", " updateHeadNews size " + headNewsItemList.size());
            // An empty reply hides the head list and shows the no-content tip, which appears only
            // during a refresh.
            if (headNewsItemList == null || headNewsItemList.size() == 0) {
                layout_history_list.setVisibility(View.GONE);
                recommend_news_list.setVisibility(View.GONE);
                showTips(mTipsNoContent);
            } else {
                layout_history_list.setVisibility(View.VISIBLE);
                recommend_news_list.setVisibility(View.VISIBLE);
                // Example: 8 items and a matching header format mTipsNewsCount with "8".
                if (!StringUtil.isEmpty(x_app_name) && x_app_name.equalsIgnoreCase(X_APP_NAME)) {
                    showTips(String.format(mTipsNewsCount, headNewsItemList.size() + ""));
                }
                // The ad is inserted into headNewsItemList itself, so the head adapter shows it at
                // the next redraw.
                insertArkAd(headNewsItemList, mobiData);
            }
            newsHeadAdapter.notifyDataSetChanged();
            // Must follow the refill so the database deletion uses the new head items.
            initNewsCardItemData();
            if (newsAdapter != null && newsCardListSummary != null && newsCardListSummary.getNewsCardItems() != null) {
                // With a feed ad present, newsAdapter gets a head length one larger than the
                // reply's item count to cover the ad row, and an empty reply sets nothing.
                // Example: 6 items give 7. Without a feed ad, the plain count is used.
                if (ClientApplication.instance.adElementMime != null && AdPlayerController.checkIsFeedAd(ClientApplication.instance.adElementMime)) {
                    if (newsCardListSummary.getNewsCardItems().size() != 0)
                        newsAdapter.setHeadListLength(newsCardListSummary.getNewsCardItems().size() + 1);
                } else {
                    newsAdapter.setHeadListLength(newsCardListSummary.getNewsCardItems().size());
                }
            }

        }
    }

    /**
     * 添加广告
     */
    private void insertArkAd(List<NewsCardItem> headList) {
        // Overload without an InMobi object, used after a native ad has loaded.
        insertArkAd(headList, null);
    }

    /**
     * 添加广告
     */
    private void insertArkAd(List<NewsCardItem> headList, InMobiNative imn) {
        addAdNewsList = headList;
        // A feed ad from the application takes the slot. Otherwise a ready InMobi ad and the
        // stored "TENCENT" topic ad may both be inserted in one call. The activity must be a
        // MainActivity for the cast below.
        if (ClientApplication.instance.adElementMime != null && AdPlayerController.checkIsFeedAd(ClientApplication.instance.adElementMime)) {
            insertAd("TYPE_FANGZ", null);
        } else {
            if (imn != null && imn.isReady()) {
                insertAd("TYPE_INMOBI", null, imn);
            }
            AdEntity mAdEntity = ((MainActivity) getActivity()).mAdEntity;
            if (mAdEntity != null && mAdEntity.TOPIC != null && "TENCENT".equals(mAdEntity.TOPIC.partnerType)) {
                if (mNAdItem != null) {
                    insertAd("TENCENT", mNAdItem);
                }
                // Requests another native ad, whose onADLoaded calls insertArkAd again while
                // isAddInserted is still false.
                loadGDTAD();
            }
        }
    }

    /**
     * inmobi插入到数据列表
     */
    private void insertInmobiToDataList(List<NewsCardItem> dataList) {
        // Inserts a ready InMobi ad into the main list at index 3, or appends it when the list is
        // shorter. Example: 10 items put it fourth, 2 items put it third at the end. Skipped for
        // an empty list or once an ad is placed.
        int size = 0;
        if (dataList != null) {
            size = dataList.size();
        }
        if (size > 0 && !isAddInserted && mobiData != null && mobiData.isReady()) {
            NewsCardItem itemForAd = new NewsCardItem();
            itemForAd.setContentType(RecommendListAdapter.CONTENT_TYPE_INMOBI);
            itemForAd.setAdTitle(mobiData.getAdTitle());
            itemForAd.setH5Url(mobiData.getAdIconUrl());
            itemForAd.setFeedContent(mobiData.getAdDescription());
            itemForAd.setInmobi(mobiData);
            Log.e("leAds", "====insert inmobi to data List===");
            if (size < 3) {
                dataList.add(itemForAd);
            } else {
                dataList.add(3, itemForAd);
            }
        }
    }

    /**
     * 实现ARK广告位插入
     */
    private void insertAd(String type, NativeADDataRef data) {
        // Overload for ads that carry no InMobi object.
        insertAd(type, data, null);
    }

    /**
     * 实现ARK广告位插入
     */
    private void insertAd(String type, NativeADDataRef data, InMobiNative inMobiNative) {
        // Set before inserting, so later ad callbacks see that the slot is taken.
        isAddInserted = true;
        NewsCardItem itemForAd = new NewsCardItem();
        if ("TENCENT".equals(type)) {
            itemForAd.setContentType(RecommendListAdapter.CONTENT_TYPE_GDT);
            itemForAd.setNAdItem(data);
        } else if ("TYPE_FANGZ".equals(type)) {
            // Style 0 selects the big-picture row, and any other value the picture-and-text row.
            int adStyleDesc = AdPlayerController.getAdStyleDesc(ClientApplication.instance.adElementMime);
            itemForAd.adElementMime = ClientApplication.instance.adElementMime;
            itemForAd.setContentType(adStyleDesc == 0 ? RecommendListAdapter.CONTENT_TYPE_ARK_BIG_PIC : RecommendListAdapter.CONTENT_TYPE_ARK_PIC_TEXT);
        } else if ("TYPE_INMOBI".equals(type)) {
            itemForAd.setContentType(RecommendListAdapter.CONTENT_TYPE_INMOBI);
            itemForAd.setAdTitle(inMobiNative.getAdTitle());
            itemForAd.setH5Url(inMobiNative.getAdIconUrl());
            itemForAd.setFeedContent(inMobiNative.getAdDescription());
            itemForAd.setInmobi(inMobiNative);
            Log.e("leAds", "====insert inmobi to head List===");
        }

        int headSize = addAdNewsList.size();
        // Example: feedHotPosition 4 gives index 3. A 2-item list then gets the ad at index 2, its
        // end, and a 6-item list at index 3. A feedHotPosition of 0 gives -1, which falls back to
        // 3.
        int index = (feedHotPosition - 1) >= 0 ? (feedHotPosition - 1) : 3;//FEED FLOW AD 索引处理
        adViewIndex = index;
        addAdNewsList.add(headSize <= index ? headSize : index, itemForAd);
        newsHeadAdapter.notifyDataSetChanged();
        Log.e("leAds", "====notifyDataSetChanged===");
    }

    /**
     * 更新头部赛事数据
     */
    private void updateHeadGames(String json) {
        // Shows the match row only when the reply has episodes, and caches that JSON for
        // handleNoNetData. Otherwise the row is hidden and the old cache is kept.
        ChannelEntity channelEntity = Dao.getHomepageHeadData(json);
        if (channelEntity != null && channelEntity.getEpisodes() != null && channelEntity.getEpisodes().size() != 0) {
            recommend_game_recycle.setVisibility(View.VISIBLE);
            gamesDetailList.clear();
            gamesDetailList.addAll(channelEntity.getEpisodes());

            SharedPreferenceUtils.put(getContext(), GAMESJSONKEY, json);
            LogUtil.i("recommend_debug", "gamesDetailList.size = " + gamesDetailList.size());
            gamesHeadAdapter.notifyDataSetChanged();
        } else {
            recommend_game_recycle.setVisibility(View.GONE);

        }
    }

    /**
     * 更新2-N个新闻数据
     */
    private void updateNewsList(String json) {
        // Replaces the main list with a non-refresh reply, stamps its recId, adds a pending InMobi
        // ad, redraws, and saves a copy to the database in the background. A reply that fails to
        // parse leaves the list untouched.
        NewsCardListSummary newsCardListSummary = Dao.getNewsListSummary(json);
        if (newsCardListSummary != null && newsCardListSummary.getNewsCardItems() != null) {
            String recId = Dao.getRecId(json);
            for (int i = 0; i < newsCardListSummary.getNewsCardItems().size(); i++) {
                newsCardListSummary.getNewsCardItems().get(i).setRecId(recId);
            }
            newsCardItemList.clear();
            newsCardItemList.addAll(newsCardListSummary.getNewsCardItems());

            insertInmobiToDataList(newsCardItemList);

            notifyDataSetChangedInCaseEmpty();
            //开启创建线程保存数据
            newsCardTempList = new ArrayList<NewsCardItem>();
            newsCardTempList.addAll(newsCardItemList);
            resetCachedThreadPool();
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    //保存数据新闻数据到数据库中
                    mRecommendService.saveNewsToDb(getContext(), newsCardTempList);
                }
            });
        }
    }

    /**
     * Adds a single item named "fake" when the list is empty, so the adapter never gets zero rows,
     * then redraws.
     */
    private void notifyDataSetChangedInCaseEmpty() {
        //列表为空时加一条fake数据
        if (newsCardItemList.size() == 0) {
            NewsCardItem fakeItem = new NewsCardItem();
            fakeItem.setName("fake");
            newsCardItemList.add(fakeItem);
        }
        //通知adapter刷新
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * 处理refresh提示语
     */
    private void showTips(String msg) {
        // Only refresh-triggered replies show tips. After 300 ms the spinner stops and the bubble
        // grows from 0.8 to 1.1 scale around its center while fading from 0.5 to full over 300 ms,
        // and it hides 2000 ms later.
        if (isRefresh) {
            recommend_tips.setText(msg);
            recommendListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recommendListView.onRefreshComplete();
                    layout_tips.setVisibility(View.VISIBLE);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
                    alphaAnimation.setDuration(300);

                    scaleAnimation.setDuration(300);
                    AnimationSet set = new AnimationSet(true);
                    set.addAnimation(alphaAnimation);
                    set.addAnimation(scaleAnimation);
                    recommend_tips.setAnimation(set);

                    layout_tips.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_tips.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }, 300);
        }
    }

    /**
     * 保存推荐新闻数据记录并更新头部新闻
     */
    private void saveLastRecorder(String json) {
        try {
            // lastRecorderNews keeps the response being saved, so a later resume rebuilds from it.
            lastRecorderNews = json;
            // Skipped when no preferences were opened in onCreate, but the head news are still
            // rebuilt from the reply. A failure in either step is caught and logged.
            if (mSharedPreferences != null) {
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("recommend_news_recorder", json);
                editor.apply();
            }
            updateHeadNews(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上次保存的推荐新闻记录
     */
    private String getLastRecorder() {
        // Returns "" when there are no preferences or nothing was saved, which sends
        // loadDataByTime to the database path.
        return mSharedPreferences != null ? mSharedPreferences.getString("recommend_news_recorder", "") : "";
    }


    /**
     * Created with the fragment, so it runs on that thread's looper. Pool threads post here, so
     * every list and view change happens on that one thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has detached are dropped.
            if (getContext() == null || getActivity() == null) {
                return;
            }
            switch (msg.what) {

                case REQUEST_GET_RECOMMENDE_GAMES:
                    String data = (String) msg.obj;
                    updateHeadGames(data);
                    break;
                case REQUEST_GET_RECOMMENDE_NEWS_REFRESH:
                case REQUEST_GET_RECOMMENDE_NEWS:
                    String result = (String) msg.obj;
                    // A refresh reply may clear the read marks and always becomes the saved reply
                    // and the new head list. A plain news reply only refills the main list.
                    if (msg.what == REQUEST_GET_RECOMMENDE_NEWS_REFRESH) {
                        //移除新闻状态
                        deleteReadStateSp();
                        //刷新的时候，保存数据
                        saveLastRecorder(result);
                    }
                    if (msg.what == REQUEST_GET_RECOMMENDE_NEWS) {
                        updateNewsList(result);
                    }

                    // The plain refreshed tip shows unless the header equals X_APP_NAME exactly.
                    // This comparison is case-sensitive, unlike the ones in deleteReadStateSp and
                    // updateHeadNews.
                    if (StringUtil.isEmpty(x_app_name) || !x_app_name.equals(X_APP_NAME))
                        showTips(mTipsAllreadyRefresh);

                    // Reports exposure right away, since the redraw may already show unreported
                    // items.
                    scrollIdleReport(recommendListView.getRefreshableView());
                    break;
                // Result of initNewsCardItemData. A null list skips the flag sync, but the report
                // still runs.
                case DB_QUERY_SUCCESS:
                    List<NewsCardItem> queryAllNews = (List<NewsCardItem>) msg.obj;
                    if (queryAllNews != null) {
                        LogUtil.i("recommend_debug", "queryAllNews.size=" + queryAllNews.size());
                        synLastReportFlag(queryAllNews);
                    }
                    scrollIdleReport(recommendListView.getRefreshableView());
                    break;

                case DB_QUERY_NEWS_SUCCESS:
                    List<NewsCardItem> newsList = (List<NewsCardItem>) msg.obj;
                    // An empty database means there is nothing to show. A progress dialog appears
                    // and a full 20-item load starts with isRefresh false. Otherwise the stored
                    // items are shown and only the matches are fetched.
                    if (newsList == null || newsList.size() == 0) {
                        showProgressDialog();
                        isRefresh = false;
                        refreshAll();
                    } else {
                        refreshGames();
                        newsCardItemList.clear();
                        newsCardItemList.addAll(newsList);
                        insertInmobiToDataList(newsCardItemList);
                        notifyDataSetChangedInCaseEmpty();
                    }
                    scrollIdleReport(recommendListView.getRefreshableView());
                    break;
            }
        }
    };


    @Override
    public void success(int requestCode, final Response response) {
        super.success(requestCode, response);
        closeProgressDialog();
        recommendListView.setCanAddMore(false);
        switch (requestCode) {
            case REQUEST_GET_RECOMMENDE_GAMES:
                resetCachedThreadPool();
                // The body is read off the handler thread because it does network I/O, and the
                // text is posted back.
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String json = response.body().string();
                            Message message = new Message();
                            message.what = REQUEST_GET_RECOMMENDE_GAMES;
                            message.obj = json;
                            mHandler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case REQUEST_GET_RECOMMENDE_NEWS_REFRESH:
            case REQUEST_GET_RECOMMENDE_NEWS:
                setBucketId(response);
                LogUtil.i("recommend_debug","X-BUCKET-ID="+response.header("X-BUCKET-ID"));
                LogUtil.i("recommend_debug","X-APP-NAME="+response.header("X-APP-NAME"));
                // Headers are read here, before the background body read, so the handler already
                // sees the new x_app_name.
                x_app_name = response.header("X-APP-NAME");
                Utils.setNewsStoreTime();
                resetCachedThreadPool();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String json = response.body().string();

                            Message message = new Message();
                            // The code comes from isRefresh as it stands when the body has been
                            // read, not from the request code.
                            message.what = isRefresh ? REQUEST_GET_RECOMMENDE_NEWS_REFRESH : REQUEST_GET_RECOMMENDE_NEWS;
                            message.obj = json;
                            mHandler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String error) {
        // Every failure closes the dialog and ends the spinner. A match failure falls back to
        // cached matches, and a news failure shows the no-network tip during a refresh.
        super.mistake(requestCode, responseStatus, error);
        closeProgressDialog();
        recommendListView.onRefreshComplete();
        switch (requestCode) {
            case REQUEST_GET_RECOMMENDE_GAMES:
                handleNoNetData();
                break;
            case REQUEST_GET_RECOMMENDE_NEWS:
            case REQUEST_GET_RECOMMENDE_NEWS_REFRESH:
                showTips(mTipsNoNet);
                break;
        }
    }

    /**
     * Clears isAddInserted so the new ad may be placed.
     */
    private void loadInmobiAd() {
        Log.e("leAds", "====load inmobi start===");
        isAddInserted = false;
        // A previous request is dropped. Its InMobi items are removed from the head list, the list
        // is redrawn and the old object is destroyed.
        if (mInMobiNative != null) {
            mobiData = null;
            if (headNewsItemList != null && headNewsItemList.size() > 0) {
                for (Iterator it = headNewsItemList.iterator(); it.hasNext(); ) {
                    NewsCardItem item = (NewsCardItem) it.next();
                    if (item.getContentType() == RecommendListAdapter.CONTENT_TYPE_INMOBI) {
                        it.remove();
                    }
                }
            }
            if (newsHeadAdapter != null) {
                newsHeadAdapter.notifyDataSetChanged();
            }
            mInMobiNative.destroy();
        }

        // On success the ad goes to the head list when it has items. Otherwise it goes to the main
        // list, unless that list already holds an InMobi item. On failure the next native ad is
        // requested instead.
        mInMobiNative = InMobiUtils.createInmobiRequest(getActivity(), Constants.PLACEMENTID_RECOMMAND, new InMobiUtils.InMobiAdListener() {
            @Override
            public void onAdGetSuccess(InMobiNative imn) {
                mobiData = imn;
                if (imn.isReady()) {
                    Log.e("leAds", "insert == " + isAddInserted);
                    Log.e("leAds", "head size == " + ((headNewsItemList != null) ? headNewsItemList.size() : "-1"));
                    // mobiData is kept even when no list can take the ad yet, so updateHeadNews or
                    // updateNewsList can insert it later.
                    if (headNewsItemList != null && headNewsItemList.size() > 0 && !isAddInserted) {
                        insertArkAd(headNewsItemList, imn);
                    } else if (!isAddInserted && newsCardItemList.size() > 0) {
                        for (Iterator iterator = newsCardItemList.iterator(); iterator.hasNext(); ) {
                            NewsCardItem item = (NewsCardItem) iterator.next();
                            if (item.getContentType() == RecommendListAdapter.CONTENT_TYPE_INMOBI) {
                                // Leaves the callback early, so a main list that already holds an
                                // InMobi row never gets a second one here.
                                return;
                            }
                        }
                        insertInmobiToDataList(newsCardItemList);
                        notifyDataSetChangedInCaseEmpty();
                    }
                }
            }

            @Override
            public void onAdGetFail() {
                loadGDTAD();
            }
        });
    }


    private NativeAD mNativeAD;

    public void loadGDTAD() {
        // Created once with this fragment as listener and reused for later loads.
        if (mNativeAD == null) {
            mNativeAD = new NativeAD(getContext(), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        }
        mNativeAD.setBrowserType(BrowserType.Inner);
        // Asks for a single ad, delivered to onADLoaded.
        mNativeAD.loadAD(1);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> adList) {
        try {
            // Only the first returned ad is kept. An empty list leaves the previous mNAdItem in
            // place.
            if (adList.size() > 0) {//拉取成功
                mNAdItem = adList.get(0);
                Log.e("---AD_DEMO", "ADReturnSuccess:" +
                        "ADIcon:" + mNAdItem.getIconUrl() +
                        "\n|ADTitle:" + mNAdItem.getTitle()
                        + "|ADDesc:" + mNAdItem.getDesc());

            } else {
                Log.e("---AD_DEMO", "NOADReturn");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when no ad came back, and inserts into the head list if no ad has been placed
        // yet.
        if (headNewsItemList != null && headNewsItemList.size() > 0 && !isAddInserted) {
            insertArkAd(headNewsItemList);
        }
    }

    /**
     * The no-ad, status and error callbacks do nothing, so these events leave the lists unchanged.
     */
    @Override
    public void onNoAD(int errorCode) {
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, int errorCode) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the InMobi object together with the view. onResume and onPause only reach it
        // while mInMobiNative is non-null.
        if (mInMobiNative != null) {
            mInMobiNative.destroy();
        }
    }
}
