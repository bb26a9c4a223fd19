/*
 * Image span for the nested-reply adapter. Every getDrawable call returns the drawable given to
 * the constructor, so the ImageSpanCenter base always gets the same image.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.graphics.drawable.Drawable;

import com.ralreren.glivesports.utils.ImageSpanCenter;

class FeedDetailActivity$FeedReplyReplyAdapter$3
extends ImageSpanCenter {
    final Drawable drawable;
    final FeedDetailActivity.FeedReplyReplyAdapter adapter;

    FeedDetailActivity$FeedReplyReplyAdapter$3(FeedDetailActivity.FeedReplyReplyAdapter adapter, Drawable drawable) {
        this.adapter = adapter;
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }
}
