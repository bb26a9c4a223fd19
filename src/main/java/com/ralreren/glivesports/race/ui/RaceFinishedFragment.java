/*
 * Shows a pull-to-refresh list of finished matches for one of three views (my races, all races or
 * hot races), chosen by comparing parentTitle with localized strings. loadData builds a paged GET
 * request; each response comes back through success or mistake, keyed by one of six request codes.
 * First-page responses replace the adapter, and add-more responses append to it. The fragment
 * observes RssService and a SharedPreferences file so it can redraw rows or swap the easy-mode
 * header while it lives. It registers both in onCreate and removes them in onDestroy.
 */
package com.ralreren.glivesports.race.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.velnolio.requestdata.FProtocol;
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
 * Keeps one inflated rootView across view recreation, so the list, headers and adapter survive the
 * fragment being detached and reattached.
 */
public class RaceFinishedFragment extends BaseFragment {
    /**
     * The codes come in pairs, a first-page load and its add-more load for each view; success
     * groups them into those two kinds.
     */
    public static final int REQUESTCODE_GET_RASE_FINISHED = 1;
    public static final int REQUESTCODE_GET_RASE_FINISHED_ADD_MORE = 2;
    public static final int REQUESTCODE_GET_FAVOURITE_RASE_FINISHED = 3;
    public static final int REQUESTCODE_GET_FAVOURITE_RASE_FINISHED_ADD_MORE = 4;
    public static final int REQUESTCODE_GET_HOT_RASE_FINISHED = 5;
    public static final int REQUESTCODE_GET_HOT_RASE_FINISHED_ADD_MORE = 6;
    /**
     * Inflated once in onCreateView and detached from its old parent in onDestroyView, so the same
     * view can be returned again.
     */
    private View rootView;
    @ViewInject(R.id.lv_football_statistics)
    private FootLoadingListView mPullRefreshListView;
    private RaceListAdapter mRaceListAdapter;
    private View mEmptyView;
    private View mSearchButtonView;
    private View mSearchButtonViewForEasy;
    /**
     * Selects the request branch in loadData; an empty or unmatched title, including the initial
     * "", falls through to the hot-races branch.
     */
    String parentTitle = "";
    /**
     * Held so onDestroy can unregister the listener from the same preferences instance.
     */
    SharedPreferences sp;

    @Override
    public String getTitle() {
        // Reads through the application instance, so the title resolves even when the fragment has
        // no activity.
        return ClientApplication.instance.getString(R.string.finished);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy; registering in onCreate keeps the observer for
        // the whole fragment life, not just while the view exists.
        RssService.getInstance().addObserver(mRssObserver);
        scoreListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Later calls reuse the cached view and skip setup, so listeners and header views are
        // added only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rase_list_fragment, null);
            ViewInjectUtils.inject(this, rootView);
            // parentTitle must be set before loadData(false), which branches on it.
            if (getArguments() != null) {
                parentTitle = getArguments().getString("parentTitle");
            }
            // Requests the first page at once; the adapter is created only when the response
            // arrives in success.
            loadData(false);
            // Pull-down reloads the first page, and pull-up requests the next page after the
            // adapter's current one.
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
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // A state of 0 is the idle state, so the snap runs only after scrolling stops.
                    if (scrollState == 0) {
                        View top = mPullRefreshListView.getRefreshableView().getChildAt(0);
                        if (top != null) {
                            // Only runs when the row at position 1 is the first one visible. With
                            // height 100 and top -60, 40 < 50, so the row is selected past to
                            // position 2. With top -30, 70 ≥ 50, so the list scrolls back to 0.
                            if (mPullRefreshListView.getRefreshableView().getFirstVisiblePosition() == 1) {
                                // snap to whichever side the header is mostly scrolled to
                                if (top.getTop() + top.getHeight() < top.getHeight() / 2) {
                                    // Posted so the selection change runs after the current scroll
                                    // event finishes.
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
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }

            });
            // Not attached here; success installs it as the empty view once a first-page adapter
            // is set.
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
            // Easy mode removes dividers and padding and uses its own header; the listener below
            // swaps these when the setting changes.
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
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private void scoreListener() {
        // Uses getActivity(), so it needs the fragment attached when onCreate runs.
        sp = getActivity().getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; an
     * anonymous local listener could be collected and stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The score setting only changes how rows draw, so refreshing the existing adapter is
            // enough.
            if ("setting_key_scoreNotification".equals(key)) {
                Setting.setScorenotificationStatus(getActivity());
                if (mRaceListAdapter != null)
                    mRaceListAdapter.notifyDataSetChanged();
            }
            // Removes the header of the other mode before adding the current one, so the list
            // keeps a single search header.
            if ("setting_key_easyNotification".equals(key)) {
                Setting.setEasynotificationStatus(getActivity());
                if (Setting.isEasyOpen) {
                    mPullRefreshListView.getRefreshableView().setDividerHeight(0);
                    mPullRefreshListView.setPadding(0, 0, 0, 0);
                    if (mSearchButtonView != null)
                        mPullRefreshListView.getRefreshableView().removeHeaderView(mSearchButtonView);
                    mPullRefreshListView.getRefreshableView().addHeaderView(mSearchButtonViewForEasy);
                } else {
                    // Non-easy mode gets 6dp dividers and 7dp side padding, converted to pixels
                    // for the current screen.
                    mPullRefreshListView.getRefreshableView().setDividerHeight(Utils.dip2px(getActivity(), 6));
                    mPullRefreshListView.setPadding(Utils.dip2px(getActivity(), 7), 0, Utils.dip2px(getActivity(), 7), 0);
                    if (mSearchButtonViewForEasy != null)
                        mPullRefreshListView.getRefreshableView().removeHeaderView(mSearchButtonViewForEasy);
                    mPullRefreshListView.getRefreshableView().addHeaderView(mSearchButtonView);
                }
            }
        }
    };

    /**
     * rss监听 进行刷新列表操作
     */
    private Observer mRssObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // isAdded stops notifications from reaching the adapter while the fragment is
            // detached.
            if (isAdded() && mRaceListAdapter != null)
                mRaceListAdapter.notifyDataSetChanged();
        }
    };


    /**
     * 加载数据
     */
    private void loadData(boolean isAddMore) {
        // Add-more takes the next page after the adapter's current one, and first-page loads
        // always request page 1.
        if (isAddMore) {
            if (getString(R.string.race_my).equals(parentTitle)) {
                // With no favourite competitions no request is sent, and the pull indicator is
                // stopped here because no response will arrive to stop it.
                if (CompetitionService.getInstance().mFavouriteCompetitionIds.size() == 0) {
                    mPullRefreshListView.onRefreshComplete();
                    return;
                }
                // Example: if the adapter reports page 3, page 4 is requested; with no adapter
                // yet, page 0 is sent.
                int page = 0;
                if (mRaceListAdapter != null)
                    page = mRaceListAdapter.getPage() + 1;
                // 获取我的赛事加载更多
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                // Each request carries a "track" parameter with the name of its request code as
                // text.
                parameters.put("track", "REQUESTCODE_GET_FAVOURITE_RASE_FINISHED_ADD_MORE");
                // The favourites URL is formatted with the page, the number 2 and the favourite
                // ids joined as one string.
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE_BY_IDS, page, 2, CompetitionService.getInstance().getFavouriteCompetitionIdsToString()))
                        .setRequestCode(REQUESTCODE_GET_FAVOURITE_RASE_FINISHED_ADD_MORE).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(parameters)
                        .build().execute();
            } else if (getString(R.string.race_all).equals(parentTitle)) {
                int page = 0;
                if (mRaceListAdapter != null)
                    page = mRaceListAdapter.getPage() + 1;
                // 获取所有赛事加载更多
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_RASE_FINISHED_ADD_MORE");
                // Same base URL as the hot branch, differing only in the liveType value appended
                // before formatting.
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=2", page, 2))
                        .setRequestCode(REQUESTCODE_GET_RASE_FINISHED_ADD_MORE).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(parameters)
                        .build().execute();
            } else {
                int page = 0;
                if (mRaceListAdapter != null)
                    page = mRaceListAdapter.getPage() + 1;
                // 获取热门赛事加载更多
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_HOT_RASE_FINISHED_ADD_MORE");
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=3", page, 2))
                        .setRequestCode(REQUESTCODE_GET_HOT_RASE_FINISHED_ADD_MORE).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(parameters)
                        .build().execute();
            }
        } else {
            // The first-page branches mirror the add-more ones but always send page 1 and the
            // first-page request codes.
            if (getString(R.string.race_my).equals(parentTitle)) {
                if (CompetitionService.getInstance().mFavouriteCompetitionIds.size() == 0) {
                    mPullRefreshListView.onRefreshComplete();
                    return;
                }
                // 获取我的赛事
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_FAVOURITE_RASE_FINISHED");
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE_BY_IDS, 1, 2, CompetitionService.getInstance().getFavouriteCompetitionIdsToString()))
                        .setRequestCode(REQUESTCODE_GET_FAVOURITE_RASE_FINISHED).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(parameters)
                        .build().execute();
            } else if (getString(R.string.race_all).equals(parentTitle)) {
                // 获取所有赛事
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_RASE_FINISHED");
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=2", 1, 2))
                        .setRequestCode(REQUESTCODE_GET_RASE_FINISHED).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(parameters)
                        .build().execute();
            } else {
                // 获取热门赛事
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_HOT_RASE_FINISHED");
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=3", 1, 2))
                        .setRequestCode(REQUESTCODE_GET_HOT_RASE_FINISHED).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(parameters)
                        .build().execute();
            }
        }
    }

    public void loadData(String parent) {
        // Ignored while detached, because getString and the task builder need an attached
        // fragment.
        if (isAdded()) {
            this.parentTitle = parent;
            // Empties the list and disables add-more before the request, so stale rows from the
            // previous view are not shown while it loads.
            clearListViewData();
            // 获取刚开始的数据
            if (getString(R.string.race_my).equals(parentTitle)) {
                // Returns with the cleared list and sends nothing when no favourites are set.
                if (CompetitionService.getInstance().mFavouriteCompetitionIds.size() == 0) {
                    return;
                }
                // 获取我的赛事
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_FAVOURITE_RASE_FINISHED");
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE_BY_IDS, 1, 2, CompetitionService.getInstance().getFavouriteCompetitionIdsToString()))
                        .setRequestCode(REQUESTCODE_GET_FAVOURITE_RASE_FINISHED).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(parameters)
                        .build().execute();
            } else if (getString(R.string.race_all).equals(parentTitle)) {
                // 获取所有赛事
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_RASE_FINISHED");
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=2", 1, 2))
                        .setRequestCode(REQUESTCODE_GET_RASE_FINISHED).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(parameters)
                        .build().execute();
            } else {
                // 获取热门赛事
                HashMap<String, String> parameters = new HashMap<String, String>(1);
                parameters.put("track", "REQUESTCODE_GET_HOT_RASE_FINISHED");
                getNewTaskBuilder()
                        .setPath(String.format(Constants.LeUrls.URL_GET_RASE + "&liveType=3", 1, 2))
                        .setRequestCode(REQUESTCODE_GET_HOT_RASE_FINISHED).setMethod(FProtocol.HttpMethod.GET)
                        .setPostParameters(parameters)
                        .build().execute();
            }
        }
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Both kinds of response stop the refresh indicator before the list is updated.
        switch (requestCode) {
            case REQUESTCODE_GET_RASE_FINISHED:
            case REQUESTCODE_GET_FAVOURITE_RASE_FINISHED:
            case REQUESTCODE_GET_HOT_RASE_FINISHED:
                mPullRefreshListView.onRefreshComplete();
                List<MatchDetailEntity> entityList = Dao.getMatchDetailList(result);
                // A null parse becomes an empty list, so the adapter always gets a non-null list
                // and the empty view can show.
                if (entityList == null)
                    entityList = new LinkedList<MatchDetailEntity>();
                mRaceListAdapter = new RaceListAdapter(getActivity(), entityList);
                mPullRefreshListView.setAdapter(mRaceListAdapter);
                // Add-more is re-enabled here after clearListViewData turned it off, and stays on
                // until a page comes back empty.
                mPullRefreshListView.setCanAddMore(true);
                mPullRefreshListView.setEmptyView(mEmptyView);
                // Posted so position 2 is selected after the new adapter's rows are laid out, the
                // same target the scroll snap uses.
                mPullRefreshListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshListView.getRefreshableView().requestFocusFromTouch();
                        mPullRefreshListView.getRefreshableView().setSelection(2);
                    }
                });
                break;
            case REQUESTCODE_GET_RASE_FINISHED_ADD_MORE:
            case REQUESTCODE_GET_FAVOURITE_RASE_FINISHED_ADD_MORE:
            case REQUESTCODE_GET_HOT_RASE_FINISHED_ADD_MORE:
                mPullRefreshListView.onRefreshComplete();
                List<MatchDetailEntity> moreEntityList = Dao.getMatchDetailList(result);
                // A null parse changes nothing; an empty page turns add-more off so pull-up stops
                // requesting further pages.
                if (moreEntityList != null) {
                    if (mRaceListAdapter != null)
                        mRaceListAdapter.addDatas(moreEntityList);
                    if (moreEntityList.size() == 0) {
                        mPullRefreshListView.setCanAddMore(false);
                    }
                }
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String tipInfo) {
        super.mistake(requestCode, status, tipInfo);
        // The toast shows for every failed request before any per-code handling.
        NetRequestExpToast.shortShowNetRequestExp(getActivity(), status);
        mPullRefreshListView.setOnRefreshComplete();
        // Only the all-races codes get an extra onRefreshComplete; the other codes rely on
        // setOnRefreshComplete above.
        switch (requestCode) {
            case REQUESTCODE_GET_RASE_FINISHED:
                mPullRefreshListView.onRefreshComplete();
                break;
            case REQUESTCODE_GET_RASE_FINISHED_ADD_MORE:
                mPullRefreshListView.onRefreshComplete();
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached rootView from its old parent lets onCreateView return it again
        // without it already having a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate; sp can be null only if scoreListener never
        // ran.
        RssService.getInstance().deleteObserver(mRssObserver);
        if (sp != null)
            sp.unregisterOnSharedPreferenceChangeListener(listener);
        super.onDestroy();
    }

    /**
     * 清除listview的所有数据
     */
    private void clearListViewData() {
        // The list view is injected in onCreateView, so before that it is null and this does
        // nothing.
        if (mPullRefreshListView != null) {
            // A fresh empty adapter resets the page count that add-more uses.
            mRaceListAdapter = new RaceListAdapter(getActivity(), new ArrayList<>());
            mPullRefreshListView.setAdapter(mRaceListAdapter);
            mPullRefreshListView.setCanAddMore(false);
        }
    }

}
