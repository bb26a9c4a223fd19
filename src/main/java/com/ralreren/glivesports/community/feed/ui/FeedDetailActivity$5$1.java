/*
 * Handles the result of the "good" toggle from the feed's pop-up menu, which lives in slot 0. On
 * success it flips isGood and replaces entry 0 of both menuList and colorMenuList. The label then
 * offers the opposite action, and the colour flag matches the new state. It then redraws the menu
 * through popMenuAdapter and shows a toast that matches the new state.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.service.FeedService;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$5$1 implements FeedService.FeedServiceCallBack {
    final FeedDetailActivity$5 listener;

    FeedDetailActivity$5$1(FeedDetailActivity$5 anonymousClass5) {
        this.listener = anonymousClass5;
    }

    @Override
    public void success() {
        // The flag changes only after the server confirms, so it tracks the last successful
        // request.
        this.listener.activity.isGood = !this.listener.activity.isGood;
        if (this.listener.activity.isGood) {
            // Removing and then re-adding at index 0 keeps both lists the same length and order;
            // each list must already hold an entry at index 0.
            this.listener.activity.menuList.remove(0);
            this.listener.activity.colorMenuList.remove(0);
            this.listener.activity.menuList.add(0, this.listener.activity.getString(R.string.no_good_feed));
            this.listener.activity.colorMenuList.add(0, Boolean.valueOf(this.listener.activity.isGood));
            this.listener.activity.popMenuAdapter.notifyDataSetChanged();
            ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.good_success));
            return;
        }
        this.listener.activity.menuList.remove(0);
        this.listener.activity.colorMenuList.remove(0);
        this.listener.activity.menuList.add(0, this.listener.activity.getString(R.string.good_feed));
        this.listener.activity.colorMenuList.add(0, Boolean.valueOf(this.listener.activity.isGood));
        this.listener.activity.popMenuAdapter.notifyDataSetChanged();
        ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.no_good_success));
    }

    @Override
    public void mistake() {
        // isGood is not flipped on failure, so false means the request tried to set good and true
        // means it tried to undo it.
        if (!this.listener.activity.isGood) {
            ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.good_fail));
        } else {
            ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.no_good_fail));
        }
    }
}
