/*
 * Handles the result of the "top" toggle from the feed's pop-up menu, which lives in slot 1. On
 * success it flips isTop, rewrites entry 1 of menuList to the opposite action's label, and
 * rewrites entry 1 of colorMenuList to the new flag. It then redraws the menu and shows a toast.
 * On failure nothing changes except a toast chosen by the unflipped state.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.service.FeedService;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$5$2 implements FeedService.FeedServiceCallBack {
    final FeedDetailActivity$5 listener;

    FeedDetailActivity$5$2(FeedDetailActivity$5 anonymousClass5) {
        this.listener = anonymousClass5;
    }

    @Override
    public void success() {
        // Flipped only on a confirmed request, so isTop matches the server after each success.
        this.listener.activity.isTop = !this.listener.activity.isTop;
        if (this.listener.activity.isTop) {
            // Remove-then-add at index 1 keeps menuList and colorMenuList aligned; both need at
            // least two entries.
            this.listener.activity.menuList.remove(1);
            this.listener.activity.menuList.add(1, this.listener.activity.getString(R.string.no_top_feed));
            this.listener.activity.colorMenuList.remove(1);
            this.listener.activity.colorMenuList.add(1, Boolean.valueOf(this.listener.activity.isTop));
            this.listener.activity.popMenuAdapter.notifyDataSetChanged();
            ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.top_success));
            return;
        }
        this.listener.activity.menuList.remove(1);
        this.listener.activity.menuList.add(1, this.listener.activity.getString(R.string.top_feed));
        this.listener.activity.colorMenuList.remove(1);
        this.listener.activity.colorMenuList.add(1, Boolean.valueOf(this.listener.activity.isTop));
        this.listener.activity.popMenuAdapter.notifyDataSetChanged();
        ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.no_top_success));
    }

    @Override
    public void mistake() {
        // On failure isTop still holds the old value, so true means the attempt was to remove top.
        if (this.listener.activity.isTop) {
            ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.no_top_fail));
        } else {
            ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.top_fail));
        }
    }
}
