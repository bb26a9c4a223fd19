/*
 * Login callback that reloads the activity's data through loadData once the user has signed in.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.services.LoginService;

class FeedDetailActivity$26 implements LoginService.LetvLoginCallBack {
    final FeedDetailActivity this$0;

    FeedDetailActivity$26(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void success() {
        this.this$0.loadData();
    }
}
