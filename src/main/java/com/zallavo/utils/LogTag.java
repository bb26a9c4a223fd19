/*
 * Logging wrapper whose d, i, v, w and e methods forward to android.util.Log only while the static
 * DEBUG flag, set through setDebugMode, is true. It also keeps eight timestamp slots for measuring
 * the time between marked points, and logs the results through i.
 */
package com.zallavo.utils;

import android.util.Log;

public class LogTag {
	
	private static boolean DEBUG=false;
	private static final String TAG = "Letv_player";
	
	public static void setDebugMode(boolean debug){
		DEBUG=debug;
	}
	
	public static void d(String info) {
		if(DEBUG) {
			Log.d(TAG, info);
		}
	}
	public static void d(String tag,String info) {
		if(DEBUG) {
			Log.d(tag, info);
		}
	}
	public static void i(String info) {
		if(DEBUG){
			Log.i(TAG, info);
		}
	}
	public static void i(String tag,String info) {
		if(DEBUG) {
			Log.i(tag, info);
		}
	}
	public static void v(String info) {
		if(DEBUG) {
			Log.v(TAG, info);
		}
	}
	public static void v(String tag,String info) {
		if(DEBUG) {
			Log.v(tag, info);
		}
	}
	public static void w(String info) {
		if(DEBUG) {
			Log.w(TAG, info);
		}
	}
	public static void w(String tag,String info) {
		if(DEBUG) {
			Log.w(tag, info);
		}
	}
	public static void e(String info) {
		if(DEBUG) {
			Log.e(TAG, info);
		}
	}
	public static void e(String tag,String info) {
		if(DEBUG) {
			Log.e(tag, info);
		}
	}

	private static long[] measurePoints = {0, 0, 0, 0, 0, 0, 0, 0};
	
	/**
	 * Index 0 clears every slot before recording, which starts a new measurement run; indices
	 * outside 0 to 7 are ignored.
	 */
	public static void setMeasurePoint(String msg, int index) {
		if (index == 0) {
			for (int point = 0; point < measurePoints.length; point++) {
				measurePoints[point] = 0;
			}
		}

		if (index >= measurePoints.length || index < 0) {
			return;
		}

		measurePoints[index] = System.currentTimeMillis();
		i("Player_Statistics", msg);
	}
	
	public static void showMeasureResult(String msg, int start, int end) {
		if (end >= measurePoints.length || start < 0) {
			return;
		}
		// Logs the difference in ms: for example, slots holding 1000 and 1350 give msg followed by
		// 350. Nothing appears unless DEBUG is on.
		i("Player_Statistics", msg + (measurePoints[end] - measurePoints[start]));
	}
}
