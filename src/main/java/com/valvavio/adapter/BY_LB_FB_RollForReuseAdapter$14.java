/*
 * Flips the clicked option between selected and unselected. Selection runs initSubOrder,
 * setBetLimit with 0 and this position, and changeBettingInfo with 13 followed by hideMatchInfo;
 * deselection runs initBetInfo and then initView(5).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_RollForReuseAdapter$14 implements View.OnClickListener {
    final BY_LB_FB_RollForReuseAdapter adapter;
    final PlayTypeBase ptb;
    final int position;
    final BYLBPlayTypeFBLinearLayout layout;
    
    BY_LB_FB_RollForReuseAdapter$14(BY_LB_FB_RollForReuseAdapter byLBFbRollForReuseAdapter, PlayTypeBase paramPlayTypeBase, int paramInt, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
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
      this.layout.changeBettingInfo(this.adapter.context, 13, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      // Returns right after hiding match info, so the deselect steps below never run on a
      // selecting click.
      this.layout.hideMatchInfo();
      return;
    }
    this.adapter.initBetInfo();
    this.layout.initView(5);
  }
}
