/*
 * Writes info-level log lines; a null message is logged as null.
 */
package com.letv.sport.game.sdk.utils;

import android.util.Log;

public class MyLogger {
	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
