/*
 * Implemented by callers that must react when the prompt overlay goes away.
 */
package com.letv.yys.flow.sdk.callback;

/**
 * 提示浮层关闭回调
 */
public interface ErrorViewCallBack {
	void close();
}
