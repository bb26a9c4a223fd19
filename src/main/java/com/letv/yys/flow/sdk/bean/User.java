/*
 * Plain holder for a user identity: type names the kind of id, value holds it, and name is an
 * extra label; nothing checks type against the allowed kinds.
 */
package com.letv.yys.flow.sdk.bean;

/**
 * 用户标识：type 为 mobile、letvUid 或 telUuid，value 为对应的值
 */
public class User {
	private String type;
	private String value;
	private String name;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
