/*
 * Shows a pull-to-refresh list of unfinished matches from one of three sources, chosen by
 * comparing parentTitle with the race_my and race_all strings: favourite competition ids from
 * CompetitionService, a liveType=2 URL, or a liveType=3 URL. loadData sends paged GET requests
 * whose request codes route each response in success, which builds a new adapter for a first page
 * and appends rows for later pages. While the fragment is visible, refreshWorker polls status for
 * the on-screen rows every minute and merges the results into refreshRaseData for the adapter. A
 * preferences listener and an RssService observer redraw rows or swap the list header; both are
 * registered in onCreate and removed in onDestroy.
 */
package com.ralreren.glivesports.race.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;
import com.ralreren.glivesports.search.SearchActivity;
import com.ralreren.glivesports.services.CompetitionService;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 赛程未结束的
 */
public class RaceUnFinishedFragment extends BaseFragment {
    /**
     * Request codes tag each network task so success can route its response: 1, 3 and 5 are
     * first-page loads for the race_all, race_my and remaining branches, 2, 4 and 6 are their
     * next-page loads, and 7 is the periodic status refresh.
     */
    public final static int REQUESTCODE_GET_RASE_UNFINISHED = 1;

    public final static int REQUESTCODE_GET_RASE_UNFINISHED_ADD_MORE = 2;

    // 获取我的未完赛赛程
    public final static int REQUESTCODE_GET_FAVOURITE_RASE_UNFINISHED = 3;

    public final static int REQUESTCODE_GET_FAVOURITE_RASE_UNFINISHED_ADD_MORE = 4;

    public final static int REQUESTCODE_GET_HOT_RASE_UNFINISHED = 5;

    public final static int REQUESTCODE_GET_HOT_RASE_UNFINISHED_ADD_MORE = 6;

    public final static int REQUESTCODE_REFRESH_RASE_STATUS = 7;

    /**
     * Shown by the list when the adapter has no rows; inflated once in onCreateView and attached
     * after each first-page load.
     */
    private View mEmptyView;

    @ViewInject(R.id.lv_football_statistics)
    private FootLoadingListView mPullRefreshListView;

    /**
     * Replaced by a new instance on every first-page load and by clearListViewData, so code must
     * null-check it and read it fresh; its getPage value feeds the next page number.
     */
    private RaceListAdapter mRaceListAdapter;

    /**
     * Cached root, so later onCreateView calls reuse the same inflated tree without reloading;
     * onDestroyView detaches it from its parent to allow this.
     */
    private View rootView;

    /**
     * Header row for normal mode; it opens SearchActivity on tap, and the settings listener swaps
     * it with the easy-mode header.
     */
    private View mSearchButtonView;

    /**
     * Easy-mode header, added instead of the normal one when Setting.isEasyOpen is true.
     */
    private View mSearchButtonViewForEasy;

    /**
     * Latest status entities keyed by episode id, filled by status-refresh responses and handed to
     * the adapter; cleared on each first-page load, otherwise it keeps growing across refreshes.
     */
    private HashMap<String, MatchDetailEntity> refreshRaseData = new HashMap<String, MatchDetailEntity>();

    /**
     * isFirst makes the first startRefresh wait a full minute; isOnResumFirst stays true until the
     * first onPause, so the first onResume does not start polling.
     */
    private boolean isFirst = true;
    private boolean isOnResumFirst = true;
    @Override
    public String getTitle() {
        // Reads the title through the application context, so it works even when the fragment is
        // detached and its own getString would throw.
        return ClientApplication.instance.getString(R.string.unfinished);
    }

    /**
     * Selects the data source; any value other than the race_my and race_all strings, including
     * this empty default, falls to the liveType=3 branch.
     */
    String parentTitle = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The RssService observer added next is removed in onDestroy, matching this method's
        // lifetime.
        super.onCreate(savedInstanceState);

        // 注册观察者
        RssService.getInstance().addObserver(mRssObserver);

        // Needs getActivity(), which is available from onCreate on; registers the preferences
        // listener that onDestroy unregisters.
        scoreListener();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Only the first call builds the view and starts loading; later calls return the cached
        // tree with its list, adapter and scroll position intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rase_list_fragment, null);

            // Injection must come before any use of mPullRefreshListView below.
            ViewInjectUtils.inject(this, rootView);
            // Closed by success, by mistake, or by the empty-favourites branch of loadData.
            showProgressDialog();

            // Must be read before loadData(false), which branches on parentTitle.
            if (getArguments() != null)
                parentTitle = getArguments().getString("parentTitle");

            loadData(false);

            // Pull-down reloads page one and replaces the adapter; pull-up appends the next page.
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadData(false);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadData(true);
                }
            });
            mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                    // Once scrolling stops with list position 1 as the first visible row, the list
                    // snaps to one side of that row instead of leaving it partly shown.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        View firstView = mPullRefreshListView.getRefreshableView().getChildAt(0);
                        if (firstView != null && mPullRefreshListView.getRefreshableView().getFirstVisiblePosition() == 1) {
                            // If less than half of the row is visible, jump to position 2 and hide
                            // it; otherwise scroll back to the top. Example with a 100px row: top
                            // -60 leaves 40px, below 50, so setSelection(2); top -30 leaves 70px,
                            // so smoothScrollToPosition(0).
                            if (firstView.getTop() + firstView.getHeight() < firstView.getHeight() / 2) {
                                // Posting runs the selection on a later message instead of inside
                                // the scroll callback.
                                mPullRefreshListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPullRefreshListView.getRefreshableView().requestFocus();
                                        mPullRefreshListView.getRefreshableView().setSelection(2);
                                    }
                                });
                            } else {
                                mPullRefreshListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPullRefreshListView.getRefreshableView().requestFocus();
                                        mPullRefreshListView.getRefreshableView().smoothScrollToPosition(0);
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                }


            });

            // Inflated without a parent; the list attaches it later through setEmptyView.
            mEmptyView = inflater.inflate(R.layout.rase_list_fragment_emptyview, null);
            mSearchButtonView = inflater.inflate(R.layout.search_button_view, null);
            mSearchButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }
            });
            mSearchButtonViewForEasy = inflater.inflate(R.layout.search_button_view_for_easy, null);
            mSearchButtonViewForEasy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }
            });

            // Easy mode drops dividers and padding and uses its own header; the settings listener
            // repeats this switch at runtime.
            if (Setting.isEasyOpen) {
                mPullRefreshListView.getRefreshableView().setDividerHeight(0);
                mPullRefreshListView.setPadding(0, 0, 0, 0);
                mPullRefreshListView.getRefreshableView().addHeaderView(mSearchButtonViewForEasy);
            } else {
                mPullRefreshListView.getRefreshableView().addHeaderView(mSearchButtonView);
            }
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the flag before calling goToRss, so it runs once for each time the flag is set.
        if (goToRss) {
            goToRss = false;
            goToRss();
        }
    }

    /**
     * 加载数据
     *
     * @param isAddMore 是否是加载更多
     */
    private void loadData(final boolean isAddMore) {
        // Next-page requests use the adapter's current page plus one, or page 1 if there is no
        // adapter yet; for example, getPage() of 2 asks for page 3. The fixed second argument 3
        // goes into every URL pattern here.
        if (isAddMore) {
            if (getString(R.string.race_my).equals(parentTitle)) {
                // With no favourite ids there is nothing to fetch, so only the pull indicator is
                // stopped and the list is left unchanged.
                if (CompetitionService.getInstance().mFavouriteCompetitionIds.size() == 0) {
                    mPullRefreshListView.onRefreshComplete();
                } else {
                    HashMap<String, String> parameters = new HashMap<String, String>(1);
                    parameters.put("track", "REQUESTCODE_GET_FAVOURITE_RASE_UNFINISHED_ADD_MORE");

                    getNewTaskBuilder()
                            .setPath(String.format(Constants.LeUrls.URL_GET_RASE_BY_IDS, (mRaceListAdapter != null ? mRaceListAdapter.getPage() : 0) + 1,
                                    3, CompetitionService.getInstance().getFavouriteCompetitionIdsToString()))
                            .setRequestCode(REQUESTCODE_GET_FAVOURITE_RASE_UNFINISHED_ADD_MORE).setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameters).build()
                            .execute();
                }

            } else if (getString(R.string.race_all).equals(parentTitle)) {
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_RASE_FINISHED");

                // liveType=2 is appended to the shared pattern before formatting, so its
                // placeholders receive the page and 3.
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=2", (mRaceListAdapter != null ? mRaceListAdapter.getPage() : 0) + 1, 3))
                        .setRequestCode(REQUESTCODE_GET_RASE_UNFINISHED_ADD_MORE).setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameters).build()
                        .execute();

            } else {
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_HOT_RASE_FINISHED");

                // Any parentTitle other than race_my and race_all lands here with liveType=3.
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=3", (mRaceListAdapter != null ? mRaceListAdapter.getPage() : 0) + 1, 3))
                        .setRequestCode(REQUESTCODE_GET_HOT_RASE_UNFINISHED_ADD_MORE).setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameters).build()
                        .execute();
            }

        } else {
            // First-page loads always request page 1, whatever the adapter holds.
            if (getString(R.string.race_my).equals(parentTitle)) {
                if (CompetitionService.getInstance().mFavouriteCompetitionIds.size() == 0) {
                    // Closes the dialog here because no response will arrive to close it.
                    closeProgressDialog();
                    mPullRefreshListView.onRefreshComplete();
                } else {
                    HashMap<String, String> parameters = new HashMap<String, String>(1);
                    parameters.put("track", "REQUESTCODE_GET_FAVOURITE_RASE_UNFINISHED");

                    // getFavouriteCompetitionIdsToString fills the ids placeholder of
                    // URL_GET_RASE_BY_IDS.
                    getNewTaskBuilder()
                            .setPath(String.format(Constants.LeUrls.URL_GET_RASE_BY_IDS, 1, 3,
                                    CompetitionService.getInstance().getFavouriteCompetitionIdsToString()))
                            .setRequestCode(REQUESTCODE_GET_FAVOURITE_RASE_UNFINISHED).setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameters).build()
                            .execute();
                }

            } else if (getString(R.string.race_all).equals(parentTitle)) {
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_RASE_UNFINISHED");

                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=2", 1, 3)).setRequestCode(REQUESTCODE_GET_RASE_UNFINISHED)
                        .setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameters).build().execute();

            } else {
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_HOT_RASE_UNFINISHED");

                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=3", 1, 3)).setRequestCode(REQUESTCODE_GET_HOT_RASE_UNFINISHED)
                        .setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameters).build().execute();

            }

        }  

    }

    /**
     * 加载数据
     *
     * @param parentTitle 父页面标题
     */
    public void loadData(String parentTitle) {
        // getString on a detached fragment throws, so this returns before touching resources when
        // the fragment is not added.
        if (!isAdded()) {
            return;
        }
        // Stores the new title, so later pull-to-refresh and paging use the same source.
        this.parentTitle = parentTitle;
        // Empties the list at once and disables paging until success handles the new first page.
        clearListViewData();

        if (getString(R.string.race_my).equals(this.parentTitle)) {
            // Unlike the private loader, an empty favourite set leaves the cleared list without
            // calling onRefreshComplete.
            if (CompetitionService.getInstance().mFavouriteCompetitionIds.size() != 0) {
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_FAVOURITE_RASE_UNFINISHED");

                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE_BY_IDS, 1, 3,
                                CompetitionService.getInstance().getFavouriteCompetitionIdsToString()))
                        .setRequestCode(REQUESTCODE_GET_FAVOURITE_RASE_UNFINISHED).setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameters).build()
                        .execute();
            }

        } else if (getString(R.string.race_all).equals(this.parentTitle)) {
            HashMap<String, String> parameters = new HashMap<String, String>(1);
            parameters.put("track", "REQUESTCODE_GET_RASE_UNFINISHED");

            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=2", 1, 3)).setRequestCode(REQUESTCODE_GET_RASE_UNFINISHED)
                    .setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameters).build().execute();

        } else {
            HashMap<String, String> parameters = new HashMap<String, String>(1);
            parameters.put("track", "REQUESTCODE_GET_HOT_RASE_UNFINISHED");

            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=3", 1, 3)).setRequestCode(REQUESTCODE_GET_HOT_RASE_UNFINISHED)
                    .setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameters).build().execute();
        }

    }

    @Override
    public void success(final int requestCode, final String jsonStr) {
        super.success(requestCode, jsonStr);
        // When isFinished() reports true, the response is dropped before any view is touched.
        if (isFinished()) 
            return;
        // Runs for every request code, status refreshes included.
        closeProgressDialog();
        switch (requestCode) {

            case REQUESTCODE_GET_HOT_RASE_UNFINISHED:
            case REQUESTCODE_GET_FAVOURITE_RASE_UNFINISHED:
            // A first-page response builds a new adapter instead of clearing the old one; a null
            // parse becomes an empty list, so the empty view shows.
            case REQUESTCODE_GET_RASE_UNFINISHED: {
                mPullRefreshListView.onRefreshComplete();
                List<MatchDetailEntity> raseList = Dao.getMatchDetailList(jsonStr);
                // Status overrides belong to the old rows, so they are discarded along with them.
                refreshRaseData.clear();
                if (raseList == null) {
                    raseList = new LinkedList<MatchDetailEntity>();
                }
                mRaceListAdapter = new RaceListAdapter(getActivity(), raseList);
                mPullRefreshListView.setAdapter(mRaceListAdapter);
                mPullRefreshListView.setEmptyView(mEmptyView);
                // Re-enables paging, which clearListViewData or an empty next page may have turned
                // off.
                mPullRefreshListView.setCanAddMore(true);
                // Scrolls so that list position 2 is at the top, keeping positions 0 and 1 above
                // the viewport until the user pulls down.
                mPullRefreshListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshListView.getRefreshableView().requestFocusFromTouch();
                        mPullRefreshListView.getRefreshableView().setSelection(2);
                    }
                });
                break;
            }

            case REQUESTCODE_GET_HOT_RASE_UNFINISHED_ADD_MORE:
            case REQUESTCODE_GET_FAVOURITE_RASE_UNFINISHED_ADD_MORE:
            // A null parse changes nothing, and an empty page turns paging off so no more pages
            // are requested. If no adapter exists yet, the rows are dropped.
            case REQUESTCODE_GET_RASE_UNFINISHED_ADD_MORE: {
                mPullRefreshListView.onRefreshComplete();
                List<MatchDetailEntity> rases = Dao.getMatchDetailList(jsonStr);
                if (null != rases) {
                    if (mRaceListAdapter != null) {
                        mRaceListAdapter.addDatas(rases);
                    }
                    if (rases.size() == 0) {
                        mPullRefreshListView.setCanAddMore(false);
                    }
                }
                break;
            }

            case REQUESTCODE_REFRESH_RASE_STATUS:
                // Each refreshed entity is stored under its episode id, and a later entry with the
                // same id overwrites an earlier one; the whole map then goes to the adapter and
                // the rows are redrawn.
                List<MatchDetailEntity> refreshLists = Dao.getMatchDetailList2(jsonStr);
                for (int i = 0; i < refreshLists.size(); i++) {
                    refreshRaseData.put(refreshLists.get(i).getEpisodeId(), refreshLists.get(i));
                }
                if (mRaceListAdapter != null) {
                    mRaceListAdapter.setRefreshRaseData(refreshRaseData);
                    mRaceListAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void mistake(final int requestCode, final FProtocol.NetDataProtocol.ResponseStatus resStatus, final String errorMsg) {
        super.mistake(requestCode, resStatus, errorMsg);
        // After dropping late callbacks, shows a toast for resStatus and stops the pull indicator
        // so the user can retry.
        if (isFinished()) return;
        closeProgressDialog();
        NetRequestExpToast.shortShowNetRequestExp(getActivity(), resStatus);
        mPullRefreshListView.setOnRefreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 将复用的根视图从父容器中移除
        if (rootView != null) {
            // Without this, returning the cached rootView from the next onCreateView would fail,
            // because a View cannot be added while it still has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations from onCreate; sp is null only if scoreListener never ran.
        RssService.getInstance().deleteObserver(mRssObserver);
        if (sp != null) {
            sp.unregisterOnSharedPreferenceChangeListener(listener);
        }
        super.onDestroy();
    }

    private void clearListViewData() {
        // Does nothing before the view is injected; otherwise it swaps in an empty adapter and
        // blocks paging.
        if (mPullRefreshListView != null) {
            mRaceListAdapter = new RaceListAdapter(getActivity(), new ArrayList<MatchDetailEntity>());
            mPullRefreshListView.setAdapter(mRaceListAdapter);
            mPullRefreshListView.setCanAddMore(false);
        }
    }

    private String getRefreshIds() {
        // Collects episode ids for adapter indexes from the first visible position up to, but not
        // including, the smaller of the last visible position and the item count. Example: first
        // 2, last 6, count 10 gives indexes 2 to 5. No adapter or an empty range returns the empty
        // string.
        String ids = "";
        if (mRaceListAdapter != null) {
            StringBuilder stringBuilder = new StringBuilder();
            int firstPosition = mPullRefreshListView.getRefreshableView().getFirstVisiblePosition();
            int lastPosition = mPullRefreshListView.getRefreshableView().getLastVisiblePosition();
            int itemCount = mRaceListAdapter.getCount();
            int endPosition = Math.min(lastPosition, itemCount);
            LogUtil.i( "RaseUnFinishedFragment", "firstPosition" + firstPosition + "::endPosition" + endPosition);
            for (int i = firstPosition; i < endPosition; i++) {
                stringBuilder.append(mRaceListAdapter.getItem(i).getEpisodeId()).append(",");
            }
            if (stringBuilder.length() > 0) {
                // Removes the trailing comma left by the loop.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                ids = stringBuilder.toString();
            }
        }
        return ids;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling after a pause only when the page is user-visible; the first resume is
        // skipped, leaving the first start to setUserVisibleHint or onHiddenChanged.
        if (getUserVisibleHint() && !isOnResumFirst) {
            startRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes start or cancel the status poll, so a page that is not user-visible
        // stops polling.
        if (isVisibleToUser) {
            startRefresh();
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown restarts polling only if the user-visible hint is also true; being hidden
        // always cancels it.
        if (!hidden) {
            if (getUserVisibleHint()) {
                startRefresh();
            }
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that a pause has happened, so later resumes may restart polling, then stops the
        // current schedule.
        isOnResumFirst  = false;
        stopRefresh();
    }

    private void startRefresh() {
        // The first start waits 60 seconds; each later start waits 2 seconds before the first
        // poll. Pending posts are not removed here; stopRefresh does that.
        if (isFirst) {
            isFirst = false;
            refreshHandler.postDelayed(refreshWorker, 60 * 1000);
        } else {
            refreshHandler.postDelayed(refreshWorker, 2 * 1000);
        }
    }

    private void stopRefresh() {
        // Removing the pending post also ends the worker's self-rescheduling chain.
        refreshHandler.removeCallbacks(refreshWorker);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so the worker runs there.
     */
    Handler refreshHandler = new Handler();
    Runnable refreshWorker = new Runnable() {
        @Override
        public void run() {
            // Polls status only for rows currently on screen and skips the request when there are
            // none.
            String ids = getRefreshIds();
            if (!TextUtils.isEmpty(ids)) {
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_REFRESH_RASE_STATUS");

                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_REFRESH_RASE_STATUS, ids)).setRequestCode(REQUESTCODE_REFRESH_RASE_STATUS)
                        .setMethod(FProtocol.HttpMethod.GET).setPostParameters(parameters).build()
                        .execute();
            }
            // Reschedules itself every 60 seconds, whether or not a request was sent, until
            // stopRefresh removes it.
            refreshHandler.postDelayed(refreshWorker, 60 * 1000);
        }
    };

    /**
     * Preferences store opened in scoreListener; kept so onDestroy can unregister the listener.
     */
    SharedPreferences sp;

    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // A change to the score-notification key reloads that flag into Setting and redraws
            // the rows.
            if ("setting_key_scoreNotification".equals(key)) {
               Setting.setScorenotificationStatus(getActivity());
               if (mRaceListAdapter != null) {
                    mRaceListAdapter.notifyDataSetChanged();
                }
            }
            // A change to the easy-mode key reloads the flag, then swaps header, dividers and
            // padding to match, first removing the other header if it exists.
            if ("setting_key_easyNotification".equals(key)) {
                Setting.setEasynotificationStatus(getActivity());
                if (Setting.isEasyOpen) {
                    mPullRefreshListView.getRefreshableView().setDividerHeight(0);
                    mPullRefreshListView.setPadding(0, 0, 0, 0);

                    if (mSearchButtonView != null) {
                        mPullRefreshListView.getRefreshableView().removeHeaderView(mSearchButtonView);
                    }
                    mPullRefreshListView.getRefreshableView().addHeaderView(mSearchButtonViewForEasy);

                } else {
                    // Normal mode uses 6dp dividers and 7dp left and right padding, converted to
                    // pixels for this screen.
                    mPullRefreshListView.getRefreshableView().setDividerHeight(Utils.dip2px(getActivity(), 6));
                    mPullRefreshListView.setPadding(Utils.dip2px(getActivity(), 7), 0, Utils.dip2px(getActivity(), 7), 0);

                    if (mSearchButtonViewForEasy != null) {
                        mPullRefreshListView.getRefreshableView().removeHeaderView(mSearchButtonViewForEasy);
                    }
                    mPullRefreshListView.getRefreshableView().addHeaderView(mSearchButtonView);
                }
            }
        }
    };

    private void scoreListener() {
        // Opens the named private preferences file and registers the listener; both calls need an
        // attached activity.
        sp = getActivity().getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Used by goToRss to defer the selection change to a later message on its looper.
     */
    Handler mHandler = new Handler();

    /**
     * Checked in onActivityCreated; when true, goToRss runs once and the flag is cleared.
     */
    private boolean goToRss = false;

    private Observer mRssObserver = new Observer() {
        @Override
        public void update(final Observable arg0, final Object arg1) {
            // Ignores both arguments and only redraws rows, and only while the fragment is added.
            if (!isAdded()) 
                return;
            if (mRaceListAdapter != null) {
                mRaceListAdapter.notifyDataSetChanged();
            }
        }

    };

    public void goToRss() {
        try {
            // Scans for the first item whose status is UNSTARTED and falls back to index 0 if none
            // is found; the selection is that index plus one, clamped to 0 through count-1.
            if (mRaceListAdapter != null) {
                int toPosition;
                for (toPosition = 0; toPosition < mRaceListAdapter.getCount(); toPosition++) {
                    if (MatchDetailEntity.MatchDetailStatus.UNSTARTED == mRaceListAdapter.getItem(toPosition)
                            .getStatus()) {
                        break;
                    }
                }
                // 没有未开始的比赛时定位到开头
                final int fToPosition = toPosition < mRaceListAdapter.getCount() ? toPosition : 0;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshListView.getRefreshableView().requestFocusFromTouch();
                        // Examples: count 5 with the first unstarted item at 3 selects 4; no
                        // unstarted item selects 1; an empty adapter gives min(1, -1) = -1, then
                        // max(0, -1) = 0.
                        mPullRefreshListView.getRefreshableView().setSelection(
                                Math.max(0, Math.min(fToPosition + 1, mRaceListAdapter.getCount() - 1)));
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while scanning items are logged and swallowed; the posted runnable
            // runs later, outside this try.
            LogUtil.e( "RaseUnFinishedFragment", "goToRss " + e.toString());
        }
    }
}
