/*
 * Builds a fixed prompt in grey at 14 dip, vertically centred and padded on every side over a
 * light background; it sets no listener of its own.
 */
package com.sohu.cyan.android.sdk.ui.cmttoolbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.util.DisplayUtil;

/**
 * The reply bar's box that opens the post-a-comment screen.
 */
public class TextButton extends TextView {

    public TextButton(Context context) {
        super(context);
        setText("我来说两句...");
        setTextColor(Color.GRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is converted from dp so the box keeps its size across screen densities.
        int p = DisplayUtil.dpToPx(context, 8);
        setPadding(p, p, p, p);
        setBackgroundColor(Color.parseColor("#FFF5F5F5"));
    }
}
