/*
 * Base for the exchange-member list pages. Each fragment registers itself with the shared
 * EMemberDataManager singleton for as long as it exists. When data arrives, it uses its page id to
 * pick the matching list, pushes that list into its adapter and then hands the request code on to
 * refreshByRequest.
 */
package com.ralreren.glivesports.exchange_member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseclass.BaseListViewFragment;

public abstract class EMBaseFragment extends BaseListViewFragment implements EMemberDataManager.RefreshExchageDataListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with removeListener in onDestroy; without that pairing, a
        // destroyed fragment would stay registered with the singleton.
        EMemberDataManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMemberDataManager.getInstance().removeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void toRefreshData(int requestCode, EMemberData memberData) {
        if (memberData != null && mAdapter instanceof EMViewAdapter) {
            EMViewAdapter viewAdapter = (EMViewAdapter) mAdapter;
            String pageid = getPageId();
            // The page id chooses the list: for example, the used id selects usedList. A null list
            // leaves the adapter's previous rows in place, and an unknown id changes nothing
            // before the notify.
            if ("pageid_exchage_member_expried".equals(pageid)) {
                if (memberData.expiredList != null)
                    viewAdapter.setList(memberData.expiredList);
            } else if ("pageid_exchage_member_unused".equals(pageid)) {
                if (memberData.unusedList != null)
                    viewAdapter.setList(memberData.unusedList);
            } else if ("pageid_exchage_member_used".equals(pageid)) {
                if (memberData.usedList != null)
                    viewAdapter.setList(memberData.usedList);
            }
            viewAdapter.notifyDataSetChanged();
        }
        // This runs even when memberData is null or the adapter is not an EMViewAdapter, so
        // refreshByRequest always receives the request code.
        refreshByRequest(requestCode);
    }

    @Override
    public View getNoDataView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.exchage_member_no_data_layout, null);
    }
}
