/*
 * Listens for package broadcasts. When a package is added, it finds the first game in its list
 * with that package name, deletes that game's download record through the DAO, sets its status to
 * 5 and refreshes the list's adapter. Removal broadcasts are accepted but change nothing.
 */
package com.letv.sport.game.sdk.controllerlyer.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;

import java.util.Iterator;
import java.util.List;

/**
 * 接收应用安装/卸载的广播，安装完成后更新列表
 */
public class InstallReceiver extends BroadcastReceiver {
	private DownloadDao mDao;
	private List<GameInfo> mGames;
	private BaseAdapter mAdapter;
	private ListView mListView;

	/**
	 * 设置数据
	 * 
	 * @param download_unInstall_ListView
	 * @param mDao
	 */
	public InstallReceiver(ListView download_unInstall_ListView,
			DownloadDao mDao) {
		this.mListView = download_unInstall_ListView;
		// The adapter is read only once, here, so the list view must already have its adapter set
		// when this receiver is built.
		mAdapter = (BaseAdapter) mListView.getAdapter();
		this.mDao = mDao;
	}

	@Override
	public void onReceive(Context mcontext, Intent intent) {
		final String action = intent.getAction();
		String packageName = intent.getDataString();
		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			// 1.得到安装成功的包名
			if (packageName != null && mGames != null) {
				// The data string has the form "package:name"; for example, "package:com.a.b"
				// splits to "com.a.b".
				packageName = packageName.split(":")[1];
				// 2.遍历数据，找到与安装包名相符的游戏
				for (GameInfo home : mGames) {
					if (home.getPackageName().equals(packageName)) {
						// 3.删除数据库中的下载记录
						mDao.deleteBygameid(home.getGame_Id());
						// 4. 更新UI，即告知adapter数据发生变化。
						home.setStatus(5);
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			// 卸载
		}
	}
}
