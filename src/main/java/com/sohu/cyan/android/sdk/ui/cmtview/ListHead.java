/*
 * Stacks a single title view on a light background; its text colour is read from the SDK's
 * configured list title colour once, at construction, and callers set the text through
 * CommentListActivity.idHeadTitle.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.comment.CommentListActivity;
import com.sohu.cyan.android.sdk.util.DisplayUtil;

/**
 * The title row of a section of a comment list (hot, latest).
 */
public class ListHead extends LinearLayout {

    public ListHead(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        TextView title = new TextView(context);
        title.setId(CommentListActivity.idHeadTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        title.setTextColor(CyanSdk.config.ui.list_title);
        int p = DisplayUtil.dpToPx(context, 8);
        // Vertical padding is half the horizontal, e.g. at density 2.0 p is 16 px, giving 8 px top
        // and bottom.
        title.setPadding(p, p / 2, p, p / 2);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
