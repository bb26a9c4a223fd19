/*
 * Builds one reply line as a RelativeLayout: the time is added first and pinned right, then the
 * content fills the width left of it, so long text wraps instead of running under the time.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.util.DisplayUtil;

/**
 * One reply under a comment in the "indent" style: "nickname: text" and its time on the right.
 */
public class IndentItem extends RelativeLayout {

    /**
     * Callers find and fill the two text views by these ids.
     */
    public static final int idContent = 9101;
    public static final int idTime = 9102;

    public IndentItem(Context context) {
        super(context);
        int p = DisplayUtil.dpToPx(context, 6);
        setPadding(p, p / 2, p, p / 2);
        TextView time = RowViews.text(context, idTime, Color.GRAY, 11);
        LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(time, timeParams);
        TextView content = RowViews.text(context, idContent, RowViews.TEXT, 13);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // LEFT_OF needs the time view's id, which RowViews.text sets from idTime.
        contentParams.addRule(LEFT_OF, idTime);
        addView(content, contentParams);
    }
}
