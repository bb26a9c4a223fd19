/*
 * Query parameters for the 100127 request; each default is copied unchanged into commandInfo as a
 * string.
 */
package com.OblaVia.protocal.protocalProcess.user;

public class UserLbBuyRecordRequestData {
	public String mode = "1";
	public String sportType = "LQZD";
	public String matchId = "";
	public String type = "2";
	public String isSummary = "1";
	public String pageNo = "1";
	public String pageSize = "20";
	public String subMode = "";
}
