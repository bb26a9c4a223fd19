/*
 * Long-press listener for a reply row. It opens the activity's context menu on the row view. It
 * then stores the reply's id in the activity's tempId field and the reply's text in its copyReply
 * field.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

import com.ralreren.glivesports.community.feed.entity.ReplyEntity;

class FeedDetailActivity$FeedReplyAdapter$5 implements View.OnLongClickListener {
    final View convertView;
    final FeedDetailActivity.FeedReplyAdapter adapter;
    final ReplyEntity replyEntity;

    FeedDetailActivity$FeedReplyAdapter$5(FeedDetailActivity.FeedReplyAdapter adapter, View view, ReplyEntity replyEntity) {
        this.adapter = adapter;
        this.convertView = view;
        this.replyEntity = replyEntity;
    }

    public boolean onLongClick(View view) {
        this.adapter.this$0.registerForContextMenu(this.convertView);
        this.adapter.this$0.openContextMenu(this.convertView);
        this.adapter.this$0.tempId = this.replyEntity.replyId;
        this.adapter.this$0.copyReply = this.replyEntity.msgContent.content;
        // Returning true consumes the long press, so no normal click fires after it.
        return true;
    }
}
