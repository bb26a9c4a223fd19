/*
 * Clickable span tied to a nested reply and the reply it belongs to. It is drawn in a fixed color
 * with no underline. A tap replaces the widget's click listener with a ReplyClickListener built
 * from the nested reply first and the parent reply second.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralreren.glivesports.community.feed.entity.ReplyEntity;

class FeedDetailActivity$FeedReplyReplyAdapter$5
extends ClickableSpan {
    final FeedDetailActivity.FeedReplyReplyAdapter adapter;
    final ReplyEntity replyEntity;
    final ReplyEntity.ReplyReplyEntity replyReplyEntity;

    FeedDetailActivity$FeedReplyReplyAdapter$5(FeedDetailActivity.FeedReplyReplyAdapter adapter, ReplyEntity.ReplyReplyEntity replyReplyEntity, ReplyEntity replyEntity) {
        this.adapter = adapter;
        this.replyReplyEntity = replyReplyEntity;
        this.replyEntity = replyEntity;
    }

    public void updateDrawState(TextPaint ds) {
        // The base call sets the default link color and underline, and the two lines that follow
        // override both of them.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#333333"));
        ds.setUnderlineText(false);
    }

    public void onClick(View widget) {
        // Hands the widget's clicks over to the reply listener
        widget.setOnClickListener(this.adapter.this$0.new ReplyClickListener(this.replyReplyEntity, this.replyEntity));
    }
}
