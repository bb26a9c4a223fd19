/*
 * Click listener for a reply row's delete control. A click does not delete anything; it opens a
 * confirm dialog with the delete-reply title and hint. The listener passed to the dialog keeps
 * this object, so a confirmed delete can still reach this reply's id and the adapter.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;
import com.ralreren.glivesports.community.feed.entity.ReplyEntity;

class FeedDetailActivity$FeedReplyAdapter$3 implements View.OnClickListener {
    final FeedDetailActivity.FeedReplyAdapter adapter;
    final ReplyEntity replyEntity;

    FeedDetailActivity$FeedReplyAdapter$3(FeedDetailActivity.FeedReplyAdapter adapter, ReplyEntity replyEntity) {
        this.adapter = adapter;
        this.replyEntity = replyEntity;
    }

    public void onClick(View view) {
        new ConfirmDialog(this.adapter.this$0, this.adapter.this$0.getString(R.string.delete_reply), this.adapter.this$0.getString(R.string.delete_reply_hint), new FeedDetailActivity$FeedReplyAdapter$3$1(this)).show();
    }
}
