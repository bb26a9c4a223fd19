/*
 * Updates the verification-code field's styling when focus changes. Gaining focus hides the tip
 * with INVISIBLE, keeping its space, and restores the normal background. Losing focus with
 * et_cyber_code empty shows the code tip and the error background. Losing focus with text leaves
 * the styling set on focus gain.
 */
package com.letv.lepaysdk.fragment;

import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.utils.ResourceUtil;

class INCashierFragment$4 implements View.OnFocusChangeListener
{
  final INCashierFragment fragment;
  private final INCashierFragment.ViewHolder holder;
  
  INCashierFragment$4(INCashierFragment fragment, INCashierFragment.ViewHolder holder)
  {
    this.fragment = fragment;
    this.holder = holder;
  }
  
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.holder.tv_tip.setVisibility(4);
      this.holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_edittext")));
      return;
    }
    if (TextUtils.isEmpty(this.holder.et_cyber_code.getText().toString()))
    {
      this.holder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_et_code"));
      this.holder.tv_tip.setVisibility(0);
      this.holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
    }
  }
}
