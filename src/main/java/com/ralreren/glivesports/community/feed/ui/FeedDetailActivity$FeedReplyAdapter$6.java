/*
 * Click listener for a reply's load-more control: each click asks the activity to request more
 * nested replies under the reply it was built with.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

import com.ralreren.glivesports.community.feed.entity.ReplyEntity;

class FeedDetailActivity$FeedReplyAdapter$6 implements View.OnClickListener {
    final FeedDetailActivity.FeedReplyAdapter adapter;
    final ReplyEntity replyEntity;

    FeedDetailActivity$FeedReplyAdapter$6(FeedDetailActivity.FeedReplyAdapter adapter, ReplyEntity replyEntity) {
        this.adapter = adapter;
        this.replyEntity = replyEntity;
    }

    public void onClick(View v) {
        this.adapter.this$0.requestReplyReplyListMore(this.replyEntity);
    }
}
