/*
 * Client-side entry point of a mobile data-plan service: partner registration, detection of
 * network type and phone number, plan ordering and queries, and checks made before a video plays.
 * Server calls go through httpRequest. Nearly all state is static. register() fills
 * businessSideKeyId and md5Key, while searchNetworkEnvironment fills network, phoneNumber,
 * operatorId and the two product-status strings that gate order(), identifyWoVideoSDK and
 * orderStatus. Most public calls first run register() and the private searchNetworkEnvironment,
 * then build their parameters and sign them in setCommonParam, and answer either with the returned
 * string or through the callback, not both. Responses are throttled through cacheMap with per-key
 * timestamps, and per-operation boolean flags make most overlapping calls return null. Web pages
 * open in PageActivity, and the SMS flows come back through the static mobileSmsSuccess and
 * mobileSmsSureOrder, which replay the saved play or order parameters.
 */
package com.letv.yys.flow.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.letv.yys.flow.activity.BaseActivity;
import com.letv.yys.flow.activity.PageActivity;
import com.letv.yys.flow.sdk.bean.FlowProduct;
import com.letv.yys.flow.sdk.bean.OrderProperty;
import com.letv.yys.flow.sdk.bean.OrderStatus;
import com.letv.yys.flow.sdk.bean.PropertiesUtil;
import com.letv.yys.flow.sdk.bean.RegisterParam;
import com.letv.yys.flow.sdk.bean.StaticConst;
import com.letv.yys.flow.sdk.bean.User;
import com.letv.yys.flow.sdk.cache.MemCache;
import com.letv.yys.flow.sdk.config.ResultConfig;
import com.letv.yys.flow.sdk.config.UrlConfig;
import com.letv.yys.flow.sdk.config.VideoResultConfig;
import com.letv.yys.flow.sdk.schedule.LogSaveTaskScheduleBean;
import com.letv.yys.flow.sdk.unicom.UnicomNetNumberService;
import com.letv.yys.flow.sdk.utils.ClientLogUtil;
import com.letv.yys.flow.sdk.utils.DateUtil;
import com.letv.yys.flow.sdk.utils.Des;
import com.letv.yys.flow.sdk.utils.HttpPostUtil;
import com.letv.yys.flow.sdk.utils.LogUtil;
import com.letv.yys.flow.sdk.utils.MD5Util;
import com.letv.yys.flow.sdk.utils.NetworkUtil;
import com.letv.yys.flow.sdk.utils.SIMCardInfo;
import com.letv.yys.flow.sdk.utils.SharedPreferencesUtil;
import com.letv.yys.flow.sdk.utils.UUidUtil;
import com.letv.yys.flow.sdk.vip.VipLogin;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 流量SDK应用入口类
 */
public class FlowSDK {
	/* 常用静态参数--开始 */
	public static String businessSideCode;
	/**
	 * Key id copied from the register response; checkBaseParam and the other guards treat a
	 * non-null, non-zero value together with a non-empty md5Key as proof of registration.
	 */
	public static Long businessSideKeyId;
	/**
	 * Signing secret from the register response; setCommonParam hashes it into each request key,
	 * and it is also handed to HttpPostUtil with each post.
	 */
	public static String md5Key;
	/**
	 * Written only by a registration attempt that passes the throttle; used as the fallback
	 * signing uuid and sent as the mobileUUID field.
	 */
	private static String mobileUUID;// 客户端中的唯一用户标识
	/**
	 * network, phoneNumber and operatorId are overwritten from each successful network-environment
	 * response; optString turns absent fields into empty strings, which is why callers test for
	 * both null and empty.
	 */
	private static String network = null;// 网络类型
	private static String phoneNumber = null;// 手机号码
	private static String operatorId = null;// 通路号
	/**
	 * Value taken from the register response and later inserted into non-free video URLs as
	 * leditafl.
	 */
	private static String leditafl = "";
	/**
	 * Filled from the lditcip field of the network-environment response and inserted into non-free
	 * video URLs as leditcip.
	 */
	private static String leditcip = "";// 通路IP
	/* 常用静态参数--结束 */
	// 是否可以通过短信获取上网号码
	private static String canGetMobileBySms = null;
	// 更新mobileUuidTel绑定关系
	private static boolean updateMobileUuidTelFinished = false;// 是否已更新
	/**
	 * Both statuses start at "0" and change only when a network-environment response carries them;
	 * order() needs hasCanOrderProductStatus to be "1", while identifyWoVideoSDK and orderStatus
	 * need hasCanUseProductStatus to be "1".
	 */
	private static String hasCanOrderProductStatus = "0";
	private static String hasCanUseProductStatus = "0";
	/**
	 * Set true when the register response merely contains the key, whatever its value, and never
	 * reset in this class.
	 */
	private static boolean isShowNetErrorPage = false;// 直接跳转页面
	/**
	 * Counts play-entry popups since the process started; identifyWoVideoSDK sends it as
	 * orderDiaNumStart.
	 */
	private static int startAppShowDialogNumForPlay = 0;// 本次启动播放时弹出订购框的次数
	
	/* 上次请求时间及缓存--开始 */
	private static long lastRegisterTimeMillis = 0;
	/**
	 * Throttle stamp used by orderStatus with a 20000 ms window.
	 */
	private static long lastOrderStatusTimeMillis = 0;
	/**
	 * Shared in-memory store holding response objects, per-key Long timestamps and the
	 * ordered-user Boolean marker; values are cast back on read, so each key must keep a single
	 * type.
	 */
	private static Map<String, Object> cacheMap = new HashMap<String, Object>();
	/* 上次请求时间及缓存--结束 */
	private static int sendClientLogTimeMillis = 0;// 客户端日志发送间隔

	/**
	 * Guard flags like this one are set just before the HTTP call and cleared in a finally block;
	 * a call made while one is set returns null without calling back.
	 */
	private static boolean isRegistering = false;
	/* 客户端编写流量包使用--开始 */
	public static VipLogin vipLogin = null;// 会员登录--返回对象类型
	public static OrderProperty orderProperty = null;// 需要传递值--订购提示页面类型以及页面渠道
	/**
	 * Last callback handed to order() or identifyWoVideoSDK; SDK pages report through
	 * returnOrderResult and returnIdentifyWoVideoSDKResult using this field.
	 */
	public static FlowSDKCallBack commonCallBack = null;// 通用回调
	/* 客户端编写流量包使用--结束 */
	
	/** 已订购用户缓存键 */
	private static final String IS_ORDERED_USER_KEY = "isOrderedUser";
	

	/* 请求服务器变量,用来处理手机时间的误差错误 */
	private static long timeOffset = 0l;// 服务器时间-本地时间

	/* 测试环境开关 */
	private static boolean debug = false;
	/* 客户端日志--开始 */
	private static Timer clientLogTimer = null;
	/* 客户端日志--结束 */

	/* 订购相关参数--开始 */
	private static boolean isOrderFlowing = false;// 防止订购重复调用
	/* 订购相关参数--结束 */
	/* 查询订购关系--开始 */
	private static boolean isSearchOrderRelation = false;// 防止查询订购关系重复调用
	/* 查询订购关系--结束 */
	/* 查询剩余流量--开始 */
	private static boolean isSearchSurplusFlowing = false;// 防止查询余量重复调用
	/* 查询剩余流量--结束 */
	/* 播放相关参数--开始 */
	private static boolean isIdentifyWoVideoSDKing = false;// 防止播放重复调用
	/**
	 * True while the play flow waits for the SMS number page; identifyWoVideoSDK then sends no
	 * reply, and mobileSmsSuccess clears it before replaying the call.
	 */
	private static boolean runGetMobileBySms = false;// 是否正在通过短信获取上网号码
	/**
	 * Holds a play response withheld while the error page is shown, so that the page can deliver
	 * it later through returnIdentifyWoVideoSDKResult.
	 */
	private static JSONObject identifyWoVideoSDKResult = null;// 防止获取号码时播放接口返回，出现窗口遮挡的情况
	/* 播放相关参数--结束 */
	/* 查询播放流量环境--开始 */
	private static boolean isPlayingSurplusFlowing = false;// 防止重复查询播放流量环境
	/* 查询播放流量环境--结束 */
	/* 查询网络环境--开始 */
	public static boolean needReloadNetworkAndPhoneNumber = false;// 是否需要检测号码以及网络环境
	/**
	 * Guard for the public searchNetworkEnvironment, which the private overload and
	 * reloadNetworkEnvironment both reach.
	 */
	private static boolean isSearchNetworkEnvironmenting = false;// 防止重复查询网络环境
	/* 查询网络环境--结束 */
	/* 绑定手机号码--开始 */
	private static boolean isBindPhoneNumbering = false;// 防止绑定手机号码重复调用
	/* 绑定手机号码--结束 */

	/* 主动退订--开始 */
	private static boolean isCancelOrderFlowing = false;// 防止主动退订重复调用
	/* 主动退订--结束 */
	/* 客户端我的流量--开始 */
	private static boolean isOpenMyFlow = false;// 防止打开我的流量重复调用
	/* 客户端我的流量--结束 */
	/**
	 * 
	 * 方法说明: 初始化sdk方法，debug true时使用测试环境(测试环境使用，其他环境勿要使用)
	 */
	public static void setDebug(boolean param) {
		// Test mode points both the read and write domains at a fixed test host; passing false
		// leaves whatever domains are already set.
		if (param) {// 测试开发人员使用
			UrlConfig.DOMAIN_READ = "http://203.0.113.10";
			UrlConfig.DOMAIN_WRITE = "http://203.0.113.10";
		}
		// register() reads this flag and, when it is true, replaces the caller's key with a
		// locally computed one.
		FlowSDK.debug = param;
	}

	/*
	 * 方法说明: 使用已保存的注册参数注册，已注册则不再注册
	 */
	private void register() {
		// Replays the parameters saved by the last public register call; before the first such
		// call nothing happens.
		RegisterParam param = StaticConst.registerParam;
		if (param != null) {
			// The server is contacted only when the key id is null or zero or md5Key is empty;
			// otherwise the existing registration is just logged.
			if (!(FlowSDK.businessSideKeyId != null
					&& FlowSDK.businessSideKeyId != 0
					&& FlowSDK.md5Key != null && !FlowSDK.md5Key.equals(""))) {
				register(param.getContext(), param.getChannel(), param.getTm(),
						param.getKey(), param.getAppversion(),
						param.getMobileUUID(), param.getVipLogin(),
						param.getCallBack());
			} else {
				LogUtil.info("已注册:businessSideKeyId="
						+ FlowSDK.businessSideKeyId);
			}
		}
	}

	/*
	 * 方法说明: 合作方基本参数注册
	 */
	public String register(Context context, String channel, long tm,
			String key, String appversion, String mobileUUID,
			FlowSDKCallBack callBack) {
		// Delegates with a null member login, so FlowSDK.vipLogin keeps any value stored earlier.
		return register(context, channel, tm, key, appversion, mobileUUID,
				null, callBack);
	}

	/*
	 * 方法说明: 合作方基本参数注册，可同时传入会员登录信息
	 */
	public String register(Context context, String channel, long tm,
			String key, String appversion, String mobileUUID,
			VipLogin vipLogin, FlowSDKCallBack callBack) {
		String sdkkey = key;
		// In debug mode the key becomes md5Hex of channel, tm and a fixed suffix, whatever the
		// caller passed.
		if (debug) {// 测试环境使用本地生成的key
			sdkkey = MD5Util.md5Hex(channel + tm + "DEBUG_KEY_PLACEHOLDER");
		}
		// A null vipLogin leaves the previously stored login untouched.
		if (vipLogin != null) {
			/** 新增加会员登录合作方 */
			FlowSDK.vipLogin = vipLogin;
		}
		// A registration already in progress makes this call return null without invoking the
		// callback.
		if (!isRegistering) {
			// Saving the parameters first lets the private register() replay them later from
			// order, play and query calls.
			StaticConst.setRegisterParam(context, channel, tm, sdkkey,
					appversion, mobileUUID, vipLogin, callBack);
			JSONObject result = null;
			boolean isRegister = true;
			try {
				result = (JSONObject) cacheMap
						.get("registerJSONObject");
				// Once a result is cached, a call more than 10000 ms after lastRegisterTimeMillis
				// re-registers and restamps it, otherwise the cached object is returned unchanged.
				// The stamp is written only here, so while it is still 0 the first call after
				// caching re-registers.
				if (result != null) {// 防止频繁访问服务器，未到时间直接返回缓存结果
					long currTimeMillis = System.currentTimeMillis();
					if ((currTimeMillis - FlowSDK.lastRegisterTimeMillis) > 10000) {// 10秒注册一次
						FlowSDK.lastRegisterTimeMillis = currTimeMillis;
					} else
						isRegister = false;
				}
				if (isRegister) {
					/* 存储用户信息 */
					FlowSDK.businessSideCode = channel;
					FlowSDK.mobileUUID = mobileUUID;// 客户端中的唯一用户标识
					String logUuid = UUidUtil.getUuid(null);
					// Registration posts to the write domain with its own timeout, and sdkkey
					// signs the post because md5Key is not known yet.
					String readUrl = UrlConfig
							.createWriteUrl("/sdk/flow/register.shtml");
					StringBuffer params = new StringBuffer();
					params.append("channel=").append(channel);
					params.append("&tm=").append(tm);
					params.append("&key=").append(sdkkey);
					params.append("&appversion=").append(appversion);
					params.append("&mobileUUID=").append(mobileUUID);
					params.append("&logUuid=").append(logUuid);
					params.append("&from=").append("android_sdk");
					isRegistering = true;
					result = httpRequest(context, readUrl, params.toString(),
							UrlConfig.requestRegisterTimeout, sdkkey, logUuid);
					if (result != null) {// 如果为空，为访问出现错误，抛出错误或者超时
						// Key id and md5Key are stored even for a non-success code, and both are
						// removed from the result so they reach neither the caller nor the cache.
						if (result.has("businessSideKeyId")) {// 订购加密密钥ID
							FlowSDK.businessSideKeyId = result
									.optLong("businessSideKeyId");
							result.remove("businessSideKeyId");
						}
						if (result.has("md5Key")) {// 通讯用MD5值
							FlowSDK.md5Key = result.optString("md5Key");
							result.remove("md5Key");
						}
						// Everything below, including caching, happens only for a success code; a
						// failed result is still returned to the caller but not cached.
						if (ResultConfig.success(result.optString("code"))) {
							/**
							 * 当登录判断成功以后再开启
							 */
							if (result.has("canGetMobileBySms")) {// 是否可以通过短信签名方式获取号码
								FlowSDK.canGetMobileBySms = result
										.optString("canGetMobileBySms");
								result.remove("canGetMobileBySms");
							}
							if (result.has("leditafl")) {
								FlowSDK.leditafl = result.optString("leditafl");
							}
							if (result.has("isShowNetErrorPage")) {// 无订购关系，跳转到特定页面
								isShowNetErrorPage = true;
							}
							// timeOffset is server time minus local time; for example a server
							// time of 105000 with a local time of 100000 gives 5000, which
							// setCommonParam adds to each tm.
							if (result.has("serverTimeMillis")) {// 获取服务器端时间
								FlowSDK.timeOffset = result
										.optLong("serverTimeMillis")
										- System.currentTimeMillis();
								result.remove("serverTimeMillis");
							}
							// A missing key turns SDK logging off, and only the exact value "y"
							// turns it on.
							if (result.has("isShowSDKLog")) {// 是否显示日志
								if ("y".equals(result.optString("isShowSDKLog"))) {
									LogUtil.isShowSDKLog = true;
								} else {
									LogUtil.isShowSDKLog = false;
								}
								result.remove("isShowSDKLog");
							} else {
								LogUtil.isShowSDKLog = false;
							}

							// Must run before the result is cached, because it strips
							// sendClientLogTimeMillis and canSendClientLog from the result.
							this.startClilentLogSchedule(result);// 开启日志定时任务
							UrlConfig.setHttpTimeOut(result);// 动态设置超时时间
							// 存储到JVM
							cacheMap.put("registerJSONObject", result);
						}
					}
				}
			} catch (Exception e) {
				// Any exception becomes a system-error result that is still reported, and the
				// finally block clears the guard so later calls are not blocked.
				LogUtil.error(e.getMessage(), e);
				result = ResultConfig.systemError(e);
			} finally {
				isRegistering = false;
			}
			// A null result, which happens when the transport returned no body, produces no
			// callback and a null return.
			if (result != null) {
				if (callBack == null) {
					return result.toString();
				} else {
					callBack.result(result.toString());
				}
			}
		} else {
			return null;// null为接口已经在其他线程调用
		}
		// With a callback the result goes only through it, and null is returned.
		return null;
	}

	/**
	 * 
	 * 方法说明: 开启客户端日志备份功能
	 */
	private void startClilentLogSchedule(JSONObject result) {
		// Uses the server interval when it is positive, else 10000 ms; for example a missing or 0
		// value gives 10000.
		if (result.has("sendClientLogTimeMillis")
				&& result.optInt("sendClientLogTimeMillis") > 0) {
			sendClientLogTimeMillis = result.optInt("sendClientLogTimeMillis");
			result.remove("sendClientLogTimeMillis");
		} else {// 默认为10秒
			sendClientLogTimeMillis = 10000;
		}
		// Sending is enabled only by "y"; the daemon Timer is created once and runs
		// LogSaveTaskScheduleBean immediately and then every interval, so a new interval from a
		// later registration does not change a timer that already exists.
		if (result.has("canSendClientLog")
				&& "y".equals(result.optString("canSendClientLog"))) {
			ClientLogUtil.canSendClientLog = true;
			result.remove("canSendClientLog");
			if (clientLogTimer == null) {
				clientLogTimer = new Timer(true);
				clientLogTimer.schedule(new LogSaveTaskScheduleBean(), 0,
						sendClientLogTimeMillis);
			}
		} else {
			// Any other value stops and discards the timer, so a later "y" creates a fresh one
			// with the current interval.
			ClientLogUtil.canSendClientLog = false;
			if (clientLogTimer != null) {
				clientLogTimer.cancel();
				clientLogTimer = null;
			}
		}
	}

	/**
	 * 
	 * 方法说明: 开启订购界面接口
	 */
	public void order(Context context, User user, OrderProperty orderProperty,
			FlowSDKCallBack callBack) {
		// The top activity is captured before the blocking network calls below; startPopupActivity
		// compares it again so the popup is dropped if the user has moved to another screen
		// meanwhile.
		String activityName = getTopActivity(context);
		// Stored statically because PageActivity reports the order outcome later through
		// returnOrderResult.
		FlowSDK.commonCallBack = callBack;// 订购方法支持多次调用，所以设置静态变量
		register();// 检测合作方注册
		searchNetworkEnvironment(context);
		JSONObject result = null;
		// The status comes from the last network-environment response; without "1" the caller gets
		// the neverProduct result and no server call is made here.
		if ("1".equals(hasCanOrderProductStatus)) {// 判断当前是否有可以订购的产品
			// A local preference can suppress the dialog entirely, answered with
			// noShowOrderDialog.
			if (SharedPreferencesUtil.isShowOrderDialogFlag(context)) {
				/* 1.基本参数判断 */
				result = checkBaseParam();
				if (result == null) {
					// Asks the server whether this channel, operator and action have an orderable
					// product; the popup is built only when the call succeeds with
					// isHasCanOrderProduct "1".
					JSONObject resultObj = hasProductListForOrder(context,
							orderProperty);
					if (ResultConfig.success(resultObj.optString("code"))
							&& "1".equals(resultObj
									.optString("isHasCanOrderProduct"))) {
						// Kept statically so PageActivity can read the entry type and action.
						FlowSDK.orderProperty = orderProperty;
						/* 2.判断展示用户，直接展示用户订购列表 */
						StringBuffer url = new StringBuffer();

						// The play entry opens a separate product page instead of the generic
						// popup.
						if (orderProperty.isPlayEntry()) {// 播放入口跳转特殊处理
							url.append(UrlConfig
									.createReadUrl("/sdk/play/orderProductInfo.shtml"));
						} else {
							url.append(UrlConfig
									.createReadUrl("/sdk/order/popup.shtml"));
						}
						// The random s value makes each page URL distinct, and all later fields
						// are appended with &.
						url.append("?s=").append(Math.random());
						if (phoneNumber != null && !"".equals(phoneNumber)) {
							url.append("&phoneNumber=").append(phoneNumber);
						}
						url.append("&action=").append(
								orderProperty.getAction());
						if (operatorId != null && !"".equals(operatorId)) {
							url.append("&operatorId=").append(operatorId);
						}
						String logUuid = UUidUtil.getUuid(businessSideKeyId);
						// Signing fields are appended to the page URL itself, signed with
						// mobileUUID whatever the user.
						String commonParam = setCommonParam(url, mobileUUID,
								user, logUuid);
						// Start, my-flow and download entries first check the user's existing
						// plan; any other entry takes the play path and always shows the popup.
						if (orderProperty.isStartEntry()
								|| orderProperty.isMyflowEntry()
								|| orderProperty.isDownloadEntry()) {
							boolean startOrderOff = "y".equals(resultObj
									.optString("startOrderOff"));// 启动应用没有通过层不弹窗
							boolean startOrderTsOff = "y".equals(resultObj
									.optString("startOrderTsOff"));// 启动应用已有流量不提醒

							// With a user or a detected phone number the plan check decides; with
							// neither, the popup is shown unless either server switch is on.
							if (user != null || phoneNumber != null) {// 判断参数正确输出
								/* 3.判断是否有订购关系 */
								JSONObject jObj = this.needOrderFlow(context,
										user);// 判断是否需要订购
								if (jObj != null && ResultConfig.success(jObj.optString("code"))) {
									// hasValidProduct "0" means no plan, so the order popup opens
									// unless startOrderOff; otherwise a reminder popup with
									// hasValidProduct=y opens if the local flag allows it and
									// startOrderTsOff is off.
									if ("0".equals(jObj.optString("hasValidProduct"))) {// 0为没有订购关系,直接弹出页面
										if(startOrderOff){
											result = ResultConfig.noShowOrderDialogByServer();
										}else{
											startPopupActivity(context,PageActivity.class, commonParam.toString(), "popup", false,activityName);
										}
									} else {//有关系判断下显示事件
										if(SharedPreferencesUtil.isShowHasFlowDialogFlag(context)){
											if(startOrderTsOff){
												result = ResultConfig.noShowHasFlowDialogByServer();
											}else{
												startPopupActivity(context, PageActivity.class, commonParam.toString()+"&hasValidProduct=y", "popup", false,activityName);
											}
										}else{
											result = ResultConfig.noShowHasFlowDialog();
										}
									}
								}else{
									// A null or failed plan check reports
									// checkHasValidProductError and shows nothing.
									result = ResultConfig.checkHasValidProductError();
								}
							} else {// 没有传递参数原路返回
								if(startOrderOff || startOrderTsOff){
									result = ResultConfig.noShowOrderDialogByServer();
								}else{
									startPopupActivity(context,PageActivity.class, commonParam.toString(), "popup", false,activityName);
								}
							}
						}else{
							// Play-entry popups increase both the stored daily count and the
							// per-process count, and identifyWoVideoSDK sends both to the server.
							SharedPreferencesUtil.addShowOrderDialogNumForPlayOfDay(context);
							this.startAppShowDialogNumForPlay+=1;
							startPopupActivity(context, PageActivity.class, commonParam.toString(), "popup", true,activityName);
						}
					} else {
						result = ResultConfig.neverProduct();// 无对应渠道
					}
				}
			}else{
				result = ResultConfig.noShowOrderDialog();
			}
		} else {
			result = ResultConfig.neverProduct();// 无对应渠道
		}
		// Popup paths leave result null, so the callback here fires only for outcomes without a
		// page; the page reports its own result via returnOrderResult.
		if (result != null && callBack != null) {
			callBack.result(result.toString());
		}
	}

	/**
	 * 
	 * 方法说明: 检查用户是否需要提出重新订购的对话框
	 */
	private JSONObject needOrderFlow(Context context, User user) {
		// Exceptions become a system-error result, but a null HTTP result is passed back as null.
		JSONObject resultJSONObject = new JSONObject();
		try {
			String readUrl = UrlConfig
					.createReadUrl("/sdk/order/checkUserIsHasValidProduct.shtml");
			StringBuffer params = new StringBuffer("");
			params.append("?s=").append(Math.random());
			if (phoneNumber != null) {
				params.append("&phoneNumber=").append(phoneNumber);
			}
			if (operatorId != null) {
				params.append("&operatorId=").append(operatorId);
			}
			String logUuid = UUidUtil.getUuid(businessSideKeyId);
			// Signs with the user's value when present, otherwise with mobileUUID; the timeout -1
			// is handed through to HttpPostUtil.
			String uuid = mobileUUID;// 客户端中的唯一用户标识
			if (user != null && user.getValue() != null)
				uuid = user.getValue();
			String commonParam = setCommonParam(params, uuid, user, logUuid);
			resultJSONObject = httpRequest(context, readUrl, commonParam, -1,
					md5Key, logUuid);
		} catch (Exception e) {
			LogUtil.error(e.getMessage(), e);
			resultJSONObject = ResultConfig.systemError(e);
		}
		return resultJSONObject;
	}

	/**
	 * 
	 * 方法说明: 查询合作方及通路是否有可订购的产品
	 */
	private JSONObject hasProductListForOrder(Context context,
			OrderProperty orderProperty) {
		// Exceptions become a system-error result; a null HTTP result is returned as null.
		JSONObject resultJSONObject = new JSONObject();
		try {
			String readUrl = UrlConfig
					.createReadUrl("/sdk/flow/checkBusinessSideAndOperatorIsHasCanOrderProduct.shtml");
			String logUuid = UUidUtil.getUuid(businessSideKeyId);
			// Fields are built by hand instead of through setCommonParam, so this request carries
			// businessSideKeyId and logUuid but no tm or key signature.
			StringBuffer params = new StringBuffer("");
			params.append("?s=").append(Math.random());
			if (mobileUUID != null) {
				params.append("&mobileUUID=").append(mobileUUID);
			}
			if (operatorId != null) {
				params.append("&operatorId=").append(operatorId);
			}
			params.append("&businessSideKeyId=").append(businessSideKeyId);
			params.append("&logUuid=").append(logUuid);
			params.append("&action=").append(orderProperty.getAction());
			resultJSONObject = httpRequest(context, readUrl, params.toString(),
					-1, md5Key, logUuid);
		} catch (Exception e) {
			LogUtil.error(e.getMessage(), e);
			resultJSONObject = ResultConfig.systemError(e);
		}
		return resultJSONObject;
	}

	/**
	 * 
	 * 方法说明: 订购流量产品
	 */
	public String orderFlow(Context context, User user, FlowProduct product,
			FlowSDKCallBack callBack) {
		if (!isOrderFlowing) {
			// Saved so mobileSmsSureOrder can replay the order once the SMS page has produced a
			// number.
			StaticConst.setOrderFlowParam(context, user, product, callBack);
			register();// 判断初始化变量
			searchNetworkEnvironment(context);
			JSONObject resultJSONObject = null;
			// Without a user, a registered SDK opens the SMS order page and returns null with no
			// callback, and the order resumes via mobileSmsSureOrder; when not registered it falls
			// through to commonCheck, which reports the error.
			if (user == null && FlowSDK.businessSideKeyId != null
					&& FlowSDK.businessSideKeyId != 0L && FlowSDK.md5Key != null
					&& !FlowSDK.md5Key.equals("") && FlowSDK.mobileUUID != null
					&& !FlowSDK.mobileUUID.equals("")) {
				// 没有用户信息时先通过短信获取号码
				startMobileSmsActivityCommon(context,
						"/sdk/page/smsOrder.shtml?from=android_sdk");
			} else {
				try {
					resultJSONObject = commonCheck(user);
					if (resultJSONObject == null) {
						String readUrl = UrlConfig
								.createWriteUrl("/sdk/flow/orderFlow.shtml");
						StringBuffer arameters = new StringBuffer();
						// Product fields are sent as given; startDate is added only when a start
						// time is set, formatted as yyyy-MM-dd.
						arameters.append("productCode=").append(
								product.getProductCode());
						arameters.append("&productCount=").append(
								product.getOrderNumber());
						if (product.getStartTime() != null)
							arameters.append("&startDate=").append(
									DateUtil.fomatDate(product.getStartTime()
											.getTime(), "yyyy-MM-dd"));
						arameters.append("&isCostFree=").append(
								product.getIsCostFree());
						// 设置公共参数
						String logUuid = UUidUtil.getUuid(businessSideKeyId);
						// uuid is null here, so the signature uses the user's value.
						String commonParam = setCommonParam(arameters, null,
								user, logUuid);
						isOrderFlowing = true;
						resultJSONObject = httpRequest(context, readUrl,
								commonParam, UrlConfig.requestOrderFlowTimeout,
								FlowSDK.md5Key, logUuid);
						// getString throws when code is missing, and the catch turns that into a
						// system-error result.
						if (resultJSONObject != null
								&& ResultConfig.success(resultJSONObject
										.getString("code"))) {
							// A successful order is remembered locally as order status "1".
							SharedPreferencesUtil.setOrderStatus(context, "1");
						}
					}
				} catch (Exception e) {
					LogUtil.error(e.getMessage(), e);
					resultJSONObject = ResultConfig.systemError(e);
				} finally {
					isOrderFlowing = false;
				}
				if (resultJSONObject != null) {
					if (callBack == null) {
						return resultJSONObject.toString();
					} else {
						callBack.result(resultJSONObject.toString());
					}
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * 方法说明: 调用订购回调
	 */
	public static void returnOrderResult(String result) {
		// Called by SDK pages; nothing happens when neither an order nor a play call has stored a
		// callback.
		if (commonCallBack != null) {
			commonCallBack.result(result);
		}
	}

	/**
	 * 
	 * 方法说明: 通过回调返回暂存的播放结果
	 */
	public static void returnIdentifyWoVideoSDKResult() {
		// Replays only a result withheld when identifyWoVideoSDK showed the error page.
		if (commonCallBack != null && identifyWoVideoSDKResult != null) {
			commonCallBack.result(identifyWoVideoSDKResult.toString());
		}
	}

	/**
	 * 
	 * 方法说明: 支付结果回调
	 */
	public void payResult(Context context, User user, String orderId,String orderStatus, String ext, FlowSDKCallBack callBack) {
		// Replies through callBack, which must be non-null, with code, msg, orderNo and
		// orderStatus all set to empty strings.
		JSONObject obj = new JSONObject();
		try {
			obj.put("code", "");
			obj.put("msg", "");
			obj.put("orderNo", "");
			obj.put("orderStatus", "");
		} catch (JSONException e) {
			obj = ResultConfig.systemError(e);
			LogUtil.error(e.getMessage(), e);
		}
		callBack.result(obj.toString());
	}

	/**
	 * 
	 * 方法说明: 查询用户订购关系
	 */
	public String searchOrderRelation(Context context, User user,
			FlowSDKCallBack callBack) {
		if (!isSearchOrderRelation) {
			JSONObject resultJSONObject = null;
			try {
				resultJSONObject = commonCheck(user);
				if (resultJSONObject == null) {
					// Cache keys are per user; for example type mobile and value u1 give
					// mobile_u1_searchOrderRelationJSONObject, and commonCheck has already ensured
					// the user and its fields are non-null.
					String cacheKey = createCacheKey(user,
							"searchOrderRelationJSONObject");
					String timeKey = createCacheKey(user,
							"lastSearchOrderRelationTimeMillis");
					boolean isSearch = true;
					resultJSONObject = (JSONObject) cacheMap.get(cacheKey);
					Long cacheTimeMillis = (Long) cacheMap.get(timeKey);
					if (cacheTimeMillis == null)
						cacheTimeMillis = 0L;
					// A cached response is reused while no more than 300000 ms have passed since
					// the stored stamp; a missing stamp counts as 0, so the first call after
					// caching refreshes and writes the stamp.
					if (resultJSONObject != null) {// 防止频繁访问服务器
						long currTimeMillis = System.currentTimeMillis();
						if ((currTimeMillis - cacheTimeMillis) > 300000) {// 5分钟获取一次信息
							cacheTimeMillis = currTimeMillis;
							cacheMap.put(timeKey, cacheTimeMillis);
						} else
							isSearch = false;
					}
					if (isSearch) {
						String readUrl = UrlConfig
								.createReadUrl("/sdk/flow/searchOrderRelation.shtml");
						StringBuffer param = new StringBuffer();
						/* 2.判断是否有订购关系 */
						String logUuid = UUidUtil.getUuid(businessSideKeyId);
						String commonParam = setCommonParam(param, null, user,
								logUuid);
						isSearchOrderRelation = true;
						resultJSONObject = httpRequest(context, readUrl,
								commonParam,
								UrlConfig.requestSearchOrderRelationTimeout,
								FlowSDK.md5Key, logUuid);
						// Only success codes are cached, so a failure is retried on the next call.
						if (resultJSONObject != null
								&& ResultConfig.success(resultJSONObject
										.optString("code"))) {// 只对正确的状态进行缓存
							cacheMap.put(cacheKey, resultJSONObject);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.error(e.getMessage(), e);
				resultJSONObject = ResultConfig.systemError(e);
			} finally {
				isSearchOrderRelation = false;
			}
			if (resultJSONObject != null) {
				if (callBack == null) {
					return resultJSONObject.toString();
				} else
					callBack.result(resultJSONObject.toString());
			}
		}
		return null;
	}

	/**
	 * 
	 * 方法说明: 查询剩余流量
	 */
	public String searchSurplusFlow(Context context, User user,
			String productInstanceId, FlowSDKCallBack callBack) {
		if (!isSearchSurplusFlowing) {
			JSONObject resultJSONObject = null;
			try {
				resultJSONObject = commonCheck(user);
				if (resultJSONObject == null) {
					String cacheKey = createCacheKey(user,
							"searchSurplusFlowJSONObject");
					String timeKey = createCacheKey(user,
							"lastSearchSurplusFlowTimeMillis");
					boolean isSearch = true;
					resultJSONObject = (JSONObject) cacheMap.get(cacheKey);
					Long cacheTimeMillis = (Long) cacheMap.get(timeKey);
					if (cacheTimeMillis == null)
						cacheTimeMillis = 0L;
					// Same throttle scheme as searchOrderRelation, with a 60000 ms window.
					if (resultJSONObject != null) {// 防止频繁访问服务器
						long currTimeMillis = System.currentTimeMillis();
						if ((currTimeMillis - cacheTimeMillis) > 60000) {// 1分钟获取一次订购剩余流量
							cacheTimeMillis = currTimeMillis;
							cacheMap.put(timeKey, cacheTimeMillis);
						} else
							isSearch = false;
					}
					if (isSearch) {
						// A null instance id is sent as an empty value.
						productInstanceId = productInstanceId == null ? ""
								: productInstanceId;
						String readUrl = UrlConfig
								.createReadUrl("/sdk/flow/searchSurplusFlow.shtml");
						StringBuffer params = new StringBuffer();
						params.append("productInstanceId=").append(
								productInstanceId);
						String logUuid = UUidUtil.getUuid(businessSideKeyId);
						String commonParam = setCommonParam(params, null, user,
								logUuid);
						isSearchSurplusFlowing = true;
						resultJSONObject = httpRequest(context, readUrl,
								commonParam,
								UrlConfig.requestSearchSurplusFlowTimeout,
								FlowSDK.md5Key, logUuid);
						if (resultJSONObject != null
								&& ResultConfig.success(resultJSONObject
										.optString("code"))) {// 只对正确的状态进行缓存
							cacheMap.put(cacheKey, resultJSONObject);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.error(e.getMessage(), e);
				resultJSONObject = ResultConfig.systemError(e);
			} finally {
				isSearchSurplusFlowing = false;
			}
			if (resultJSONObject != null) {
				if (callBack == null) {
					return resultJSONObject.toString();
				} else
					callBack.result(resultJSONObject.toString());
			}
		}
		return null;
	}

	/**
	 * 流量提示播放接口，tag为"0"时不通过短信获取上网号码
	 */
	public String identifyWoVideoSDK(Context context, User user, String videoid,
			String videoname, String videourl, String tag,
			boolean needSmsMobile, String streamCode, FlowSDKCallBack callBack) {
		// getnumber true allows the SMS number step.
		return identifyWoVideoSDK(true, context, user, videoid, videoname,
				videourl, tag, needSmsMobile, streamCode, callBack);
	}

	/**
	 * @param context
	 *            上下文环境
	 * @param user
	 *            用户信息
	 * @param videoid
	 *            媒资视频ID
	 * @param videoname
	 *            视频名称
	 * @param videourl
	 *            视频地址
	 * @param tag
	 *            视频来源标识，"0"时不通过短信获取上网号码
	 * @param needSmsMobile
	 *            是否需要短信获取上网号码
	 * @param callBack
	 *            回调
	 * @return
	 */
	public String identifyWoVideoSDK(Context context, User user, String videoid,
			String videoname, String videourl, String tag,boolean needSmsMobile, FlowSDKCallBack callBack) {
		// Delegates with getnumber true and no stream code.
		return identifyWoVideoSDK(true, context, user, videoid, videoname,videourl, tag, needSmsMobile, null, callBack);
	}

	/**
	 * 
	 * 方法说明: 请求视频订购播放信息
	 */
	public String identifyWoVideoSDK(boolean getnumber, Context context,
			User user, String videoid, String videoname, String videourl,
			String tag, // 视频来源标识
			boolean needSmsMobile, // 是否需要短信获取上网号码
			String streamCode, // 特殊视频播放码流
			FlowSDKCallBack callBack) {
		// Registration and network detection run first because the product status tested next
		// comes from the network-environment response.
		register();// 判断初始化变量
		searchNetworkEnvironment(context);// 判断是否连接网络环境，根据网络环境判断对应播放路径
		// Without a usable product the call answers locally with the non-free object and makes no
		// play request.
		if ("1".equals(hasCanUseProductStatus)) {
			// 保存本次播放参数，便于短信获取号码后重新调用
			StaticConst.setIdentifyWoVideoSDKParam(context, user, videoid,
					videoname, videourl, tag, needSmsMobile, streamCode, callBack);
			FlowSDK.commonCallBack = callBack;
			FlowSDK.updateMobileUuidTelFinished = false;
			// A second call while one runs still saves its parameters and callback above, but gets
			// neither a reply nor a callback itself.
			if (!isIdentifyWoVideoSDKing) {// 防止播放方法多渠道重复调用
				FlowSDK.runGetMobileBySms = false;
				JSONObject resultJSONObject = null;
				try {
					if (videoid != null && !"".equals(videoid)) {
						if (videoname != null && !"".equals(videoname)) {
							resultJSONObject = checkBaseParam();
							// The SMS page opens only when registered, tag is not "0",
							// needSmsMobile and getnumber both hold, the server allowed it with
							// "y", no number is known, and the stored preference still allows it;
							// the preference is then cleared so the page is not offered again.
							if (resultJSONObject == null && !"0".equals(tag)
									&& needSmsMobile && getnumber
									&& "y".equals(FlowSDK.canGetMobileBySms)
									&& (phoneNumber == null || "".equals(phoneNumber))
									&& !updateMobileUuidTelFinished
									&& SharedPreferencesUtil.isShowSmsMobileDialogForPlay(context)) {
								// 通过短信获取上网号码--开始
								SharedPreferencesUtil
										.setShowSmsMobileDialogForPlay(context,
												false);
								FlowSDK.runGetMobileBySms = true;
								this.startMobileSmsActivity(context);
								// 通过短信获取上网号码--结束
							}
							// While the SMS page is open the play request is skipped and no reply
							// is sent; mobileSmsSuccess later replays the call with getnumber
							// false.
							if (!FlowSDK.runGetMobileBySms
									&& resultJSONObject == null) {
								/* 1.调用播放接口 */
								String readUrl = UrlConfig
										.createReadUrl("/sdk/flow/video/url.shtml");
								StringBuffer params = new StringBuffer("");
								params.append("videoid=").append(videoid);
								params.append("&videoname=").append(videoname);
								// Only videourl is URL-encoded; the other values are appended raw.
								params.append("&videourl=").append(
										URLEncoder.encode(videourl, "UTF-8"));
								params.append("&tag=").append(tag);
								if (network != null && !"".equals(network)) {// 通过WAP接口返回的上网方式网络方法
									params.append("&network=").append(network);
								}
								if (phoneNumber != null && !"".equals(phoneNumber)) {
									params.append("&phoneNumber=").append(
											phoneNumber);
								}
								if (operatorId != null && !"".equals(operatorId)) {
									params.append("&operatorId=").append(
											operatorId);
								}
								if (streamCode != null && !"".equals(streamCode)) {
									params.append("&streamCode=").append(streamCode);
								}
								// 订购弹窗次数：本次启动及当天
								params.append("&orderDiaNumStart=").append(startAppShowDialogNumForPlay);
								params.append("&orderDiaNumToday=").append(SharedPreferencesUtil.getShowOrderDialogNumForPlayOfDay(context));
								String logUuid = UUidUtil
										.getUuid(businessSideKeyId);
								String commonParam = setCommonParam(params,
										null, user, logUuid);
								isIdentifyWoVideoSDKing = true;
								resultJSONObject = httpRequest(
										context,
										readUrl.toString(),
										commonParam,
										UrlConfig.requestIdentifyWoVideoSDKTimeout,
										FlowSDK.md5Key, logUuid);
								// When the server enabled the error page and the code is a
								// play-URL failure, the response is parked in
								// identifyWoVideoSDKResult and null goes on to
								// createVideoResultObject, while the page can deliver the real
								// response later.
								if (isShowNetErrorPage
										&& ResultConfig
												.isYysGetPlayUrlFail(resultJSONObject
														.optString("code"))) {
									identifyWoVideoSDKResult = resultJSONObject;
									resultJSONObject = null;
									// 跳转到错误页面
									showNetErrorPage(context, user);
								}
							}
						} else {
							resultJSONObject = ResultConfig
									.paramsError("videoname为空");
						}
					} else {
						resultJSONObject = ResultConfig.paramsError("videoid为空");
					}
				} catch (Exception e) {
					LogUtil.error(e.getMessage(), e);
					resultJSONObject = ResultConfig.systemError(e);
				} finally {
					isIdentifyWoVideoSDKing = false;
				}
				// The server result is mapped to the video result format; any success marks the
				// user as ordered for the rest of the process.
				JSONObject videoResultObj = VideoResultConfig
						.createVideoResultObject(resultJSONObject);
				String videoResultObjCode = videoResultObj.optString("code");
				if (VideoResultConfig.success(videoResultObjCode)) {// 播放视频成功
					cacheMap.put(IS_ORDERED_USER_KEY, true);
				}
				// Codes 4001 and 4004 are replaced by the local non-free object unless an earlier
				// play success or orderStatus marked the user as ordered.
				if (("4001".equals(videoResultObjCode) || "4004"
						.equals(videoResultObjCode))
						&& !cacheMap.containsKey(IS_ORDERED_USER_KEY)) {
					videoResultObj = createNonFreeFlowObj(videourl, videoid);
				}
				if (!FlowSDK.runGetMobileBySms) {// 如果在等待短信获取上网号码时候，不运行原路返回
					if (videoResultObj != null) {
						LogUtil.info(videoResultObj.toString());
						if (callBack == null) {
							return videoResultObj.toString();
						} else
							callBack.result(videoResultObj.toString());
					}
				}
			}
		} else {
			// No usable product, so the reply is the non-free object built locally.
			JSONObject videoResultObj = createNonFreeFlowObj(videourl, videoid);
			LogUtil.info(videoResultObj.toString());
			if (callBack == null) {
				return videoResultObj.toString();
			} else
				callBack.result(videoResultObj.toString());
		}
		return null;
	}

	/**
	 * 
	 * 方法说明: 直接返回没有通路的号码原路返回
	 */
	private JSONObject createNonFreeFlowObj(String videourl, String videoid) {
		// Fields are filled with fixed empty or -1 values plus the current operatorId and
		// phoneNumber, and needOrder is n.
		JSONObject videoResultObj = VideoResultConfig.playNotOrder();
		try {
			videoResultObj.put("dxllPlayType", -1);
			videoResultObj.put("orderModel", "");
			videoResultObj.put("limitFlow", "");
			videoResultObj.put("flowType", "");
			videoResultObj.put("networkEnv", -1);
			videoResultObj.put("type", "0");
			videoResultObj.put("operatorId", operatorId);// operatorId
			videoResultObj.put("phoneNumber", phoneNumber);// phoneNumber
			// nonFreeFlowVideoUrl leditafl,leditcid,leditcip
			StringBuffer plusUrl = new StringBuffer();
			plusUrl.append("leditafl=").append(leditafl);
			plusUrl.append("&leditcid=").append(videoid);
			plusUrl.append("&leditcip=").append(leditcip);
			plusUrl.append("&");
			// Tracking fields go right after the first ?; for example v.mp4 becomes
			// v.mp4?leditafl=A&leditcid=ID&leditcip=C& and v.mp4?x=1 becomes
			// v.mp4?leditafl=A&leditcid=ID&leditcip=C&x=1.
			if (videourl.indexOf("?") == -1) {
				videourl += "?" + plusUrl;
			} else
				videourl = videourl.replaceFirst("\\?", "?" + plusUrl);
			videoResultObj.put("nonFreeFlowVideoUrl", videourl);
			videoResultObj.put("needOrder", "n");
			LogUtil.info("SDK直接返回播放对象：" + videoResultObj.toString());
		} catch (Exception e) {
			LogUtil.error(e.getMessage(), e);
		}
		return videoResultObj;
	}

	/**
	 * 
	 * 方法说明: 解析播放结果跳转失败页面
	 */
	private void showNetErrorPage(Context context, User user) {
		// Opens the error page as a play popup without the loading bar, signed with mobileUUID.
		StringBuffer url = new StringBuffer();
		url.append(UrlConfig.createReadUrl("/sdk/order/returnErrUrl.shtml"));
		url.append("?s=").append(Math.random());
		if (phoneNumber != null && !"".equals(phoneNumber)) {
			url.append("&phoneNumber=").append(phoneNumber);
		}
		if (operatorId != null && !"".equals(operatorId)) {
			url.append("&operatorId=").append(operatorId);
		}
		String uuid = mobileUUID;// 客户端中的唯一用户标识

		String logUuid = UUidUtil.getUuid(businessSideKeyId);
		String commonParam = setCommonParam(url, uuid, user, logUuid);

		LogUtil.info(commonParam);
		startMyActivity(context, PageActivity.class, commonParam, "popup",
				true, false);
	}

	/**
	 * 
	 * 方法说明: 短信确认页面跳转方法
	 */
	private void startMobileSmsActivity(Context context) {
		// Opens the phone check page used by the play flow.
		startMobileSmsActivityCommon(context,
				"/sdk/page/checkPhone.shtml?fromPage=play");
	}

	private void startMobileSmsActivityCommon(Context context, String path) {
		// path must already contain a query, because fields are appended with &; both callers pass
		// such a path. The page URL carries mobileUUID but no signature.
		StringBuffer url = new StringBuffer();
		url.append(UrlConfig.createWriteUrl(path));
		url.append("&mobileUUID=").append(FlowSDK.mobileUUID);
		if (phoneNumber != null && !"".equals(phoneNumber)) {
			url.append("&phoneNumber=").append(phoneNumber);
		}
		if (operatorId != null && !"".equals(operatorId)) {
			url.append("&operatorId=").append(operatorId);
		}
		startMyActivity(context, PageActivity.class, url.toString(), "popup",
				true, false);
	}

	/**
	 * 
	 * 方法说明: 播放剩余流量
	 */
	public String playingSurplusFlow(Context context, User user,
			String videoid, FlowSDKCallBack callBack) {
		if (!isPlayingSurplusFlowing) {
			JSONObject resultJSONObject = null;
			try {
				/* 1.参数判断 */
				if (user == null && phoneNumber != null
						&& !"".equals(phoneNumber)) {// 如果存在上网号码并且用户信息为空，通过上网号码构造用户信息
					user = new User();
					user.setType("mobile");
					user.setValue(phoneNumber);
				}
				// Without a user or a number the call ends in a parameter error.
				if (user == null) {
					resultJSONObject = ResultConfig.paramsError("user为空");
				} else {
					if (videoid != null && !"".equals(videoid)) {
						resultJSONObject = commonCheck(user);
						if (resultJSONObject == null) {
							String cacheKey = createCacheKey(user,
									"playingSurplusFlowJSONObject");
							String timeKey = createCacheKey(user,
									"lastPlayingSurplusFlowTimeMillis");
							boolean isSearch = true;
							resultJSONObject = (JSONObject) cacheMap
									.get(cacheKey);
							Long cacheTimeMillis = (Long) cacheMap
									.get(timeKey);
							if (cacheTimeMillis == null)
								cacheTimeMillis = 0L;
							if (resultJSONObject != null) {// 防止频繁访问服务器
								long currTimeMillis = System
										.currentTimeMillis();
								if ((currTimeMillis - cacheTimeMillis) > 60000) {// 1分钟获取一次
									cacheTimeMillis = currTimeMillis;
									cacheMap.put(timeKey, cacheTimeMillis);
								} else
									isSearch = false;
							}
							if (isSearch) {
								String readUrl = UrlConfig
										.createReadUrl("/sdk/flow/video/check.shtml");
								StringBuffer params = new StringBuffer("");
								params.append("videoid=").append(videoid);
								// network, phone number and operator id are each sent only when
								// known.
								if (network != null && !"".equals(network)) {// 通过WAP接口返回的上网方式网络方法
									params.append("&network=").append(network);
								}
								if (phoneNumber != null && !"".equals(phoneNumber)) {
									params.append("&phoneNumber=").append(
											phoneNumber);
								}
								if (operatorId != null && !"".equals(operatorId)) {
									params.append("&operatorId=").append(
											operatorId);
								}
								String logUuid = UUidUtil
										.getUuid(businessSideKeyId);
								String commonParam = setCommonParam(params,
										null, user, logUuid);
								isPlayingSurplusFlowing = true;
								resultJSONObject = httpRequest(context,
										readUrl, commonParam,
										UrlConfig.requestPlayingSurplusFlowTimeout,
										FlowSDK.md5Key, logUuid);
							}
						}
					} else {
						resultJSONObject = ResultConfig
								.paramsError("videoid为空");
					}
				}
			} catch (Exception e) {
				LogUtil.error(e.getMessage(), e);
				resultJSONObject = ResultConfig.systemError(e);
			} finally {
				isPlayingSurplusFlowing = false;
			}
			if (resultJSONObject != null) {
				if (callBack == null) {
					return resultJSONObject.toString();
				} else
					callBack.result(resultJSONObject.toString());
			}
		}
		return null;
	}

	/**
	 * 
	 * 方法说明: 重新检测3G4G环境(当网络切换时需要调用此方法)
	 */
	private void searchNetworkEnvironment(Context context) {
		// Runs only on 3G/4G: it fetches when no operator id is known yet, otherwise it forces a
		// full re-detection only when the IMSI differs from the stored one. On Wi-Fi nothing runs,
		// so the statuses keep their earlier values.
		if (NetworkUtil.is3G4G(context)) {// 当为3g4g的情况下才检测该参数
			if (operatorId == null || "".equals(operatorId)) {// 没有成功获取通路号情况下获取通路号
				this.searchNetworkEnvironment(context, null);
			} else if (this.isChangeSIMCard(context)) {// 判断上一次的IMSI是否与本次一致，如果不一致重新检测网络环境
				reloadNetworkEnvironment(context);
			}
		}
	}

	/**
	 * 
	 * 方法说明: 检测网络环境
	 */
	public void reloadNetworkEnvironment(Context context) {
		// The flag makes the request ask for the number and makes getPhoneNumber fetch it again
		// even when one is known; it is cleared afterwards whatever happened, and Wi-Fi skips the
		// request.
		FlowSDK.needReloadNetworkAndPhoneNumber = true;
		try {
			if (NetworkUtil.is3G4G(context)) {
				this.searchNetworkEnvironment(context, null);
			}
		} catch (Exception e) {
			LogUtil.error(e.getMessage(), e);
		}
		FlowSDK.needReloadNetworkAndPhoneNumber = false;
	}

	/**
	 * 
	 * 方法说明: 获取网络环境(SDK对外接口)
	 */
	public String searchNetworkEnvironment(Context context,
			FlowSDKCallBack callBack) {
		// Runs register() first and then needs a registered state; Wi-Fi answers locally with
		// isWifi and changes nothing.
		if (!isSearchNetworkEnvironmenting) {
			register();// 判断初始化变量

			JSONObject resultJSONObject = null;
			if (FlowSDK.businessSideKeyId != null
					&& FlowSDK.businessSideKeyId != 0l
					&& FlowSDK.md5Key != null && !FlowSDK.md5Key.equals("")) {
				if (NetworkUtil.isWifi(context)) {// 如果为Wifi网络直接返回
					resultJSONObject = ResultConfig.isWifi();
				} else {
					try {
						resultJSONObject = (JSONObject) cacheMap
								.get("searchNetworkEnvironmentJSONObject");
						Long cacheTimeMillis = (Long) cacheMap
								.get("lastSearchNetworkEnvironmentTimeMillis");
						if (cacheTimeMillis == null)
							cacheTimeMillis = 0L;
						boolean isSearch = true;
						// Same 10000 ms throttle scheme as register, with its own stamp key in
						// cacheMap.
						if (resultJSONObject != null) {// 防止频繁访问服务器
							long currTimeMillis = System.currentTimeMillis();
							if ((currTimeMillis - cacheTimeMillis) > 10000) {// 10秒获取一次网络环境
								cacheTimeMillis = currTimeMillis;
								cacheMap.put(
										"lastSearchNetworkEnvironmentTimeMillis",
										cacheTimeMillis);
							} else
								isSearch = false;
						}
						if (isSearch) {
							String readUrl = UrlConfig
									.createReadUrl("/sdk/flow/searchNetworkEnvironment.shtml");
							StringBuffer params = new StringBuffer("");
							params.append("?s=").append(Math.random());
							// WAP networks send isWap=y and skip the SIM check; otherwise a
							// changed IMSI forces the number lookup, and because isChangeSIMCard
							// stores the current IMSI it reports each SIM change only once.
							if (NetworkUtil.isWapNet(context)) {
								params.append("&isWap=y");
							} else if (this.isChangeSIMCard(context)) {// 判断是否更改过SIM卡记录
								FlowSDK.needReloadNetworkAndPhoneNumber = true;
							}
							if (FlowSDK.needReloadNetworkAndPhoneNumber) {
								params.append("&needSearchPhoneNumber=y");
							}
							String logUuid = UUidUtil
									.getUuid(businessSideKeyId);
							String commonParam = setCommonParam(params, null,
									null, logUuid);
							isSearchNetworkEnvironmenting = true;
							resultJSONObject = httpRequest(context, readUrl,
									commonParam,
									UrlConfig.requestSearchNetworkEnvironmentTimeout,
									FlowSDK.md5Key, logUuid);
							if (resultJSONObject != null
									&& ResultConfig.success(resultJSONObject
											.optString("code"))) {// 只对正确的状态进行缓存
								// Success overwrites the statics, and missing fields become empty
								// strings, which clears a number known before.
								network = resultJSONObject
										.optString("network");
								phoneNumber = resultJSONObject
										.optString("phoneNumber");
								operatorId = resultJSONObject
										.optString("operatorId");
								leditcip = resultJSONObject.optString("lditcip");
								if (resultJSONObject.has("hasCanOrderProductStatus")) {
									hasCanOrderProductStatus = resultJSONObject
											.optString("hasCanOrderProductStatus");
								}
								if (resultJSONObject.has("hasCanUseProductStatus")) {
									hasCanUseProductStatus = resultJSONObject
											.optString("hasCanUseProductStatus");
								}
								// network "0" starts number recovery; any other value wipes the
								// stored number and asks the server to drop the uuid binding.
								if ("0".equals(network)) {
									this.getPhoneNumber(context,
											resultJSONObject);
								} else {// 清空本地保存的上网号码
									SharedPreferencesUtil.setPhoneNumber(context,
											"");
									updateMobileUuidTel(context, null);// 去除对应的
																		// UUIDTel绑定
								}
								// Cached after getPhoneNumber has removed its URL and password
								// fields and inserted any decrypted number.
								cacheMap.put(
										"searchNetworkEnvironmentJSONObject",
										resultJSONObject);
							}
						}
					} catch (Exception e) {
						LogUtil.error(e.getMessage(), e);
						resultJSONObject = ResultConfig.systemError(e);
					} finally {
						// The finally block also clears the forcing flag, so it applies to one
						// request only.
						isSearchNetworkEnvironmenting = false;
						FlowSDK.needReloadNetworkAndPhoneNumber = false;
					}
				}
			} else {
				resultJSONObject = ResultConfig.nonRegisterError();// 注册错误
			}

			if (resultJSONObject != null) {
				if (callBack == null) {
					return resultJSONObject.toString();
				} else {
					callBack.result(resultJSONObject.toString());
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * 方法说明: 判断联通上网号码解密操作
	 */
	private void getPhoneNumber(Context context, JSONObject resultJSONObject) {
		try {
			// An empty number falls back to the one stored locally, and the server is asked only
			// when a reload is forced or no number is known.
			if (phoneNumber == null || "".equals(phoneNumber)) {
				phoneNumber = SharedPreferencesUtil.getPhoneNumber(context);
			}
			if (FlowSDK.needReloadNetworkAndPhoneNumber
					|| (phoneNumber == null || "".equals(phoneNumber))) {
				// The number URL and netpwd are removed from the response so they are neither
				// cached nor returned.
				String net_number_url = resultJSONObject
						.optString("unicomNetNumberUrl");
				if (resultJSONObject.has("unicomNetNumberUrl")) {
					resultJSONObject.remove("unicomNetNumberUrl");
				}
				if (net_number_url != null && !"".equals(net_number_url)) {// 上网号码获取
					// The fetched value is decrypted with netpwd; without netpwd the fetch result
					// is not used and the earlier number stays.
					String url = UnicomNetNumberService.getPhoneNum(
							net_number_url,
							UrlConfig.requestGetNetNumberTimeout, mobileUUID,
							businessSideKeyId);
					if (resultJSONObject.has("netpwd")) {
						String netpwd = resultJSONObject.optString("netpwd");
						try {
							// A decryption failure is logged and leaves the earlier number in
							// place.
							phoneNumber = Des.decrypt(url, netpwd);
							resultJSONObject.put("phoneNumber", phoneNumber);
						} catch (Exception e) {
							LogUtil.error(e.getMessage(), e);
						}
						resultJSONObject.remove("netpwd");
					}
					// A known number is saved locally and bound to mobileUUID on the server.
					if (phoneNumber != null && !"".equals(phoneNumber)) {// 保存号码并更新服务器绑定
						SharedPreferencesUtil.setPhoneNumber(context, phoneNumber);
						updateMobileUuidTel(context, phoneNumber);// 更新对应的
																	// UUIDTel绑定
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error(e.getMessage(), e);
		}
	}

	/**
	 * 
	 * 方法说明: 检测IMSI是否发生更改
	 */
	private boolean isChangeSIMCard(Context context) {
		boolean IsChange = false;// 判断是否更改
		// An unreadable or blank IMSI counts as unchanged and stores nothing; otherwise the
		// current IMSI is stored before the result is returned, so any differing stored value,
		// including none, counts as a change exactly once.
		String currImsi = SIMCardInfo.getIMSI(context);
		if (currImsi != null && !"".equals(currImsi.trim())) {// 获取当前SIM卡
			String cachedImsi = SharedPreferencesUtil.getImsi(context);// 获取缓存的IMSI
			LogUtil.info("currImsi:" + currImsi);
			LogUtil.info("cachedImsi:" + cachedImsi);
			SharedPreferencesUtil.setImsi(context, currImsi);
			if (!currImsi.equals(cachedImsi)) {
				IsChange = true;
			}
		}
		return IsChange;
	}

	/**
	 * 
	 * 方法说明: 更新对应UUIDTEL
	 */
	private void updateMobileUuidTel(Context context, String phoneNumber) {
		String readUrl = UrlConfig
				.createWriteUrl("/sdk/flow/updateMobileuuidtel.shtml");
		try {
			StringBuffer params = new StringBuffer("");
			// A null number sends isDel=t to remove the binding; otherwise the number is bound to
			// mobileUUID.
			if (phoneNumber == null) {
				params.append("isDel=t");
			} else {
				params.append("phoneNumber=").append(phoneNumber);
			}
			if (operatorId != null && !"".equals(operatorId)) {
				params.append("&operatorId=").append(operatorId);
			}
			String logUuid = UUidUtil.getUuid(businessSideKeyId);
			String commonParam = setCommonParam(params, mobileUUID, null,
					logUuid);
			httpRequest(context, readUrl, commonParam,
					UrlConfig.requestUpdateMobileUuidTelTimeout,
					FlowSDK.md5Key, logUuid);
			// Marked finished once the request returns, whatever the server answered.
			FlowSDK.updateMobileUuidTelFinished = true;
		} catch (Exception e) {
			LogUtil.error(e.getMessage(), e);
		}
	}

	/**
	 * 
	 * 方法说明: 绑定手机号码
	 */
	public String bindPhoneNumber(Context context, User user, String bindType,
			String operatorType, String phoneNumber, FlowSDKCallBack callBack) {
		if (!isBindPhoneNumbering) {
			JSONObject resultJSONObject = null;
			try {
				resultJSONObject = commonCheck(user);
				if (resultJSONObject == null) {
					// Per-user 10000 ms throttle stamped before the request; for example a second
					// bind for the same user 4000 ms later gets tryAgainLaterError even if the
					// first one failed.
					String cacheKey = createCacheKey(user,
							"lastBindPhoneNumberTimeMillis");
					Long cacheTimeMillis = (Long) cacheMap.get(cacheKey);
					if (cacheTimeMillis == null) {
						cacheTimeMillis = 0L;
					}
					long currTimeMillis = System.currentTimeMillis();
					if ((currTimeMillis - cacheTimeMillis) > 10000) {// 防止重复调用
						cacheTimeMillis = currTimeMillis;
						cacheMap.put(cacheKey, cacheTimeMillis);
						String readUrl = UrlConfig
								.createWriteUrl("/sdk/flow/bindPhoneNumber.shtml");
						StringBuffer params = new StringBuffer("");
						params.append("operatorType=").append(operatorType);
						params.append("&bindType=").append(bindType);
						params.append("&phoneNumber=").append(phoneNumber);
						String logUuid = UUidUtil.getUuid(businessSideKeyId);
						String commonParam = setCommonParam(params, null, user,
								logUuid);
						isBindPhoneNumbering = true;
						resultJSONObject = httpRequest(context, readUrl,
								commonParam,
								UrlConfig.requestBindPhoneNumberTimeout,
								FlowSDK.md5Key, logUuid);
					} else {
						resultJSONObject = ResultConfig.tryAgainLaterError();
					}
				}
			} catch (Exception e) {
				LogUtil.error(e.getMessage(), e);
				resultJSONObject = ResultConfig.systemError(e);
			} finally {
				isBindPhoneNumbering = false;
			}
			if (resultJSONObject != null) {
				if (callBack == null) {
					return resultJSONObject.toString();
				} else {
					callBack.result(resultJSONObject.toString());
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * 方法说明: 主动退订
	 */
	public String cancelOrderFlow(Context context, User user,
			String productInstanceId, FlowSDKCallBack callBack) {
		if (!isCancelOrderFlowing) {
			register();// 判断初始化变量
			searchNetworkEnvironment(context);// 判断是否连接网络环境
			JSONObject resultJSONObject = null;
			try {
				resultJSONObject = commonCheck(user);
				if (resultJSONObject == null) {
					String readUrl = UrlConfig
							.createWriteUrl("/sdk/flow/cancelOrder.shtml");
					StringBuffer params = new StringBuffer("");
					// productInstanceId is appended as given, so null becomes the text null.
					params.append("productInstanceId=").append(productInstanceId);
					String logUuid = UUidUtil.getUuid(businessSideKeyId);
					String commonParam = setCommonParam(params, null, user,
							logUuid);
					isCancelOrderFlowing = true;
					resultJSONObject = httpRequest(context, readUrl,
							commonParam,
							UrlConfig.requestCancelOrderFlowTimeout,
							FlowSDK.md5Key, logUuid);
				}
			} catch (Exception e) {
				LogUtil.error(e.getMessage(), e);
				resultJSONObject = ResultConfig.systemError(e);
			} finally {
				isCancelOrderFlowing = false;
			}
			if (resultJSONObject != null) {
				if (callBack == null) {
					return resultJSONObject.toString();
				} else
					callBack.result(resultJSONObject.toString());
			}
		}
		return null;
	}

	/**
	 * 
	 * 方法说明: 订单状态查询
	 */
	public JSONObject orderStatus(Context context, User user,
			FlowSDKCallBack callBack) {
		JSONObject resultJSONObject = new JSONObject();
		// This is the reply object, and it also stands in as an empty response when no usable
		// product is known.
		JSONObject resultJSONObject2 = new JSONObject();
		try {
			boolean isHas = true;
			resultJSONObject = (JSONObject) cacheMap.get("orderStatusJSONObject");
			// 20000 ms throttle with the same stamping scheme as register.
			if (resultJSONObject != null) {// 防止频繁访问服务器
				long currTimeMillis = System.currentTimeMillis();
				if ((currTimeMillis - lastOrderStatusTimeMillis) > 20000) {// 20秒获取一次订购状态
					lastOrderStatusTimeMillis = currTimeMillis;
				} else
					isHas = false;
			}
			if (isHas) {
				register();// 判断初始化变量
				searchNetworkEnvironment(context);// 判断是否连接网络环境
				// Without hasCanUseProductStatus "1" no request is made and the status ends as
				// "0".
				if ("1".equals(hasCanUseProductStatus)) {// 有可使用的产品时才查询状态
					
					String readUrl = UrlConfig.createReadUrl("/sdk/order/validProductStatus.shtml");
					StringBuffer params = new StringBuffer("");
					params.append("?s=").append(Math.random());
					if (phoneNumber != null) {
						params.append("&phoneNumber=").append(phoneNumber);
					}
					if (operatorId != null) {
						params.append("&operatorId=").append(operatorId);
					}
					String uuid = mobileUUID;// 客户端中的唯一用户标识
					String logUuid = UUidUtil.getUuid(businessSideKeyId);
					if (user != null && user.getValue() != null)
						uuid = user.getValue();
					String commonParam = setCommonParam(params, uuid, user,
							logUuid);
					resultJSONObject = httpRequest(context, readUrl,
							commonParam, -1, FlowSDK.md5Key, logUuid);
					// The response is cached whatever its code; a null response is stored as null,
					// so the next call requests again.
					cacheMap.put("orderStatusJSONObject", resultJSONObject);
				} else {
					resultJSONObject = resultJSONObject2;
				}
			}
			
		} catch (Exception e) {
			LogUtil.error(e.getMessage(), e);
			resultJSONObject = ResultConfig.systemError(e);
		}
		// validProductStatus "1" or "2" passes through and marks the user as ordered; anything
		// else, including failures, gives "0".
		String status = "0";
		if (resultJSONObject != null
				&& ResultConfig.success(resultJSONObject.optString("code"))) {
			String validProductStatus = resultJSONObject
					.optString("validProductStatus");
			if ("1".equals(validProductStatus)) {// 已订购未使用
				status = "1";
				cacheMap.put(IS_ORDERED_USER_KEY, true);
			} else if ("2".equals(validProductStatus)) {// 已订购且正在使用
				status = "2";
				cacheMap.put(IS_ORDERED_USER_KEY, true);
			}
		}
		try {
			resultJSONObject2.put("status", status);
			resultJSONObject2.put("msg", OrderStatus.getMsg(status));
		} catch (Exception e) {
			LogUtil.error(e.getMessage(), e);
		}
		if (resultJSONObject2 != null) {
			if (callBack == null) {
				// Without a callback the JSONObject itself is returned.
				return resultJSONObject2;
			} else
				callBack.result(resultJSONObject2.toString());
		}
		return null;
	}

	/**
	 * 
	 * 方法说明: 设置公共参数
	 */
	private String setCommonParam(StringBuffer params, String uuid, User user,
			String logUuid) {
		// tm is local time corrected by timeOffset, so the signature carries server-aligned time
		// even when the device clock is off.
		long tm = System.currentTimeMillis() + timeOffset;
		// The signing uuid is the explicit argument, else the user's value, else mobileUUID.
		if (uuid == null) {
			if (user != null) {
				uuid = user.getValue();
			} else {
				uuid = mobileUUID;
			}
		}
		// key is md5Hex of plain string concatenation; for example uuid u1, tm 105000 and md5Key K
		// hash the text u1105000K.
		String key = MD5Util.md5Hex(uuid + tm + md5Key);
		// Each field begins with &, so a caller passing an empty buffer gets a body that starts
		// with &.
		params.append("&businessSideKeyId=").append(businessSideKeyId);
		if (mobileUUID != null) {
			params.append("&mobileUUID=").append(mobileUUID);
		}
		params.append("&tm=").append(tm);
		params.append("&key=").append(key);
		params.append("&logUuid=").append(logUuid);
		params.append("&from=").append("android_sdk");
		StringBuffer returnbBuffer = setUserParam(params, user);
		return returnbBuffer.toString();
	}

	/**
	 * 
	 * 方法说明: 设置用户参数类型
	 */
	private StringBuffer setUserParam(StringBuffer params, User user) {
		// Only the three known types add an id field; any other type still adds userName, which is
		// URL-encoded as UTF-8.
		if (user != null && user.getType() != null && user.getValue() != null) {
			String uuid = user.getValue();
			if ("mobile".equals(user.getType())) {
				params.append("&mobile=").append(uuid);
			} else if ("letvUid".equals(user.getType())) {
				params.append("&letvUid=").append(uuid);
			} else if ("telUuid".equals(user.getType())) {
				params.append("&telUuid=").append(uuid);
			}
			String userName = user.getName();
			if (userName != null && !"".equals(userName)) {
				try {
					params.append("&userName=").append(
							URLEncoder.encode(userName, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					LogUtil.error(e.getMessage(), e);
				}
			}
		}
		return params;
	}

	/**
	 * 
	 * 方法说明: 判断合作方跟用户信息
	 */
	private JSONObject commonCheck(User user) {
		// Registration is checked first, so an unregistered SDK reports that before any user
		// error.
		JSONObject resultJSONObject = checkBaseParam();
		if (resultJSONObject == null) {
			resultJSONObject = checkUser(user);
		}
		return resultJSONObject;
	}

	/**
	 * Returns null when registered and mobileUUID is set, otherwise the matching error object.
	 */
	private JSONObject checkBaseParam() {
		JSONObject resultJSONObject = null;
		if (FlowSDK.businessSideKeyId != null && FlowSDK.businessSideKeyId != 0
				&& FlowSDK.md5Key != null && !FlowSDK.md5Key.equals("")) {
			if (FlowSDK.mobileUUID == null || "".equals(FlowSDK.mobileUUID)) {// 客户端中的唯一用户标识
				resultJSONObject = ResultConfig.paramsError("mobileUUID为空");
			}
		} else {
			resultJSONObject = ResultConfig.nonRegisterError();// 注册错误
		}
		return resultJSONObject;
	}

	/**
	 * 
	 * 方法说明: 检查用户类型及值是否为空
	 */
	private JSONObject checkUser(User user) {
		// Returns null for a user with non-empty type and value, otherwise a parameter error.
		JSONObject resultJSONObject = null;
		if (user == null || user.getType() == null || user.getType().equals("")
				|| user.getValue() == null || user.getValue().equals("")) {
			resultJSONObject = ResultConfig.paramsError("用户信息为空");
		}
		return resultJSONObject;
	}

	/**
	 * 
	 * 方法说明: 按用户生成缓存键
	 */
	private String createCacheKey(User user, String tag) {
		// user must be non-null; each caller reaches this after commonCheck has validated it.
		return user.getType() + "_" + user.getValue() + "_" + tag;
	}

	/**
	 * 
	 * 方法说明: 请求服务发送数据，获取响应
	 */
	public static JSONObject httpRequest(Context context, String url,
			String params, int timeout, String md5Key, String logUuid) {
		JSONObject resultJson = null;// 自定义返回字符串
		long beginTimeMillis = System.currentTimeMillis();// 请求开始时间
		String returnstr = null;
		String httpStatus = "1";// 网络状态默认为1
		String errMsg = null;
		try {
			// SDK and app versions are appended to each body, appVer only once register parameters
			// have been saved.
			String version = PropertiesUtil.get("version");
			params += "&sdkVer=" + version;// SDK版本号
			RegisterParam registerParam = StaticConst.registerParam;
			if (registerParam != null) {
				params += "&appVer=" + registerParam.getAppversion();// 客户端版本号
			}
			returnstr = HttpPostUtil.sendPostRequest(url, params, timeout,
					md5Key);
		} catch (SocketTimeoutException e) {
			LogUtil.info("服务器连接超时。。。。。。。。。。。。。");
			LogUtil.error(e.getMessage(), e);
			errMsg = e.getMessage();
			resultJson = ResultConfig.netError();
		} catch (Exception e) {
			LogUtil.error(e.getMessage(), e);
			errMsg = e.getMessage();
			resultJson = ResultConfig.netError();
		}
		try {
			// A body that fails to parse gives systemError; a null body with no exception leaves
			// null, which callers must handle.
			if (returnstr != null) {
				resultJson = new JSONObject(returnstr);
			}

		} catch (JSONException e) {
			LogUtil.error(e.getMessage(), e);
			errMsg = e.getMessage();
			resultJson = ResultConfig.systemError(e);
		}
		long endTimeMillis = System.currentTimeMillis();// 请求结束时间
		// Each request is logged with its timing and error message; httpStatus stays 1 here.
		ClientLogUtil.cacheClientLog(logUuid, mobileUUID, beginTimeMillis,
				endTimeMillis, errMsg, null, httpStatus);
		return resultJson;
	}

	/**
	 * 
	 * 方法说明: 客户端我的流量
	 */
	public String myFlow(Context context, User user, FlowSDKCallBack callBack) {
		// Shows the loading bar by default.
		return myFlow(context, user, true, callBack);
	}

	/**
	 * 
	 * 方法说明: 客户端我的流量
	 */
	public String myFlow(Context context, User user, boolean showLoadingBar,
			FlowSDKCallBack callBack) {
		if (!isOpenMyFlow) {
			// The guard is set before the try and cleared in finally.
			isOpenMyFlow = true;
			JSONObject resultJSONObject = null;
			try {
				// Registration is checked before register() runs, so an unregistered SDK gets the
				// non-register error here without a registration attempt.
				resultJSONObject = checkBaseParam();
				if (resultJSONObject == null) {
					register();// 判断初始化变量
					searchNetworkEnvironment(context);// 判断是否连接网络环境
					StringBuffer params = new StringBuffer();
					params.append(UrlConfig.createReadUrl("/sdk/myflow/index.shtml?t=1"));
					if (phoneNumber != null && !"".equals(phoneNumber)) {
						params.append("&phoneNumber=").append(phoneNumber);
					}
					if (operatorId != null && !"".equals(operatorId)) {
						params.append("&operatorId=").append(operatorId);
					}
					if (NetworkUtil.isWifi(context)) {// Wifi网络时加标识
						params.append("&isWifi=t");
					}
					String logUuid = UUidUtil.getUuid(businessSideKeyId);
					// The signature is appended to the page URL, and the page opens with an empty
					// from value and isPlay false.
					params = new StringBuffer(setCommonParam(params, null,
							user, logUuid));
					startMyActivity(context, PageActivity.class,
							params.toString(), "", false, showLoadingBar);
				}
			} catch (Exception e) {
				LogUtil.error(e.getMessage(), e);
				resultJSONObject = ResultConfig.systemError(e);
			} finally {
				isOpenMyFlow = false;
			}
			if (resultJSONObject != null) {
				if (callBack == null) {
					return resultJSONObject.toString();
				} else
					callBack.result(resultJSONObject.toString());
			}
		}
		return null;
	}

	/**
	 * 
	 * 方法说明: 跳转到页面的入口，仅当顶部Activity未变化时弹出
	 */
	private void startPopupActivity(Context context,
			Class<PageActivity> packageClass, String url, String from,
			boolean isPlay, String startActivityName) {
		// Compared with the name captured when order() began; a mismatch only logs, so no popup
		// appears over another screen.
		String currActivityName = getTopActivity(context);
		if (currActivityName.equals(startActivityName)) {
			startMyActivity(context, packageClass, url, from, isPlay, false);
		} else {
			LogUtil.info("top", "start and current activity not equals! startActivity:" + startActivityName+ " currAcitvity:" + currActivityName);
		}
	}

	/**
	 * 
	 * 方法说明: 弹出页面
	 */
	private void startMyActivity(Context context,
			Class<PageActivity> packageClass, String url, String from,
			boolean isPlay, boolean showLoadingBar) {
		// Page URLs get the same version fields that httpRequest adds to request bodies.
		String version = PropertiesUtil.get("version");
		url += "&sdkVer=" + version;// SDK版本号
		RegisterParam registerParam = StaticConst.registerParam;
		if (registerParam != null) {
			url += "&appVer=" + registerParam.getAppversion();// 客户端版本号
		}
		Intent intent = new Intent(context, packageClass);
		intent.putExtra("url", url);
		intent.putExtra("timeout", UrlConfig.requestWebViewPageTimeout);
		intent.putExtra("from", from);
		intent.putExtra("isPlay", isPlay);
		intent.putExtra("showLoadingBar", showLoadingBar);
		LogUtil.info("startActivity url:" + url);
		// Needed because context need not be an Activity, and Android requires
		// FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 
	 * 方法说明: 更换合法的手机号码(第三方专用)
	 */
	public static void changePhoneNumber(String phoneNumber, Context context) {
		// Stores the number statically and locally, marks the binding as done, and forces a
		// network-environment reload, which on 3G/4G asks the server for the number again.
		FlowSDK.phoneNumber = phoneNumber;// 验证合法的手机号
		SharedPreferencesUtil.setPhoneNumber(context, FlowSDK.phoneNumber);
		FlowSDK.updateMobileUuidTelFinished = true;
		new FlowSDK().reloadNetworkEnvironment(context);
	}

	/**
	 * 
	 * 方法说明: 短信获取上网号码成功
	 */
	public static void mobileSmsSuccess(String phoneNumber, Context context) {
		// Clearing the wait flag first lets the replayed play call reply again; the replay passes
		// getnumber false so the SMS page does not reopen.
		FlowSDK.runGetMobileBySms = false;
		changePhoneNumber(phoneNumber, context);
		reloadIdentifyWoVideoSDK();
	}

	/**
	 * 
	 * 方法说明: 重新调用播放接口
	 */
	public static void reloadIdentifyWoVideoSDK() {
		// Needs an earlier identifyWoVideoSDK call that reached the saving step; the saved
		// callback receives the replayed result.
		new FlowSDK().identifyWoVideoSDK(false,
				StaticConst.identifyWoVideoSDKParam.getContext(),
				StaticConst.identifyWoVideoSDKParam.getUser(),
				StaticConst.identifyWoVideoSDKParam.getVideoid(),
				StaticConst.identifyWoVideoSDKParam.getVideoname(),
				StaticConst.identifyWoVideoSDKParam.getVideourl(),
				StaticConst.identifyWoVideoSDKParam.getTag(),
				StaticConst.identifyWoVideoSDKParam.isNeedSmsMobile(),
				StaticConst.identifyWoVideoSDKParam.getStreamCode(),
				StaticConst.identifyWoVideoSDKParam.getCallBack());
	}

	/**
	 * 
	 * 方法说明: 短信获取号码，确认订购
	 */
	public static void mobileSmsSureOrder(String mobile) {
		// An empty mobile does nothing; otherwise the saved order is replayed with a mobile-type
		// user, which takes orderFlow past its SMS branch.
		if (mobile != null && !"".equals(mobile)) {
			User user = new User();
			user.setType("mobile");
			user.setValue(mobile);
			new FlowSDK().orderFlow(StaticConst.orderFlowParam.getContext(),
					user, StaticConst.orderFlowParam.getProduct(),
					StaticConst.orderFlowParam.getCallBack());
		}
	}

	/**
	 * 
	 * 方法说明: 关闭所有SDK页面
	 */
	public void finishAllPage() {
		// Finishes each SDK page tracked in MemCache.activityList and drops it from the list.
		for (BaseActivity baseActivity : MemCache.activityList) {
			baseActivity.finish();
			MemCache.activityList.remove(baseActivity);
		}
	}

	/**
	 * 
	 * 方法说明: 获取顶部Activity
	 */
	public static String getTopActivity(Context context) {
		String activityName = null;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Reads the top component of the first running task; startPopupActivity compares this
		// string.
		List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
		if (runningTasks != null) {
			activityName = runningTasks.get(0).topActivity.toString();
		}
		LogUtil.info("top", "topActivity:" + activityName);
		return activityName;
	}

	/**
	 * 
	 * 方法说明: 播放解析失败，统计错误数据
	 */
	public void sendPlayError(final String code, final String tag,
			final String videoUrl) {
		// Sent on a new thread and never reported back; errors are only logged.
		new Thread() {// 异步发送
			@Override
			public void run() {
				try {
					String readUrl = UrlConfig
							.createReadUrl("/sdk/saveAppPlayVideoError.shtml");
					StringBuffer params = new StringBuffer("");
					params.append("?s=").append(Math.random());
					if (phoneNumber != null) {// 获取号码
						params.append("&mobile=").append(phoneNumber);
					}
					if (operatorId != null) {
						params.append("&operatorId=").append(operatorId);
					}
					params.append("&code=").append(code);
					params.append("&tag=").append(tag);
					params.append("&videoUrl=").append(
							URLEncoder.encode(videoUrl, "UTF-8"));
					// Signs with an empty logUuid, and the request is logged under -1; httpRequest
					// does not read its context, so null is passed.
					String commonParam = setCommonParam(params, null, null,
							"");
					httpRequest(null, readUrl, commonParam, 10 * 1000,
							FlowSDK.md5Key, "-1");
				} catch (Exception e) {
					LogUtil.error(e.getMessage(), e);
				}
			};
		}.start();
	}

	public static void main(String[] args) {
	}
}
