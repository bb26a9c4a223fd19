/*
 * Pull-to-refresh listener for the detail scroll view. Pulling up loads more replies, and pulling
 * down does nothing.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.widget.ScrollView;

import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

class FeedDetailActivity$32 implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final FeedDetailActivity this$0;

    FeedDetailActivity$32(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // true marks a load-more request; the post-comment success callback passes false.
        this.this$0.loadReply(true);
    }
}
