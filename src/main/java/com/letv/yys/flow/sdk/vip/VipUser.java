/*
 * Plain holder of a member's id, name and mobile number, handed back to the SDK through
 * VipLoginCallBack.success.
 */
package com.letv.yys.flow.sdk.vip;

/**
 * 会员用户信息
 */
public class VipUser {
	private String id;
	private String name;
	private String mobile;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
