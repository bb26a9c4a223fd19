/*
 * Toggles one betting option on click. Selecting it applies bet limit index 4 and betting code 25
 * for the captured play type. Deselecting it clears bet info and calls initView(3).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_BeforeAdapter$19
  implements View.OnClickListener
{
  final BY_LB_FB_BeforeAdapter adapter;
  final PlayTypeBase ptb;
  final BYLBPlayTypeFBLinearLayout view;
  
  BY_LB_FB_BeforeAdapter$19(BY_LB_FB_BeforeAdapter paramBY_LB_FB_BeforeAdapter, PlayTypeBase paramPlayTypeBase, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
  {
    this.adapter = paramBY_LB_FB_BeforeAdapter;
    this.ptb = paramPlayTypeBase;
    this.view = paramBYLBPlayTypeFBLinearLayout;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The toggle comes before the check, so the selected branch runs only on clicks that turn the
    // view on.
    paramView.setSelected(!paramView.isSelected());
    if (paramView.isSelected())
    {
      // This must run before adapter.subOrder is read in the next call.
      this.adapter.initSubOrder();
      this.adapter.setBetLimit(this.ptb, 4);
      this.view.changeBettingInfo(this.adapter.context, 25, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      return;
    }
    this.adapter.initBetInfo();
    this.view.initView(3);
  }
}
