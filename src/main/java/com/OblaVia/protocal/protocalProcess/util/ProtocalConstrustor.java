/*
 * Builds the JSON request bodies sent to the server, with one static Construct method per business
 * code. Each method takes an untyped request object and casts it to the matching request-data
 * class, throwing ClassCastException on the wrong type. The fields go under commandInfo, while the
 * envelope carries busiCode plus shared fields. Most builders take the envelope from
 * addCommonData, which reads src, protocol version, IMEI and session values from the static fields
 * of ByConstants. The Bk before, Bk live and Fb live builders instead hard-code language,
 * handicapType and protocolVersion and add only userInfo. Session values are read at build time,
 * after ProtocalParser may have replaced the session id from a parsed response.
 */
package com.OblaVia.protocal.protocalProcess.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.OblaVia.ByConstants;
import com.OblaVia.protocal.protocalProcess.oblaVia.FbMatchDetailBeforeRequestData;
import com.OblaVia.protocal.protocalProcess.oblaVia.FbMatchDetailLiveRequestData;
import com.OblaVia.protocal.protocalProcess.oblaVia.FbMatchDetailSearchRequestData;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchDetailBeforeRequestData;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchDetailLiveRequestData;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchDetailSearchRequestData;
import com.OblaVia.protocal.protocalProcess.order.SubmitOrderRequestData;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoRequestData;
import com.OblaVia.protocal.protocalProcess.user.UserLbBuyRecordRequestData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocalConstrustor {
	
	/**
	 * Reads the device id from the system TelephonyManager; on Android this needs the phone-state
	 * permission and can return null on devices without telephony.
	 */
	public static String initIMEI(Context context)
    {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		
		return tm.getDeviceId();
    }
	
	/**
	 * Zero-pads number to at least length digits, e.g. lpad(4, 7) gives "0007", while a longer
	 * number such as 12345 is kept whole.
	 */
	private static String lpad(int length, int number) {
		  String f = "%0" + length + "d";
		  return String.format(f, number);
		}
	
	public static String getSrcString()
	{
		return ByConstants.srcString;
	}
	
	public static String getUidString()
	{
		return ByConstants.uid;
	}
	
	public static String getProtocalVersion()
	{
		return ByConstants.protocalVersion;
	}
	
	/**
	 * Puts only envelope keys, so a key such as sport set earlier by a caller survives. mobileInfo
	 * and userInfo are nested objects built by the two private helpers. A null value from
	 * ByConstants drops its key, because JSONObject.put with null removes the mapping.
	 */
	public static void addCommonData(JSONObject jsonObject) throws JSONException
    {
        jsonObject.put("src", getSrcString());
        jsonObject.put("product","liveBatting");

        jsonObject.put("language", "31");
        jsonObject.put("handicapType", "1");
        jsonObject.put("protocolVersion", getProtocalVersion());

        addMobileInfo(jsonObject);
        addUserInfo(jsonObject);
    }

    private static void addMobileInfo(JSONObject jsonObject) throws JSONException
    {
        JSONObject mobileInfo = new JSONObject();
        mobileInfo.put("platform", "android");
        // Uses the IMEI cached in ByConstants rather than calling initIMEI, so it has to be set
        // before requests are built or the imei key is left out when it is null.
        mobileInfo.put("imei", ByConstants.imei);
        jsonObject.put("mobileInfo", mobileInfo);
    }
	
    /**
     * Builds the 100127 request. With the default field values, commandInfo becomes mode "1",
     * matchId "", type "2", isSummary "1", pageNo "1", pageSize "20", sportType "LQZD" and subMode
     * "", all sent as strings.
     */
    public static String ConstructUserLbBuyRecordRequestData(Object requestData) throws org.json.JSONException
    {
		JSONObject jsonObject = new JSONObject();
	    jsonObject.put("busiCode", "100127");
		
		addCommonData(jsonObject);

		UserLbBuyRecordRequestData requestMessageData = (UserLbBuyRecordRequestData) requestData;
		JSONObject commandInfoObj = new JSONObject();

		commandInfoObj.put("mode", requestMessageData.mode);
		commandInfoObj.put("matchId", requestMessageData.matchId);
		commandInfoObj.put("type", requestMessageData.type);
		commandInfoObj.put("isSummary", requestMessageData.isSummary);
		commandInfoObj.put("pageNo", requestMessageData.pageNo);
		commandInfoObj.put("pageSize", requestMessageData.pageSize);
		commandInfoObj.put("sportType", requestMessageData.sportType);
		commandInfoObj.put("subMode", requestMessageData.subMode);
		
		jsonObject.put("commandInfo", commandInfoObj);
	
		return jsonObject.toString();
	}
    
    /**
     * Reads uid and jsessionId at call time, so a request built after a response has been parsed
     * carries the session id that ProtocalParser.WriteUserInfo stored.
     */
    private static void addUserInfo(JSONObject jsonObject) throws JSONException
    {
        JSONObject userInfo = new JSONObject();
        userInfo.put("uid", ByConstants.uid);
        userInfo.put("jsessionId", ByConstants.jsessionId);
        jsonObject.put("userInfo", userInfo);
    }
    
    /**
     * Builds the 610001 request, whose commandInfo holds only cooperId.
     */
    public static String ConstructUserSummaryInfoRequestData(Object requestData) throws org.json.JSONException
	{
		JSONObject jsonObject = new JSONObject();
	    jsonObject.put("busiCode", "610001");
		
		addCommonData(jsonObject);

		LetvUserInfoRequestData requestMessageData = (LetvUserInfoRequestData) requestData;
		JSONObject commandInfoObj = new JSONObject();

		commandInfoObj.put("cooperId", requestMessageData.cooperId);
		
		jsonObject.put("commandInfo", commandInfoObj);
	
		return jsonObject.toString();
	}
    
    /**
     * Builds the 101055 order request. The four order-level fields go straight into commandInfo,
     * and each SubOrder becomes one object of the orderList array in list order.
     */
    public static String ConstructSubmitOrderRequestData(Object requestData) throws org.json.JSONException
	{
		JSONObject jsonObject = new JSONObject();
	    jsonObject.put("busiCode", "101055");
		
		addCommonData(jsonObject);

		SubmitOrderRequestData requestMessageData = (SubmitOrderRequestData) requestData;
		JSONObject commandInfoObj = new JSONObject();

		commandInfoObj.put("mode", requestMessageData.mode);
		commandInfoObj.put("bettingType", requestMessageData.bettingType);
		commandInfoObj.put("lottery", requestMessageData.lottery);
		commandInfoObj.put("buyMoney", requestMessageData.buyMoney);
		
		JSONArray orderListArray = new JSONArray();
		// orderList must be non-null or size() throws. Two sub-orders give a two-element array,
		// and an empty list still sends an empty orderList.
		for (int i = 0; i < requestMessageData.orderList.size(); i++ )
		{
			JSONObject orderItem = new JSONObject();
			SubmitOrderRequestData.SubOrder order = requestMessageData.orderList.get(i);

			orderItem.put("codePlay", order.codePlay);
			orderItem.put("codeMoney", order.codeMoney);
			orderItem.put("codeType", order.codeType);
			orderItem.put("codeContent", order.codeContent);
			orderListArray.put(orderItem);
		}
		commandInfoObj.put("orderList", orderListArray);
		jsonObject.put("commandInfo", commandInfoObj);

		return jsonObject.toString();
	}
    
	/**
	 * Builds the 200102 request without addCommonData. protocolVersion is fixed at "1.1" rather
	 * than taken from ByConstants, and no src, product or mobileInfo keys are sent.
	 */
	public static String ConstructBkMatchDetailBeforeRequestData(
			Object requestData) throws org.json.JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("busiCode", "200102");
		jsonObject.put("language", "31");
		jsonObject.put("handicapType", "1");
		jsonObject.put("protocolVersion", "1.1");
		jsonObject.put("sport", "bk");

		addUserInfo(jsonObject);

		JSONObject commandInfoObj = new JSONObject();
		MatchDetailBeforeRequestData requestMessageData = (MatchDetailBeforeRequestData) requestData;
		commandInfoObj.put("matchId", requestMessageData.matchId);
		jsonObject.put("commandInfo", commandInfoObj);

		// transfer sits at the envelope level beside commandInfo, not inside it.
		jsonObject.put("transfer", requestMessageData.transfer);
		return jsonObject.toString();
	}

	/**
	 * Same envelope as the 200102 builder. commandInfo also carries scope and sends the
	 * scopeSwitch field under the key switch.
	 */
	public static String ConstructBkMatchDetailLiveRequestData(
			Object requestData) throws org.json.JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("busiCode", "200202");
		jsonObject.put("language", "31");
		jsonObject.put("handicapType", "1");
		jsonObject.put("protocolVersion", "1.1");
		jsonObject.put("sport", "bk");

		addUserInfo(jsonObject);

		JSONObject commandInfoObj = new JSONObject();
		MatchDetailLiveRequestData requestMessageData = (MatchDetailLiveRequestData) requestData;
		commandInfoObj.put("matchId", requestMessageData.matchId);
		commandInfoObj.put("scope", requestMessageData.scope);
		commandInfoObj.put("switch", requestMessageData.scopeSwitch);
		jsonObject.put("commandInfo", commandInfoObj);

		jsonObject.put("transfer", requestMessageData.transfer);
		return jsonObject.toString();
	}

	/**
	 * Uses the full common envelope plus sport "bk". sport is put before addCommonData, which
	 * never overwrites it, and unlike the detail builders no transfer key is sent.
	 */
	public static String ConstructBkMatchSearchDetailRequestData(
			Object requestData) throws org.json.JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("busiCode", "200402");
		jsonObject.put("sport", "bk");
		addCommonData(jsonObject);

		JSONObject commandInfoObj = new JSONObject();
		MatchDetailSearchRequestData requestMessageData = (MatchDetailSearchRequestData) requestData;
		commandInfoObj.put("matchId", requestMessageData.matchId);
		jsonObject.put("commandInfo", commandInfoObj);

		return jsonObject.toString();
	}

	/**
	 * Unlike the other before/live builders it goes through addCommonData, so protocolVersion
	 * comes from ByConstants and src, product and mobileInfo are sent. transfer is still added at
	 * the envelope level.
	 */
	public static String ConstructFbMatchDetailBeforeRequestData(
			Object requestData) throws org.json.JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("busiCode", "300102");
		jsonObject.put("sport", "fb");
		addCommonData(jsonObject);

		JSONObject commandInfoObj = new JSONObject();
		FbMatchDetailBeforeRequestData requestMessageData = (FbMatchDetailBeforeRequestData) requestData;
		commandInfoObj.put("matchId", requestMessageData.matchId);
		jsonObject.put("commandInfo", commandInfoObj);

		jsonObject.put("transfer", requestMessageData.transfer);
		return jsonObject.toString();
	}

	/**
	 * Mirrors the 200202 builder with busiCode 300202 and sport "fb".
	 */
	public static String ConstructFbMatchDetailLiveRequestData(
			Object requestData) throws org.json.JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("busiCode", "300202");
		jsonObject.put("language", "31");
		jsonObject.put("handicapType", "1");
		jsonObject.put("protocolVersion", "1.1");
		jsonObject.put("sport", "fb");

		addUserInfo(jsonObject);

		JSONObject commandInfoObj = new JSONObject();
		FbMatchDetailLiveRequestData requestMessageData = (FbMatchDetailLiveRequestData) requestData;
		commandInfoObj.put("matchId", requestMessageData.matchId);
		commandInfoObj.put("scope", requestMessageData.scope);
		commandInfoObj.put("switch", requestMessageData.scopeSwitch);
		jsonObject.put("commandInfo", commandInfoObj);

		jsonObject.put("transfer", requestMessageData.transfer);
		return jsonObject.toString();
	}

	/**
	 * Mirrors the 200402 builder with busiCode 300402 and sport "fb", casting to
	 * FbMatchDetailSearchRequestData.
	 */
	public static String ConstructFbMatchSearchDetailRequestData(
			Object requestData) throws org.json.JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("busiCode", "300402");
		jsonObject.put("sport", "fb");
		addCommonData(jsonObject);

		JSONObject commandInfoObj = new JSONObject();
		FbMatchDetailSearchRequestData requestMessageData = (FbMatchDetailSearchRequestData) requestData;
		commandInfoObj.put("matchId", requestMessageData.matchId);
		jsonObject.put("commandInfo", commandInfoObj);

		return jsonObject.toString();
	}

}
