/*
 * A ProgressBar set to indeterminate mode in both constructors, so it animates continuously with
 * no progress value.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 等待动画
 */
public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
