/*
 * Shows the betting play list for one match in a pull-to-refresh list, with a sport-specific
 * header and a footer link. Each match-detail update turns the early-market and combined play
 * types into two item lists, may mark trends against the previous update, and then picks what the
 * adapter shows. The header switch chooses between the early and combined lists. The more/little
 * option calls choose between the full combined list and a filtered one. The filtered list arrives
 * later: each update starts a presenter, and its callback orders the filter entities and matches
 * them against the combined items.
 */
package com.zy.sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;
import com.zy.sdk.adapter.BetListAdapter;
import com.zy.sdk.bean.ZYPlayItem;
import com.zy.sdk.bean.ZyItem;
import com.zy.sdk.interfaces.OnMatchCheckSwitchChanged;
import com.zy.sdk.protocal.bean.itemBean.PlayTypeInfo;
import com.zy.sdk.protocal.bean.responseBean.ResponseDataMatchDetailInfo;
import com.zy.sdk.protocal.bean.responseBean.ResponseDataOrderCount;
import com.zy.sdk.utils.DataConvertUtil;
import com.zy.sdk.utils.TrendCreateUtil;
import com.zy.sdk.views.ZYEventBkView;
import com.zy.sdk.views.ZYEventFbView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.presenter.FilterMatchDetalPresenter;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.FilterMatchListEntity;

/**
 * Keeps the latest and the previous play-type lists so that trend marking can compare one update
 * with the next.
 */
public class ZyMatchGuessFragment extends ZyBaseFragment {

    private View mContentView;
    private ListView mRefreshableView;
    /**
     * Combined-list play items of this instance, replaced on each match-detail update.
     */
    private List<ZYPlayItem> mPlayItems;
    private BetListAdapter mAdapter;
    /**
     * Early-market items built from the pre-play types on each update; shown when the header
     * switch is set to 1.
     */
    private List<ZYPlayItem> mPrePlayItems;

    private int mCheckBtnFlag = 2;// 1 早盘 2 综合盘

    private ArrayList<PlayTypeInfo> mPlayTypes;

    private ArrayList<PlayTypeInfo> mPrePlaytypes;

    /**
     * Time of the last match-detail update, reset on every call, so trends are computed only when
     * two updates in a row are more than a second apart.
     */
    private long mOldChangedTime;
    /**
     * Play-type lists from the previous update, passed as the old side of the trend comparison.
     */
    private ArrayList<PlayTypeInfo> mOldPrePlaytypes;
    private ArrayList<PlayTypeInfo> mOldPlayTypes;

    // Filter function
    private List<ZYPlayItem> mFilteredItems = new ArrayList<>();
    private FilterMatchDetalPresenter mFilterPresenter;
    /**
     * When true, updates show the full combined list; when false, each update starts a filter
     * request.
     */
    private boolean isMoreOption = false; // default value



    /**
     * Packs the cooperator, match, sport and handicap values into the fragment arguments under the
     * keys shown.
     */
    public static ZyMatchGuessFragment newInstance(String cooperId, String matchId, String sportType, int handicapType) {

        ZyMatchGuessFragment zyMatchGuessFragment = new ZyMatchGuessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cooperId", cooperId);
        bundle.putString("matchId", matchId);
        bundle.putString("sport_type", sportType);
        bundle.putInt("handicap_type", handicapType);

        zyMatchGuessFragment.setArguments(bundle);
        return zyMatchGuessFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.fragment_bk_search, container, false);
        // initViews must run first, because initData sets the adapter on the list view that
        // initViews looks up.
        initViews();
        initData();
        return mContentView;
    }

    @Override
    public void initViews() {
        mListView = (PullToRefreshListView) mContentView.findViewById(R.id.listView);
        mRefreshableView = mListView.getRefreshableView();

        // Header and footer are added before initData sets the adapter, which older ListView
        // versions require.
        addHeaderView(mRefreshableView);
        addFooterView(mRefreshableView);

    }

    @Override
    public void initData() {

        // The adapter starts with no items; onMatchDetailChanged, the header switch or the filter
        // callback fills it later.
        mAdapter = new BetListAdapter(getChildFragmentManager(), null, mBaseClickListener, this);
        mRefreshableView.setAdapter(mAdapter);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });

    }

    private void addHeaderView(ListView refreshableView) {

        // With no sport type, no header is added and the divider setting is not applied.
        if (!TextUtils.isEmpty(mSportType)) {

            switch (mSportType) {

                case SPORT_TYPE_BK:
                case SPORT_TYPE_GAME:
                case SPORT_TYPE_OTHER:
                    mBaseHeaderView = new ZYEventBkView(mContext, mSportType, mHandicapType, mBaseClickListener);
                    refreshableView.addHeaderView(mBaseHeaderView, null, true);
                    break;

                case SPORT_TYPE_FB:
                    mBaseHeaderView = new ZYEventFbView(mContext, mHandicapType, mBaseClickListener);
                    refreshableView.addHeaderView(mBaseHeaderView, null, true);
                    break;
            }

            if (mBaseHeaderView != null) {

                mBaseHeaderView.setMatchCheckSwitchChangedListener(new OnMatchCheckSwitchChanged() {

                    @Override
                    public void onCheckSwitchChanged(int checkBtFlag) {
                        // 发生变化时处理
                        mCheckBtnFlag = checkBtFlag;
                        // Flag 1 shows the early-market items. Any other value shows the full
                        // combined list, not the filtered one, whatever the more/little option
                        // state is.
                        if (checkBtFlag == 1) {
                            // 早盘
                            mAdapter.setList(mPrePlayItems);
                        } else {
                            // 综合盘
                            mAdapter.setList(mPlayItems);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            refreshableView.setHeaderDividersEnabled(false);
        }

    }

    protected void addFooterView(ListView refreshableView) {

        View bottomView = View.inflate(mContext, R.layout.bottom_go_hall, null);
        TextView tvGoHall = (TextView) bottomView.findViewById(R.id.tv_go_hall);
        tvGoHall.getPaint().setUnderlineText(true);
        tvGoHall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBaseClickListener != null) {
                    mBaseClickListener.onGameViewClick(39321);
                }
            }
        });

        refreshableView.addFooterView(bottomView);

    }

    /**
     * Shows the full combined list if one exists; the flag is set either way, so later updates
     * keep showing the full list.
     */
    public void onMoreOptionClick() {

        if (mPlayItems != null && mPlayItems.size() > 0) {
            mAdapter.setList(mPlayItems);
            mAdapter.notifyDataSetChanged();
        }
        isMoreOption = true;
    }

    /**
     * Shows the last filtered list if it is non-empty. When filtering fell back to the full list,
     * mFilteredItems is empty and the adapter is left as it is. Clearing the flag makes the next
     * update request a new filter.
     */
    public void onLittleOptionClick() {

        if (mFilteredItems != null && mFilteredItems.size() > 0) {
            mAdapter.setList(mFilteredItems);
            mAdapter.notifyDataSetChanged();
        }

        isMoreOption = false;
    }

    public boolean isMoreOptionUI() {

        return isMoreOption;
    }

    /**
     * Only logs the fields of each filter entity; no state changes.
     */
    private void showFilterMatchEntityList(List<FilterMatchListEntity> list) {

        D.d("entity list size is: " + list.size());
        for (FilterMatchListEntity entity : list) {

            D.d("entity: play type code is:: " + entity.getPlay_type_code());
            D.d("entity: period is:: " + entity.getPeriod());
            D.d("entity: match_id is:: " + entity.getMatch_id());
            D.d("entity: visible is:: " + entity.isVisible());
            D.d("entity: sort is:: " + entity.getSort());
        }

    }

    /**
     * Builds the list to show from the filter entities and mPlayItems, which onMatchDetailChanged
     * must already have set. For each entity, in order, the items with the same play-type code and
     * period are appended. With no match, it falls back to items with period 1 to 4, and with none
     * of those it returns mPlayItems itself. The input list is sorted in place and mFilteredItems
     * is reused, so a list handed to the adapter earlier changes too.
     */
    List<ZYPlayItem> getFilteredItemList(List<FilterMatchListEntity> list) {

        mFilteredItems.clear();
        // Example: entities with sort values 2, 7 and 5 are visited as 7, 5, 2, so the items
        // matching the entity with 7 come first.
        Collections.sort(list, new FilterComparator());

        // Get the filtered ZYPlayItems list
        for (FilterMatchListEntity entity : list) {
            String playTypeCode = entity.getPlay_type_code();
            int period = entity.getPeriod();
            // An item that matches several entities is appended once for each of them.
            for (ZYPlayItem playItem : mPlayItems) {
                if(playItem.getPlaytypeCode().equals(playTypeCode) && playItem.getPeriod() == period) {
                    mFilteredItems.add(playItem);
                }
            }
        }

        // if #mFilteredItems contain items to be displayed, just show the items filtered
        if(mFilteredItems.size() > 0) {
            D.d("can match :::::::::::::::: " + mFilteredItems.size());
            showZYPlayItemListDetail(mFilteredItems);
            return mFilteredItems;

        } else {

            // if not, fall back to the items whose period is 1 to 4
            for (ZYPlayItem playItem : mPlayItems) {
                // The fallback keeps items with period 1 through 4 in their original order.
                if(playItem.getPeriod() == 1 || playItem.getPeriod() == 2 ||
                        playItem.getPeriod() == 3 || playItem.getPeriod() == 4) {
                    mFilteredItems.add(playItem);
                }
            }

            if(mFilteredItems.size() > 0) {
                showZYPlayItemListDetail(mFilteredItems);
                return mFilteredItems;
            } else {
                D.d("not any match, so show all the items...");
                // mFilteredItems stays empty here, so a later onLittleOptionClick does nothing.
                return mPlayItems;
            }

        }

    }

    /**
     * Orders by descending sort value. Equal values compare as 0 and Collections.sort is stable,
     * so such entities keep their relative order.
     */
    private class FilterComparator implements Comparator<FilterMatchListEntity> {

        @Override
        public int compare(FilterMatchListEntity lhs, FilterMatchListEntity rhs) {
            return lhs.getSort() == rhs.getSort() ? 0 : (lhs.getSort() > rhs.getSort() ? -1 : 1);
        }
    }

    /**
     * Receives the presenter's result: a null or empty list shows the full combined list,
     * otherwise the filtered list is shown.
     */
    FilterMatchDetalPresenter.FilterMatchReceivedCallback mCallBack = new FilterMatchDetalPresenter.FilterMatchReceivedCallback() {
        @Override
        public void onFilterMatchReceived(List<FilterMatchListEntity> list) {

            if(list == null || list.size() == 0) {
                D.e("get entity list is null or empty.....");
                mAdapter.setList(mPlayItems);
                mAdapter.notifyDataSetChanged();
            } else {
                showFilterMatchEntityList(list);

                mAdapter.setList(getFilteredItemList(list));
                mAdapter.notifyDataSetChanged();

            }

        }
    };

    /**
     * A new presenter is created on every call, and the cast keeps only the low 32 bits of
     * matchId. The result comes back through mCallBack.
     */
    private void setFilteredPlayItems(long matchId, int sportType) {
        // Start the presenter to filter items
        mFilterPresenter = new FilterMatchDetalPresenter((int)matchId, sportType, mCallBack);
        mFilterPresenter.getFilterMatchList();
    }

    /**
     * Only logs each play item and its nested bet items.
     */
    private void showZYPlayItemListDetail(List<ZYPlayItem> list) {

        for (ZYPlayItem item : list) {
            D.d("ZYPlayItem item content playtypecode: " +item.getPlaytypeCode() +" playname: " +
                    item.getPlaytypeName() +" paused: " +item.getPaused() +" zyitemlistsize: " +item.getZyItemList().size()
            + " period " + item.getPeriod());

            for (ZyItem zyItem : item.getZyItemList()) {
                D.d("ZyItem: matchID: " +zyItem.getMatchId() +" paused: " +zyItem.getPaused()
                + " playtypename " + zyItem.getPlaytypeName() + " playtypecode " + zyItem.getPlaytypeCode() +
                        " betoptionID: " + zyItem.getBetOptionId() + " odds: " + zyItem.getOdds()
                + " optionname: " + zyItem.getOptionName() + " sporttype: " + zyItem.getSportType()
                + " betlimit: " + zyItem.getBetLimit() + " handicap: " +zyItem.getHandicap() +
                        " trend: " + zyItem.getTrend());
            }

        }
    }

    @Override
    public void onMatchDetailChanged(final ResponseDataMatchDetailInfo matchDetailInfo) {


        // In check mode the handicap type is kept; otherwise it takes the server value, which the
        // conversions below then use.
        if (mHandicapType != HANDICAP_TYPE_CHECK) {

            mHandicapType = matchDetailInfo.getHandicapType();
        }

        // addHeaderView creates a header view only for sport types "00", "99",
        // "-9" and "01".
        if (mBaseHeaderView != null) {
            mBaseHeaderView.updateMatchInfo(matchDetailInfo);
        }

        mPrePlaytypes = matchDetailInfo.getPrePlaytypes();
        mPlayTypes = matchDetailInfo.getPlaytypes();

        // Trends are marked only when more than 1000 ms have passed since the previous update.
        // Because the timestamp resets on each call, updates 500 ms apart never get trends, while
        // an update 1500 ms after the last one does. This runs before conversion, so the items are
        // built from the lists createTrend was given.
        if (System.currentTimeMillis() - mOldChangedTime > 1000) {
            TrendCreateUtil.createTrend(mOldPlayTypes, mPlayTypes);
            TrendCreateUtil.createTrend(mOldPrePlaytypes, mPrePlaytypes);
        }

        mPrePlayItems = DataConvertUtil.convert2PlayItem(mPrePlaytypes, mMatchId, mSportType, mHandicapType);

        mPlayItems = DataConvertUtil.convert2PlayItem(mPlayTypes, mMatchId, mSportType, mHandicapType);

        // The early-market list is shown only in check mode with the switch at 1; every other case
        // goes to the combined branch.
        if (mHandicapType == HANDICAP_TYPE_CHECK && mCheckBtnFlag == 1) {
            //早盘的时候
            mAdapter.setList(mPrePlayItems);
            mAdapter.notifyDataSetChanged();

        } else {
            //综合
            D.d("get ZYPlayItems size = " + mPlayItems.size());

            // In little-option mode the adapter is not updated here; it waits for the filter
            // callback.
            if(isMoreOptionUI()) {
                mAdapter.setList(mPlayItems);
                mAdapter.notifyDataSetChanged();

            } else {
                setFilteredPlayItems(matchDetailInfo.getMatchId(), matchDetailInfo.getSportType());
            }

        }

        // Saved after every update, whether trends ran or not, as the base for the next
        // comparison.
        mOldPrePlaytypes = mPrePlaytypes;
        mOldPlayTypes = mPlayTypes;
        mOldChangedTime = System.currentTimeMillis();

    }


    @Override
    public void onReceivedBalance(String balance) {
        if (mBaseHeaderView != null) {
            mBaseHeaderView.setBalance(balance);
        }
    }

    @Override
    public void onReceivedOrderCount(ResponseDataOrderCount orderCountInfo) {
        if (mBaseHeaderView != null && orderCountInfo != null) {
            mBaseHeaderView.setOrderCount(orderCountInfo.getBetCount());
        }
    }

    @Override
    public void onRechargeSwitchOpen(boolean isOpen) {
        if (mBaseHeaderView != null) {
            mBaseHeaderView.setExchangeVisible(isOpen);
        }
    }

}
