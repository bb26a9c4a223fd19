/*
 * Shows a pull-to-refresh list of hot matches and pages it in both directions: a full refresh
 * loads the page in `page`, pulling down prepends earlier finished matches from negative page
 * numbers, and pulling up appends later matches from positive ones. Each request's result comes
 * back through `success` or `mistake` by request code, and those callbacks update the paging
 * counters and the adapter. While the fragment is visible, a main-looper handler repeatedly polls
 * the status of the on-screen matches and passes the results to the adapter. After scrolling, a
 * floating label offers a jump back to the computed "nearest" row `mSelection`, and the same
 * handler hides it again.
 */
package com.ralreren.glivesports.version3.match.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MatchForHotFragment extends BaseFragment {

    /**
     * Request code for the periodic status poll of visible matches; it is handled in `success`
     * alongside the three list request codes below.
     */
    public static final int REQUESTCODE_REFRESH_RASE_STATUS = 4;

    public static final int REQUEST_HOT_MATCH_LIST = 0x01;
    public static final int REQUEST_HOT_MATCH_LIST_UP_LOAD = 0x02;
    public static final int REQUEST_HOT_MATCH_LIST_DOWN_LOAD = 0x03;
    public static final String REFRESH = "refresh";
    public static final String UP_LOAD = "upload";
    public static final String DOWN_LOAD = "download";

    /**
     * Holds whichever list the last response parsed, so after a paging call it holds only that
     * page, not the whole adapter contents.
     */
    private List<MatchDetailEntity> matchDetailEntities;

    @ViewInject(R.id.match_for_hot_list)
    private FootLoadingListView matchForHotList;
    @ViewInject(R.id.hot_match_show_near_tv)
    private TextView hot_match_show_near_tv;

    private RaceListAdapter hotMatchAdapter;

    private View rootView;

    /**
     * Page index used by full refreshes; it starts at 0 and is only read in this class.
     */
    private int page = 0;

    /**
     * Paging cursors for the two directions: `finishedPage` counts down from -1 (-1, -2, …) for
     * older finished matches, and `unFinishedPage` counts up from 1 for later matches. Both are
     * reset when a full refresh returns data.
     */
    private int finishedPage = -1;
    private int unFinishedPage = 1;

    /**
     * Makes the first `startRefresh` wait a full minute, since `onActivityCreated` has just loaded
     * fresh data; later starts poll after two seconds.
     */
    private boolean isFirst = true;

    /**
     * Accumulates polled statuses keyed by episode id across every poll and is handed whole to the
     * adapter; entries are overwritten by id but never removed.
     */
    private HashMap<String, MatchDetailEntity> refreshRaseData = new HashMap<String, MatchDetailEntity>();

    /**
     * Stays true until the first `onPause`, so the very first `onResume` does not start polling;
     * `setUserVisibleHint`/`onHiddenChanged` cover that case.
     */
    private boolean isOnResumFirst = true;

    /**
     * Set when the initial refresh came back empty or failed before any older page was loaded; it
     * makes the next pull-down retry a full refresh instead of loading older matches.
     */
    private boolean upForRefresh = false;
    /**
     * Last scroll position reported by `onScroll`, kept so the idle callback can decide whether
     * `mSelection` is on screen.
     */
    private int mFirstVisibleItem;
    private int mVisibleItemCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, injected and observer-registered only once; if the fragment's view
        // is recreated, the same `rootView` is returned, so listeners are not registered twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_match_for_hot, container, false);
            ViewInjectUtils.inject(this, rootView);
            // Before Lollipop, the list gets a 42dp bottom margin, but only when its parent lays
            // it out with `RelativeLayout` params.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ViewGroup.LayoutParams params = matchForHotList.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams momentListParams = (RelativeLayout.LayoutParams) params;
                    momentListParams.bottomMargin = Utils.dip2px(getContext(), 42);
                }
            }
            RssService.getInstance().addObserver(mRssObserver);
            scoreListener();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load uses REFRESH; the paging listeners below depend on the cursors that its
        // `success` callback resets.
        loadData(REFRESH, page);
        matchForHotList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down has two meanings: a retry of the full refresh while nothing has been
                // shown yet, otherwise the next page of older finished matches.
                if (upForRefresh) {
                    loadData(REFRESH, page);
                } else {
                    loadData(UP_LOAD, finishedPage);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(DOWN_LOAD, unFinishedPage);
            }
        });

        matchForHotList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The jump label is considered only once scrolling stops, using the positions the
                // last `onScroll` stored.
                if (scrollState == SCROLL_STATE_IDLE) {
                    autoDismiss();
                    showNearView(mFirstVisibleItem, mVisibleItemCount);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mFirstVisibleItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                // Each scroll event restarts the three-second hide timer, so the label disappears
                // three seconds after the last movement.
                autoDismiss();
            }
        });
        hot_match_show_near_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNearView();
                // Jumps straight to the nearest row computed by `showContent` and shifted by
                // prepends.
                matchForHotList.getRefreshableView().setSelection(mSelection);
            }
        });
    }

    private Animation animation;
    public static final int AUTO_DISAPEAR = 1;

    /**
     * Replaces any pending hide message, so only one delayed AUTO_DISAPEAR (3000 ms) is ever
     * queued.
     */
    private void autoDismiss() {
        if (refreshHandler != null) {
            refreshHandler.removeMessages(AUTO_DISAPEAR);
            refreshHandler.sendEmptyMessageDelayed(AUTO_DISAPEAR, 1500 * 2);
        }
    }

    private int mSelection = 0;

    SharedPreferences sp;
    /**
     * Redraws the list when either of the two notification settings changes, so rows reflect the
     * new preference.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("setting_key_scoreNotification".equals(key)) {
                if (hotMatchAdapter != null) hotMatchAdapter.notifyDataSetChanged();
            }
            if("setting_key_easyNotification".equals(key)){
                if (hotMatchAdapter != null) hotMatchAdapter.notifyDataSetChanged();
            }
        }
    };

    private void scoreListener() {
        // Must run after the fragment is attached because it reads `getActivity()`; `onCreateView`
        // satisfies that.
        sp = getActivity().getSharedPreferences("settting_sp",Activity.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    public void refreshData() {
        loadData(REFRESH, page);
    }

    /**
     * Only the REFRESH branch uses the `page` argument; UP_LOAD and DOWN_LOAD read the
     * `finishedPage` and `unFinishedPage` fields directly. Every branch asks for 20 items, and the
     * result arrives asynchronously in `success`/`mistake` under the matching request code.
     */
    private void loadData(String loadType, int page) {
        switch (loadType) {
            case REFRESH://刷新
                // A pull-down retry already shows the list's own refresh indicator, so the
                // progress dialog appears only for non-pull refreshes.
                if (!upForRefresh) {
                    showProgressDialog();
                }
                HashMap<String, String> pars = new HashMap<>();

                getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_HOT_MATCH_LIST, page, 20)).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(pars).setRequestCode(REQUEST_HOT_MATCH_LIST).build().execute();
                break;
            case UP_LOAD://顶部  加载已结束的
                HashMap<String, String> pars2 = new HashMap<>();

                getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_HOT_MATCH_LIST, finishedPage, 20)).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(pars2).setRequestCode(REQUEST_HOT_MATCH_LIST_UP_LOAD).build().execute();

                break;
            case DOWN_LOAD://底部   加载未开始的
                HashMap<String, String> pars3 = new HashMap<>();
                getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_HOT_MATCH_LIST, unFinishedPage, 20)).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(pars3).setRequestCode(REQUEST_HOT_MATCH_LIST_DOWN_LOAD).build().execute();

                break;
            default:

                break;
        }
    }

    private void showContent() {
        // A new adapter is built on every full refresh, which discards any rows previously
        // prepended or appended.
        hotMatchAdapter = new RaceListAdapter(getActivity(), matchDetailEntities);
        matchForHotList.setAdapter(hotMatchAdapter);
        hotMatchAdapter.setFrom(RaceListAdapter.From.pageHotMatch);


        // Counts unstarted and playing matches to choose the initial scroll target.
        int noFinishedSize = 0;
        for (MatchDetailEntity m : matchDetailEntities) {
            if (m.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED || m.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                noFinishedSize++;
            }
        }
        // When finished and unfinished matches are mixed, the list scans backwards for the last
        // finished match that started before today and targets the row after it. Example: 10 rows
        // with 0–5 finished before today and 6–9 unstarted give a count of 4; the scan stops at
        // index 5, so `mSelection` is 6. If every match is unfinished, `mSelection` keeps its
        // previous value.
        if (noFinishedSize > 0 && noFinishedSize < matchDetailEntities.size()) {
            for (int i = matchDetailEntities.size() - 1; i >= 0; i--) {
                if (matchDetailEntities.get(i).getStatus() == com.ralreren.glivesports.entity.MatchDetailEntity.MatchDetailStatus.FINISHED
                        && matchDetailEntities.get(i).getStartTime().before(TimeUtil.getTodayDate())) {
                    mSelection = i + 1;
                    matchForHotList.getRefreshableView().setSelection(mSelection);
                    break;
                }
            }
        } else if (noFinishedSize == 0) {
            mSelection = matchDetailEntities.size() - 1;
            matchForHotList.getRefreshableView().setSelection(mSelection);
        }

        if (hot_match_show_near_tv != null)
            hot_match_show_near_tv.setVisibility(View.GONE);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Polling resumes only when this page is the user-visible one.
        if (getUserVisibleHint() && !isOnResumFirst) {
            startRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause after the first marks later resumes as real returns, so they restart polling.
        isOnResumFirst = false;
        stopRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RssService.getInstance().deleteObserver(mRssObserver);
        // `sp` is set once in `onCreateView`, so this relies on that view having been created.
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startRefresh();
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getUserVisibleHint()) startRefresh();
        } else {
            stopRefresh();
        }
    }

    @Override
    public void success(int code, String content) {
        // Responses that arrive after the fragment has finished are dropped before any view is
        // touched.
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        matchForHotList.onRefreshComplete();

        super.success(code, content);
        switch (code) {
            case REQUEST_HOT_MATCH_LIST:
                matchDetailEntities = Dao.getMatchDetailList(content);

                // An empty first result leaves paging untouched and, if no older page has been
                // loaded, arms the pull-down retry.
                if (matchDetailEntities == null || matchDetailEntities.size() == 0) {
                    if (finishedPage == -1)
                        upForRefresh = true;
                } else {
                    upForRefresh = false;
                    finishedPage = -1;
                    unFinishedPage = 1;
                    showContent();
                }


                break;
            case REQUEST_HOT_MATCH_LIST_UP_LOAD://顶部  已结束
                matchForHotList.onRefreshComplete();
                matchDetailEntities = Dao.getMatchDetailList(content);
                if (hotMatchAdapter != null) hotMatchAdapter.setNotifyOnChange(false);
                if (matchDetailEntities != null && matchDetailEntities.size() > 0) {
                    // Items are inserted at index 0 from last to first, so the page keeps its
                    // server order above the existing rows.
                    for (int i = matchDetailEntities.size() - 1; i >= 0; i--) {//顶部，列表反向添加数据
                        hotMatchAdapter.addData(0, matchDetailEntities.get(i));
                    }
                    // Every existing row moves down by the page size, so the nearest-row index
                    // shifts with them. Example: `mSelection` 6 plus 20 prepended rows gives 26.
                    mSelection += matchDetailEntities.size();
                    hotMatchAdapter.notifyDataSetChanged();
                }
                // An empty older page means the top is exhausted; when both directions are
                // enabled, only pull-from-end remains.
                if (matchDetailEntities == null || matchDetailEntities.size() == 0) {
                    if (matchForHotList.getMode() == PullToRefreshBase.Mode.BOTH) {
                        matchForHotList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                    }
                } else {
                    finishedPage--;
                    // Selecting index `size` keeps the row that was first before the prepend at
                    // the top, then nudges the list 65dp over 500 ms to reveal some new rows.
                    matchForHotList.getRefreshableView().setSelection(matchDetailEntities.size());
                    matchForHotList.getRefreshableView().smoothScrollBy(DeviceUtil.dp_to_px(getActivity(), 65), 500);
                }

                break;

            case REQUEST_HOT_MATCH_LIST_DOWN_LOAD://底部   未开始
                matchForHotList.onRefreshComplete();
                matchDetailEntities = Dao.getMatchDetailList(content);
                // Appends the next page and advances the cursor only when rows actually came back.
                if (hotMatchAdapter != null && matchDetailEntities != null && matchDetailEntities.size() > 0) {
                    hotMatchAdapter.addDatas(matchDetailEntities);
                    hotMatchAdapter.notifyDataSetChanged();
                    unFinishedPage++;
                }
                // An empty (not null) page stops further loading at the bottom while both pull
                // directions are active.
                if (matchDetailEntities != null && matchDetailEntities.size() == 0)
                    if (matchForHotList.getMode() == PullToRefreshBase.Mode.BOTH) {
                        matchForHotList.setCanAddMore(false);
                    }
                break;

            case REQUESTCODE_REFRESH_RASE_STATUS:
                // The poll response is parsed with its own parser and merged by episode id into
                // the accumulated map before the rows redraw.
                matchDetailEntities = Dao.getMatchDetailList2(content);
                for (int i = 0; i < matchDetailEntities.size(); i++) {
                    refreshRaseData.put(matchDetailEntities.get(i).getEpisodeId(), matchDetailEntities.get(i));
                }
                if (hotMatchAdapter != null) {
                    hotMatchAdapter.setRefreshRaseData(refreshRaseData);
                    hotMatchAdapter.notifyDataSetChanged();
                }

                break;
        }

    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMsg) {
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        matchForHotList.onRefreshComplete();
        super.mistake(requestCode, status, errorMsg);
        switch (requestCode) {
            case REQUEST_HOT_MATCH_LIST:
                // A failed first load with no older page loaded likewise turns the next pull-down
                // into a retry.
                if (finishedPage == -1)
                    upForRefresh = true;
                break;
        }
    }

    /**
     * Redraws the list whenever `RssService` notifies, so rows reflect whatever that service
     * changed.
     */
    private Observer mRssObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (hotMatchAdapter != null) {
                hotMatchAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Builds a comma-separated list of episode ids for the rows currently on screen, with the end
     * clamped to the adapter size. Example: visible positions 3–7 with 20 items read items 3 to 7;
     * an empty range or a missing adapter yields "".
     */
    private String getRefreshIds() {
        if (hotMatchAdapter != null) {
            StringBuilder builder = new StringBuilder();
            int firstPosition = matchForHotList.getRefreshableView().getFirstVisiblePosition();
            int endPosition = Math.min(matchForHotList.getRefreshableView().getLastVisiblePosition() + 1, hotMatchAdapter.getCount());

            LogUtil.i("RaseUnFinishedFragment", "firstPosition" + firstPosition + "::" + "endPosition" + endPosition);

            for (int i = firstPosition; i < endPosition; i++) {
                MatchDetailEntity entity = hotMatchAdapter.getItem(i);
                builder.append(entity.getEpisodeId()).append(",");
            }
            // Removes the trailing comma left by the loop.
            if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }

        return "";
    }

    /**
     * Runs on the main looper, so both the hide message and the polling runnable touch views on
     * the UI thread.
     */
    Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTO_DISAPEAR) {
                hideNearView();
            }
        }
    };

    /**
     * Polls the statuses of the visible matches and always reschedules itself one minute later,
     * even when nothing is visible; only `stopRefresh` breaks the cycle.
     */
    Runnable refreshWorker = new Runnable() {
        @Override
        public void run() {
            String refreshIds = getRefreshIds();
            if (!TextUtils.isEmpty(refreshIds)) {
                HashMap<String, String> pars = new HashMap<>(1);
                pars.put("track", "REQUESTCODE_REFRESH_RASE_STATUS");
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_REFRESH_RASE_STATUS, refreshIds))
                        .setRequestCode(REQUESTCODE_REFRESH_RASE_STATUS)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(pars)
                        .build().execute();
            }
            refreshHandler.postDelayed(this, 60000);
        }
    };

    /**
     * Each call posts another delayed run without removing pending ones, while `stopRefresh`
     * removes all of them.
     */
    private void startRefresh() {
        if (isFirst) {
            isFirst = false;
            refreshHandler.postDelayed(refreshWorker, 60000);
        } else {
            refreshHandler.postDelayed(refreshWorker, 2000);
        }
    }

    private void stopRefresh() {
        refreshHandler.removeCallbacks(refreshWorker);
    }

    private void showNearView(int fv, int visibleItemCount) {
        // The label appears when `mSelection` lies outside [fv, fv + visibleItemCount). Example:
        // `mSelection` 6 with rows 10–14 visible gives 6 − 10 = −4, so the label is shown.
        if (mSelection - fv < 0 || mSelection - fv >= visibleItemCount) {
            // When the label is already shown, the slide-in is not restarted.
            if (hot_match_show_near_tv != null && !hot_match_show_near_tv.isShown()) {
                // Cancels any running slide-out before the label slides in.
                if (animation != null)
                    animation.cancel();
                hot_match_show_near_tv.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_near_right_in);
                animation.setInterpolator(new LinearInterpolator());
                hot_match_show_near_tv.startAnimation(animation);
            }
        }
    }

    private void hideNearView() {
        if (hot_match_show_near_tv != null && hot_match_show_near_tv.isShown()) {
            if (animation != null)
                animation.cancel();
            // A manual hide also drops the pending auto-hide so it does not fire later.
            refreshHandler.removeMessages(AUTO_DISAPEAR);
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_near_right_out);
            animation.setInterpolator(new LinearInterpolator());
            hot_match_show_near_tv.startAnimation(animation);
            // Visibility is set to GONE right after the slide-out starts, so `isShown()` turns
            // false at once and a later `showNearView` can show the label again.
            hot_match_show_near_tv.setVisibility(View.GONE);
        }
    }
}
