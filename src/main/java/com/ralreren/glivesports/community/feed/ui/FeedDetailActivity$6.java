/*
 * Item-click listener that passes the tapped item's position straight to the activity's
 * showPhotos, so item order must match the order of the photos that showPhotos uses.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;
import android.widget.AdapterView;

class FeedDetailActivity$6 implements AdapterView.OnItemClickListener {
    final FeedDetailActivity activity;

    FeedDetailActivity$6(FeedDetailActivity feedDetailActivity) {
        this.activity = feedDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.showPhotos(position);
    }
}
