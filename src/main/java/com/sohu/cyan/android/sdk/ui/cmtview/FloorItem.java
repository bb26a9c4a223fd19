/*
 * Lays out one floor as a RelativeLayout: the nickname at the top left, the floor number pinned to
 * the right edge, and the text spanning the full width beneath the nickname. Callers fill the
 * three text views by the public ids.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.util.DisplayUtil;

/**
 * One floor of the "floor" style: its number, the replier's nickname and the text below.
 */
public class FloorItem extends RelativeLayout {

    /**
     * Callers find the three text views by these ids; the content's BELOW rule also depends on
     * idNickname.
     */
    public static final int idFloorNumber = 9111;
    public static final int idNickname = 9112;
    public static final int idContent = 9113;

    public FloorItem(Context context) {
        super(context);
        int p = DisplayUtil.dpToPx(context, 6);
        setPadding(p, p / 2, p, p / 2);
        TextView nickname = RowViews.text(context, idNickname, RowViews.NAME, 12);
        addView(nickname, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView number = RowViews.text(context, idFloorNumber, Color.GRAY, 11);
        LayoutParams numberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numberParams.addRule(ALIGN_PARENT_RIGHT);
        addView(number, numberParams);
        TextView content = RowViews.text(context, idContent, RowViews.TEXT, 13);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This rule points at the nickname's id, which RowViews.text sets, so the nickname must
        // keep that id.
        contentParams.addRule(BELOW, idNickname);
        addView(content, contentParams);
    }
}
