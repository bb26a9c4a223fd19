/*
 * Shows one competition's matches in a pull-to-refresh list, built from three paged GET requests
 * on the same URL template whose answers all come back through success, told apart by request
 * code. The first view creation reads the competition ID and sends the initial request; only its
 * success creates the adapter and sets inited, so until then both pull gestures just retry that
 * request. After that, pulling up appends the adapter's next page at the bottom and pulling down
 * inserts a page counted by finishedPage at the top. An observer is registered on RssService from
 * onCreate to onDestroy and redraws the rows when notified.
 */
package com.ralreren.glivesports.competition.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 比赛Fragment
 */
public class CompetitionRaceFragment extends BaseFragment {
    /**
     * Request codes 1, 2 and 3 pick the branch in success; the other two are derived from this
     * one, so they stay distinct whatever it is.
     */
    public static final int REQUESTCODE_GET_UNFINISH_RASE_BY_IDS = 0x01;
    public static final int REQUESTCODE_GET_UNFINISH_RASE_BY_IDS_ADD_MORE = REQUESTCODE_GET_UNFINISH_RASE_BY_IDS + 1;
    public static final int REQUESTCODE_GET_FINISHED_RASE_BY_IDS_ADD_MORE = REQUESTCODE_GET_UNFINISH_RASE_BY_IDS + 2;

    @ViewInject(R.id.lv_football_statistics)
    private FootLoadingListView mPullRefreshListView;

    private View mEmptyView;

    private List<MatchDetailEntity> matchDetailEntityList;
    private RaceListAdapter mRaceListAdapter;
    /**
     * Page number for pull-down requests; reset to 1 by each initial load and raised by one after
     * every pull-down answer once an adapter exists, even when that answer was empty.
     */
    private int finishedPage = 1;

    private String competitionID = "";

    private View rootView;
    /**
     * Set only by a successful initial load, which is also the branch that creates
     * mRaceListAdapter, so loadData(true) never runs before the adapter exists.
     */
    private boolean inited = false;

    @Override
    public String getTitle() {
        return ClientApplication.instance.getString(R.string.homepage_game);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RssService.getInstance().addObserver(mRssObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept for the fragment's lifetime, so a later call returns the same
        // tree without re-injecting, re-requesting or re-adding listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rase_list_fragment, null);
            ViewInjectUtils.inject(this, rootView);
            // Arguments are read after saved state and override it; Bundle.getString returns null
            // when the key is missing, so competitionID can become null here.
            if (null != savedInstanceState) {
                competitionID = savedInstanceState.getString("extra_competition_id");
            }
            if (null != getArguments()) {
                competitionID = getArguments().getString("extra_competition_id");
            }

            requestForInit();

            if (Setting.isEasyOpen) {
                mPullRefreshListView.getRefreshableView().setDividerHeight(0);
                mPullRefreshListView.setPadding(0, 0, 0, 0);
            }

            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (inited) {
                        loadData(false);
                        ORAnalyticUtil.SubmitEvent("app.leftnav_game_match_pulldown");
                    } else {
                        requestForInit();
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (inited) {
                        loadData(true);
                        ORAnalyticUtil.SubmitEvent("app.leftnav_game_match_pullup");
                    } else {
                        requestForInit();
                    }
                }
            });

            // The empty view is only prepared here; it is attached to the list in the initial-load
            // branch of success.
            mEmptyView = inflater.inflate(R.layout.rase_list_fragment_emptyview, null);
            TextView tipTextView = (TextView) mEmptyView.findViewById(R.id.tip);
            tipTextView.setText(R.string.competition_race_list_tip);
        }
        return rootView;
    }

    /**
     * Requests page 1 with 3 and the competition ID as the remaining format arguments; the answer
     * is handled under REQUESTCODE_GET_UNFINISH_RASE_BY_IDS, which rebuilds the whole list.
     */
    public void requestForInit() {
        HashMap<String, String> parames = new HashMap<String, String>(1);
        parames.put("track", "REQUESTCODE_GET_UNFINISH_RASE_BY_IDS");
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_RASE_BY_IDS, 1, 3, competitionID))
                .setRequestCode(REQUESTCODE_GET_UNFINISH_RASE_BY_IDS)
                .setMethod(FProtocol.HttpMethod.GET).setPostParameters(parames).build().execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * isAdd picks the request: true asks for the page after the adapter's current one, false asks
     * for page finishedPage with 2 in place of 3.
     */
    private void loadData(boolean isAdd) {
        HashMap<String, String> parames = new HashMap<String, String>(1);
        parames.put("track", "REQUESTCODE_GET_FINISHED_RASE_BY_IDS_ADD_MORE");

        if (isAdd) {
            // Page comes from the adapter, so if it reports page 2 this requests page 3; the
            // answer is appended at the end.
            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_RASE_BY_IDS, mRaceListAdapter.getPage() + 1, 3, competitionID))
                    .setRequestCode(REQUESTCODE_GET_UNFINISH_RASE_BY_IDS_ADD_MORE)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setPostParameters(parames).build().execute();
        } else {
            // The answer is inserted at the top of the list; finishedPage is advanced only when
            // that answer arrives, not here.
            getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_RASE_BY_IDS, finishedPage, 2, competitionID))
                    .setRequestCode(REQUESTCODE_GET_FINISHED_RASE_BY_IDS_ADD_MORE).setMethod(FProtocol.HttpMethod.GET)
                    .setPostParameters(parames).build().execute();
        }
    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        closeProgressDialog();
        switch (requestCode) {
            // Initial load: replaces any earlier adapter with a new one over the parsed list.
            case REQUESTCODE_GET_UNFINISH_RASE_BY_IDS:
                inited = true;
                mPullRefreshListView.onRefreshComplete();
                // The parser may return null, which is turned into an empty list so the adapter
                // always gets a list.
                matchDetailEntityList = Dao.getMatchDetailList(response);
                if (null == matchDetailEntityList) {
                    matchDetailEntityList = new LinkedList<MatchDetailEntity>();
                }
                finishedPage = 1;
                mRaceListAdapter = new RaceListAdapter(getActivity(), matchDetailEntityList);
                mPullRefreshListView.setAdapter(mRaceListAdapter);
                mPullRefreshListView.setEmptyView(mEmptyView);
                if (competitionID != null) {
                    mRaceListAdapter.setChannelId(competitionID);
                }
                mRaceListAdapter.setFrom(RaceListAdapter.From.pageChannelDetail);
                // With nothing in the first answer, pull-up is turned off and the first finished
                // page is fetched at once, so the list is not left empty.
                if (null != matchDetailEntityList && matchDetailEntityList.size() == 0) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    loadData(false);
                }

                break;
            // Append branch; an empty answer ends paging downward.
            case REQUESTCODE_GET_UNFINISH_RASE_BY_IDS_ADD_MORE:
                mPullRefreshListView.onRefreshComplete();
                matchDetailEntityList = Dao.getMatchDetailList(response);
                if (mRaceListAdapter != null) {
                    mRaceListAdapter.addDatas(matchDetailEntityList);
                }
                if (null != matchDetailEntityList && matchDetailEntityList.size() == 0) {
                    // In BOTH mode only load-more is switched off, so pull-down still works; in
                    // any other mode all pulling is disabled.
                    if (mPullRefreshListView.getMode() == PullToRefreshBase.Mode.BOTH) {
                        mPullRefreshListView.setCanAddMore(false);
                    } else {
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
                break;

            // Prepend branch: change notifications are held off while the rows go in, then the
            // list is redrawn once.
            case REQUESTCODE_GET_FINISHED_RASE_BY_IDS_ADD_MORE:
                mPullRefreshListView.onRefreshComplete();
                matchDetailEntityList = Dao.getMatchDetailList(response);
                try {
                    if (mRaceListAdapter != null) {
                        mRaceListAdapter.setNotifyOnChange(false);
                    }
                    if (matchDetailEntityList != null && matchDetailEntityList.size() > 0) {
                        // Each item is inserted at index 0, so the answer's order is reversed on
                        // screen: [A, B, C] ends up as C, B, A above the old rows.
                        for (int i = 0; i < matchDetailEntityList.size(); i++) {
                            if (mRaceListAdapter != null) {
                                mRaceListAdapter.addData(0, matchDetailEntityList.get(i));
                            }
                        }
                    }
                    if (mRaceListAdapter != null) {
                        mRaceListAdapter.notifyDataSetChanged();
                    }
                    // An empty answer ends pulling down: BOTH becomes PULL_FROM_END, any other
                    // mode becomes DISABLED.
                    if (matchDetailEntityList == null || matchDetailEntityList.size() == 0) {
                        if (mPullRefreshListView.getMode() == PullToRefreshBase.Mode.BOTH) {
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    } else {
                        // Selecting index size - 1 keeps the view at the answer's first item, the
                        // one just above the old rows; for [A, B, C] that is index 2, which holds
                        // A.
                        mPullRefreshListView.getRefreshableView().setSelection(matchDetailEntityList.size() - 1);
                    }
                } catch (Exception e) {
                } finally {
                    // Runs even when the body threw, so notifications are always switched back on
                    // for later changes.
                    if (mRaceListAdapter != null) {
                        mRaceListAdapter.setNotifyOnChange(true);
                        finishedPage++;
                    }
                }
                break;
        }

    }

    /**
     * Every failure shows a toast and stops the refresh animation; the request code has no further
     * effect.
     */
    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
        super.mistake(requestCode, status, message);
        NetRequestExpToast.shortShowNetRequestExp(getActivity(), status);

        mPullRefreshListView.onRefreshComplete();
        switch (requestCode) {

        }
    }

    @Override
    public void onDestroyView() {
        // Detaching the cached root from its old parent lets onCreateView return it again to a new
        // container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RssService.getInstance().deleteObserver(mRssObserver);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreateView reads back, where it is used only when the
        // fragment has no arguments.
        outState.putString("extra_competition_id", competitionID);
    }

    private Observer mRssObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // 通知眼睛更新
            if (isAdded() && mRaceListAdapter != null) {
                mRaceListAdapter.notifyDataSetChanged();
            }
        }
    };
}
