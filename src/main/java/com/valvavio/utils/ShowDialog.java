/*
 * Shows the result of a placed bet in a dialog along the bottom of the screen and returns the
 * betting adapter to its idle state. showFinishBettingDialog first clears the betting state of the
 * adapter it is given, if it is one of the four known types. It then fills the dialog from the
 * sub-order, the session balance and the passed labels. Closing through the continue button or by
 * cancelling re-renders the adapter and resets the shared StringBuffer in
 * BYLBPlayTypeBaseLinearLayout. Only the continue button, and only in mode "1", makes the owning
 * fragment reload user info and the order count.
 */
package com.valvavio.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.OblaVia.AppSession;
import com.OblaVia.protocal.protocalProcess.order.BetOrderProtocol;
import com.valvavio.adapter.BY_LB_BK_BeforeAdapter;
import com.valvavio.adapter.BY_LB_BK_RollForReuseAdapter;
import com.valvavio.adapter.BY_LB_FB_BeforeAdapter;
import com.valvavio.adapter.BY_LB_FB_RollForReuseAdapter;
import com.valvavio.fragment.BYItemBKBeforeFragment;
import com.valvavio.fragment.BYItemBKRollFragment;
import com.valvavio.fragment.BYItemFBBeforeFragment;
import com.valvavio.fragment.BYItemFBRollFragment;
import com.valvavio.views.BYLBPlayTypeBaseLinearLayout;

import java.text.DecimalFormat;

public   class  ShowDialog {


    public static String sport = "bk";


    public ShowDialog(){}

    // 显示 投注结果
    /**
     * 投注完成后  显示投注详情
     */
    public static void showFinishBettingDialog(Context context, final BetOrderProtocol.BetSubOrder subOrder, String typeNameStr, String detailStr, final Object adapter) {
        // Each matching adapter leaves betting mode: isBetting is turned off, its betting map is
        // cleared, it gets a fresh sub-order and bettingSP goes back to -1. A null or other
        // adapter skips this step, and the dialog still shows.
        if (adapter != null) {
            if (adapter instanceof BY_LB_BK_RollForReuseAdapter) {
                ((BY_LB_BK_RollForReuseAdapter) adapter).isBetting = false;
                ((BY_LB_BK_RollForReuseAdapter) adapter).bettingInfoMap.clear();
                ((BY_LB_BK_RollForReuseAdapter) adapter).initSubOrder();
                ((BY_LB_BK_RollForReuseAdapter) adapter).bettingSP = -1;
            }
            if (adapter instanceof BY_LB_FB_RollForReuseAdapter) {
                ((BY_LB_FB_RollForReuseAdapter) adapter).isBetting = false;
                ((BY_LB_FB_RollForReuseAdapter) adapter).bettingInfoMap.clear();
                ((BY_LB_FB_RollForReuseAdapter) adapter).initSubOrder();
                ((BY_LB_FB_RollForReuseAdapter) adapter).bettingSP = -1;

            }

            if (adapter instanceof BY_LB_BK_BeforeAdapter) {
                ((BY_LB_BK_BeforeAdapter) adapter).isBetting = false;
                ((BY_LB_BK_BeforeAdapter) adapter).bettingInfoMap.clear();
                ((BY_LB_BK_BeforeAdapter) adapter).initSubOrder();
                ((BY_LB_BK_BeforeAdapter) adapter).bettingSP = -1;

            }

            if (adapter instanceof BY_LB_FB_BeforeAdapter) {
                ((BY_LB_FB_BeforeAdapter) adapter).isBetting = false;

                ((BY_LB_FB_BeforeAdapter) adapter).bettingInfoMap.clear();
                ((BY_LB_FB_BeforeAdapter) adapter).initSubOrder();
                ((BY_LB_FB_BeforeAdapter) adapter).bettingSP = -1;
            }


        }

        // The style, layout and view ids are looked up by name through ResourceUtil rather than
        // through R fields.
        final Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "BY_LB_MyDialog"));
        View contentView = View.inflate(context, ResourceUtil.getLayoutId(context, "by_lb_dialog_betting2"), null);

        dialog.setContentView(contentView);
        TextView my_score =(TextView) contentView.findViewById(ResourceUtil.getId(context, "my_score"));
        TextView play_detail =(TextView) contentView.findViewById(ResourceUtil.getId(context, "play_detail"));
        TextView odds =(TextView) contentView.findViewById(ResourceUtil.getId(context, "odds"));
        TextView scoreText =(TextView) contentView.findViewById(ResourceUtil.getId(context, "scoreText"));
        TextView betting_score = (TextView) contentView.findViewById(ResourceUtil.getId(context, "betting_score"));
        TextView play_type_name = (TextView) contentView.findViewById(ResourceUtil.getId(context, "play_type_name"));
        TextView forBackScore = (TextView) contentView.findViewById(ResourceUtil.getId(context, "forBackScore"));

        Button continueBetting = (Button) contentView.findViewById(ResourceUtil.getId(context, "continueBetting"));


        // The balance and its label are filled only in mode "1"; other modes keep the layout's own
        // text. A zero balance shows "0", so a stored ".00" is never displayed as it stands.
        if(subOrder.mode.equals("1")) {
           if(Double.parseDouble(AppSession.balance) == 0) {
               my_score.setText("0");
            } else {
                // A value such as ".50" gets its leading "0" here, and the corrected string is
                // written back to AppSession.balance.
                if(AppSession.balance.startsWith(".")) AppSession.balance = "0"+AppSession.balance;
                my_score.setText(AppSession.balance);
            }
            scoreText.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_dialogBetting0100")));
        }
        play_detail.setText(detailStr);
        odds.setText(subOrder.odds);

        // The stake is appended after the localized label as highlighted HTML text.
        betting_score.setText(Html.fromHtml(context.getString(ResourceUtil.getStringId(context, "by_lb_dialogBetting011"))
                +"<font size=1 color =#ffbc0c>"+subOrder.stake+"</font>"));

        play_type_name.setText(typeNameStr);//通俗类型描述

        // odds and stake must be numeric strings, because parseDouble and parseFloat throw
        // NumberFormatException otherwise, before the dialog is shown.
        double ds = Double.parseDouble(subOrder.odds);

        // The return figure is odds times stake: odds "2.5" with stake "10" gives 25.0, shown as
        // "25.00".
        forBackScore.setText(Html.fromHtml(context.getString (ResourceUtil.getStringId(context, "by_lb_dialogBetting004"))
                + "<font size=1 color =#ffbc0c>"
                +getFormatNum(String.valueOf((ds*Float.parseFloat(subOrder.stake))))+ "</font>"));

        continueBetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Runs for any BaseAdapter, so its rows redraw without the betting state cleared
                // above.
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }

                // In mode "1" the owning fragment re-reads user info with isReqOrder set, which
                // refreshes the balance and the order count after the bet.
                if (subOrder.mode.equals("1")) {
                    if (adapter instanceof BY_LB_BK_RollForReuseAdapter) {
                        BYItemBKRollFragment itemFragment = ((BY_LB_BK_RollForReuseAdapter) adapter).fragment;
                        itemFragment.isReqOrder = true;
                        itemFragment.startRequestUserInfo();
                    }
                    if (adapter instanceof BY_LB_FB_RollForReuseAdapter) {
                        BYItemFBRollFragment itemFragment = ((BY_LB_FB_RollForReuseAdapter) adapter).fragment;
                        itemFragment.isReqOrder = true;
                        itemFragment.startRequestUserInfo();
                    }

                    if (adapter instanceof BY_LB_BK_BeforeAdapter) {
                        BYItemBKBeforeFragment itemFragment = ((BY_LB_BK_BeforeAdapter) adapter).fragment;
                        itemFragment.isReqOrder = true;
                        itemFragment.startRequestUserInfo();
                    }
                    if (adapter instanceof BY_LB_FB_BeforeAdapter) {
                        BYItemFBBeforeFragment itemFragment = ((BY_LB_FB_BeforeAdapter) adapter).fragment;
                        itemFragment.isReqOrder = true;
                        itemFragment.startRequestUserInfo();
                    }

                }

                // The shared StringBuffer is replaced with an empty one, but only if one already
                // exists. The cancel listener does the same without reloading user info.
                if (BYLBPlayTypeBaseLinearLayout.sb != null) {
                    BYLBPlayTypeBaseLinearLayout.sb = new StringBuffer();
                }

                dialog.dismiss();
            }
        });
        // Bottom gravity together with full width makes the dialog span the lower edge of the
        // screen.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (adapter instanceof BaseAdapter) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }

                if (BYLBPlayTypeBaseLinearLayout.sb != null) {
                    BYLBPlayTypeBaseLinearLayout.sb = new StringBuffer();
                }
            }
        });
        dialog.show();
    }

    /**
     * Truncates toward zero at three decimals, then rounds to two. For example, 12.3478 becomes
     * 12347 / 1000 = 12.347 and prints "12.35". An empty string gives "0".
     */
    private static String getFormatNum(String num) {
        return TextUtils.isEmpty(num) ? "0" : new DecimalFormat("######0.00").format(
                Double.valueOf((long) (Double.valueOf(Double.valueOf(Double.parseDouble(num)).doubleValue()) * 1000.0d) / 1000.0d));
    }

    public static void initDialog() {}
}
