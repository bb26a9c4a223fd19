/*
 * A clickable span for a nested reply's text that draws it dark gray without underline and, when
 * tapped, hands the nested reply and its parent reply to the adapter's activity through a
 * ReplyClickListener.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralreren.glivesports.community.feed.entity.ReplyEntity;
import com.ralreren.glivesports.community.feed.entity.ReplyEntity.ReplyReplyEntity;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity.FeedReplyReplyAdapter;

class ReplyReplySpan extends ClickableSpan {

    final ReplyReplyEntity replyReplyEntity;
    final ReplyEntity replyEntity;

    final FeedReplyReplyAdapter adapter;

    ReplyReplySpan(FeedReplyReplyAdapter adapter, ReplyReplyEntity replyReplyEntity, ReplyEntity replyEntity) {
        this.adapter = adapter;
        this.replyReplyEntity = replyReplyEntity;
        this.replyEntity = replyEntity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, which applies the link colour and underline, so these calls replace
        // both.
        ds.setColor(Color.parseColor("#333333"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // This only installs the listener on the widget, so later clicks on that view go to
        // ReplyClickListener.
        widget.setOnClickListener(adapter.activity.new ReplyClickListener(replyReplyEntity, replyEntity));
    }
}
