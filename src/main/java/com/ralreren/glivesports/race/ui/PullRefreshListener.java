/*
 * Pull-to-refresh listener for the detail scroll view: a pull-up asks the fragment to load more
 * related news, and a pull-down does nothing.
 */
package com.ralreren.glivesports.race.ui;

import android.widget.ScrollView;

import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final RaceDetailTabDetailFragment fragment;

    PullRefreshListener(RaceDetailTabDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, so a pull-down gesture triggers no reload.
     */
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.loadRelatedNews(true);
    }
}
