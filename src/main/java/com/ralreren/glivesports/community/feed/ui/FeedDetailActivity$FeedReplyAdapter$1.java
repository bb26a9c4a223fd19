/*
 * Opens the reply-image viewer for the reply at one adapter position. It finds the ordinal of that
 * position among the keys of postReplyImagUrls and passes that ordinal to showPostReplyPhotos, not
 * the position itself.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

import java.util.Iterator;

class FeedDetailActivity$FeedReplyAdapter$1 implements View.OnClickListener {
    final FeedDetailActivity.FeedReplyAdapter adapter;
    final int position;

    FeedDetailActivity$FeedReplyAdapter$1(FeedDetailActivity.FeedReplyAdapter feedReplyAdapter, int position) {
        this.adapter = feedReplyAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int index = 0;
        Iterator iterator = this.adapter.activity.postReplyImagUrls.keySet().iterator();
        while (iterator.hasNext()) {
            // For example, keys 2, 5, 9 in iteration order and position 5 give index 1. A position
            // not among the keys opens nothing.
            if (((Integer) iterator.next()).intValue() == this.position) {
                this.adapter.activity.showPostReplyPhotos(index);
                return;
            }
            index++;
        }
    }
}
