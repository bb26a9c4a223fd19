/*
 * Editor action listener that sends the comment from the input field. The captured flag and reply
 * entities decide the target, which is either the feed, a reply, or a reply to a reply.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ralreren.glivesports.community.feed.entity.ReplyEntity;

class FeedDetailActivity$21 implements TextView.OnEditorActionListener {
    final FeedDetailActivity this$0;
    final boolean val$isFeed;
    final ReplyEntity val$replyEntity;
    final ReplyEntity.ReplyReplyEntity val$replyReplyEntity;

    FeedDetailActivity$21(FeedDetailActivity activity, boolean isFeed, ReplyEntity replyEntity, ReplyEntity.ReplyReplyEntity replyReplyEntity) {
        this$0 = activity;
        val$isFeed = isFeed;
        val$replyEntity = replyEntity;
        val$replyReplyEntity = replyReplyEntity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Send on the IME "send" action or the Enter key
        if ((actionId == 4) || ((event != null) && (event.getKeyCode() == 66))) {
            this.this$0.doSendEvent(this.val$isFeed, this.val$replyEntity, this.val$replyReplyEntity);
            // Returning true consumes the action, so the editor does not run its default handling.
            // Any other action returns false and is left to the default handling.
            return true;
        }
        return false;
    }
}
