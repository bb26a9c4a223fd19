/*
 * Static helpers for the game SDK: they start background game downloads, merge download records
 * and installed-package data into game lists, drop games whose updates the user chose to ignore,
 * and format sizes, counts and version strings. The list helpers change the passed GameInfo
 * objects or list in place and return nothing. Installed-package data comes from the application
 * singleton each time, so callers always see its current list. mDecimalFormat is shared mutable
 * state, guarded by the synchronized formatNumber.
 */
package com.letv.sport.game.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.letv.sport.game.sdk.LetvSportGameApplication;
import com.letv.sport.game.sdk.bean.AppDownloadInfo;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.bean.PackageinstalledInfo;
import com.letv.sport.game.sdk.dao.PreferencesManager;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.model.Downloader;
import com.letv.sport.game.sdk.loadservice.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceUtil {

	/**
	 * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000, which still fits in an int.
	 */
	public static final long SEARCH_RESULT_CACHE_TIME = 1000 * 60 * 60 * 24;

	/**
	 * Resolved once, when the class loads, from the external storage root.
	 */
	public static final String DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/Letv_sport_game/";

	public static final String FILE_CACHE_PATH = DATA_PATH + "cache/files/";

	public static final String CACHE_FILE_KEY_CATEGORY_MAIN = "category_main";

	public static final String CACHE_FILE_KEY_SEARCH_KEYWORDS = "search_keywords";

	public static final String CACHE_FILE_KEY_SEARCH_RESULT = "search_result";

	/**
	 * File.mkdir creates only the last path segment and its result is ignored, so parent folders
	 * such as DATA_PATH must already exist for the returned dir to exist.
	 */
	public static File mkdir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdir();
		}
		return dir;
	}
	
	/**
	 * Download runs in a service inside this app: setPackage limits the intent to the caller's own
	 * package, and the job travels as an AppDownloadInfo extra under the key the service reads.
	 */
	public static void downloadApp(final Context context, final GameInfo game) {
		AppDownloadInfo loadInfo = new AppDownloadInfo(game);
		//启用Service下载
		Intent intent = new Intent();
		intent.putExtra("com.sina.weibo.appmarket_downloadjob_key", loadInfo);
		intent.setAction("com.sina.weibo.appmarket_startservice_start_job");
		intent.setPackage(context.getPackageName());
		context.startService(intent);
	}
	
	/**
	 * 根据已安装游戏，已下载数据库  更新列表数据的按钮状态(有更新，安装等状态)
	 * @param updateJsonArray
	 * @param downloadDao
	 */
	public static void updateGameDownloadStatus(List<GameInfo> updateJsonArray, DownloadDao downloadDao) {
 		List<PackageinstalledInfo> allInstalledPackages = LetvSportGameApplication.getInstance().getInstalledPackages();
 		boolean needCompareLocalPackages = allInstalledPackages != null && allInstalledPackages.size() > 0;
		// Each game takes its state from the download database first; installed packages are
		// checked only for games with no download record.
		for (GameInfo game : updateJsonArray) {
			//首先从下载列表里取，如果找得到，一切都以下载为准，根据下载状态给出对应按钮
			Downloader downloader = downloadDao.getDownloaderByGameId(game.getGame_Id());
			if(downloader != null) {
				// A record with status 0 leaves the game unchanged, but continue still skips the
				// installed-package check.
				if(downloader.getStatus() != 0) {
					game.setStatus(downloader.getStatus());
					// Byte counts become whole megabytes by truncation, e.g. 5,767,168 / 1,048,576
					// = 5.5 → 5.
					game.setCurrentSize((int) (downloader.getCurrentSize() / ServiceUtil.SIZE_M));
					game.setTotalSize((int) (downloader.getTotalSize() / ServiceUtil.SIZE_M));
				}
				continue;
			}
  			//找不到去已安装列表里取，如果版本号一样则变灰，要更新则要给一个更新按钮
			if(needCompareLocalPackages) {
				for (PackageinstalledInfo packageInfo : allInstalledPackages) {
					if(packageInfo.pname.equals(game.getPackageName())) {
						// Status 5 is set when installed and offered version codes match, 7 when
						// the offered code is higher; a lower offered code leaves the status as it
						// was.
						if(packageInfo.versionCode == game.getVersionCode()) {
							game.setStatus(5);
						} else if(game.getVersionCode() > packageInfo.getVersionCode()) {
							game.setStatus(7);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 更新壳里忽略更新的状态
	 */
	public static void ignoreGameUpdateInfoByPrefsRecords(List<GameInfo> allGames) {
		LogUtil.d("去掉忽略掉的更新-ignoreGameUpdateInfoByPrefsRecords()");
		Set<String> ignoreGamePkgs = PreferencesManager.getInstance().getIgnoreUpdateGamePackageNames();
		if(ignoreGamePkgs != null && ignoreGamePkgs.size() != 0 ) {
			// Matches are gathered first and removed afterwards, because removing from allGames
			// while iterating it with for-each would throw ConcurrentModificationException.
			List<GameInfo> ignoreGames = new ArrayList<GameInfo>();
			for(String pkg : ignoreGamePkgs) {
				for(GameInfo game : allGames) {
					if(pkg.equals(game.getPackageName())) {
						LogUtil.d("忽略更新: " + pkg);
						ignoreGames.add(game);
					}
				}
			}
			if(ignoreGames != null) {
				for(GameInfo game : ignoreGames) {
					// remove uses GameInfo equality and drops the first equal element, once per
					// collected match.
					allGames.remove(game);
				}
				ignoreGames.clear();
			}
		} else {
			LogUtil.d("没有需要忽略的更新");
		}
	}

	/**
	 * 找本地已安装的游戏进行对比，填充本地版本信息并标记为可更新
	 * @param updateGames
	 */
	public static void fillGameUpdateInfoWithLocalData(List<GameInfo> updateGames) {
		List<PackageinstalledInfo> allInstalledPackages = LetvSportGameApplication.getInstance().getInstalledPackages();
		if(allInstalledPackages == null || allInstalledPackages.size() == 0) {
			return;
		}
		for(GameInfo updateGame : updateGames) {
			for(PackageinstalledInfo packageInfo : allInstalledPackages) {
				if(packageInfo.pname.equals(updateGame.getPackageName())) {
					updateGame.setVersionCodeLocal(packageInfo.versionCode);
					updateGame.setVersionNameLocal(packageInfo.versionName);
					updateGame.setStatus(7);
					updateGame.setNeedUpdate(true);
				}
			}
		}
	}
	
	/**
	 * Shared by all callers; its fraction-digit setting is changed on each formatNumber call.
	 */
	private static DecimalFormat mDecimalFormat = new DecimalFormat();

	public synchronized static void uninstallPackage(Context context, String pkg) {
		Uri packageURI = Uri.fromParts("package", pkg, null);
		Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
		context.startActivity(intent);
	}

	public static void showInstallAlertDialog(Activity activity, String filePath) {
		LogUtil.d("ServiceUtil-showInstallAlertDialog()");
		if (!TextUtils.isEmpty(filePath)) {
			StorageUtils.installAPK(activity, filePath);
		}
	}

	public static void hideSoftKeyboard(Activity activity) {
		if (activity.getCurrentFocus() != null) {
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Joins the dotted parts and forces exactly four digits: "1.2.3" → "123" → "1230" → 1230, and
	 * "10.20.30" → "102030" → "1020". A part that is not numeric makes parsing fail and gives 0.
	 */
	public static int versionName2Code(String versionName) {
		if (TextUtils.isEmpty(versionName)) {
			return 0;
		}
		String[] items = versionName.split("\\.");
		if (items != null && items.length > 0) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < items.length; i++) {
				buffer.append(items[i]);
			}
			while (buffer.length() < 4) {
				buffer.append("0");
			}
			while (buffer.length() > 4) {
				buffer.deleteCharAt(buffer.length() - 1);
			}
			try {
				return (int) Float.parseFloat(buffer.toString());
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}

	public static final float SIZE_M = 1024 * 1024;

	/**
	 * Synchronized because it sets and then uses the shared formatter; without the lock, another
	 * thread could change the digit count in between.
	 */
	public synchronized static String formatNumber(int center, double size) {
		mDecimalFormat.setMaximumFractionDigits(center);
		return mDecimalFormat.format(size);
	}

	/**
	 * containsValue compares with equals, but the key search uses identity (==); if several keys
	 * hold the same view, only the last one found is removed.
	 */
	public static void removeViewFromViewMap(Map<String, View> map, View sView) {
		if (map.containsValue(sView)) {
			String key = null;
			for (String item : map.keySet()) {
				if (map.get(item) == sView) {
					key = item;
				}
			}
			if (key != null) {
				map.remove(key);
			}
		}
	}

	public static void jump2Web(Context context, String packageUrl) {
		Uri uri = Uri.parse(packageUrl);
		// Failures such as no activity able to open the URI are caught and printed, not thrown.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String downloadCount2String(int downloadCount) {
		if(downloadCount < 10000) {
			return String.valueOf(downloadCount);
		}
		// Counts of 10,000 or more are shown in units of 10,000 with one decimal place, e.g.
		// 123,456 → 12.3456 → "12.3万" and 10,000 → "1万".
		return formatNumber(1, downloadCount / 10000F) + "万";
	}
	
}
