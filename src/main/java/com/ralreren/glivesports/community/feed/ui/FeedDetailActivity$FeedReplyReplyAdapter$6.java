/*
 * Clickable span tied to a first user id in the nested-reply adapter. It draws in a fixed color
 * with no underline. A tap replaces the widget's click listener with a UserInfoClickListener built
 * for firstUid.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class FeedDetailActivity$FeedReplyReplyAdapter$6
extends ClickableSpan {
    final String firstUid;
    final FeedDetailActivity.FeedReplyReplyAdapter adapter;

    FeedDetailActivity$FeedReplyReplyAdapter$6(FeedDetailActivity.FeedReplyReplyAdapter adapter, String firstUid) {
        this.adapter = adapter;
        this.firstUid = firstUid;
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
        widget.setOnClickListener(this.adapter.this$0.new UserInfoClickListener(this.firstUid));
    }
}
