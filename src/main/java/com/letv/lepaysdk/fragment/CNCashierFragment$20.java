/*
 * Click listener for the continuous-monthly agreement checkbox that keeps its background image in
 * step with its checked state.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.utils.ResourceUtil;

// 是否同意连续包月协议，打钩同意
class CNCashierFragment$20 implements View.OnClickListener {
    final CNCashierFragment fragment;

    CNCashierFragment$20(CNCashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The CheckBox has already toggled by the time onClick runs, so the new state picks the
        // image: checked shows lepay_icon_select_after and unchecked shows
        // lepay_icon_select_before.
        if(fragment.lepay_continuous_monthly_checkbox.isChecked()){
            fragment.lepay_continuous_monthly_checkbox.setBackgroundResource(ResourceUtil.getDrawableResource(fragment
                    .context,"lepay_icon_select_after"));
        }else{
            fragment.lepay_continuous_monthly_checkbox.setBackgroundResource(ResourceUtil.getDrawableResource(fragment
                    .context,"lepay_icon_select_before"));
        }
    }
}
