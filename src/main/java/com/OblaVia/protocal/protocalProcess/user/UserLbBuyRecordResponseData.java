/*
 * Holds the common response data plus two totals, which stay "0" unless a successful response
 * carries a responseData object.
 */
package com.OblaVia.protocal.protocalProcess.user;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;

public class UserLbBuyRecordResponseData {
	public ResponseCommonData commonData  = new ResponseCommonData();
	public String total_unclosed = "0";
	public String total_closed = "0";
}
