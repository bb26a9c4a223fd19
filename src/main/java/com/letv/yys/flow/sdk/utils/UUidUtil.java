/*
 * Builds ids of the form "<channelId or register>_<millis>_<counter>", such as "7_<millis>_1" for
 * the first call with channel 7.
 */
package com.letv.yys.flow.sdk.utils;

public class UUidUtil {
	/**
	 * Per-process call counter starting at 0, so the first id ends in "_1".
	 */
	private static long currIndex = 0L;

	public static String getUuid(Long channelId) {
		currIndex++;
		String uuidStr;
		if (channelId != null) {
			uuidStr = channelId + "";
		} else {
			uuidStr = "register";
		}
		uuidStr += "_" + System.currentTimeMillis() + "_" + currIndex;
		return uuidStr;
	}

	public static void main(String[] args) {
	}
}
