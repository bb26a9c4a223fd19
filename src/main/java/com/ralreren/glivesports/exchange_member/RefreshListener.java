/*
 * Forwards pull-to-refresh gestures from the list widget to the fragment's data loader, passing
 * "pull_down" or "pull_up" as the load parameter. Gestures are ignored while the loader is null,
 * before onActivityCreated creates it. The displayed status views are left for the loader's
 * callbacks to update.
 */
package com.ralreren.glivesports.exchange_member;

import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    private final BaseListViewFragment fragment;

    public RefreshListener(BaseListViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (fragment.mBaseCommonDataLoader != null) {
            fragment.mBaseCommonDataLoader.loadData("pull_down");
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if(fragment.mBaseCommonDataLoader != null) {
        	fragment.mBaseCommonDataLoader.loadData("pull_up");
        }
    }
}
