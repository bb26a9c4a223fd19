/*
 * Focus listener for the security-code field. Gaining focus clears the error look; losing focus
 * with an empty field shows the required-code tip and the error background.
 */
package com.letv.lepaysdk.fragment;

import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.utils.ResourceUtil;

class HKCashierFragment$5 implements View.OnFocusChangeListener {
    final HKCashierFragment fragment;
    private final HKCashierFragment.ViewHolder finalHolder;

    HKCashierFragment$5(HKCashierFragment this$0, HKCashierFragment.ViewHolder viewHolder) {
        this.fragment = this$0;
        this.finalHolder = viewHolder;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus hides the tip whatever the field holds, giving the user a neutral field to
        // type into.
        if (hasFocus) {
            this.finalHolder.tv_tip.setVisibility(4);
            this.finalHolder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_edittext")));
        } else if (TextUtils.isEmpty(this.finalHolder.et_cyber_code.getText().toString())) {
            this.finalHolder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_et_code"));
            this.finalHolder.tv_tip.setVisibility(0);
            this.finalHolder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
        }
    }
}
