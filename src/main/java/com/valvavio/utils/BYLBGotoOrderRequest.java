/*
 * Submits a single bet order and reports its outcome. requestOrder stores the context, labels,
 * sub-order and adapter. startRequestOrder then builds the request, shows a progress dialog and
 * dispatches it. The reply arrives in OnProtocalFinished and an error in OnProtocalError, and both
 * dismiss the dialog. On success the session balance is reduced and ShowDialog shows the result;
 * on failure the adapter is refreshed, and a code-2 error offers a retry that resends the same
 * stored sub-order.
 */
package com.valvavio.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.OblaVia.AppSession;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.protocalProcess.order.BetOrderProtocol;
import com.OblaVia.protocal.protocalProcess.order.BetOrderResponse;

import java.text.DecimalFormat;

import letv.win888.com.letv_bet_lib.R;

/**
 * 立即下注
 */
public class BYLBGotoOrderRequest implements ProtocalEngineObserver {

    /**
     * Can be any object. Only a BaseAdapter is refreshed here, and the same object is passed on to
     * ShowDialog.
     */
    Object adapter;
    private Context context;
    private String typeNameStr;   //下单时 让球或让分  上大下小
    private String detailStr;
    private BetOrderProtocol.BetSubOrder subOrder;
    /**
     * Copied from the sub-order; only mode "1" deducts the bet amount from the session balance.
     */
    private String mode = "1";

    public void requestOrder(Context context, BetOrderProtocol.BetSubOrder subOrder, String typeNameStr, String detailStr, Object adapter) {
        this.context = context;
        this.typeNameStr = typeNameStr;
        this.detailStr = detailStr;
        this.subOrder = subOrder;
        this.adapter = adapter;
        this.mode = subOrder.mode;
        startRequestOrder();
    }

    final void startRequestOrder() {
        ProtocalEngine engine = new ProtocalEngine(context);
        engine.setCallback(this);
        BetOrderProtocol req = new BetOrderProtocol();
        req.subOrders.add(subOrder);
        req.mode = subOrder.mode;
        // sportType "1" maps to "LQZD" and "2" maps to "ZQZD"; any other value leaves betType as
        // the request's default.
        if(subOrder.sportType.equals("1")) {
            req.betType = "LQZD";
        } else if (subOrder.sportType.equals("2")) {
            req.betType = "ZQZD";
        }

        // The stake is sent as the order amount, and the amount in the reply later replaces it.
        req.amount = subOrder.stake;
        startProgress();
        engine.dispatch(SchemaDef.SUBMIT_ORDER, req);
    }


    /**
     * Each call to startProgress, including one from a retry, replaces this field, so endProgress
     * dismisses only the most recent dialog.
     */
    private ProgressDialog progressDialog = null;
    public void startProgress(){
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(ResourceUtil.getStringId(context, "by_lb_dialogBetting008")));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void endProgress(){
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void OnProtocalFinished(Object message) {
        endProgress();
        if(message != null && message instanceof BetOrderResponse) {

            BetOrderResponse resp = (BetOrderResponse) message;
            // Codes "0000" and "0001" both count as success. Any other code re-renders the adapter
            // and shows the server message.
            if (!resp.header.result_code.equals("0000") && !resp.header.result_code.equals("0001")) {

                if(adapter instanceof BaseAdapter) {
                    ((BaseAdapter)adapter).notifyDataSetChanged();
                }

                Toast.makeText(context, resp.header.result_msg, Toast.LENGTH_SHORT).show();
            } else {
                double money = 0 , content = 0;
                // If the balance fails to parse, the amount is never parsed either, so both stay 0
                // and the new balance formats as ".00".
                try {
                    money = Double.parseDouble(AppSession.balance);
                    content = Double.parseDouble(resp.amount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The pattern has no required integer digit. A balance of 100.00 minus 30 gives
                // "70.00", but 30 minus 29.5 gives ".50"; ShowDialog adds the missing "0" when it
                // displays the value.
                DecimalFormat dfm = new DecimalFormat("########.00");
                if(mode.equals("1")) {
                    AppSession.balance = dfm.format(money - content);
                }
                // Code "0001" still succeeds, and it also shows the server message for longer.
                if(resp.header.result_code.equals("0001")) {
                    Toast.makeText(context, resp.header.result_msg, Toast.LENGTH_LONG).show();
                }

                // The stake is overwritten with the amount the server accepted, so the result
                // dialog shows that figure.
                subOrder.stake = resp.amount;

                ShowDialog.showFinishBettingDialog(context, subOrder, typeNameStr, detailStr, adapter);
            }

        }
    }
    @Override
    public void OnProtocalError(int errorCode) {
        endProgress();
        // Code 2 offers a retry dialog; any other error code only re-renders the adapter.
        switch (errorCode) {
            case 2:
                showOrderFailed();
                break;
            default :
                if(adapter instanceof BaseAdapter) {
                    ((BaseAdapter)adapter).notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Progress callbacks also dismiss the progress dialog.
     */
    public void OnProtocalProcess(int i) {
        endProgress();
    }


    private void showOrderFailed() {
        final Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "BY_LB_MyDialog"));
        View contentView = View.inflate(context, ResourceUtil.getLayoutId(context, "by_lb_dialog_order_failed"), null);
        dialog.setContentView(contentView);
        contentView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resends the stored sub-order with a new progress dialog. Cancelling, by
                // the button or by back, re-renders the adapter instead.
                startRequestOrder();
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter instanceof BaseAdapter) {
                    ((BaseAdapter)adapter).notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(adapter instanceof BaseAdapter) {
                    ((BaseAdapter)adapter).notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
