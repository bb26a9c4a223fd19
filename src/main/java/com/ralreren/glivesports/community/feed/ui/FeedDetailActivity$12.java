/*
 * Callback for a like ("up") request on the topic thread. On success it switches the icon to the
 * pressed drawable, marks the thread as upped, raises its count by one and shows the new count.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.feed.entity.FeedDetailEntity;
import com.ralreren.glivesports.community.service.UpService;

class FeedDetailActivity$12
        implements UpService.UpCallBack {
    final FeedDetailActivity this$0;
    final FeedDetailEntity.TopicThreadEntity val$topicThread;

    FeedDetailActivity$12(FeedDetailActivity activity, FeedDetailEntity.TopicThreadEntity topicThread) {
        this$0 = activity;
        val$topicThread = topicThread;
    }

    @Override
    public void upSuccessd() {
        this.this$0.up_image.setImageResource(R.drawable.gamehome_team_like_pre);
        this.val$topicThread.setUpped(true);
        this.val$topicThread.setUp(this.val$topicThread.getUp() + 1L);
        this.this$0.txt_up_count.setText(this.val$topicThread.getUp() + "");
        // Hands clicks on the icon back to the activity's own click handler once the like
        // succeeds.
        this.this$0.up_image.setOnClickListener(this.this$0);
    }

    @Override
    public void upfailed() {
    }
}
