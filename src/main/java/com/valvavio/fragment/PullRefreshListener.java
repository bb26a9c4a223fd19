/*
 * Pull-to-refresh listener that reloads the match data through the fragment's requestData, which
 * swaps the current websocket for a new one.
 */
package com.valvavio.fragment;

import android.widget.ListView;

import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

    final BYItemBKBeforeFragment fragment;
    PullRefreshListener(BYItemBKBeforeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestData();
    }
}
