/*
 * Holds one flow product order as a Serializable bean: a product code, an order start time, an
 * order count and an Integer cost-free flag whose two named values are declared as constants.
 */
package com.letv.yys.flow.sdk.bean;

import java.io.Serializable;
import java.util.Calendar;

/**
 * @description 流量产品类
 */
public class FlowProduct implements Serializable {
	/** 不需要该参数标识 */
	public final static int IS_COAST_FREE_0 = 0;

	/** 需要该参数标识 */
	public final static int IS_COAST_FREE_1 = 1;

	/** 产品代码 */
	private String productCode;

	/** 定购时间 */
	private Calendar startTime;

	/** 定购次数 */
	private Integer orderNumber;

	/** 是否有有效的产品 */
	private Integer isCostFree;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	public Integer getOrderNumber() {
		// Null or values below 1 are replaced by 1 and stored back, so this getter changes the
		// field: 0 or -3 read as 1, 5 stays 5, and the result is never null or below 1.
		if (null == orderNumber || orderNumber.intValue() < 1) {
			orderNumber = 1;
		}

		return orderNumber;
	}

	public void setOrderNumber(Integer orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Integer getIsCostFree() {
		// Unlike the order count there is no default, so this returns null when never set.
		return isCostFree;
	}

	public void setIsCostFree(Integer isCostFree) {
		this.isCostFree = isCostFree;
	}
}
