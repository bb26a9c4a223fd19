/*
 * Handles the outcome of a reply delete request: failure and success both show the text they are
 * given as a short toast, and only success then calls the activity's loadReply(false) to load the
 * replies again. The adapter is reached through the confirm listener that built this callback.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.community.service.CommentService;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$FeedReplyAdapter$3$1$1 implements CommentService.CommentCallback {
    final FeedDetailActivity$FeedReplyAdapter$3$1 confirmListener;

    FeedDetailActivity$FeedReplyAdapter$3$1$1(FeedDetailActivity$FeedReplyAdapter$3$1 confirmListener) {
        super();
        this.confirmListener = confirmListener;
    }

    public void fail(String reason) {
        ToastUtil.shortShow(this.confirmListener.deleteClickListener.adapter.getContext(), reason);
    }

    public void success(String msg) {
        ToastUtil.shortShow(this.confirmListener.deleteClickListener.adapter.getContext(), msg);
        this.confirmListener.deleteClickListener.adapter.this$0.loadReply(false);
    }
}
