package com.letv.sport.game.sdk.bean;

import com.letv.sport.game.sdk.http.bean.LetvBaseBean;

import org.json.JSONObject;

/**
 * The server's answer to a submit: an error code and its message.
 */
public class CommonResponse implements LetvBaseBean {
	private static final long serialVersionUID = 1L;
	private int errCode;
	private String errMsg;

	public CommonResponse(JSONObject json) {
		errCode = json.optInt("errCode");
		errMsg = json.optString("errMsg");
	}

	public int getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}
}
