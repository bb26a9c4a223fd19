/*
 * Back or close click handler that finishes the activity.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

class FeedDetailActivity$2 implements View.OnClickListener {
    final FeedDetailActivity this$0;

    FeedDetailActivity$2(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        this.this$0.finish();
    }
}
