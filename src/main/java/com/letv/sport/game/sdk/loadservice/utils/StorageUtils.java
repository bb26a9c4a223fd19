package com.letv.sport.game.sdk.loadservice.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

/**
 * Where downloaded games are kept, and installing or opening them.
 */
public class StorageUtils {

	public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getPath()
			+ "/Letv_sport_game/download/";

	public static boolean isSDCardPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardWrittenable() {
		return isSDCardPresent() && Environment.getExternalStorageDirectory().canWrite();
	}

	/** Free bytes on the external storage. */
	public static long getAvailableStorage() {
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static void mkdir() throws IOException {
		File dir = new File(FILE_ROOT);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + FILE_ROOT);
		}
	}

	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		file.delete();
	}

	/**
	 * Opens the system installer on an apk: a local path, or a download address whose file is
	 * under FILE_ROOT.
	 */
	public static void installAPK(Context context, String path) {
		File file = new File(path);
		if (!file.exists()) {
			file = new File(FILE_ROOT + NetworkUtils.getFileNameFromUrl(path));
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Starts the installed game; false when it has no launcher screen. */
	public static boolean openAPK(PackageManager pm, String packageName, Context context) {
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
