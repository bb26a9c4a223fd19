package com.ralreren.airjordanplayer.utils;

import android.util.Log;

/**
 * LOG打印工具类
 */
public class LogOut {

	public static boolean LogSwitch = true;

	public final static void v(String tag, String msg) {
		if (LogSwitch) {
			Log.v(tag, msg);
		}
	}

	public final static void d(String tag, String msg) {
		if (LogSwitch) {
			Log.d(tag, msg);
		}
	}

	public final static void i(String tag, String msg) {
		if (LogSwitch) {
			Log.i(tag, msg);
		}
	}

	public final static void w(String tag, String msg) {
		if (LogSwitch) {
			Log.w(tag, msg);
		}
	}

	public final static void e(String tag, String msg) {
		if (LogSwitch) {
			Log.e(tag, msg);
		}
	}

	/**
	 * Traces a message along with the current stack trace.
	 */
	public static void trace(String tag, String message) {
		trace(tag, message, new Throwable());
	}

	/**
	 * Traces <code>t</code>.
	 */
	public static void trace(String tag, Throwable t) {
		trace(tag, null, t);
	}

	/**
	 * Traces a message along with the stack trace for <code>t</code>.
	 */
	public static void trace(String tag, String message, Throwable t) {
		if (LogSwitch) {
			Log.e(tag, message, t);
		}
	}

}
