/*
 * Runnable that loads the image at iamge into the view holder's iv_paypal view at 165 by 45, using
 * the fragment's acitivity and the NetworkManager instance obtained for it.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

class HKCashierFragment$3 implements Runnable {
    final HKCashierFragment fragment;
    private final String iamge;
    private final HKCashierFragment.ViewHolder finalHolder;

    HKCashierFragment$3(HKCashierFragment this$0, String str, HKCashierFragment.ViewHolder viewHolder) {
        this.fragment = this$0;
        this.iamge = str;
        this.finalHolder = viewHolder;
    }

    public void run() {
        BitmapUtils.loadBitmap(NetworkManager.getInstance(this.fragment.acitivity), this.fragment.acitivity, this.iamge, 165, 45, this.finalHolder.iv_paypal);
    }
}
