/*
 * Toggles a bet option on click. Selecting it resets the adapter's sub-order, applies the play's
 * bet limit with 0 and position, sends the play's details to the row view with type 3 and hides
 * the match info. Deselecting clears the adapter's bet info and calls initView(1).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class BetTypeThreeListener implements View.OnClickListener {
    final BY_LB_FB_RollForReuseAdapter adapter;
    final PlayTypeBase pt;
    final int position;
    final BYLBPlayTypeFBLinearLayout pView;
    // 利用构造函数初始化数据
    BetTypeThreeListener(BY_LB_FB_RollForReuseAdapter adapter, PlayTypeBase pt, int position, BYLBPlayTypeFBLinearLayout pView) {
        this.adapter = adapter;
        this.pt = pt;
        this.position = position;
        this.pView = pView;
    }

    @Override
    public void onClick(View v) {
        // The state is flipped first, so the check below reads the new state.
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            adapter.initSubOrder();
            adapter.setBetLimit(pt.betLimit, 0, position);

            /** 首次监听点击某项时的投注数据处理 */
            pView.changeBettingInfo(adapter.context, 3, false, pt.Tag, adapter.subOrder, pt.half, pt.section, String.valueOf(pt.let), "0");
            pView.hideMatchInfo();
        } else {
            adapter.initBetInfo();
            pView.initView(1);
        }
    }
}
