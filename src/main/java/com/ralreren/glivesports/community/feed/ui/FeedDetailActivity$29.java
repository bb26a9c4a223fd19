/*
 * Focus listener on the comment field that hides the soft keyboard as soon as the field loses
 * focus. Gaining focus does nothing here.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

class FeedDetailActivity$29
        implements View.OnFocusChangeListener {
    final FeedDetailActivity this$0;

    FeedDetailActivity$29(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.this$0.hideKeyboard(this.this$0, this.this$0.edit_comment);
        }
    }
}
