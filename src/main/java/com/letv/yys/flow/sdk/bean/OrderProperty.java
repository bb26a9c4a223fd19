/*
 * Wraps one entry action string and tests it against the four constants; each check calls equals
 * on the constant, so a null or unknown action makes every check false instead of throwing.
 */
package com.letv.yys.flow.sdk.bean;

/**
 * 订购提示页面的入口（action）
 */
public class OrderProperty {
	public static final String ACTION_START = "start";
	public static final String ACTION_PLAY = "play";
	public static final String ACTION_MYFLOW = "myflow";
	public static final String ACTION_DOWNLOAD = "download";

	private String action;

	public OrderProperty() {
	}

	public OrderProperty(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean isStartEntry() {
		return ACTION_START.equals(action);
	}

	public boolean isPlayEntry() {
		return ACTION_PLAY.equals(action);
	}

	public boolean isMyflowEntry() {
		return ACTION_MYFLOW.equals(action);
	}

	public boolean isDownloadEntry() {
		return ACTION_DOWNLOAD.equals(action);
	}
}
