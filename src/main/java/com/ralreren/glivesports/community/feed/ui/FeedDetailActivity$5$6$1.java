/*
 * Handles the recommend request sent after the user confirms the dialog. On success it flips
 * isRecommended and sets slot 4 of menuList to the revoke label. It sets slot 4 of colorMenuList
 * to the new flag, redraws the menu and shows a toast. Failure only shows a toast.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.grandstand.ui.GrandstandFragment;
import com.ralreren.glivesports.community.service.FeedService;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$5$6$1 implements FeedService.FeedServiceCallBack {
    final FeedDetailActivity$5$6 clickListener;

    FeedDetailActivity$5$6$1(FeedDetailActivity$5$6 anonymousClass6) {
        this.clickListener = anonymousClass6;
    }

    @Override
    public void success() {
        // The dialog path is entered only while isRecommended is false, so this flip normally
        // yields true.
        this.clickListener.listener.activity.isRecommended = !this.clickListener.listener.activity.isRecommended;
        this.clickListener.listener.activity.menuList.remove(4);
        this.clickListener.listener.activity.menuList.add(4, this.clickListener.listener.activity.getString(R.string.revoke_recommended));
        this.clickListener.listener.activity.colorMenuList.remove(4);
        this.clickListener.listener.activity.colorMenuList.add(4, Boolean.valueOf(this.clickListener.listener.activity.isRecommended));
        this.clickListener.listener.activity.popMenuAdapter.notifyDataSetChanged();
        ToastUtil.shortShow(this.clickListener.listener.activity, this.clickListener.listener.activity.getString(R.string.recommended_success));
        // Sets the static GrandstandFragment.NeedRefresh flag; the revoke path sets it too, so
        // either change of recommendation marks it.
        GrandstandFragment.NeedRefresh = true;
    }

    @Override
    public void mistake() {
        ToastUtil.shortShow(this.clickListener.listener.activity, this.clickListener.listener.activity.getString(R.string.recommended_fail));
    }
}
