package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A row or column of the comment screens: VERTICAL (1) stacks its children, any other kind
 * (HORIZONTAL, or 3 for a title bar) lines them up across.
 */
public class ContentLayout extends LinearLayout {

    public ContentLayout(Context context, int kind) {
        super(context);
        setOrientation(kind == VERTICAL ? VERTICAL : HORIZONTAL);
        if (kind != VERTICAL) {
            setGravity(android.view.Gravity.CENTER_VERTICAL);
        }
    }
}
