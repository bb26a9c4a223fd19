/*
 * Checks installation by asking PackageManager for the package's info. A result means installed;
 * NameNotFoundException means not.
 */
package com.letv.sport.game.sdk.loadservice.utils;

import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Whether a game's package is on the device.
 */
public class ApkSearchUtils {

	public static final int UNINSTALLED = 0;
	public static final int INSTALLED = 1;

	/**
	 * The same answer as isInstalled, given as 1 or 0.
	 */
	public static int doType(PackageManager pm, String packageName) {
		return isInstalled(pm, packageName) ? INSTALLED : UNINSTALLED;
	}

	public static boolean isInstalled(PackageManager pm, String packageName) {
		// A null manager or an empty name counts as not installed, without asking.
		if (pm == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
