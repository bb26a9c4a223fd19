/*
 * Cancel handler for the post window. It hides the keyboard and the window, and it hides the group
 * mask while the group container is visible.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

class FeedDetailActivity$30 implements View.OnClickListener {
    final FeedDetailActivity this$0;

    FeedDetailActivity$30(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden first, so it does not stay up over a closed window.
        this.this$0.hideKeyboard(this.this$0, this.this$0.edit_comment);
        this.this$0.postWindow.setVisibility(8);
        // Same visibility rule as the keyboard-gone callback: 0 is VISIBLE, and 8 is GONE.
        if (this.this$0.group_container.getVisibility() == 0) {
            this.this$0.mGroupContainerMask.setVisibility(8);
        }
    }
}
