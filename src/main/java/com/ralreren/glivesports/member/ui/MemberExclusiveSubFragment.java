/*
 * Loads pages of match entries for one itemsBean resource and shows them in a list that loads more
 * when pulled from the end, two entries per row through MemberExclusiveViewAdapter. The base list
 * fragment gets its adapter from onCreateAdapter and its loader from onCreateDataLoader.
 * DataLoader builds the page URL and sends a GET, then passes the parsed result to refreshData.
 * refreshData uses the request code to either replace the adapter list or append to it. The
 * loader's page counter advances only when refreshData reports non-null data, so a failed or
 * unparseable response leaves the same page to be requested again.
 */
package com.ralreren.glivesports.member.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseadapter.BaseAdapterType;
import com.ralreren.glivesports.baseclass.BaseCommonDataLoader;
import com.ralreren.glivesports.baseclass.BaseListViewFragment;
import com.ralreren.glivesports.baseclass.BaseTaskDataLoader;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.member.entity.MemberExclusiveEntity;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.List;

/**
 * Paged list of member-exclusive entries for one itemsBean. itemsBean must be set before the first
 * load, because loadData reads its resource id; the saved state keeps it for a fragment that is
 * restored without getItem.
 */
public class MemberExclusiveSubFragment extends BaseListViewFragment {
    public MemberExclusiveViewAdapter memberExclusiveAdapter;
    public MemberExclusiveEntity.ItemsBean itemsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores from the bundle only when the creator has not already assigned a bean, so a
        // freshly set bean takes precedence over saved state.
        if (itemsBean == null && savedInstanceState != null) {
            itemsBean = (MemberExclusiveEntity.ItemsBean) savedInstanceState.getSerializable("itemsBean");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must stay identical to the one read in onCreate, and the cast there relies on
        // ItemsBean being stored as a Serializable.
        outState.putSerializable("itemsBean", itemsBean);
    }

    @Override
    public void onListViewCreated() {
        //设置PullMode
        setListViewMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //设置背景色
        mListView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public String getPageId() {
        return "pageid_member_exclusive_program";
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
        // There is one row layout, so the view type count is 1 and every position reports type 0;
        // "pageMemberMore" becomes the pageid reported in the adapter's click analytics.
        memberExclusiveAdapter = new MemberExclusiveViewAdapter(getActivity(), new BaseAdapterType<MatchDetailEntity>() {

            @Override
            public int getLayoutId(int itemType, MatchDetailEntity itemData) {
                return R.layout.member_exclusive_list_item_layout;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int position, MatchDetailEntity itemData) {
                return 0;
            }
        }, "pageMemberMore");
        return memberExclusiveAdapter;
    }

    @Override
    public BaseCommonDataLoader onCreateDataLoader() {
        return new DataLoader();
    }

    /**
     * Returns false only for null data, which both the error path and a failed parse produce, and
     * the loader uses that to keep its page counter. For example, a load-more code with 3 items on
     * top of 10 cached gives 13 entries and returns true. A load-more code with 0 items appends
     * nothing, still returns true, and shows the bottom no-data view.
     */
    private boolean refreshData(List<MatchDetailEntity> data, int requestCode) {
        boolean refresh = true;
        boolean shouldAddNoMore = false;
        if (data != null) {
            // 16777217: refresh, 16777218: load more
            if (16777217 == requestCode) {
                memberExclusiveAdapter.setList(data);
            } else if (16777218 == requestCode) {
                if (data.size() != 0) {
                    // Appends into the adapter's own list and sets it back, so earlier pages stay
                    // in order ahead of the new one.
                    List<MatchDetailEntity> cacheList = memberExclusiveAdapter.getList();
                    cacheList.addAll(data);
                    memberExclusiveAdapter.setList(cacheList);
                } else {
                    shouldAddNoMore = true;
                }
            }
        } else {
            refresh = false;
        }
        // Called for every outcome, including null data, and before the no-more footer is shown.
        refreshByRequest(requestCode);
        if (shouldAddNoMore) {
            showBottomNoDataView();
        }
        return refresh;
    }

    private class DataLoader extends BaseTaskDataLoader {
        /**
         * Advanced only after a response that parses to a non-null list.
         */
        private int page = 1; //页数从1开始

        @Override
        public boolean isEmpty(Object item) {
            // Ignores its argument and reports empty when the adapter list is null or has no
            // entries.
            return memberExclusiveAdapter.getList() == null
                    || memberExclusiveAdapter.getList().size() == 0;
        }

        @Override
        public void loadData(int protocolCode) {
            super.loadData(protocolCode);
            // protocolCode is reused as the request code, so the same value later decides between
            // replacing and appending in refreshData.
            String url = Constants.LeUrls.getMemberExclusiveSubUrl(page, itemsBean.getResourceId());
            LogUtil.d("MemberExclusiveProgram", "loadData   requestCode=" + protocolCode + "   url=" + url);
            requestHelper.getNewTaskBuilder()
                    .setPath(url)
                    .setRequestCode(protocolCode)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .build()
                    .execute();
        }

        @Override
        public void resultSuccess(int requestCode, String result) {
            if (refreshData(Dao.getMatchDetailList(result), requestCode)) {
                // Increments only when refreshData returns true, so a null parse result keeps the
                // same page number.
                page++;
            }
        }

        @Override
        public void resultMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String result) {
            // Failures pass null, so the page stays unchanged while refreshByRequest still runs
            // for this request code.
            refreshData(null, requestCode);
        }
    }
}
