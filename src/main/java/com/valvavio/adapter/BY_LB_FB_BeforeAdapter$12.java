/*
 * Toggles one betting option on click. Selecting it applies bet limit index 2 to the captured play
 * type and passes betting code 10 to the layout. Deselecting it clears bet info and calls
 * initView(4).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_BeforeAdapter$12
  implements View.OnClickListener
{
  final BY_LB_FB_BeforeAdapter adapter;
  final PlayTypeBase ptb;
  final BYLBPlayTypeFBLinearLayout view;
  
  BY_LB_FB_BeforeAdapter$12(BY_LB_FB_BeforeAdapter paramBY_LB_FB_BeforeAdapter, PlayTypeBase paramPlayTypeBase, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
  {
    this.adapter = paramBY_LB_FB_BeforeAdapter;
    this.ptb = paramPlayTypeBase;
    this.view = paramBYLBPlayTypeFBLinearLayout;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The state is flipped before testing it, so clicking an already selected view deselects it
    // and clears the bet.
    paramView.setSelected(!paramView.isSelected());
    if (paramView.isSelected())
    {
      // This must precede the changeBettingInfo call, because that call reads adapter.subOrder.
      this.adapter.initSubOrder();
      this.adapter.setBetLimit(this.ptb, 2);
      this.view.changeBettingInfo(this.adapter.context, 10, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      return;
    }
    this.adapter.initBetInfo();
    this.view.initView(4);
  }
}
