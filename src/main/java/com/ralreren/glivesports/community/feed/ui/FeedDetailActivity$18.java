/*
 * Runnable that asks the input method service to show the soft keyboard for the captured view.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FeedDetailActivity$18 implements Runnable {
    final FeedDetailActivity this$0;
    final Context val$context;
    final View val$view;

    FeedDetailActivity$18(FeedDetailActivity activity, Context context, View view) {
        this$0 = activity;
        val$context = context;
        val$view = view;
    }

    /**
     * Flag 1 is InputMethodManager.SHOW_IMPLICIT, a request the system may decline.
     */
    @Override
    public void run() {
        ((InputMethodManager) this.val$context.getSystemService("input_method")).showSoftInput(this.val$view, 1);
    }
}
