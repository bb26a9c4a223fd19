/*
 * Click handler that flips the view's selected state. On select it calls setBetLimit with 0,
 * stores the match score on the layout, and calls changeBettingInfo with code 1. On deselect it
 * calls initBetInfo and initView(5).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_BeforeAdapter$3 implements View.OnClickListener {
    final BY_LB_FB_BeforeAdapter adapter;
    final PlayTypeBase playType;
    final BYLBPlayTypeFBLinearLayout layout;

    BY_LB_FB_BeforeAdapter$3(BY_LB_FB_BeforeAdapter adapter, PlayTypeBase playTypeBase, BYLBPlayTypeFBLinearLayout bylbPlayTypeFBLinearLayout) {
        this.adapter = adapter;
        playType = playTypeBase;
        layout = bylbPlayTypeFBLinearLayout;
    }

    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            adapter.initSubOrder();
            adapter.setBetLimit(playType, 0);
            // The string puts score[1] first, then ":", then score[0]; for score {2, 1} it is
            // "1:2". It is assigned before changeBettingInfo is called on the same layout.
            layout.currentScore = new StringBuilder(String.valueOf(adapter.matchInfo.score[1])).append(":").append(adapter.matchInfo.score[0]).toString();
            layout.changeBettingInfo(adapter.context, 1, false, ((PlayTypeBase) playType).Tag, adapter.subOrder, playType.half, playType.section,
                    String.valueOf(playType.let), "0");
            return;
        }
        adapter.initBetInfo();
        layout.initView(5);
    }
}
