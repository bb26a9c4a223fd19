/*
 * Click handler for the forbid confirmation dialog. A click on btn_ok sends FeedService.forbidden
 * with true for the activity's feedId, and FeedDetailActivity$5$4$1 handles the reply. Clicks on
 * any other view id are ignored.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.service.FeedService;

class FeedDetailActivity$5$4 implements View.OnClickListener {
    final FeedDetailActivity$5 listener;

    FeedDetailActivity$5$4(FeedDetailActivity$5 anonymousClass5) {
        this.listener = anonymousClass5;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                FeedService.getInstance().forbidden(this.listener.activity, this.listener.activity.feedId, true, new FeedDetailActivity$5$4$1(this));
                return;
            default:
                return;
        }
    }
}
