/*
 * Looks up the phone number from a carrier number-lookup URL and records the call in the client
 * log cache. The JSON reply gives the userid field only when resultcode is "0". Any fetch or parse
 * failure is caught and its message kept for the log, and the method returns null.
 */
package com.letv.yys.flow.sdk.unicom;

import com.letv.yys.flow.sdk.utils.ClientLogUtil;
import com.letv.yys.flow.sdk.utils.HttpUtil;
import com.letv.yys.flow.sdk.utils.LogUtil;
import com.letv.yys.flow.sdk.utils.UUidUtil;

import java.net.URI;

import org.json.JSONObject;

/**
 * 联通网络取号
 */
public class UnicomNetNumberService {
	
	public static String getPhoneNum(String apiUrl, int timeout, String mobileUUID, Long unionId) throws Exception {
		String phone = null;
		long sendTime = System.currentTimeMillis();
		String exception = "";
		String httpResponse = "";
		if (apiUrl != null && !apiUrl.equals("")) {
			try {
				LogUtil.info("网络取号结果: " + apiUrl);
				httpResponse = HttpUtil.openUrl(apiUrl, timeout);
				LogUtil.info("网络取号结果: " + httpResponse);
				JSONObject jsobj = new JSONObject(httpResponse);
				String resultcode = jsobj.optString("resultcode");
				if ("0".equals(resultcode)) {
					phone = jsobj.optString("userid");
					// optString gives an empty string for a missing key, and the text "null"
					// counts as no number too.
					if (phone == null || phone.equals("") || phone.equals("null")) {
						phone = null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				exception = e.getMessage();
			}
			// This parse is outside the try, so a malformed apiUrl throws to the caller. getPort
			// is -1 when the URL names no port. An empty or null apiUrl skips both the call and
			// the log.
			URI url = new URI(apiUrl);
			ClientLogUtil.cacheCallUnicomLog(UUidUtil.getUuid(unionId), mobileUUID, sendTime, System.currentTimeMillis(), exception, 
					httpResponse, ClientLogUtil.HTTP_LOG_TYPE_0, url.getPath(), url.getHost(), url.getPort() + "", url.getQuery());
		}
		return phone;
	}
	
	public static void httpPrint(String content) {
	}
}
