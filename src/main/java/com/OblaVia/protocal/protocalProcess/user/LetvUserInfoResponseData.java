/*
 * Holds user fields read from the top level of a response; the parser leaves each one "" when its
 * key is absent.
 */
package com.OblaVia.protocal.protocalProcess.user;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;

public class LetvUserInfoResponseData {
	public ResponseCommonData commonData = new ResponseCommonData();
	public String userId = "";
	public String actBalance = "";
	public String notice = "";
	public String resCode = "";
	public String message = "";
}
