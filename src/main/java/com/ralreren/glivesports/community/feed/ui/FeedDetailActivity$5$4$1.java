/*
 * Handles the forbid request sent after the user confirms the dialog. On success it flips
 * isForbidden and sets slot 3 of menuList to the label that lifts the forbid. It sets slot 3 of
 * colorMenuList to the new flag, redraws the menu, shows a toast and calls setForbidden(true).
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.service.FeedService;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$5$4$1 implements FeedService.FeedServiceCallBack {
    final FeedDetailActivity$5$4 clickListener;

    FeedDetailActivity$5$4$1(FeedDetailActivity$5$4 anonymousClass4) {
        this.clickListener = anonymousClass4;
    }

    @Override
    public void success() {
        // Flipped rather than assigned; the menu opens this dialog only while isForbidden is
        // false, so the flip normally yields true.
        this.clickListener.listener.activity.isForbidden = !this.clickListener.listener.activity.isForbidden;
        // Slot 3 in both lists must exist; remove-then-add at the same index keeps the two lists
        // aligned.
        this.clickListener.listener.activity.menuList.remove(3);
        this.clickListener.listener.activity.menuList.add(3, this.clickListener.listener.activity.getString(R.string.no_forbidden_feed));
        this.clickListener.listener.activity.colorMenuList.remove(3);
        this.clickListener.listener.activity.colorMenuList.add(3, Boolean.valueOf(this.clickListener.listener.activity.isForbidden));
        this.clickListener.listener.activity.popMenuAdapter.notifyDataSetChanged();
        ToastUtil.shortShow(this.clickListener.listener.activity, this.clickListener.listener.activity.getString(R.string.forbidden_success));
        this.clickListener.listener.activity.setForbidden(true);
    }

    @Override
    public void mistake() {
        ToastUtil.shortShow(this.clickListener.listener.activity, this.clickListener.listener.activity.getString(R.string.forbidden_fail));
    }
}
