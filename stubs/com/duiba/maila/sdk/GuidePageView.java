// Stand-in for the Duiba (maila) SDK (com.duiba.maila.sdk): a plain web view.
package com.duiba.maila.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class GuidePageView extends WebView {

    public GuidePageView(Context context) {
        super(context);
    }

    public GuidePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the guide page at url. */
    public void showGuidePage(String url) {
        loadUrl(url);
    }
}
