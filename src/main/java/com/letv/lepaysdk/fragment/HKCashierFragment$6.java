/*
 * Click handler for one payment-channel row. It shows the fragment's footer only for a cardFast
 * channel flagged isSub, stores the row's position in selectedPosition and checks the row's
 * checkbox.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

class HKCashierFragment$6 implements View.OnClickListener {
    final HKCashierFragment fragment;
    private final boolean isSub;
    private final String payType;
    private final int tempPosition;
    private final HKCashierFragment.ViewHolder finalHolder;

    HKCashierFragment$6(HKCashierFragment this$0, boolean z, String str, int i, HKCashierFragment.ViewHolder viewHolder) {
        this.fragment = this$0;
        this.isSub = z;
        this.payType = str;
        this.tempPosition = i;
        this.finalHolder = viewHolder;
    }

    public void onClick(View v) {
        if (this.isSub && "cardFast".equals(this.payType)) {
            this.fragment.footerView.setVisibility(0);
            this.fragment.cb_debuct.setChecked(true);
        } else {
            this.fragment.footerView.setVisibility(8);
            this.fragment.cb_debuct.setChecked(true);
        }
        // The continue button's handler reads selectedPosition to pick the channel, so every row
        // click must update it.
        this.fragment.selectedPosition = this.tempPosition;
        this.finalHolder.cb_item.setChecked(true);
    }
}
