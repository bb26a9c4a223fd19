/*
 * Flips the clicked view's selected state and acts on the new state. Selecting runs initSubOrder,
 * setBetLimit with 0 and this row's position, then changeBettingInfo with 8 before hiding match
 * info; deselecting runs initBetInfo and initView(4).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_RollForReuseAdapter$11 implements View.OnClickListener {
    final BY_LB_FB_RollForReuseAdapter adapter;
    final PlayTypeBase ptb;
    final int position;
    final BYLBPlayTypeFBLinearLayout layout;
    
    BY_LB_FB_RollForReuseAdapter$11(BY_LB_FB_RollForReuseAdapter byLBFbRollForReuseAdapter, PlayTypeBase paramPlayTypeBase, int paramInt, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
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
      this.adapter.setBetLimit(this.ptb.betLimit, 0, this.position);
      // changeBettingInfo reads adapter.subOrder, so initSubOrder must run first; let goes in as
      // its string form.
      this.layout.changeBettingInfo(this.adapter.context, 8, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      this.layout.hideMatchInfo();
      return;
    }
    this.adapter.initBetInfo();
    this.layout.initView(4);
  }
}
