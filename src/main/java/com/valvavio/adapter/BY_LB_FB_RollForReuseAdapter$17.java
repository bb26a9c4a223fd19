/*
 * Flips the option view's selected flag on each click. A selecting click calls initSubOrder,
 * setBetLimit with 1 and the stored position, changeBettingInfo with 22 and hideMatchInfo, in that
 * order. A deselecting click calls initBetInfo and initView(3).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_RollForReuseAdapter$17 implements View.OnClickListener {
    final BY_LB_FB_RollForReuseAdapter adapter;
    final PlayTypeBase ptb;
    final int position;
    final BYLBPlayTypeFBLinearLayout layout;
    
    BY_LB_FB_RollForReuseAdapter$17(BY_LB_FB_RollForReuseAdapter byLBFbRollForReuseAdapter, PlayTypeBase paramPlayTypeBase, int paramInt, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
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
      this.adapter.setBetLimit(this.ptb.betLimit, 1, this.position);
      // subOrder is read from the adapter here, after initSubOrder has run, and let is turned into
      // a string for the call.
      this.layout.changeBettingInfo(this.adapter.context, 22, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      this.layout.hideMatchInfo();
      return;
    }
    this.adapter.initBetInfo();
    this.layout.initView(3);
  }
}
