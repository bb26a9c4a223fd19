/*
 * Sends one sub-order to the server as a submit-order request through a new ProtocalEngine, and
 * the results go to the caller's observer. requestOrder stores its arguments in fields and then
 * calls startRequestOrder. startRequestOrder reads context and subOrder from those fields, so the
 * two steps must run in that order.
 */
package com.valvavio.utils;

import android.content.Context;

import com.OblaVia.protocal.ProtocalEngine;
import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.protocal.ProtocalEngineObserver;
import com.OblaVia.protocal.protocalProcess.order.SubmitOrderRequestData;

public class ZYLBGotoOrderRequest {

    private Context context;
    private String typeNameStr;
    private String detailStr;
    private SubmitOrderRequestData.SubOrder subOrder;
    private Object adapter;
    private String mode = "1";

    public ZYLBGotoOrderRequest() {

    }

    public void requestOrder(Context mContext, SubmitOrderRequestData.SubOrder order, String oddName, String pName, Object obj1, ProtocalEngineObserver observer) {
        this.context = mContext;

        this.typeNameStr = oddName;
        this.detailStr = pName;
        subOrder = order;
        adapter = obj1;
        mode = order.mode;

        startRequestOrder(observer);
    }

    private void startRequestOrder(ProtocalEngineObserver eventObserver) {

        ProtocalEngine pe = new ProtocalEngine(context);
        pe.setObserver(eventObserver);
        SubmitOrderRequestData submitOrderRequestData = new SubmitOrderRequestData();
        submitOrderRequestData.orderList.add(subOrder);
        submitOrderRequestData.mode = subOrder.mode;

        // ballType "1" selects lottery "LQZD" and "2" selects "ZQZD"; any other value leaves
        // lottery unassigned here. ballType must be non-null, or equals throws.
        if (subOrder.ballType.equals("1"))
            submitOrderRequestData.lottery = "LQZD";
        else if (subOrder.ballType.equals("2"))
            submitOrderRequestData.lottery = "ZQZD";
        // The request total is this one order's codeMoney, matching the single entry added to
        // orderList.
        submitOrderRequestData.buyMoney = subOrder.codeMoney;
        // submit-order interface
        pe.startRequest(SchemaDef.SUBMIT_ORDER,
                submitOrderRequestData);

    }


}
