/*
 * Maps status codes to display text; null, 0 or any unknown code falls back to the not-ordered
 * message.
 */
package com.letv.yys.flow.sdk.bean;

/**
 * 订购状态：0 未订购，1 已订购未使用，2 已订购且正在使用
 */
public class OrderStatus {
	public static String getMsg(String status) {
		if ("1".equals(status)) {
			return "已订购未使用";
		} else if ("2".equals(status)) {
			return "已订购且正在使用";
		}
		return "未订购";
	}
}
