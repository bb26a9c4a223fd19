package com.OblaVia.protocal.protocalProcess.order;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;

/**
 * The answer to a bet order: the common result and the amount the service accepted.
 */
public class BetOrderResponse {
    public ResponseCommonData header = new ResponseCommonData();
    public String amount = "0";
}
