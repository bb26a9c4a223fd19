/*
 * Holds the two base addresses used to build request URLs and a timeout for each kind of SDK
 * request, all as mutable public statics shared by the whole process. createReadUrl and
 * createWriteUrl prefix a path key with the read or write domain, and setHttpTimeOut lets a JSON
 * configuration object override any timeout, so it has to run before the requests whose timeouts
 * it should change.
 */
package com.letv.yys.flow.sdk.config;

import org.json.JSONObject;

/**
 * @description 链接URL配置 
 */
public class UrlConfig {
	/** 域名 */
	public static String DOMAIN_READ = "http://flow-read.example";
	/**
	 * Not final, so both domains can be reassigned at runtime; URLs built afterwards pick up the
	 * new value, while strings built earlier keep the old one.
	 */
	public static String DOMAIN_WRITE = "http://flow-write.example";
	
	/** 客户端注册连接超时时间 */
    public static int requestRegisterTimeout = 30000;
	
	/** 订购产品连接超时时间 */
	public static int requestOrderFlowTimeout = 30000;
	
	/** 退订产品连接超时时间 */
	public static int requestCancelOrderFlowTimeout = 30000;
	
	/** 查询订单关系连接超时时间 */
	public static int requestSearchOrderRelationTimeout = 30000;
	
	/** 查询剩余流量连接超时时间 */
	public static int requestSearchSurplusFlowTimeout = 30000;
	
	/** 播放前验证流量连接超时时间 */
	public static int requestIdentifyWoVideoSDKTimeout = 30000;
	
	/** 获取网络环境连接超时时间 */
	public static int requestSearchNetworkEnvironmentTimeout = 30000;
	
	/** 获取网络环境手机号连接超时时间 */
	public static int requestGetNetNumberTimeout = 30000;
	
	/** 更新手机标识与手机号连接超时时间 */
	public static int requestUpdateMobileUuidTelTimeout = 20000;
	
	/** 绑定手机号连接超时时间 */
	public static int requestBindPhoneNumberTimeout = 10000;
	
	/** 获取用户播放流量提示连接超时时间 */
	public static int requestPlayingSurplusFlowTimeout = 20000;
	
	/** 加载使用WebView的网页连接超时时间 */
	public static int requestWebViewPageTimeout = 10000;

	/**
	 * @param key
	 * @return 拼接后完整的READ链接
	 */
	public static String createReadUrl(String key) {
		// Plain concatenation with no separator, so the key carries its own leading slash, e.g.
		// key "/a" gives DOMAIN_READ followed by "/a"; a null key appends the text "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append(DOMAIN_READ).append(key);

		return buffer.toString();
	}
	
	/**
	 * @param key
	 * @return 拼接后完整的可写入的链接
	 */
	public static String createWriteUrl(String key) {
		// Same scheme as createReadUrl, against the write domain.
		StringBuffer buffer = new StringBuffer();
		buffer.append(DOMAIN_WRITE).append(key);

		return buffer.toString();
	}
	
	/**
	 * @param configObject 设置配置文件
	 * @description 设置配置文件
	 */
	public static void setHttpTimeOut(JSONObject configObject){
		// A null object changes nothing. Each key is handled in its own try block, so a failure on
		// one entry does not stop the others.
		if(null != configObject){
			try {
				// optInt returns 0 for a missing or non-numeric value, so only a positive number
				// replaces the default: {"requestRegisterTimeout":15000} sets 15000, while 0, -1
				// or "abc" keep 30000.
				if(configObject.has("requestRegisterTimeout") && configObject.optInt("requestRegisterTimeout") > 0){
					requestRegisterTimeout = configObject.optInt("requestRegisterTimeout");
					// Applied keys are removed from the caller's object, so afterwards it holds
					// only entries not used here, rejected timeouts included.
					configObject.remove("requestRegisterTimeout");
				}
			} catch (Exception e) {
			}
			
			try {
				if(configObject.has("requestOrderFlowTimeout") && configObject.optInt("requestOrderFlowTimeout") > 0){
					requestOrderFlowTimeout = configObject.optInt("requestOrderFlowTimeout");
					configObject.remove("requestOrderFlowTimeout");
				}
			} catch (Exception e) {
			}
			
			try {
				if(configObject.has("requestCancelOrderFlowTimeout") && configObject.optInt("requestCancelOrderFlowTimeout") > 0){
					requestCancelOrderFlowTimeout = configObject.optInt("requestCancelOrderFlowTimeout");
					configObject.remove("requestCancelOrderFlowTimeout");
				}
			} catch (Exception e) {
			}
			
			try {
				if(configObject.has("requestSearchOrderRelationTimeout") && configObject.optInt("requestSearchOrderRelationTimeout") > 0){
					requestSearchOrderRelationTimeout = configObject.optInt("requestSearchOrderRelationTimeout");
					configObject.remove("requestSearchOrderRelationTimeout");
				}
			} catch (Exception e) {
			}
			
			try {
				if(configObject.has("requestSearchSurplusFlowTimeout") && configObject.optInt("requestSearchSurplusFlowTimeout") > 0){
					requestSearchSurplusFlowTimeout = configObject.optInt("requestSearchSurplusFlowTimeout");
					configObject.remove("requestSearchSurplusFlowTimeout");
				}
			} catch (Exception e) {
			}
			
			try {
				if(configObject.has("requestIdentifyWoVideoSDKTimeout") && configObject.optInt("requestIdentifyWoVideoSDKTimeout") > 0){
					requestIdentifyWoVideoSDKTimeout = configObject.optInt("requestIdentifyWoVideoSDKTimeout");
					configObject.remove("requestIdentifyWoVideoSDKTimeout");
				}
			} catch (Exception e) {
			}
			
			try {
				if(configObject.has("requestSearchNetworkEnvironmentTimeout") && configObject.optInt("requestSearchNetworkEnvironmentTimeout") > 0){
					requestSearchNetworkEnvironmentTimeout = configObject.optInt("requestSearchNetworkEnvironmentTimeout");
					configObject.remove("requestSearchNetworkEnvironmentTimeout");
				}
			} catch (Exception e) {
			}
			
			try {
				if(configObject.has("requestGetNetNumberTimeout") && configObject.optInt("requestGetNetNumberTimeout") > 0){
					requestGetNetNumberTimeout = configObject.optInt("requestGetNetNumberTimeout");
					configObject.remove("requestGetNetNumberTimeout");
				}
			} catch (Exception e) {
			}
			
			try {
				if(configObject.has("requestUpdateMobileUuidTelTimeout") && configObject.optInt("requestUpdateMobileUuidTelTimeout") > 0){
					requestUpdateMobileUuidTelTimeout = configObject.optInt("requestUpdateMobileUuidTelTimeout");
					configObject.remove("requestUpdateMobileUuidTelTimeout");
				}
			} catch (Exception e) {
			}
			
			try {
				if(configObject.has("requestBindPhoneNumberTimeout") && configObject.optInt("requestBindPhoneNumberTimeout") > 0){
					requestBindPhoneNumberTimeout = configObject.optInt("requestBindPhoneNumberTimeout");
					configObject.remove("requestBindPhoneNumberTimeout");
				}
			} catch (Exception e) {
			}
			
			try {
				if(configObject.has("requestPlayingSurplusFlowTimeout") && configObject.optInt("requestPlayingSurplusFlowTimeout") > 0){
					requestPlayingSurplusFlowTimeout = configObject.optInt("requestPlayingSurplusFlowTimeout");
					configObject.remove("requestPlayingSurplusFlowTimeout");
				}
			} catch (Exception e) {
			}
			
			try {
				// Last entry handled; any key not named in this method stays in the object
				// untouched.
				if(configObject.has("requestWebViewPageTimeout") && configObject.optInt("requestWebViewPageTimeout") > 0){
					requestWebViewPageTimeout = configObject.optInt("requestWebViewPageTimeout");
					configObject.remove("requestWebViewPageTimeout");
				}
			} catch (Exception e) {
			}
		}
	}
}
