/*
 * Toggles a play-type view on click. Selecting it sets the adapter's sub-order and a bet limit of
 * 1 for the captured play type, then sends betting info with code 6 to the layout. Deselecting
 * clears the adapter's bet info and resets the layout through initViewForSPF.
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_BeforeAdapter$9
  implements View.OnClickListener
{
  final BY_LB_FB_BeforeAdapter adapter;
  final PlayTypeBase playType;
  final BYLBPlayTypeFBLinearLayout layout;

  BY_LB_FB_BeforeAdapter$9(BY_LB_FB_BeforeAdapter adapter, PlayTypeBase playType, BYLBPlayTypeFBLinearLayout layout)
  {
    this.adapter = adapter;
    this.playType = playType;
    this.layout = layout;
  }

  @Override
  public void onClick(View view)
  {
    view.setSelected(!view.isSelected());
    if (view.isSelected())
    {
      // Must run before changeBettingInfo, which reads adapter.subOrder.
      this.adapter.initSubOrder();
      this.adapter.setBetLimit(this.playType, 1);
      this.layout.changeBettingInfo(this.adapter.context, 6, false, ((PlayTypeBase)this.playType).Tag, this.adapter.subOrder, this.playType.half, this.playType.section, String.valueOf(this.playType.let), "0");
    }
    else
    {
      this.adapter.initBetInfo();
      this.layout.initViewForSPF();
    }
  }
}
