/*
 * Keeps one process-wide instance of each of three parameter objects in public static fields,
 * readable from anywhere without passing them along. Each setter builds a brand-new object, fills
 * every field from its arguments and replaces whatever the field held before; until its setter has
 * run, a field is null.
 */
package com.letv.yys.flow.sdk.bean;

import android.content.Context;

import com.letv.yys.flow.sdk.FlowSDKCallBack;
import com.letv.yys.flow.sdk.vip.VipLogin;

/**
 * @description 公用属性类
 */
public class StaticConst {

	/** 客户端注册使用参数类 */
	public static RegisterParam registerParam;

	/** 产品订购参数类 */
	public static OrderFlowParam orderFlowParam;

	/** 播放前验证流量和提示参数类 */
	public static IdentifyWoVideoSDKParam identifyWoVideoSDKParam;

	/**
	 * @description 初始化注册参数
	 */
	public static void setRegisterParam(Context context, String channel, long tm, String key, String appversion,
			String mobileUUID, VipLogin vipLogin, FlowSDKCallBack callback) {
		// A fresh instance on each call means no value from an earlier registration survives;
		// arguments are stored as given, with no null checks.
		registerParam = new RegisterParam();
		registerParam.setContext(context);
		registerParam.setChannel(channel);
		registerParam.setTm(tm);
		registerParam.setKey(key);
		registerParam.setAppversion(appversion);
		registerParam.setMobileUUID(mobileUUID);
		registerParam.setVipLogin(vipLogin);
		registerParam.setCallBack(callback);
	}

	/**
	 * @description 初始化产品订购参数
	 */
	public static void setOrderFlowParam(Context context, User user, FlowProduct product, FlowSDKCallBack callback) {
		orderFlowParam = new OrderFlowParam();
		orderFlowParam.setContext(context);
		orderFlowParam.setUser(user);
		orderFlowParam.setProduct(product);
		orderFlowParam.setCallBack(callback);
	}

	/**
	 * @description 初始化播放前验证流量和提示参数
	 */
	public static void setIdentifyWoVideoSDKParam(Context context, User user, String videoid, String videoname,
			String videourl, String tag, boolean needSmsMobile, String streamCode, FlowSDKCallBack callback) {
		// needSmsMobile and streamCode go into the same new object as the video fields, so anyone
		// reading identifyWoVideoSDKParam sees the values of one call together.
		identifyWoVideoSDKParam = new IdentifyWoVideoSDKParam();
		identifyWoVideoSDKParam.setContext(context);
		identifyWoVideoSDKParam.setUser(user);
		identifyWoVideoSDKParam.setVideoid(videoid);
		identifyWoVideoSDKParam.setVideoname(videoname);
		identifyWoVideoSDKParam.setVideourl(videourl);
		identifyWoVideoSDKParam.setTag(tag);
		identifyWoVideoSDKParam.setNeedSmsMobile(needSmsMobile);
		identifyWoVideoSDKParam.setStreamCode(streamCode);
		identifyWoVideoSDKParam.setCallBack(callback);
	}
}
