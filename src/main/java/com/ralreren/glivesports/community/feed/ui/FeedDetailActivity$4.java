/*
 * Forwards a click to the activity's blankSpace view, so both views share one click handler;
 * nothing happens while blankSpace is null.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

class FeedDetailActivity$4 implements View.OnClickListener {
    final FeedDetailActivity activity;

    FeedDetailActivity$4(FeedDetailActivity feedDetailActivity) {
        this.activity = feedDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.blankSpace != null) {
            this.activity.blankSpace.performClick();
        }
    }
}
