/*
 * Handles the request that lifts the forbid, which the menu sends without a confirmation dialog.
 * On success it flips isForbidden back and restores slot 3 of menuList to the forbid label. It
 * stores the new flag in slot 3 of colorMenuList, redraws the menu, shows a toast and calls
 * setForbidden(false).
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.service.FeedService;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$5$5 implements FeedService.FeedServiceCallBack {
    final FeedDetailActivity$5 listener;

    FeedDetailActivity$5$5(FeedDetailActivity$5 anonymousClass5) {
        this.listener = anonymousClass5;
    }

    @Override
    public void success() {
        this.listener.activity.isForbidden = !this.listener.activity.isForbidden;
        this.listener.activity.menuList.remove(3);
        this.listener.activity.menuList.add(3, this.listener.activity.getString(R.string.forbidden_feed));
        this.listener.activity.colorMenuList.remove(3);
        this.listener.activity.colorMenuList.add(3, Boolean.valueOf(this.listener.activity.isForbidden));
        this.listener.activity.popMenuAdapter.notifyDataSetChanged();
        ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.no_forbidden_success));
        this.listener.activity.setForbidden(false);
    }

    @Override
    public void mistake() {
        // Failure leaves isForbidden and both menu lists unchanged and only shows a toast.
        ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.forbidden_fail));
    }
}
