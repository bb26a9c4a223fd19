package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.widget.TextView;

/**
 * A text of a comment row: shows the first lines and all of it once tapped.
 */
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 4;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
