/*
 * Ties a reload view's visibility to the result of an image load. A failure shows the view, and a
 * final image hides it. Each override first calls the FrescoImgLoadListener version, so that
 * class's own handling still runs.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.imagepipeline.image.ImageInfo;
import com.ralreren.glivesports.base.utils.FrescoImgLoadListener;

import javax.annotation.Nullable;

class FeedDetailActivity$7 extends FrescoImgLoadListener {
    final FeedDetailActivity activity;
    final View reloadImg;

    FeedDetailActivity$7(FeedDetailActivity feedDetailActivity, View view) {
        this.activity = feedDetailActivity;
        this.reloadImg = view;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        // The constants 0 and 8 are View.VISIBLE and View.GONE.
        this.reloadImg.setVisibility(0);
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        this.reloadImg.setVisibility(8);
    }
}
