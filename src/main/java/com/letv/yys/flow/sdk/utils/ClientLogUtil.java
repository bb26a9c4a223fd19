/*
 * Collects request logs as JSON objects in one shared in-memory array and posts the whole batch to
 * a server endpoint. Callers add entries through cacheClientLog or cacheCallUnicomLog, which only
 * print a notice unless canSendClientLog is set. sendLog swaps the array for a fresh one before
 * posting, so entries added during the post go into the next batch.
 */
package com.letv.yys.flow.sdk.utils;

import com.letv.yys.flow.sdk.config.UrlConfig;
import com.letv.yys.flow.sdk.unicom.UnicomNetNumberService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关键点http请求日志
 */
public class ClientLogUtil {

	public static final String HTTP_LOG_TYPE_0 = "0";
	public static final String HTTP_LOG_TYPE_1 = "1";
	
	/**
	 * Once the cache holds 200 entries, addLog drops new ones until sendLog empties it.
	 */
	private static final int MAX_MESSAGE_SIZE = 200; 	// 最大日志信息条数
	/**
	 * Stops sendLog from starting a second send while one is running; it is reset in finally, even
	 * when the post throws.
	 */
	private static boolean isSendLoging = false; 		// 发送日志状态
	public static boolean canSendClientLog = false;		// 是否发送日志
	public static JSONArray logCache = new JSONArray(); // 日志缓存

	/**
	 * 创建通用的请求日志信息
	 */
	private static JSONObject createCommonLog(String id, String mobileUUID, long sendTime,
											   long receiveTime, String exception, String httpResponse, String type) throws Exception {
		// Fields shared by both log kinds; the unicom caller passes HTTP_LOG_TYPE_0 as type.
		JSONObject log = new JSONObject();
		log.put("id", id);
		log.put("mobileUUID", mobileUUID);
		log.put("sendTime", sendTime);
		log.put("receiveTime", receiveTime);
		log.put("exception", exception);
		log.put("httpResponse", httpResponse);
		log.put("type", type);
		return log;
	}
	
	/**
	 * 缓存客户端请求日志
	 */
	public static void cacheClientLog(String id, String mobileUUID, long sendTime,
			long receiveTime, String exception, String httpResponse, String type) {
		if(canSendClientLog){
			try {
				JSONObject log = createCommonLog(id, mobileUUID, sendTime, receiveTime, exception, httpResponse, type);
				addLog(log);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			System.out.println("不发log");
		}
		
	}

	/**
	 * 缓存联通网络取号日志
	 */
	public static void cacheCallUnicomLog(String id, String mobileUUID, long sendTime,
			long receiveTime, String exception, String httpResponse, String type, String uri,
			String host, String port, String parameter) {
		if(canSendClientLog){
			try {
				JSONObject log = createCommonLog(id, mobileUUID, sendTime, receiveTime, exception, httpResponse, type);
				// The unicom entry adds the URL parts, already split by the caller.
				log.put("uri", uri);
				log.put("host", host);
				log.put("port", port);
				log.put("parameter", parameter);
				addLog(log);
				UnicomNetNumberService.httpPrint("add unicom log : " + log.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			System.out.println("不发log");
		}
		
	}

	/**
	 * 将本次请求日志缓存入日志序列中
	 */
	public static void addLog(JSONObject log) {
		if (logCache.length() < MAX_MESSAGE_SIZE) {
			System.out.println("logInfo.getId(): " + log.optString("id"));
			System.out.println("logInfo.getSendTime(): " + log.optString("sendTime"));
			logCache.put(log);
		}
	}

	/**
	 * 向指定接口发送日志
	 */
	public static void sendLog() {
		if (!isSendLoging && logCache != null
				&& logCache.length() > 0) {
			isSendLoging = true;
			try {
				// The taken batch is not put back if the post throws, so those entries are not
				// sent again.
				JSONArray cache = logCache;
				logCache = new JSONArray();
				StringBuffer url = new StringBuffer();
				url.append(UrlConfig.DOMAIN_READ);
				url.append("/sdk/client/log/save.shtml?test=").append(
						System.currentTimeMillis());
				LogUtil.info("send client log : " + cache.toString());
				HttpUtil.postNoReturn(url.toString(), cache.toString());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				isSendLoging = false;
			}
		}
	}
}
