/*
 * Result callback for the join-group request. On success it marks the topic thread as joined and
 * redraws the join button. A failure changes nothing.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.community.service.JoinGroupService;

class FeedDetailActivity$16 implements JoinGroupService.JGroupServiceCallback {
    final FeedDetailActivity this$0;

    FeedDetailActivity$16(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void fail() {
    }

    @Override
    public void success() {
        // Same effect as the GroupDescEntity branch of the join observer.
        LogUtil.i("bobge", "joinGroup success");
        this.this$0.feedEntity.getTopicThread().setHasJoin(true);
        this.this$0.refreshJoinButton();
    }
}
