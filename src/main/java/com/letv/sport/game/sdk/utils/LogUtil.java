/*
 * Thin wrappers over android.util.Log; the one-argument forms use the fixed tag SportGame, and
 * String.valueOf logs a null message as the text null.
 */
package com.letv.sport.game.sdk.utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "SportGame";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
