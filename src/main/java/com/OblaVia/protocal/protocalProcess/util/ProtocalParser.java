/*
 * Turns JSON response strings back into response-data objects, with one Parse method per request
 * type and a dispatcher keyed by busiCode. Parsers that read the common section copy busiCode,
 * serverTime, userInfo and result into ResponseCommonData. They also store the returned session id
 * in ByConstants, so the next request built by ProtocalConstrustor carries it. In those parsers,
 * fields under responseData are read only when result.code is a success code.
 */
package com.OblaVia.protocal.protocalProcess.util;

import com.OblaVia.protocal.SchemaDef;
import com.OblaVia.ByConstants;
import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;
import com.OblaVia.protocal.protocalProcess.order.SubmitOrderResponseData;
import com.OblaVia.protocal.protocalProcess.user.ExchangeSwitchResponseData;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoResponseData;
import com.OblaVia.protocal.protocalProcess.user.UserLbBuyRecordResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocalParser {
	final static String USERINFO_PREFERENCES_KEY = "UserInfo";
	
	// Only the session id is kept; the uid is not stored.
	public static void WriteUserInfo(String uid, String jsessionId)
	{
		// Overwrites the shared session id on every call, setting it to "" when the response had
		// no jsessionId.
		ByConstants.jsessionId = jsessionId;
    }
    
    /**
     * Requires the userInfo and result objects: getJSONObject throws JSONException when either is
     * absent, and the exception reaches the caller, while the individual string fields default to
     * "".
     */
    private static void ParseCommonData(JSONObject jObj, ResponseCommonData commonData) throws JSONException
    {
    	commonData.busiCode = JsonParserUtil.parseStr(jObj, "busiCode", "");
    	commonData.serverTime = JsonParserUtil.parseStr(jObj, "serverTime", "");
    	
    	JSONObject userInfoObj = jObj.getJSONObject("userInfo");
    	commonData.userInfo_uid = JsonParserUtil.parseStr(userInfoObj, "uid", "");
    	commonData.userInfo_jsessionId = JsonParserUtil.parseStr(userInfoObj, "jsessionId", "");
    	// Runs before result is read, so the session id is already updated even when result is
    	// missing and the method then throws.
    	WriteUserInfo(commonData.userInfo_uid, commonData.userInfo_jsessionId);
    	
    	JSONObject resultObj = jObj.getJSONObject("result");
    	commonData.result_code = JsonParserUtil.parseStr(resultObj, "code", "");
    	commonData.result_msg = JsonParserUtil.parseStr(resultObj, "msg", "");
    	commonData.result_url = JsonParserUtil.parseStr(resultObj, "url", "");
    }
    
    /**
     * Same as ParseCommonData but skips userInfo, so that object is not required and the stored
     * session id is left alone.
     */
    private static void ParseCommonData2(JSONObject jObj, ResponseCommonData commonData) throws JSONException
    {
    	commonData.busiCode = JsonParserUtil.parseStr(jObj, "busiCode", "");
    	commonData.serverTime = JsonParserUtil.parseStr(jObj, "serverTime", "");

    	JSONObject resultObj = jObj.getJSONObject("result");
    	commonData.result_code = JsonParserUtil.parseStr(resultObj, "code", "");
    	commonData.result_msg = JsonParserUtil.parseStr(resultObj, "msg", "");
    	commonData.result_url = JsonParserUtil.parseStr(resultObj, "url", "");
    }
	/**
	 * Reads all five fields from the top level of the response, not from responseData, and leaves
	 * commonData at its defaults.
	 */
	public static Object ParseUserSummaryInfoResponseData(String retData) throws org.json.JSONException
	{
		JSONObject jObj = new JSONObject(retData);
		
		LetvUserInfoResponseData responseData = new LetvUserInfoResponseData();

		responseData.userId =  JsonParserUtil.parseStr(jObj,	"userId", "");
		responseData.actBalance = JsonParserUtil.parseStr(jObj, "actBalance", "");
		responseData.notice = JsonParserUtil.parseStr(jObj, "notice", "");
		responseData.resCode = JsonParserUtil.parseStr(jObj, "resCode", "");
		responseData.message = JsonParserUtil.parseStr(jObj, "message", "");

		return responseData;
	}
	
	public static Object ParseUserLbBuyRecordResponseData(String retData) throws org.json.JSONException
	{
		JSONObject jObj = new JSONObject(retData);
		
		UserLbBuyRecordResponseData responseData = new UserLbBuyRecordResponseData();
		ParseCommonData(jObj, responseData.commonData);
		
		// Success means "0000" or "0". Any other code, or a success without responseData, returns
		// both totals as "0".
		if(responseData.commonData.result_code.equals("0000") 
				|| responseData.commonData.result_code.equals("0"))
		{
			if(jObj.has("responseData"))
			{
				JSONObject resJson = jObj.getJSONObject("responseData");
				// A responseData object that lacks the key gives "" here, not "0".
				responseData.total_unclosed = JsonParserUtil.parseStr(resJson, "total_unclosed", "");
				responseData.total_closed = JsonParserUtil.parseStr(resJson, "total_closed", "");
			}
		}

		return responseData;
	}
	public static Object ParseSubmitOrderResponseData(String retData) throws org.json.JSONException
	{
		JSONObject jObj = new JSONObject(retData);
		
		SubmitOrderResponseData responseData = new SubmitOrderResponseData();

		ParseCommonData(jObj, responseData.commonData);
		
		// For orders "0001" also counts as success, so its payload is read too.
		if(responseData.commonData.result_code.equals("0000") 
				|| responseData.commonData.result_code.equals("0001") 
				|| responseData.commonData.result_code.equals("0"))
		{
			if(jObj.has("responseData"))
			{
				JSONObject resDataObj = jObj.getJSONObject("responseData");
				// These call getString directly, so any missing key throws JSONException to the
				// caller instead of defaulting.
				responseData.planMoney = resDataObj.getString("planMoney");
				responseData.planId = resDataObj.getString("planId");
				responseData.resCode = resDataObj.getString("resCode");
				responseData.message = resDataObj.getString("message");
			}	
		}
		
		return responseData;

	}
	
	/**
	 * Dispatches on the caller's busiCode, not the one in the JSON. The data is parsed first, so
	 * malformed JSON throws for any code, and every code other than SchemaDef.EXCHANGE_SWITCH
	 * returns null.
	 */
	public static Object ParseGetResponseData(int busiCode, String data) throws org.json.JSONException {
		JSONObject jObj = new JSONObject(data);
		Object tempObject = null;

		switch (busiCode) {
		// exchange switch query
		case SchemaDef.EXCHANGE_SWITCH:{
			ExchangeSwitchResponseData responseData = new ExchangeSwitchResponseData();
			if (jObj.has("exchangeSwitch")) {
				// Uses the two-argument parseStr, so a key that is present but unreadable sets the
				// field to null rather than keeping "0".
				responseData.exchangeSwitch = JsonParserUtil.parseStr(jObj, "exchangeSwitch");
			}
			tempObject = responseData;
		}
		break;
		
		default:
			break;
		}

		return tempObject;
	}


	
}
