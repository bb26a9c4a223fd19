/*
 * Toggles one betting option on click. Selecting it applies bet limit index 7 and betting code 28
 * for the captured play type. Deselecting it clears bet info and resets the layout via
 * initView(3).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_BeforeAdapter$22
  implements View.OnClickListener
{
  final BY_LB_FB_BeforeAdapter adapter;
  final PlayTypeBase ptb;
  final BYLBPlayTypeFBLinearLayout view;
  
  BY_LB_FB_BeforeAdapter$22(BY_LB_FB_BeforeAdapter paramBY_LB_FB_BeforeAdapter, PlayTypeBase paramPlayTypeBase, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
  {
    this.adapter = paramBY_LB_FB_BeforeAdapter;
    this.ptb = paramPlayTypeBase;
    this.view = paramBYLBPlayTypeFBLinearLayout;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The toggle precedes the check, so each click alternates between applying and clearing the
    // bet.
    paramView.setSelected(!paramView.isSelected());
    if (paramView.isSelected())
    {
      // This must come before changeBettingInfo, which reads adapter.subOrder.
      this.adapter.initSubOrder();
      this.adapter.setBetLimit(this.ptb, 7);
      this.view.changeBettingInfo(this.adapter.context, 28, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      return;
    }
    this.adapter.initBetInfo();
    this.view.initView(3);
  }
}
