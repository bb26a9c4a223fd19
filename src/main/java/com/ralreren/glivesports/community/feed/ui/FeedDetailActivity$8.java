/*
 * Click handler for the reload view shown after an image fails to load. It hides the view and sets
 * the drawee's current controller on it again, which is the step used here to retry the load.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

class FeedDetailActivity$8 implements View.OnClickListener {
    final FeedDetailActivity activity;
    final SimpleDraweeView simpleDraweeView;
    final View reloadImg;

    FeedDetailActivity$8(FeedDetailActivity feedDetailActivity, View view, SimpleDraweeView simpleDraweeView) {
        this.activity = feedDetailActivity;
        this.reloadImg = view;
        this.simpleDraweeView = simpleDraweeView;
    }

    @Override
    public void onClick(View v) {
        this.reloadImg.setVisibility(8);
        this.simpleDraweeView.setController(this.simpleDraweeView.getController());
    }
}
