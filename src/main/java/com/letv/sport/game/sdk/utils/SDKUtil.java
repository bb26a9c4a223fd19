/*
 * Static device queries built on Android services: screen metrics, installed packages with label,
 * icon, version and formatted file size, the connection type as one of three int codes, and
 * null-or-short checks for arrays. Each method reads from the Context it is given; nothing is
 * cached between calls.
 */
package com.letv.sport.game.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.letv.sport.game.sdk.bean.PackageinstalledInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SDKUtil {

	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * The packages installed on the device, without the system's own unless includeSystem.
	 */
	public static List<PackageinstalledInfo> getInstalledPackgeInfo(Context context, boolean includeSystem) {
		PackageManager pm = context.getPackageManager();
		List<PackageinstalledInfo> result = new ArrayList<PackageinstalledInfo>();
		// Flags 0 asks for no extra package data; only applicationInfo, the package name and the
		// version fields are read below.
		for (PackageInfo info : pm.getInstalledPackages(0)) {
			ApplicationInfo app = info.applicationInfo;
			// Entries without applicationInfo are skipped, because the label, icon, flags and
			// source path all come from it.
			if (app == null) {
				continue;
			}
			if (!includeSystem && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			PackageinstalledInfo item = new PackageinstalledInfo();
			item.pname = info.packageName;
			item.appname = String.valueOf(app.loadLabel(pm));
			item.versionName = info.versionName;
			item.versionCode = info.versionCode;
			item.icon = app.loadIcon(pm);
			// Only the APK at sourceDir is counted; a null path gives 0, and File.length also
			// returns 0 for a missing file, so the formatted size is then zero.
			long size = app.sourceDir == null ? 0 : new File(app.sourceDir).length();
			item.formatsofttsize = Formatter.formatFileSize(context, size);
			result.add(item);
		}
		return result;
	}

	/** NETWORK_NONE when offline, else NETWORK_WIFI or NETWORK_MOBILE. */
	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated the same as having no network, instead of
		// throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		// Any connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
		// NETWORK_MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}

	public static boolean isEmptyArray(Object[] array) {
		return array == null || array.length == 0;
	}

	/** True when the array holds no entry at index. */
	public static boolean isEmptyArray(Object[] array, int index) {
		// Example: a length 3 array gives false for index 2 and true for index 3; a negative index
		// gives false for any non-null array.
		return array == null || array.length <= index;
	}
}
