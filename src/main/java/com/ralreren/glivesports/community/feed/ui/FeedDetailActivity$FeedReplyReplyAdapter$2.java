/*
 * Clickable span tied to one user id in the nested-reply adapter. It draws in a fixed color with
 * no underline. A tap replaces the widget's click listener with a UserInfoClickListener built for
 * that uid.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class FeedDetailActivity$FeedReplyReplyAdapter$2
extends ClickableSpan {
    final String uid;
    final FeedDetailActivity.FeedReplyReplyAdapter adapter;

    FeedDetailActivity$FeedReplyReplyAdapter$2(FeedDetailActivity.FeedReplyReplyAdapter adapter, String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    public void updateDrawState(TextPaint ds) {
        // The base call applies the default link styling, and the next two lines replace its color
        // and remove its underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#24a3fb"));
        ds.setUnderlineText(false);
    }

    public void onClick(View widget) {
        // Hands the widget's clicks over to the user info listener
        widget.setOnClickListener(this.adapter.this$0.new UserInfoClickListener(this.uid));
    }
}
