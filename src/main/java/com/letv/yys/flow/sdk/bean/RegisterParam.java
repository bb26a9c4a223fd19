/*
 * Carries the inputs of client registration on top of the context and callback inherited from
 * BaseParam; StaticConst.setRegisterParam fills it, and each getter returns the stored value as
 * is, with no checks.
 */
package com.letv.yys.flow.sdk.bean;

import com.letv.yys.flow.sdk.vip.VipLogin;

public class RegisterParam extends BaseParam {

	/** 渠道号 */
	private String channel;

	/** 当前时间 */
	private long tm;

	/** key 值 */
	private String key;

	/** 客户端版本号 */
	private String appversion;

	/** 手机系统唯一标识符 */
	private String mobileUUID;

	/** 乐账号回调SDK客户端对象 */
	private VipLogin vipLogin;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * tm is a primitive long, so an instance never given a time reads 0 rather than null.
	 */
	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAppversion() {
		return appversion;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public String getMobileUUID() {
		return mobileUUID;
	}

	public void setMobileUUID(String mobileUUID) {
		this.mobileUUID = mobileUUID;
	}

	public VipLogin getVipLogin() {
		return vipLogin;
	}

	public void setVipLogin(VipLogin vipLogin) {
		this.vipLogin = vipLogin;
	}

}
