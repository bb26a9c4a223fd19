/*
 * Watches the verification-code field and switches its error styling after each edit. Empty text
 * sets the code tip, makes it VISIBLE (0), hides tx_code with GONE (8) and applies the error
 * background. Any text hides the tip with INVISIBLE (4), which keeps its layout space, shows
 * tx_code and restores the normal background. Only afterTextChanged acts; the other two callbacks
 * are empty.
 */
package com.letv.lepaysdk.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.letv.lepaysdk.utils.ResourceUtil;

class INCashierFragment$3 implements TextWatcher
{
  final INCashierFragment fragment;
  private final INCashierFragment.ViewHolder holder;
  
  INCashierFragment$3(INCashierFragment fragment, INCashierFragment.ViewHolder holder)
  {
    this.fragment = fragment;
    this.holder = holder;
  }
  
  public void afterTextChanged(Editable editable)
  {
    if (TextUtils.isEmpty(editable.toString()))
    {
      this.holder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_et_code"));
      this.holder.tv_tip.setVisibility(0);
      this.holder.tx_code.setVisibility(8);
      this.holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
      return;
    }
    this.holder.tv_tip.setVisibility(4);
    this.holder.tx_code.setVisibility(0);
    this.holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_edittext")));
  }
  
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
