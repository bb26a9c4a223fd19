/*
 * Checked-change listener that makes one payment row the single selection. When its box becomes
 * checked, it walks the fragment's row views, marks the current row checked and collapses every
 * other row. For paypalFast or cardFast it also expands rl_item_other and sets the continue
 * button's label to its pay-now string; other types get a label from getStringByLang(4).
 */
package com.letv.lepaysdk.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.letv.lepaysdk.utils.ResourceUtil;

class HKCashierFragment$8 implements CompoundButton.OnCheckedChangeListener {
    final HKCashierFragment fragment;
    private final View current;
    private final HKCashierFragment.ViewHolder finalHolder;
    private final String payType;

    HKCashierFragment$8(HKCashierFragment this$0, View view, HKCashierFragment.ViewHolder viewHolder, String str) {
        this.fragment = this$0;
        this.current = view;
        this.finalHolder = viewHolder;
        this.payType = str;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An unchecked box is ignored, so the setChecked(false) calls made below on other rows do
        // not start this loop again.
        if (isChecked) {
            // The loop bound is the channel count, so ll_types is expected to hold one child view
            // per channel, in the same order.
            for (int i = 0; i < this.fragment.channels.size(); i++) {
                View child = this.fragment.ll_types.getChildAt(i);
                if (child == this.current) {
                    this.finalHolder.cb_item.setBackgroundResource(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_checkbox_checked"));
                    if ("paypalFast".equals(this.payType) || "cardFast".equals(this.payType)) {
                        this.finalHolder.rl_item_other.setVisibility(0);
                    }
                    this.payType.equals("cardBind");
                    if ("paypalFast".equals(this.payType) || "cardFast".equals(this.payType)) {
                        this.fragment.btn_continue.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_btn_continue_pawnow"));
                    } else {
                        this.fragment.btn_continue.setText(this.fragment.getStringByLang(4));
                    }
                } else {
                    // A new ViewHolder is built over the other row's view to reach its widgets.
                    // ll_item_cyber_other is null-checked because the holder may not find it in
                    // every row.
                    HKCashierFragment.ViewHolder holder = this.fragment.new ViewHolder(child);
                    holder.cb_item.setBackgroundResource(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_checkbox_unchecked"));
                    holder.cb_item.setChecked(false);
                    holder.rl_item_other.setVisibility(8);
                    if (holder.ll_item_cyber_other != null) {
                        holder.ll_item_cyber_other.setVisibility(8);
                    }
                }
            }
        }
    }
}
