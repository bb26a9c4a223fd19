/*
 * Runnable that hides the soft keyboard from the window of the captured view. The context supplies
 * the input method service.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FeedDetailActivity$17 implements Runnable {
    final FeedDetailActivity this$0;
    final Context val$context;
    final View val$view;

    FeedDetailActivity$17(FeedDetailActivity activity, Context context, View view) {
        this$0 = activity;
        val$context = context;
        val$view = view;
    }

    /**
     * Flag 0 asks for the keyboard to be hidden with no extra conditions.
     */
    @Override
    public void run() {
        ((InputMethodManager) this.val$context.getSystemService("input_method")).hideSoftInputFromWindow(this.val$view.getWindowToken(), 0);
    }
}
