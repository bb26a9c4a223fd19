/*
 * Handles clicks on a betting option by flipping its selected state. Selecting calls initSubOrder,
 * setBetLimit with 3 and this position, and changeBettingInfo with 24 before hideMatchInfo;
 * deselecting calls initBetInfo and initView(3).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_RollForReuseAdapter$19 implements View.OnClickListener {
    final BY_LB_FB_RollForReuseAdapter adapter;
    final PlayTypeBase ptb;
    final int position;
    final BYLBPlayTypeFBLinearLayout layout;
    
    BY_LB_FB_RollForReuseAdapter$19(BY_LB_FB_RollForReuseAdapter byLBFbRollForReuseAdapter, PlayTypeBase paramPlayTypeBase, int paramInt, BYLBPlayTypeFBLinearLayout paramBYLBPlayTypeFBLinearLayout)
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
      // initSubOrder runs before setBetLimit and changeBettingInfo, so the subOrder handed to the
      // layout is the one it leaves behind.
      this.adapter.initSubOrder();
      this.adapter.setBetLimit(this.ptb.betLimit, 3, this.position);
      this.layout.changeBettingInfo(this.adapter.context, 24, false, this.ptb.Tag, this.adapter.subOrder, this.ptb.half, this.ptb.section, String.valueOf(this.ptb.let), "0");
      this.layout.hideMatchInfo();
      return;
    }
    // Reached only when the click left the view unselected.
    this.adapter.initBetInfo();
    this.layout.initView(3);
  }
}
