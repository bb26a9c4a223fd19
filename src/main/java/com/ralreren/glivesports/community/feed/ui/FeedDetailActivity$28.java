/*
 * Layout-resize callback: when the soft keyboard goes away, it hides the post window. It also
 * hides the group mask while the group container is shown.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.base.widget.ResizeLayout;

class FeedDetailActivity$28
        implements ResizeLayout.ResizeCallBack {
    final FeedDetailActivity this$0;

    FeedDetailActivity$28(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onInputGone() {
        // 8 is View.GONE.
        this.this$0.postWindow.setVisibility(8);
        // 0 is View.VISIBLE; the mask is hidden only while the group container is shown.
        if (this.this$0.group_container.getVisibility() == 0) {
            this.this$0.mGroupContainerMask.setVisibility(8);
        }
    }
}
