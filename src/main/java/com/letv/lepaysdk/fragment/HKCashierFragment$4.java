/*
 * Text watcher for the security-code field. After each edit, an empty field gets the required-code
 * tip and the error background. Any other text hides the tip, shows tx_code and restores the
 * normal background.
 */
package com.letv.lepaysdk.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.letv.lepaysdk.utils.ResourceUtil;

class HKCashierFragment$4 implements TextWatcher {
    final HKCashierFragment fragment;
    private final HKCashierFragment.ViewHolder finalHolder;

    HKCashierFragment$4(HKCashierFragment this$0, HKCashierFragment.ViewHolder viewHolder) {
        this.fragment = this$0;
        this.finalHolder = viewHolder;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // Only the finished text is checked, so the other two callbacks stay empty. The empty case
        // returns early so the normal-state steps below are skipped.
        if (TextUtils.isEmpty(s.toString())) {
            this.finalHolder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_et_code"));
            this.finalHolder.tv_tip.setVisibility(0);
            this.finalHolder.tx_code.setVisibility(8);
            this.finalHolder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
            return;
        }
        // INVISIBLE (4), unlike GONE, keeps the tip's space in the layout, so the row does not
        // jump as the user types.
        this.finalHolder.tv_tip.setVisibility(4);
        this.finalHolder.tx_code.setVisibility(0);
        this.finalHolder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_edittext")));
    }
}
