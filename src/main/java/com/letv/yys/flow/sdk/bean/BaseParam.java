/*
 * Holds the Context and FlowSDKCallBack that parameter classes such as IdentifyWoVideoSDKParam and
 * OrderFlowParam inherit; both start null and are only set through the setters.
 */
package com.letv.yys.flow.sdk.bean;

import android.content.Context;

import com.letv.yys.flow.sdk.FlowSDKCallBack;

/**
 * 接口参数基类：上下文与回调
 */
public class BaseParam {
	private Context context;
	private FlowSDKCallBack callBack;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public FlowSDKCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(FlowSDKCallBack callBack) {
		this.callBack = callBack;
	}
}
