/*
 * Reads the subscriber id from TelephonyManager, turning a missing service, a null id or any
 * exception, such as a denied permission, into an empty string.
 */
package com.letv.yys.flow.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM卡信息
 */
public class SIMCardInfo {
	/** IMSI，无权限或无卡时为空串 */
	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}
}
