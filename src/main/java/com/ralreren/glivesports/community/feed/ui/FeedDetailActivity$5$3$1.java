/*
 * Handles the delete request sent from the confirmation dialog. On success it shows a toast and
 * closes the activity with finish(), as the feed it displayed is gone. On failure it shows only a
 * toast, and the screen stays open.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.service.FeedService;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$5$3$1 implements FeedService.FeedServiceCallBack {
    final FeedDetailActivity$5$3 clickListener;

    FeedDetailActivity$5$3$1(FeedDetailActivity$5$3 anonymousClass3) {
        this.clickListener = anonymousClass3;
    }

    @Override
    public void success() {
        ToastUtil.shortShow(this.clickListener.listener.activity, this.clickListener.listener.activity.getString(R.string.delete_success));
        this.clickListener.listener.activity.finish();
    }

    @Override
    public void mistake() {
        ToastUtil.shortShow(this.clickListener.listener.activity, this.clickListener.listener.activity.getString(R.string.delete_fail));
    }
}
