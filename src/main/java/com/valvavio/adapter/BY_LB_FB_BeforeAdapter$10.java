/*
 * Toggles one betting option on click. When it becomes selected, the captured play type gets bet
 * limit index 0 and the layout gets betting code 8. When it is deselected, bet info is cleared and
 * initView(4) resets the layout.
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_BeforeAdapter$10
  implements View.OnClickListener
{
  final BY_LB_FB_BeforeAdapter adapter;
  final PlayTypeBase ptb;
  final BYLBPlayTypeFBLinearLayout view;
  
  BY_LB_FB_BeforeAdapter$10(BY_LB_FB_BeforeAdapter paramBY_LB_FB_BeforeAdapter, PlayTypeBase paramPlayTypeBase, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
  {
    this.adapter = paramBY_LB_FB_BeforeAdapter;
    this.ptb = paramPlayTypeBase;
    this.view = paramBYLBPlayTypeFBLinearLayout;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The state is flipped before the check, so a second click on a selected option takes the
    // clearing branch.
    paramView.setSelected(!paramView.isSelected());
    if (paramView.isSelected())
    {
      // This runs first because adapter.subOrder is read as an argument in the changeBettingInfo
      // call below.
      this.adapter.initSubOrder();
      this.adapter.setBetLimit(this.ptb, 0);
      this.view.changeBettingInfo(this.adapter.context, 8, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      return;
    }
    this.adapter.initBetInfo();
    this.view.initView(4);
  }
}
