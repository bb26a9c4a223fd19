/*
 * Pairs the ordering user with the FlowProduct to order, plus the context and callback from
 * BaseParam.
 */
package com.letv.yys.flow.sdk.bean;

/**
 * 产品订购参数
 */
public class OrderFlowParam extends BaseParam {
	private User user;
	private FlowProduct product;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public FlowProduct getProduct() {
		return product;
	}

	public void setProduct(FlowProduct product) {
		this.product = product;
	}
}
