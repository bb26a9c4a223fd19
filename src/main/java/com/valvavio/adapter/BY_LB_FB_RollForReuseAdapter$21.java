/*
 * Flips the selected flag of the clicked option. Selection runs initSubOrder, setBetLimit with 5
 * and this row's position, then changeBettingInfo with 26 and hideMatchInfo; deselection runs
 * initBetInfo and initView(3).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_RollForReuseAdapter$21 implements View.OnClickListener {
    final BY_LB_FB_RollForReuseAdapter adapter;
    final PlayTypeBase ptb;
    final int position;
    final BYLBPlayTypeFBLinearLayout layout;
    
    BY_LB_FB_RollForReuseAdapter$21(BY_LB_FB_RollForReuseAdapter byLBFbRollForReuseAdapter, PlayTypeBase paramPlayTypeBase, int paramInt, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
  {
	this.adapter = byLBFbRollForReuseAdapter;
	this.ptb = paramPlayTypeBase;
	this.position = paramInt;
	this.layout = paramBYLBPlayTypeFBLinearLayout;
  }

  public void onClick(View paramView)
  {
    paramView.setSelected(!paramView.isSelected());
    if (paramView.isSelected())
    {
      this.adapter.initSubOrder();
      this.adapter.setBetLimit(this.ptb.betLimit, 5, this.position);
      // The betting info comes from ptb (Tag, half, section, and let as a string) plus the
      // adapter's context and subOrder.
      this.layout.changeBettingInfo(this.adapter.context, 26, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      this.layout.hideMatchInfo();
      return;
    }
    // Deselecting skips setBetLimit and changeBettingInfo.
    this.adapter.initBetInfo();
    this.layout.initView(3);
  }
}
