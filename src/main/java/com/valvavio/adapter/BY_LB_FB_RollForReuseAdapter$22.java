/*
 * Turns a betting option on or off per click through the view's selected flag. When on, it calls
 * initSubOrder, setBetLimit with 6 and the stored position, and changeBettingInfo with 27 and then
 * hideMatchInfo; when off, it calls initBetInfo and initView(3).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_RollForReuseAdapter$22 implements View.OnClickListener {
    final BY_LB_FB_RollForReuseAdapter adapter;
    final PlayTypeBase ptb;
    final int position;
    final BYLBPlayTypeFBLinearLayout layout;
    
    BY_LB_FB_RollForReuseAdapter$22(BY_LB_FB_RollForReuseAdapter byLBFbRollForReuseAdapter, PlayTypeBase paramPlayTypeBase, int paramInt, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
  {
	this.adapter = byLBFbRollForReuseAdapter;
	this.ptb = paramPlayTypeBase;
	this.position = paramInt;
	this.layout = paramBYLBPlayTypeFBLinearLayout;
  }

  public void onClick(View paramView)
  {
    // Flip then read: a click on a selected view deselects it and takes the initBetInfo path.
    paramView.setSelected(!paramView.isSelected());
    if (paramView.isSelected())
    {
      this.adapter.initSubOrder();
      this.adapter.setBetLimit(this.ptb.betLimit, 6, this.position);
      this.layout.changeBettingInfo(this.adapter.context, 27, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      this.layout.hideMatchInfo();
      return;
    }
    this.adapter.initBetInfo();
    this.layout.initView(3);
  }
}
