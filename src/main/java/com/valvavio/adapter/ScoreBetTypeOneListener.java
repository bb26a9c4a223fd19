/*
 * Toggles a bet option on click. Selecting it resets the adapter's sub-order, applies the play's
 * bet limit with 0, stores the current match score on the row view, sends the play's details with
 * type 1 and hides the match info. Deselecting clears the bet info and calls initView(5).
 */
package com.valvavio.adapter;

import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;

class ScoreBetTypeOneListener implements View.OnClickListener{
    final BY_LB_FB_RollForReuseAdapter adapter;
    final PlayTypeBase pt;
    final int position;
    final BYLBPlayTypeFBLinearLayout pView;
    // 投注按钮监听器
    ScoreBetTypeOneListener(BY_LB_FB_RollForReuseAdapter adapter, PlayTypeBase pt, int position, BYLBPlayTypeFBLinearLayout pView) {
        this.adapter = adapter;
        this.pt = pt;
        this.position = position;
        this.pView = pView;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            adapter.initSubOrder();
            adapter.setBetLimit(pt.betLimit, 0, position);

            /** 首次监听点击某项时的投注数据处理 */
            pView.currentScore = adapter.matchInfo.score[1] + ":" + adapter.matchInfo.score[0];
            pView.changeBettingInfo(adapter.context, 1, false, pt.Tag, adapter.subOrder, pt.half, pt.section, String.valueOf(pt.let), "0");
            pView.hideMatchInfo();
        } else {
            adapter.initBetInfo();
            pView.initView(5);
        }
    }
}
