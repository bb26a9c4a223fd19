package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.comment.UserCommentsActivity;

/**
 * A row of the user's comments or of the replies to them: avatar, nickname, time, the page it
 * comes from, the quoted comment, and the container holding the text (first) and an attachment.
 */
public class ReplyListItem extends LinearLayout {

    public ReplyListItem(Context context) {
        super(context);
        LinearLayout body = RowViews.avatarAndBody(this, UserCommentsActivity.avatarViewId);
        TextView nickname = RowViews.text(context, UserCommentsActivity.nicknameViewId, RowViews.NAME, 0);
        body.addView(nickname);
        TextView time = RowViews.text(context, UserCommentsActivity.timeViewId, Color.GRAY, 11);
        body.addView(time);

        ContentLayout container = new ContentLayout(context, VERTICAL);
        container.setId(UserCommentsActivity.attachmentContainerId);
        ExpandableTextView content = new ExpandableTextView(context);
        content.setId(UserCommentsActivity.contentViewId);
        content.setTextColor(Color.parseColor("#FF333333"));
        container.addView(content);
        ExpandableTextView quote = new ExpandableTextView(context);
        quote.setId(UserCommentsActivity.quoteViewId);
        quote.setTextColor(Color.GRAY);
        container.addView(quote);
        ExpandableTextView source = new ExpandableTextView(context);
        source.setId(UserCommentsActivity.sourceViewId);
        source.setTextColor(Color.GRAY);
        container.addView(source);
        body.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
