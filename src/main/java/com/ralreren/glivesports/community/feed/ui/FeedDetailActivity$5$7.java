/*
 * Handles the request that revokes a recommendation, which the menu sends without a dialog. On
 * success it flips isRecommended and restores slot 4 of menuList to the recommend label. It stores
 * the new flag in slot 4 of colorMenuList, redraws the menu and shows a toast.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.grandstand.ui.GrandstandFragment;
import com.ralreren.glivesports.community.service.FeedService;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$5$7 implements FeedService.FeedServiceCallBack {
    final FeedDetailActivity$5 listener;

    FeedDetailActivity$5$7(FeedDetailActivity$5 anonymousClass5) {
        this.listener = anonymousClass5;
    }

    @Override
    public void success() {
        // Slot 4 must exist in both lists; the flip runs only after the server confirms the
        // revoke.
        this.listener.activity.isRecommended = !this.listener.activity.isRecommended;
        this.listener.activity.menuList.remove(4);
        this.listener.activity.menuList.add(4, this.listener.activity.getString(R.string.recommended_post));
        this.listener.activity.colorMenuList.remove(4);
        this.listener.activity.colorMenuList.add(4, Boolean.valueOf(this.listener.activity.isRecommended));
        this.listener.activity.popMenuAdapter.notifyDataSetChanged();
        ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.revoke_recommended_success));
        // Sets the same static refresh flag as a successful recommendation, since the recommended
        // set has changed either way.
        GrandstandFragment.NeedRefresh = true;
    }

    @Override
    public void mistake() {
        ToastUtil.shortShow(this.listener.activity, this.listener.activity.getString(R.string.revoke_recommended_fail));
    }
}
