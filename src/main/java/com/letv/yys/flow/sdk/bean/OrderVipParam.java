/*
 * Holds the two string ids passed from a flow order to the membership step; it is Serializable
 * with a fixed serialVersionUID, so serialized copies stay readable while the fields are
 * unchanged.
 */
package com.letv.yys.flow.sdk.bean;

import java.io.Serializable;

/**
 * 订购流量后领取会员的参数，随页面消息传递
 */
public class OrderVipParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private String flowUId;
	private String flowProductInstanceId;

	public String getFlowUId() {
		return flowUId;
	}

	public void setFlowUId(String flowUId) {
		this.flowUId = flowUId;
	}

	public String getFlowProductInstanceId() {
		return flowProductInstanceId;
	}

	public void setFlowProductInstanceId(String flowProductInstanceId) {
		this.flowProductInstanceId = flowProductInstanceId;
	}
}
