/*
 * Runnable that loads the channel icon from imgUrl into the view holder's iv_icon view at 40 by
 * 40, using the fragment's acitivity and the NetworkManager instance obtained for it.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class HKCashierFragment$7 implements Runnable {
    final HKCashierFragment fragment;
    private final String imgUrl;
    private final HKCashierFragment.ViewHolder finalHolder;

    HKCashierFragment$7(HKCashierFragment this$0, String str, HKCashierFragment.ViewHolder viewHolder) {
        this.fragment = this$0;
        this.imgUrl = str;
        this.finalHolder = viewHolder;
    }

    public void run() {
        BitmapUtils.loadBitmap(NetworkManager.getInstance(this.fragment.acitivity), this.fragment.acitivity, this.imgUrl, 40, 40, this.finalHolder.iv_icon);
    }
}
