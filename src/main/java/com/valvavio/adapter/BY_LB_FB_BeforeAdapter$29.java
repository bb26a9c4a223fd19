/*
 * Toggles the clicked view's selection. On select it calls setBetLimit with 3 and
 * changeBettingInfo with code 34. On deselect it calls initBetInfo and then initView(2) on the
 * captured layout.
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BY_LB_FB_BeforeAdapter$29 implements View.OnClickListener {
    final BY_LB_FB_BeforeAdapter adapter;
    final PlayTypeBase playType;
    final BYLBPlayTypeFBLinearLayout layout;

    BY_LB_FB_BeforeAdapter$29(BY_LB_FB_BeforeAdapter adapter, PlayTypeBase playTypeBase, BYLBPlayTypeFBLinearLayout bylbPlayTypeFBLinearLayout) {
        this.adapter = adapter;
        playType = playTypeBase;
        layout = bylbPlayTypeFBLinearLayout;
    }

    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            adapter.initSubOrder();
            adapter.setBetLimit(playType, 3);
            layout.changeBettingInfo(adapter.context, 34, false, ((PlayTypeBase) playType).Tag, adapter.subOrder, playType.half, playType.section,
                    String.valueOf(playType.let), "0");
            return;
        }
        // Reached only when this click left the view unselected; initBetInfo runs before the
        // layout's initView(2).
        adapter.initBetInfo();
        layout.initView(2);
    }
}
