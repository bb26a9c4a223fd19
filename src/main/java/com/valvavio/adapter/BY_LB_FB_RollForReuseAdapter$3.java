/*
 * Flips a switch button and copies its new selected state into both the adapter's switchBtn field
 * and the captured layout's setSwitch.
 */
package com.valvavio.adapter;

import android.view.View;

import com.valvavio.views.FbSingleMatchItem2LinearLayout;

/**
 * Enclosing class:
 * BY_LB_FB_RollForReuseAdapter
 */
class BY_LB_FB_RollForReuseAdapter$3 implements View.OnClickListener

{
	private final FbSingleMatchItem2LinearLayout liveForView;
	final BY_LB_FB_RollForReuseAdapter adapter;

	BY_LB_FB_RollForReuseAdapter$3(BY_LB_FB_RollForReuseAdapter adapter, FbSingleMatchItem2LinearLayout liveForView)
	{
		super();
		this.adapter = adapter;
		this.liveForView = liveForView;
	}

	public void onClick(View view)
	{
		view.setSelected(!view.isSelected());
		// isSelected is read after the flip, so a click on an already selected button stores false
		// in both places.
		adapter.switchBtn = view.isSelected();
		liveForView.setSwitch(view.isSelected(), adapter.context);
	}
}
