/*
 * Holds one Reply button with a transparent background and white label inside a translucent dark
 * pop-up; callers attach its click handler by CommentListActivity.idReplyButton.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sohu.cyan.android.sdk.comment.CommentListActivity;

/**
 * The small pop-up over a pressed comment, with its Reply button.
 */
public class PopWindow extends LinearLayout {

    public PopWindow(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#E0333333"));
        Button reply = new Button(context);
        reply.setId(CommentListActivity.idReplyButton);
        reply.setText("回复");
        reply.setTextColor(Color.WHITE);
        reply.setBackgroundColor(Color.TRANSPARENT);
        // MATCH_PARENT both ways makes the whole pop-up the button's touch area.
        addView(reply, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
