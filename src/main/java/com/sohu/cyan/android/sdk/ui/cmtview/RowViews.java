package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.util.DisplayUtil;

/**
 * The pieces the comment rows are built of.
 */
final class RowViews {

    static final int NAME = Color.parseColor("#FF4A6FA5");
    static final int TEXT = Color.parseColor("#FF333333");

    private RowViews() {
    }

    /** A text view of the given id and colour; a size in dip when sizeDip is above 0. */
    static TextView text(Context context, int id, int color, float sizeDip) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setTextColor(color);
        if (sizeDip > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        }
        return view;
    }

    /** Lays row out as a comment row: padding, the avatar of the given id on the left; returns the column beside it. */
    static LinearLayout avatarAndBody(LinearLayout row, int avatarId) {
        Context context = row.getContext();
        row.setOrientation(LinearLayout.HORIZONTAL);
        int p = DisplayUtil.dpToPx(context, 10);
        row.setPadding(p, p, p, 0);
        ImageView avatar = new ImageView(context);
        avatar.setId(avatarId);
        int size = DisplayUtil.dpToPx(context, 36);
        row.addView(avatar, new LinearLayout.LayoutParams(size, size));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(p, 0, 0, 0);
        row.addView(body, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return body;
    }
}
