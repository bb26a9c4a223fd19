/*
 * Join-button click handler that checks conditions in order. With no network it shows a long
 * toast. A signed-in user joins at once. Anyone else gets the login layout first, and joinGroup
 * runs only after login succeeds.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;
import android.widget.Toast;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.utils.NetworkUtil;

class FeedDetailActivity$15
        implements View.OnClickListener {
    final FeedDetailActivity this$0;

    FeedDetailActivity$15(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtil.isNetworkAvailable(this.this$0)) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.this$0, R.string.no_available_net, 1).show();
        } else if (LoginService.isAppLogin(this.this$0)) {
            this.this$0.joinGroup();
        } else {
            LoginService.addLetvLoginLayout(this.this$0, new FeedDetailActivity$15$1(this));
        }
    }
}
