package com.sohu.cyan.android.sdk.ui.cmtpost;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * The panel of the post-a-comment screen that takes the place of the soft keyboard.
 */
public class FaceRelativeLayout extends RelativeLayout {

    public FaceRelativeLayout(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#FFF0F0F0"));
    }
}
