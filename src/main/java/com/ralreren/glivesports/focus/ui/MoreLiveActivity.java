/*
 * Lists matches from the user's focused competitions in a pull-to-refresh list. It loads page 1 on
 * create, prepends further pages on pull-down and appends further pages on pull-up, and every
 * response is routed through success() by request code. Once the activity has been paused and
 * resumed, a main-thread handler polls the status of the rows on screen every 60 seconds and
 * passes the accumulated results to the adapter. mSelection marks the row the list jumps to. A
 * floating label slides in when that row is off screen after scrolling stops, and slides out after
 * three seconds or when tapped.
 */
package com.ralreren.glivesports.focus.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.focus.entity.FocusItemEntity;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MoreLiveActivity extends BaseActivity {

    private ImageView iv_focus_game_back;
    private FootLoadingListView matchForHotList;
    private TextView hot_match_show_near_tv;

    private RaceListAdapter hotMatchAdapter;

    private FocusItemEntity itemEntity;


    /**
     * Request codes given to the task builder and dispatched in success(): 1 is the initial load,
     * 2 the prepend, 3 the append and 4 the visible-row status poll.
     */
    public static final int REQUEST_FOCUS_MATCH_LIST = 1;
    public static final int REQUEST_FOCUS_MATCH_LIST_UP_LOAD = 2;
    public static final int REQUEST_FOCUS_MATCH_LIST_DOWN_LOAD = 3;
    public static final int REQUESTCODE_REFRESH_RASE_STATUS = 4;

    /**
     * Load modes for loadData(); UP_LOAD is fired by pull-down and DOWN_LOAD by pull-up.
     */
    public static final String REFRESH = "refresh";
    public static final String UP_LOAD = "upload";
    public static final String DOWN_LOAD = "download";

    /**
     * Message what for refreshHandler; it triggers hideNearView().
     */
    public static final int AUTO_DISAPEAR = 1;

    /**
     * Only passed to the first loadData call; REFRESH builds its URL with page 1 directly.
     */
    private int page = 1;
    /**
     * Next page for pull-down ("down" direction) and for pull-up ("up" direction). The initial
     * REFRESH already fetched "up" page 1, so the append counter starts at 2. Both are reset to
     * these values after every REFRESH success, and each advances only when its page returns
     * items.
     */
    private int finishedPage = 1;
    private int unFinishedPage = 2;

    /**
     * Makes the first startRefresh wait the full 60 s; later restarts poll after 2 s.
     */
    private boolean isFirst = true;
    /**
     * Latest polled status per episode id. Entries overwrite by id and are kept across polls, and
     * this same map instance is handed to the adapter.
     */
    private HashMap<String, MatchDetailEntity> refreshRaseData = new HashMap<String, MatchDetailEntity>();

    /**
     * Holds the last parsed response of any request, including the status poll, not the adapter's
     * full row list.
     */
    private List<MatchDetailEntity> matchDetailEntities;
    private boolean isOnResumFirst = true;//是否是第一次onResume
    /**
     * Adapter position of the row the list jumps to; set in showContent and shifted when rows are
     * prepended.
     */
    private int mSelection = 0;
    private int mFirstVisibleItem;//第一个可见的item
    private int mVisibleItemCount;//可见item大小
    private Animation animation;
    SharedPreferences sp;

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly. A change
     * to either notification setting just redraws the rows.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("setting_key_scoreNotification".equals(key)) {
                if (hotMatchAdapter != null) {
                    hotMatchAdapter.notifyDataSetChanged();
                }
            }
            if ("setting_key_easyNotification".equals(key)) {
                if (hotMatchAdapter != null) {
                    hotMatchAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Bound to the main looper, so both the auto-hide message and refreshWorker run on the UI
     * thread and can read list positions.
     */
    Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_DISAPEAR:
                    hideNearView();
                    break;
            }
        }
    };

    /**
     * Polls status for the rows on screen and reschedules itself every 60 s whether or not a
     * request was sent; only stopRefresh ends the cycle.
     */
    Runnable refreshWorker = new Runnable() {
        @Override
        public void run() {
            String refreshIds = getRefreshIds();

            // No request is sent when there is no adapter or no row is in range.
            if (!TextUtils.isEmpty(refreshIds)) {
                HashMap<String, String> params = new HashMap<String, String>(1);
                params.put("track", "REQUESTCODE_REFRESH_RASE_STATUS");
                getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_REFRESH_RASE_STATUS, refreshIds)).setRequestCode(REQUESTCODE_REFRESH_RASE_STATUS).setMethod(FProtocol.HttpMethod.GET).setPostParameters(params).build().execute();
            }

            refreshHandler.postDelayed(refreshWorker, 60000L);
        }
    };

    /**
     * 下拉/上拉加载和滑动监听
     */
    private void addListener() {
        matchForHotList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(UP_LOAD, finishedPage);
                ORAnalyticUtil.SubmitEvent("allMyFocusTeamMatchLoad","status","pulldown");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(DOWN_LOAD, unFinishedPage);
                ORAnalyticUtil.SubmitEvent("allMyFocusTeamMatchLoad","status","pullup");
            }
        });

        matchForHotList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                    // When scrolling stops the label may appear, and autoDismiss schedules its
                    // removal three seconds later.
                    case SCROLL_STATE_IDLE:
                        autoDismiss();
                        showNearView(mFirstVisibleItem, mVisibleItemCount);
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mFirstVisibleItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                // Each scroll event restarts the three-second auto-hide.
                autoDismiss();
            }
        });

        // 显示最近的比赛
        hot_match_show_near_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNearView();
                // Jumps to the target row computed in showContent or shifted by a prepend.
                matchForHotList.getRefreshableView().setSelection(mSelection);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_live);
        // Paired with deleteObserver in onDestroy.
        RssService.getInstance().addObserver(mRssObserver);
        initView();
        loadData(REFRESH, page);
        scoreListener();
        addListener();
    }


    private void initView() {

        iv_focus_game_back = (ImageView) findViewById(R.id.back_arrow);
        iv_focus_game_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        matchForHotList = (FootLoadingListView) findViewById(R.id.focus_games_list);
        hot_match_show_near_tv = (TextView) findViewById(R.id.hot_match_show_near_tv);
    }

    /**
     * 在滑动过程中3秒后自动消失
     */
    private void autoDismiss() {
        // Removing the pending message first turns repeated calls into a debounce: the label hides
        // 3000 ms after the last call.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(AUTO_DISAPEAR);
            refreshHandler.sendEmptyMessageDelayed(AUTO_DISAPEAR, 3000);
        }
    }

    private void scoreListener() {
        sp = getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    private void loadData(String state, int page) {
        // With no focused competitions nothing is requested, so no progress dialog shows and the
        // list stays empty.
        String focusCompetitionIds = FocusService.getInstance().getFocusCompetitionIdsToString();
        if (!StringUtil.isEmpty(focusCompetitionIds)) {
            // Every request asks for 20 items; the URL is formatted with the page, the page size
            // 20, the competition ids and a direction.
            switch (state) {
                case REFRESH:
                    showProgressDialog();
                    HashMap<String, String> params = new HashMap<String, String>();
                    getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_MORE_FOCUS_GAMES_UP_DOWN, 1, 20, focusCompetitionIds, "up")).setMethod(FProtocol.HttpMethod.GET).setPostParameters(
                            params).setRequestCode(REQUEST_FOCUS_MATCH_LIST).build().execute();
                    break;
                case UP_LOAD:
                    HashMap<String, String> upparams = new HashMap<String, String>();
                    // The page number comes from finishedPage; the pull listener passes the same
                    // value as its argument.
                    getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_MORE_FOCUS_GAMES_UP_DOWN, finishedPage, 20, focusCompetitionIds, "down")).setMethod(FProtocol.HttpMethod.GET).setPostParameters(upparams).setRequestCode(
                            REQUEST_FOCUS_MATCH_LIST_UP_LOAD).build().execute();
                    break;
                case DOWN_LOAD:
                    HashMap<String, String> downparams = new HashMap<String, String>();
                    getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_MORE_FOCUS_GAMES_UP_DOWN, unFinishedPage, 20, focusCompetitionIds, "up")).setMethod(FProtocol.HttpMethod.GET).setPostParameters(
                            downparams).setRequestCode(REQUEST_FOCUS_MATCH_LIST_DOWN_LOAD).build().execute();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示数据
     *
     */
    private void showContent() {

        // Builds a fresh adapter from the latest response, replacing any rows prepended or
        // appended earlier.
        hotMatchAdapter = new RaceListAdapter(this, matchDetailEntities);
        hotMatchAdapter.setFrom(RaceListAdapter.From.pageHotGame);
        hotMatchAdapter.setChannelId("myFocus");
        matchForHotList.setAdapter(hotMatchAdapter);
        //设置联赛item 滑动的位置
        int playNum = 0;
        // Counts the rows whose match is not yet over.
        for (MatchDetailEntity matchDetailEntity : matchDetailEntities) {
            if (matchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED || matchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                playNum++;
            }
        }

        // For a mixed list, scans from the end for the last finished match that started before
        // today and targets the row after it. Example: rows 0–5 finished yesterday and rows 6–9
        // unstarted gives mSelection 6. If no such row exists, the selection is left unchanged.
        if (playNum > 0 && playNum < matchDetailEntities.size()) {
            for (int i = matchDetailEntities.size() - 1; i >= 0; i--) {
                if (matchDetailEntities.get(i).getStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED && matchDetailEntities.get(i).getStartTime().before(TimeUtil.getTodayDate())) {
                    mSelection = i + 1;
                    matchForHotList.getRefreshableView().setSelection(mSelection);
                    break;
                }
            }
        } else if (playNum == 0) {

            // When no row is unstarted or playing (including an empty list) the target is size −
            // 1. When every row is unstarted or playing, mSelection keeps its previous value.
            mSelection = matchDetailEntities.size() - 1;
            matchForHotList.getRefreshableView().setSelection(mSelection);
        }
        // The label starts hidden on each fresh load.
        if (hot_match_show_near_tv != null) {
            hot_match_show_near_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume directly follows onCreate's load, so polling starts only after a pause
        // and a later resume.
        if (!isOnResumFirst) {
            startRefresh();
        }
        ORAnalyticUtil.SubmitEvent("allMyFocusTeamMatchExpose","pageid","myFocus");
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResumFirst = false;
        // Stops polling while the activity is in the background; isOnResumFirst was cleared above,
        // so the next resume restarts it.
        stopRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RssService.getInstance().deleteObserver(mRssObserver);
        // sp is assigned in onCreate through scoreListener before this runs.
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private Observer mRssObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            if (hotMatchAdapter != null) {
                hotMatchAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void success(int requestCode, String msg) {
        super.success(requestCode, msg);
        // Responses that arrive after the activity has finished touch no views.
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        matchForHotList.onRefreshComplete();
        switch (requestCode) {
            case REQUEST_FOCUS_MATCH_LIST:
                // A parse that yields null leaves matchDetailEntities as it was (see
                // getMatchDetailEntities).
                getMatchDetailEntities(msg);
                // 设置数据
                if (matchDetailEntities != null) {
                    // 初始化加载页码
                    finishedPage = 1;
                    unFinishedPage = 2;
                    showContent();
                }
                break;
            case REQUEST_FOCUS_MATCH_LIST_UP_LOAD:
                matchForHotList.onRefreshComplete();
                getMatchDetailEntities(msg);
                if (hotMatchAdapter != null) {
                    hotMatchAdapter.setNotifyOnChange(false);
                }
                if (hotMatchAdapter != null && matchDetailEntities != null && matchDetailEntities.size() > 0) {
                    // Inserting at index 0 from the last item down keeps the new page in server
                    // order above the existing rows. Example: existing [x] and new [a,b] inserts
                    // b, then a, giving [a,b,x].
                    for (int i = matchDetailEntities.size() - 1; i >= 0; i--) {
                        hotMatchAdapter.addData(0, matchDetailEntities.get(i));
                    }
                    // Shifts the target by the number of prepended rows so it still points to the
                    // same match.
                    mSelection += matchDetailEntities.size();
                    hotMatchAdapter.notifyDataSetChanged();
                }
                if (matchDetailEntities != null && matchDetailEntities.size() != 0) {
                    finishedPage += 1;
                    // Places the previously first row, now at index size, at the top after the
                    // prepend, then scrolls by 65 dp over 500 ms.
                    matchForHotList.getRefreshableView().setSelection(matchDetailEntities.size());
                    matchForHotList.getRefreshableView().smoothScrollBy(DeviceUtil.dp_to_px(this, 65), 500);
                } else {
                    // An empty page ends pull-down: mode BOTH narrows to pull-from-end only.
                    if (matchForHotList.getMode() == PullToRefreshBase.Mode.BOTH) {
                        matchForHotList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                }
                break;
            case REQUEST_FOCUS_MATCH_LIST_DOWN_LOAD:
                matchForHotList.onRefreshComplete();
                getMatchDetailEntities(msg);
                if (hotMatchAdapter != null && matchDetailEntities != null && matchDetailEntities.size() > 0) {
                    hotMatchAdapter.addDatas(matchDetailEntities);
                    hotMatchAdapter.notifyDataSetChanged();
                    unFinishedPage += 1;
                }
                // An empty page while both directions are enabled turns off further appending.
                if (matchDetailEntities != null && (matchDetailEntities.size() == 0 && matchForHotList.getMode() == PullToRefreshBase.Mode.BOTH)) {
                    matchForHotList.setCanAddMore(false);
                }

                break;
            case REQUESTCODE_REFRESH_RASE_STATUS:
                // The status poll is parsed with a different Dao method and overwrites
                // matchDetailEntities.
                matchDetailEntities = Dao.getMatchDetailList2(msg);

                if (matchDetailEntities != null) {
                    for (int i = 0; i < matchDetailEntities.size(); i++) {
                        refreshRaseData.put(matchDetailEntities.get(i).getEpisodeId(), matchDetailEntities.get(i));
                    }

                    if (hotMatchAdapter != null) {
                        hotMatchAdapter.setRefreshRaseData(refreshRaseData);
                        hotMatchAdapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Parses a paged response. When the entity is null the previous matchDetailEntities stays;
     * otherwise the field takes whatever getEpisodes returns.
     */
    private void getMatchDetailEntities(String result) {
        itemEntity = Dao.getFoucsContentNewsList(result);
        if (itemEntity != null) {
            matchDetailEntities = itemEntity.getEpisodes();
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String reasonMsg) {
        super.mistake(requestCode, responseStatus, reasonMsg);
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        // For any failed request code, this ends the dialog and the pull indicator and leaves the
        // rows and page counters unchanged.
        matchForHotList.onRefreshComplete();
    }


    /**
     * Joins episode ids from the first visible position up to, but not including, min(last
     * visible + 1, count). Example: first 3, last 7, count 20 gives items 3–7, "a,b,c,d,e" once the
     * trailing comma is dropped. Returns "" when there is no adapter or nothing is in range.
     */
    private String getRefreshIds() {
        String refreshIds = "";
        if (hotMatchAdapter != null) {
            StringBuilder idBuilder = new StringBuilder();
            int firstPosition = matchForHotList.getRefreshableView().getFirstVisiblePosition();
            int endPosition = Math.min(matchForHotList.getRefreshableView().getLastVisiblePosition() + 1, hotMatchAdapter.getCount());
            LogUtil.i("RaseUnFinishedFragment", "firstPosition" + firstPosition + "::" + "endPosition" + endPosition);
            for (int i = firstPosition; i < endPosition; i++) {
                idBuilder.append(hotMatchAdapter.getItem(i).getEpisodeId()).append(",");
            }

            if (idBuilder.length() > 0) {
                idBuilder.deleteCharAt(idBuilder.length() - 1);
                refreshIds = idBuilder.toString();
            }
        }

        return refreshIds;
    }

    private void startRefresh() {

        // Reached only from the second and later onResume calls.
        if (isFirst) {
            isFirst = false;
            refreshHandler.postDelayed(refreshWorker, 60000L);
        } else {
            refreshHandler.postDelayed(refreshWorker, 2000);
        }
    }

    private void stopRefresh() {
        // Removes only a pending run; a status request already sent still reaches success.
        refreshHandler.removeCallbacks(refreshWorker);
    }

    /**
     * 显示浮动按钮
     *
     * @param position
     */
    private void showNearView(int position, int heigth) {
        // Returns when the target row is on screen, that is when 0 ≤ mSelection − first < visible
        // count. Example: first 10, count 8 and mSelection 14 gives offset 4, so no label;
        // mSelection 30 gives offset 20, so the label slides in. It also returns when the label is
        // missing or already shown.
        if ((mSelection - position >= 0 && mSelection - position < heigth) || hot_match_show_near_tv == null || hot_match_show_near_tv.isShown()) {
            return;//在屏幕内不显示该控件
        }
        // Cancels any running slide so the new one starts from its beginning.
        if (animation != null) {
            animation.cancel();
        }
        hot_match_show_near_tv.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(MoreLiveActivity.this, R.anim.view_near_right_in);
        animation.setInterpolator(new LinearInterpolator());
        hot_match_show_near_tv.startAnimation(animation);
    }

    /**
     * 隐藏浮动按钮
     */
    private void hideNearView() {
        if (hot_match_show_near_tv != null && hot_match_show_near_tv.isShown()) {
            if (animation != null) {
                animation.cancel();
            }
            // Clears any pending auto-hide, since the label is being hidden now.
            refreshHandler.removeMessages(AUTO_DISAPEAR);
            animation = AnimationUtils.loadAnimation(MoreLiveActivity.this, R.anim.view_near_right_out);
            animation.setInterpolator(new LinearInterpolator());
            hot_match_show_near_tv.startAnimation(animation);
            hot_match_show_near_tv.setVisibility(View.GONE);
        }
    }

}
