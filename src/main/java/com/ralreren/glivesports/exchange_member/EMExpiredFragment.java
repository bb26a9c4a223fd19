/*
 * Shows expired exchange memberships as a list that refreshes by pulling from the start. It builds
 * its own EMViewAdapter but loads through the data manager's loader. Its page id is the one
 * EMBaseFragment maps to expiredList.
 */
package com.ralreren.glivesports.exchange_member;

import android.view.View;
import android.widget.BaseAdapter;

import com.ralreren.glivesports.baseclass.BaseCommonDataLoader;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

public class EMExpiredFragment extends EMBaseFragment {

    @Override
    public void addHeaderView() {

    }

    @Override
    public View getBottomNodataView() {
        return null;
    }

    @Override
    public BaseAdapter onCreateAdapter() {
        return new EMViewAdapter(getActivity(), new EMViewType());
    }

    @Override
    public BaseCommonDataLoader onCreateDataLoader() {
        // The used page returns this same singleton field, so both pages share one loader
        // instance.
        return EMemberDataManager.getInstance().emTaskLoader;
    }

    @Override
    public void onListViewCreated() {
        setListViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public String getPageId() {
        // This must match the expired id string in EMBaseFragment.toRefreshData exactly, or this
        // page never receives a list.
        return "pageid_exchage_member_expried";
    }
}
