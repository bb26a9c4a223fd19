// Stand-in for the Duiba (maila) SDK (com.duiba.maila.sdk): a plain web view.
package com.duiba.maila.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebPageView extends WebView {

    public WebPageView(Context context) {
        super(context);
    }

    public WebPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
