/*
 * Tracks the current user's membership in the feed's group: a GroupDescEntity notification marks
 * the topic thread as joined, a String notification marks it as not joined, and either one redraws
 * the join button through the activity's refreshJoinButton.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;

import java.util.Observable;
import java.util.Observer;

class FeedDetailActivity$1 implements Observer {
    final FeedDetailActivity this$0;

    FeedDetailActivity$1(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        LogUtil.i("bobge", "FeedDetailActivity.joinGroupObserver");
        // Both branches do nothing when the feed or its topic thread has not loaded yet. Data of
        // any other type is logged and then ignored.
        if (((data instanceof GroupDescEntity)) && (this.this$0.feedEntity != null) && (this.this$0.feedEntity.getTopicThread() != null)) {
            this.this$0.feedEntity.getTopicThread().setHasJoin(true);
            this.this$0.refreshJoinButton();
        }
        if ((data instanceof String) && (this.this$0.feedEntity != null) && (this.this$0.feedEntity.getTopicThread() != null)) {
            this.this$0.feedEntity.getTopicThread().setHasJoin(false);
            this.this$0.refreshJoinButton();
        }
    }
}
