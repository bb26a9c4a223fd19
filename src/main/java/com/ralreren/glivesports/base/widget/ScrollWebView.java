/*
 * WebView that only adds a public mutable canScroll flag, initially true. Both constructors pass
 * straight through to WebView.
 */
package com.ralreren.glivesports.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {


    public boolean canScroll = true;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
