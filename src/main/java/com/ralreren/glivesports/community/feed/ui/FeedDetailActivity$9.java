/*
 * Click listener bound at creation to one fixed position; it opens the activity's photo viewer at
 * that index through showPhotos.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

class FeedDetailActivity$9 implements View.OnClickListener {
    final FeedDetailActivity activity;
    final int position;

    FeedDetailActivity$9(FeedDetailActivity feedDetailActivity, int position) {
        this.activity = feedDetailActivity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.showPhotos(this.position);
    }
}
