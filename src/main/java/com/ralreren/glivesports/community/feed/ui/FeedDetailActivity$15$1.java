/*
 * Login callback for the join button: once the user signs in, it carries on with the activity's
 * joinGroup call.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.services.LoginService;

class FeedDetailActivity$15$1 implements LoginService.LetvLoginCallBack {
    final FeedDetailActivity$15 this$1;

    FeedDetailActivity$15$1(FeedDetailActivity$15 listener) {
        this$1 = listener;
    }

    @Override
    public void success() {
        this.this$1.this$0.joinGroup();
    }
}
