package com.letv.sport.game.sdk.http;

/**
 * Holds the request timeout; a request that takes longer is reported as a data error.
 */
public class LetvLogApiTool {

	private static final LetvLogApiTool INSTANCE = new LetvLogApiTool();

	/** seconds */
	private double timeOutValue = 10;

	public static LetvLogApiTool getInstance() {
		return INSTANCE;
	}

	public double getTimeOutValue() {
		return timeOutValue;
	}
}
