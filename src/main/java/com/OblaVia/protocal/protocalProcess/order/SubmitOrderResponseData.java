/*
 * Holds the reply to an order submission: plan id, plan money, result code, message and shared
 * common response data.
 */
package com.OblaVia.protocal.protocalProcess.order;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;

public class SubmitOrderResponseData {
	/**
	 * Created eagerly, so commonData is never null on a fresh instance.
	 */
	public ResponseCommonData commonData = new ResponseCommonData();
	public String planMoney = "";
	public String planId = "";
	public String resCode = "";
	public String message = "";
}
