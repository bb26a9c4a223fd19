/*
 * Turns one betting option on or off per click via the view's selected flag. Turning it on calls
 * initSubOrder, setBetLimit with 1 and the captured position, then changeBettingInfo with 14 and
 * hideMatchInfo; turning it off calls initBetInfo and initView(5).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_RollForReuseAdapter$15 implements View.OnClickListener {
    final BY_LB_FB_RollForReuseAdapter adapter;
    final PlayTypeBase ptb;
    final int position;
    final BYLBPlayTypeFBLinearLayout layout;
    
    BY_LB_FB_RollForReuseAdapter$15(BY_LB_FB_RollForReuseAdapter byLBFbRollForReuseAdapter, PlayTypeBase paramPlayTypeBase, int paramInt, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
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
      // The false flag and the literal "0" are fixed for this option, while Tag, half, section and
      // let come from ptb.
      this.layout.changeBettingInfo(this.adapter.context, 14, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      this.layout.hideMatchInfo();
      return;
    }
    this.adapter.initBetInfo();
    this.layout.initView(5);
  }
}
