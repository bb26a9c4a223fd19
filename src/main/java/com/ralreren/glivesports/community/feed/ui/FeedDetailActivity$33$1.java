/*
 * Runs on the UI thread after nested replies have been appended to a reply entity, and redraws the
 * whole reply list through the activity's shared adapter.
 */
package com.ralreren.glivesports.community.feed.ui;

class FeedDetailActivity$33$1 implements Runnable {
    final FeedDetailActivity$33 callback;

    FeedDetailActivity$33$1(FeedDetailActivity$33 anonymousClass33) {
        this.callback = anonymousClass33;
    }

    @Override
    public void run() {
        this.callback.activity.mFeedReplyAdapter.notifyDataSetChanged();
    }
}
