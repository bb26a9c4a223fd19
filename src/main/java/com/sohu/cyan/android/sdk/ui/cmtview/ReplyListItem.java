package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.comment.UserCommentsActivity;
import com.sohu.cyan.android.sdk.util.DisplayUtil;

/**
 * A row of the user's comments or of the replies to them: avatar, nickname, time, the page it
 * comes from, the quoted comment, and the container holding the text (first) and an attachment.
 */
public class ReplyListItem extends LinearLayout {

    public ReplyListItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int p = DisplayUtil.dpToPx(context, 10);
        setPadding(p, p, p, 0);
        ImageView avatar = new ImageView(context);
        avatar.setId(UserCommentsActivity.avatarViewId);
        int size = DisplayUtil.dpToPx(context, 36);
        addView(avatar, new LayoutParams(size, size));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        body.setPadding(p, 0, 0, 0);
        addView(body, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView nickname = new TextView(context);
        nickname.setId(UserCommentsActivity.nicknameViewId);
        nickname.setTextColor(Color.parseColor("#FF4A6FA5"));
        body.addView(nickname);
        TextView time = new TextView(context);
        time.setId(UserCommentsActivity.timeViewId);
        time.setTextColor(Color.GRAY);
        time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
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
