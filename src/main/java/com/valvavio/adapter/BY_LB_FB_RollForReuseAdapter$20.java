/*
 * Toggles a betting option's selected state on each click. When it is selected, the adapter calls
 * initSubOrder and setBetLimit with 4 and the captured position, and the layout calls
 * changeBettingInfo with 25 and hideMatchInfo. When it is deselected, initBetInfo and initView(3)
 * run.
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_RollForReuseAdapter$20 implements View.OnClickListener {
    final BY_LB_FB_RollForReuseAdapter adapter;
    final PlayTypeBase ptb;
    final int position;
    final BYLBPlayTypeFBLinearLayout layout;
    
    BY_LB_FB_RollForReuseAdapter$20(BY_LB_FB_RollForReuseAdapter byLBFbRollForReuseAdapter, PlayTypeBase paramPlayTypeBase, int paramInt, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
  {
   this.adapter = byLBFbRollForReuseAdapter;
   this.ptb = paramPlayTypeBase;
   this.position = paramInt;
   this.layout = paramBYLBPlayTypeFBLinearLayout;
  }

  public void onClick(View paramView)
  {
    // The state is flipped before it is checked, so the branch follows the state after this click.
    paramView.setSelected(!paramView.isSelected());
    if (paramView.isSelected())
    {
      this.adapter.initSubOrder();
      this.adapter.setBetLimit(this.ptb.betLimit, 4, this.position);
      this.layout.changeBettingInfo(this.adapter.context, 25, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      this.layout.hideMatchInfo();
      return;
    }
    this.adapter.initBetInfo();
    this.layout.initView(3);
  }
}
