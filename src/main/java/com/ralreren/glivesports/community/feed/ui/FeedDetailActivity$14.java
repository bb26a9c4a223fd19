/*
 * Click handler that smooth-scrolls the pull-to-refresh scroll view down to the reply list. It
 * does nothing when the scroll view is absent.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;
import android.widget.ScrollView;

class FeedDetailActivity$14 implements View.OnClickListener {
    final FeedDetailActivity this$0;

    FeedDetailActivity$14(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.this$0.pull_refresh_scrollview != null) {
            // The reply list's top offset is used directly as the target scroll position.
            int top = this.this$0.replyListView.getTop();
            ((ScrollView) this.this$0.pull_refresh_scrollview.getRefreshableView()).smoothScrollTo(0, top);
        }
    }
}
