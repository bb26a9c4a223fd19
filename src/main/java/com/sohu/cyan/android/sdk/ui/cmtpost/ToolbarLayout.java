package com.sohu.cyan.android.sdk.ui.cmtpost;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A bar of the post-a-comment screen (the title bar, kind 3, or the bottom bar, kind 0); its
 * children place themselves with RelativeLayout rules.
 */
public class ToolbarLayout extends RelativeLayout {

    public ToolbarLayout(Context context, int kind) {
        super(context);
        setGravity(kind == 3 ? android.view.Gravity.CENTER_VERTICAL : android.view.Gravity.NO_GRAVITY);
    }
}
