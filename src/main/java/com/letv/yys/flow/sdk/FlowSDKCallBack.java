/*
 * A single method through which a flow SDK request hands back its outcome as text.
 */
package com.letv.yys.flow.sdk;

/**
 * 流量SDK接口回调：结果为JSON字符串
 */
public interface FlowSDKCallBack {
	void result(String result);
}
