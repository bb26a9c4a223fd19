/*
 * Click handler for a play-type button. Turning it on calls initSubOrder, setBetLimit at index 1
 * and changeBettingInfo with code 32, in that order, then hides the match info. Turning it off
 * calls initBetInfo and initView(2). The four constructor arguments stay fixed for the handler's
 * lifetime.
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

/**
 * Enclosing class:
 * BY_LB_FB_RollForReuseAdapter
 */
class BY_LB_FB_RollForReuseAdapter$28 implements View.OnClickListener
{
	private final BYLBPlayTypeFBLinearLayout layout;
	private final PlayTypeBase ptb;
	private final int position;
	final BY_LB_FB_RollForReuseAdapter adapter;

	BY_LB_FB_RollForReuseAdapter$28(BY_LB_FB_RollForReuseAdapter adapter, PlayTypeBase ptb, int position, BYLBPlayTypeFBLinearLayout layout)
	{
		super();
		this.adapter = adapter;
		this.ptb = ptb;
		this.position = position;
		this.layout = layout;
	}

	public void onClick(View view)
	{
		view.setSelected(!view.isSelected());
		if (view.isSelected())
		{
			adapter.initSubOrder();
			adapter.setBetLimit(ptb.betLimit, 1, position);
			// subOrder is taken from the adapter after the two adapter calls above, so reordering
			// them would pass the layout a different value.
			layout.changeBettingInfo(adapter.context, 32, false, ptb.Tag, adapter.subOrder,
					ptb.half, ptb.section, ptb.let + "", "0");
			layout.hideMatchInfo();
		}
		else
		{
			adapter.initBetInfo();
			layout.initView(2);
		}
	}
}
