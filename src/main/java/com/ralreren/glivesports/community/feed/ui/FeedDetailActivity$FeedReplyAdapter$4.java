/*
 * Click listener for the reply button on a top-level reply. Each click first submits a
 * reply_comments_button analytics event with the bbs product, the topic thread tag and the feed
 * id. It then opens the activity's post window aimed at this reply.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

import com.ralreren.glivesports.community.feed.entity.ReplyEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.HashMap;

class FeedDetailActivity$FeedReplyAdapter$4 implements View.OnClickListener {
    final FeedDetailActivity.FeedReplyAdapter adapter;
    final ReplyEntity replyEntity;

    FeedDetailActivity$FeedReplyAdapter$4(FeedDetailActivity.FeedReplyAdapter adapter, ReplyEntity replyEntity) {
        this.adapter = adapter;
        this.replyEntity = replyEntity;
    }

    public void onClick(View v) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("prod", "bbs");
        values.put("buttonname", "reply_comments_button");
        // feedEntity and its topic thread must be set by now, because a null here throws before
        // the post window opens.
        values.put("widget_id", this.adapter.this$0.feedEntity.getTopicThread().getTag());
        values.put("postid", this.adapter.this$0.feedId);
        ORAnalyticUtil.SubmitEvent("reply_comments_button", values);
        this.adapter.this$0.showPostWindow(this.replyEntity);
    }
}
