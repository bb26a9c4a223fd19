/*
 * Shows a paged list of matches filtered by the status and cids passed in the fragment arguments,
 * and keeps the rows in step with subscription changes. The inner loader builds a member-episode
 * URL from the current cids, status and page number. Its resultSuccess appends parsed
 * MatchDetailEntity rows to the RaceListAdapter, or prepends them, then scrolls to a chosen row.
 * When status is "3", each first-page success chains a second request with status "2" whose rows
 * go on top, and scroll positions are broadcast through Announce. refreshData resets paging and
 * reloads only when the caller's filters change.
 */
package com.ralreren.glivesports.member.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.ralreren.glivesports.baseclass.Announce;
import com.ralreren.glivesports.baseclass.BaseCommonDataLoader;
import com.ralreren.glivesports.baseclass.BaseListViewFragment;
import com.ralreren.glivesports.baseclass.BaseTaskDataLoader;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.member.MemberConstants;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * desc:赛程切片
 */
public class CategoryRaceListFragment extends BaseListViewFragment {
    /**
     * Page size threshold: a response with fewer than 20 rows is treated as the last page and
     * shows the bottom no-data view.
     */
    private static final int pageCountOne = 20;
    private String status;
    private String cids;
    /**
     * Handed to the adapter at construction; every response then replaces this reference with the
     * newly parsed page.
     */
    private List<MatchDetailEntity> matchDetailEntities = new ArrayList<>();
    private RaceListAdapter listAdapter;
    private DataLoader dataLoader;
    /**
     * Row to scroll to: the index of the first PLAYING match in a first page, shifted down by the
     * number of rows prepended above it.
     */
    private int mSelection = 0;

    public static final String key_status = "key_status";
    public static final String key_cids = "key_cids";
    /**
     * Latest values from onScroll, updated only while status is "3"; they are sent together with
     * mSelection once scrolling stops.
     */
    private int mFirstVisibleItem;
    private int mVisibleItemCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so the singleton service stops notifying this
        // fragment after it is destroyed.
        super.onCreate(savedInstanceState);
        // add back to observe for match list ui refresh rss sub or not status.
        RssService.getInstance().addObserver(mRssObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RssService.getInstance().deleteObserver(mRssObserver);
    }

    @Override
    public void onListViewCreated() {
        setListViewMode(PullToRefreshBase.Mode.BOTH);
        // Both filters come from the arguments, so the fragment must be created with a Bundle; a
        // null Bundle would throw here.
        status = getArguments().getString(key_status);
        cids = getArguments().getString(key_cids);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (statusIsAll()) {
                        // Payload order is first visible row, visible row count, then the stored
                        // selection.
                        int[] statusIds = new int[] {mFirstVisibleItem, mVisibleItemCount, mSelection};
                        Announce.getDefault().announce("annouce_type_categoryracelistactivity", 1, statusIds);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (statusIsAll()) {
                    mFirstVisibleItem = firstVisibleItem;
                    mVisibleItemCount = visibleItemCount;
                    // Sent on every scroll callback, with no payload, while status is "3".
                    Announce.getDefault().announce("annouce_type_categoryracelistactivity", 2, null);
                }
            }
        });
    }

    @Override
    public String getPageId() {
        return "pageid_category_race_fragment";
    }

    @Override
    public void addHeaderView() {

    }

    @Override
    public View getNoDataView() {
        return null;
    }

    @Override
    public View getBottomNodataView() {
        return null;
    }

    @Override
    public BaseAdapter onCreateAdapter() {
        // The adapter is tagged pageMemberMore, so tapping a row's state view reports that page
        // id.
        listAdapter = new RaceListAdapter(getActivity(), matchDetailEntities);
        listAdapter.setFrom(RaceListAdapter.From.pageMemberMore);
        return listAdapter;
    }

    @Override
    public BaseCommonDataLoader onCreateDataLoader() {
        dataLoader = new DataLoader();
        return dataLoader;
    }

    /**
     * Jumps back to the stored row; does nothing before the list view exists.
     */
    public void listViewSelection() {
        if (mListView != null) {
            mListView.getRefreshableView().setSelection(mSelection);
        }
    }

    public void refreshData(String status, String cids) {
        // status is dereferenced whenever cids equals the current value, so it must then be
        // non-null.
        if (TextUtils.isEmpty(cids))
            return;
        if (!cids.equals(this.cids) || !status.equals(this.status)) {
            this.cids = cids;
            this.status = status;
            // Scroll state, both page counters and the selection are reset, and needClearData
            // makes the next first-page result replace the rows instead of adding to them.
            mFirstVisibleItem = 0;
            mVisibleItemCount = 0;
            Announce.getDefault().announce("annouce_type_categoryracelistactivity", 3, null);
            forceShowLoadingView();
            mListView.setCanAddMore(true);
            hideBottomNoDataView();
            mSelection = 0;
            dataLoader.upPage = 1;
            dataLoader.downPage = 1;
            dataLoader.needClearData = true;
            dataLoader.loadData(16777217);
        }
    }

    /**
     * True only for the exact string "3"; this enables the scroll announcements and the chained
     * request for earlier matches.
     */
    public boolean statusIsAll() {
        return "3".equals(status);
    }

    private class DataLoader extends BaseTaskDataLoader {
        /**
         * downPage counts pages fetched by the status "2" request that prepends rows; upPage
         * counts pages appended at the bottom.
         */
        private int downPage = 1;
        private int upPage = 1;
        private boolean needClearData = false;
        private boolean needCancelUpOrDownView = false;

        @Override
        public boolean isEmpty(Object responseEntity) {
            // Emptiness comes from the adapter's row count, not from the response passed in.
            return listAdapter.getCount() == 0;
        }

        @Override
        public void loadData(int task) {
            super.loadData(task);
            // Locals default to the current status and page 1, so a first-page task always asks
            // for page 1.
            String _status = status;
            int _page = 1;
            // 16777217: first page, 16777218: next page, 16777219: earlier page on top
            if (task == 16777219) {
                // Unless status is "3", a request for earlier matches becomes a clearing
                // first-page reload; with status "3" it asks for status "2" at downPage.
                if ((listAdapter.getCount() == 0 && !statusIsAll())
                        || !statusIsAll()) {
                    needClearData = true;
                    needCancelUpOrDownView = true;
                    task = 16777217;
                } else {
                    _status = "2";
                    _page = downPage;
                }
            } else if (task == 16777218) {
                // A next-page request on an empty list also becomes a clearing reload, so paging
                // cannot start before any rows exist.
                if ((listAdapter.getCount() == 0)) {
                    needClearData = true;
                    needCancelUpOrDownView = true;
                    task = 16777217;
                } else {
                    _page = upPage;
                }
            }
            String url = MemberConstants.getMemberEpisodeUrl(cids, _status, _page);

            // The possibly rewritten task code is sent as the request code, so resultSuccess
            // branches on what was actually requested.
            requestHelper.getNewTaskBuilder()
                    .setPath(url)
                    .setRequestCode(task)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .build()
                    .execute();

        }

        @Override
        public void resultSuccess(int task, String result) {
            switch (task) {
                case 16777217 :
                    // Set when a pull request was turned into a reload, so both pull indicators
                    // are closed here.
                    if (needCancelUpOrDownView) {
                        mListView.setOnLoadMoreComplete();
                        mListView.setOnRefreshComplete();
                    }
                    matchDetailEntities = Dao.getMatchDetailList(result);
                    // Notification is switched off so the clear and the add show up through one
                    // notifyDataSetChanged. upPage restarts at 1 and becomes 2 after a non-empty
                    // page, so the next append asks for page 2.
                    if (needClearData) {
                        listAdapter.setNotifyOnChange(false);
                        listAdapter.clear();
                        needClearData = false;
                        upPage = 1;
                    }
                    int size = matchDetailEntities == null ? 0 : matchDetailEntities.size();
                    if (size != 0) {
                        upPage++;
                        // mSelection changes only if a PLAYING row exists; otherwise it keeps its
                        // earlier value, which is 0 after refreshData.
                        for (int i = 0; i < size; i++) {
                            MatchDetailEntity testentity = matchDetailEntities.get(i);
                            if (testentity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                                mSelection = i;
                                break;
                            }
                        }
                        listAdapter.addDatas(matchDetailEntities);
                        listAdapter.notifyDataSetChanged();
                        // Example: a first page of 12 rows is under 20, so the end marker is shown
                        // at once.
                        if (matchDetailEntities.size() < pageCountOne) {
                            showBottomNoDataView();
                        }
                        mListView.getRefreshableView().setSelection(mSelection);
                    } else {
                        listAdapter.notifyDataSetChanged();
                    }
                    if (statusIsAll()) {
                        // Chained after every first-page success while status is "3", even when
                        // that page was empty.
                        loadData(16777219);
                    }
                    break;
                case 16777219 :
                    int tempSize;
                    matchDetailEntities = Dao.getMatchDetailList(result);
                    tempSize = matchDetailEntities == null ? 0 : matchDetailEntities.size();
                    listAdapter.setNotifyOnChange(false);
                    if (matchDetailEntities != null && tempSize > 0) {
                        for (int i = 0; i < tempSize; i++) {
                            listAdapter.addData(0, matchDetailEntities.get(i));
                        }
                        // A selection of 0 gets one extra row added: with 5 prepended rows, 0
                        // becomes 6, while 3 becomes 8.
                        if (mSelection == 0) {
                            mSelection += tempSize + 1;
                        } else {
                            mSelection += tempSize;
                        }
                        downPage++;
                        listAdapter.notifyDataSetChanged();
                        // The 50 ms delay gives the list time to take the new rows before it jumps
                        // to position tempSize and scrolls 65 dp further over 500 ms.
                        mListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mListView.getRefreshableView().setSelection(tempSize);
                                mListView.getRefreshableView().smoothScrollBy(DeviceUtil.dp_to_px(getActivity(), 65), 500);
                            }
                        }, 50);

                    }
                    break;
                case 16777218 :

                    matchDetailEntities = Dao.getMatchDetailList(result);
                    // upPage advances only when rows arrived, so an empty page is requested again
                    // on the next pull.
                    if (listAdapter != null && matchDetailEntities != null
                            && matchDetailEntities.size() > 0) {
                        listAdapter.addDatas(matchDetailEntities);
                        if (matchDetailEntities.size() < pageCountOne)
                            showBottomNoDataView();
                        listAdapter.notifyDataSetChanged();
                        upPage++;
                    }
                    // An empty page also shows the end marker; a null parse result shows nothing.
                    if (matchDetailEntities!=null && matchDetailEntities.size() == 0) {
                        showBottomNoDataView();
                    }
                    break;
                default :
                    break;
            }
            // Runs for every task code, including unknown ones.
            refreshByRequest(task);
        }

        @Override
        public void resultMistake(int task, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String failString) {
            // Failure only closes the refresh indicator; the paging counters and flags stay as
            // they were.
            mListView.setOnRefreshComplete();
            refreshByRequest(task);
        }
    }

    private Observer mRssObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            // 人为的 刷新rss item列表status;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    };

}
