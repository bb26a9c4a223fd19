/*
 * Toggles a betting option with each click by flipping the view's selected state. Selecting calls
 * initSubOrder, setBetLimit with 7 and this position, and changeBettingInfo with 28 followed by
 * hideMatchInfo; deselecting calls initBetInfo and initView(3).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_RollForReuseAdapter$23 implements View.OnClickListener {
    final BY_LB_FB_RollForReuseAdapter adapter;
    final PlayTypeBase ptb;
    final int position;
    final BYLBPlayTypeFBLinearLayout layout;
    
    BY_LB_FB_RollForReuseAdapter$23(BY_LB_FB_RollForReuseAdapter byLBFbRollForReuseAdapter, PlayTypeBase paramPlayTypeBase, int paramInt, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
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
      // initSubOrder comes first because changeBettingInfo below reads adapter.subOrder.
      this.adapter.initSubOrder();
      this.adapter.setBetLimit(this.ptb.betLimit, 7, this.position);
      this.layout.changeBettingInfo(this.adapter.context, 28, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      this.layout.hideMatchInfo();
      return;
    }
    // The deselect path touches neither setBetLimit nor match info.
    this.adapter.initBetInfo();
    this.layout.initView(3);
  }
}
