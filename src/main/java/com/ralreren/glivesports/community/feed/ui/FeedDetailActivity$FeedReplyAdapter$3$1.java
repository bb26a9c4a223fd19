/*
 * Click listener for the buttons of the delete-reply confirm dialog. Only the view with id btn_ok
 * acts: it calls CommentService.deleteFeed with the reply id held by the row listener, and a click
 * on any other id does nothing.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.service.CommentService;

class FeedDetailActivity$FeedReplyAdapter$3$1 implements View.OnClickListener {
    final FeedDetailActivity$FeedReplyAdapter$3 deleteClickListener;

    FeedDetailActivity$FeedReplyAdapter$3$1(FeedDetailActivity$FeedReplyAdapter$3 deleteClickListener) {
        super();
        this.deleteClickListener = deleteClickListener;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok: {
                CommentService.getInstance().deleteFeed(this.deleteClickListener.adapter.getContext(), this.deleteClickListener.replyEntity.replyId, new FeedDetailActivity$FeedReplyAdapter$3$1$1(this));
            }
        }
    }
}
