/*
 * Clickable span tied to a second user id in the nested-reply adapter. It draws in a fixed color
 * with no underline. A tap replaces the widget's click listener with a UserInfoClickListener built
 * for secondUid.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class FeedDetailActivity$FeedReplyReplyAdapter$10
extends ClickableSpan {
    final String secondUid;
    final FeedDetailActivity.FeedReplyReplyAdapter adapter;

    FeedDetailActivity$FeedReplyReplyAdapter$10(FeedDetailActivity.FeedReplyReplyAdapter adapter, String secondUid) {
        this.adapter = adapter;
        this.secondUid = secondUid;
    }

    public void updateDrawState(TextPaint ds) {
        // The base call applies the default link styling, and the next two lines override its
        // color and underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#24a3fb"));
        ds.setUnderlineText(false);
    }

    public void onClick(View widget) {
        // Hands the widget's clicks over to the user info listener
        widget.setOnClickListener(this.adapter.this$0.new UserInfoClickListener(this.secondUid));
    }
}
