/*
 * A download button for one game that shows the stored download status in its label and in
 * optional bound progress views, and turns clicks into download, pause, resume, install or open
 * actions. setData turns its input into a GameInfo and calls updateStatus, which reads the status
 * and percent for the game id from DownloadDao and picks the label; doClick reads the status from
 * the DAO again and acts on it. Each action writes its new status code back to the DAO so later
 * refreshes and clicks agree: 1 while downloading, 3 paused, 2 once install has been started, 5
 * installed. A missing record or 0 means not downloaded, and 7 on the data itself means update.
 */
package com.letv.sport.game.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.c.a.a;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.model.Downloader;
import com.letv.sport.game.sdk.loadservice.service.ServiceManager;
import com.letv.sport.game.sdk.loadservice.utils.ApkSearchUtils;
import com.letv.sport.game.sdk.loadservice.utils.NetworkUtils;
import com.letv.sport.game.sdk.loadservice.utils.StorageUtils;
import com.letv.sport.game.sdk.ui.mview.DownloadTextView;
import com.letv.sport.game.sdk.ui.mview.MDownloadTextView;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.ServiceUtil;

import java.io.File;
import java.util.Properties;

public class DownloadButton2 extends DownloadTextView {
	private DownLoadInfoView mDownloadInfoView;
	private GameInfo mData;
	private ServiceManager mServiceManager;
	private DownloadDao mDao;
	/**
	 * Messages come only from setTexts, 5000 ms after the wait label was shown. If the label is
	 * still the wait text, the button is enabled again and offers continue; any other label is
	 * left alone.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getText()
					.equals(context.getString(R.string.game_center_download_wait))) {
				setEnabled(true);
				setText(R.string.game_center_download_continue);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * This always holds the application context, because every constructor unwraps the passed
	 * context before calling init.
	 */
	private Context context;

	public ServiceManager getServiceManager() {
		return mServiceManager;
	}

	public DownloadDao getDownloadDao() {
		return mDao;
	}

	public DownloadButton2(Context c) {
		super(c.getApplicationContext());
		init(c.getApplicationContext());
	}

	public DownloadButton2(Context c, AttributeSet attrs) {
		super(c.getApplicationContext(), attrs);
		init(c.getApplicationContext());
	}

	public DownloadButton2(Context c, AttributeSet attrs, int defStyle) {
		super(c.getApplicationContext(), attrs, defStyle);
		init(c.getApplicationContext());
	}

	/**
	 * Sets up the service manager, the DAO and the package manager that the status checks and
	 * click actions below rely on.
	 */
	private void init(Context c) {
		context = c;
		mServiceManager = ServiceManager.getInstance(c);
		mDao = new DownloadDao(c);
		pm = c.getPackageManager();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doClick(v);
			}
		});
	}

	private PackageManager pm;

	/**
	 * Byte counts are divided by 1048576 to give megabytes, so a total of 5242880 bytes becomes
	 * 5.0. The download URL becomes the file path, which later names the local file and is passed
	 * to the installer.
	 */
	public void setData(Downloader download) {
		GameInfo gameInfo = new GameInfo();
		gameInfo.setIcon_Path(download.getGame_imagepath());
		gameInfo.setPackageName(download.getGame_packageName());
		gameInfo.setVersionName(download.getGame_version());
		gameInfo.setGame_Id(download.getGameid());
		gameInfo.setGame_Name(download.getAppName());
		gameInfo.setFile_Path(download.getUrl());
		gameInfo.setCurrentSize((download.getCurrentSize() / 1048576f));
		gameInfo.setFile_Size((download.getTotalSize() / 1048576f));
		gameInfo.setStatus(download.getStatus());
		setData(gameInfo);
	}

	public void setData(GameInfo data) {
		mData = data;
		updateStatus();
	}

	/**
	 * A provisional label is set at once. The stored DAO status for mData's game id is then
	 * reconciled with the installed state, the update flag and the data's own status to pick the
	 * final label and progress. mData must be non-null here, because its game id is read without a
	 * check.
	 */
	public void updateStatus() {
		if (mData != null && mData.isH5Game()) {
			setText(R.string.game_center_run_game);
		} else {
			// Keeps the wait label that setTexts showed, so its 5-second message still finds it.
			// Any other non-H5 label resets to start download.
			if (getText().equals(
					context.getString(R.string.game_center_download_wait))) {
				setText(R.string.game_center_download_wait);
			} else {
				setText(R.string.game_center_download_startdownload);
			}
		}

		if (mDownloadInfoView != null) {
			mDownloadInfoView.setVisibility(View.GONE);
		}
		Log.d("zongji", mData.getGame_Id() + "lines is 160");
		// onTask returns the DAO status for the game id, and onResult receives that value as
		// status.
		new a<Integer, Integer, Integer>() {
			protected void onPreExecute() {
			};

			@Override
			public Integer onTask(Integer... params) {
				Log.d("zongji", mData.getGame_Id() + "lines is 167");
				if (mData != null && !TextUtils.isEmpty(mData.getGame_Id())){
					if ("683".equals(mData.getGame_Id())){
					}
				}
				return mDao.getStatusBygameid(mData.getGame_Id());
			}

			@Override
			public void onResult(Integer status) {
				Log.d("zongji1", mData.getGame_Id() + "lines is 181");
				if (getmDownloadTextView() != null) {
					getmDownloadTextView().changeDownloadStatus(status);
				} else {
					Log.d("zongji1", mData.getGame_Id()
							+ ", getmDownloadTextView is null");
				}

				// An installed package with no pending update and DAO status 0 is treated as
				// installed. Status becomes 5 for this pass, and 5 is written to the DAO and to
				// mData on a separate thread, so the next click opens the app.
				if (!mData.isNeedUpdate()
						&& ApkSearchUtils.isInstalled(pm,
								mData.getPackageName())) {
					if (status == 0) {
						status = 5;
						new Thread(new Runnable() {

							@Override
							public void run() {

								mDao.updateStatusBygameid(mData.getGame_Id(),
										5);
								mData.setStatus(5);
							}
						}).start();

					}
				} else {
					// With an update pending and DAO status 0, a record built from mData is saved
					// on a separate thread so the DAO holds an entry for this game.
					if (mData.isNeedUpdate() && status == 0) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								mDao.save(mData.toDownloader());
							}
						}).start();
					}
				}
				setEnabled(true);
				if (mDownloadInfoView != null) {
					// Only downloading (1) or paused (3) games show size and progress. The percent
					// comes from a second DAO lookup, and its result updates both the info view
					// and the bound text view.
					if (status == 1 || status == 3) {
						mDownloadInfoView.setAppSize(mData.getFile_Size());
						if (status == 3) {
							mDownloadInfoView.setStatusPause(true);
						}

						new a<Integer, Integer, Integer>() {

							protected void onPreExecute() {

							}

							@Override
							public Integer onTask(Integer... params) {
								Log.d("zongji", mData.getGame_Id()
										+ "lines is 237");
								return mDao.getPercentBygameid(mData
										.getGame_Id());
							}

							@Override
							public void onResult(Integer percent) {
								Log.d("zongji", mData.getGame_Id()
										+ "lines is 254");
								Log.d("wbk", "percent is sdfsagasdgas"
										+ percent);
								mDownloadInfoView.setProgress(percent);
								if (getmDownloadTextView() != null) {
									Log.d("wbk", "percent is :" + percent);
									getmDownloadTextView().setProgress(percent);
								}
							}
						}.execute(0);

					} else {
						mDownloadInfoView.setVisibility(View.GONE);
					}
				}

				// The data's own status 7 outranks the DAO value and shows the update label.
				// Otherwise the DAO status, possibly raised to 5 above, picks the label. Codes
				// without a branch, such as 4, reach the last branch and show start download, or
				// run for H5 games.
				if (mData.getStatus() == 7) {
					setText(R.string.game_center_download_update);
				} else if (status == 5) {
					setText(R.string.game_center_download_open);
					if (mDownloadInfoView != null) {
						mDownloadInfoView.setVisibility(View.GONE);
					}
				} else if (status == 2) {
					setText(R.string.game_center_download_install);
					if (mDownloadInfoView != null) {
						mDownloadInfoView.setVisibility(View.GONE);
					}
				} else if (status == 1) {
					if (mDownloadInfoView != null) {
						mDownloadInfoView.setStatusPause(false);
					}
					setText(R.string.game_center_download_pause);
					setEnabled(true);
				} else if (status == 3) {
					setText(R.string.game_center_download_continue);
				} else if (status == 0) {
					if(mData!=null && mData.isH5Game()){
						setText(R.string.game_center_run_game);
					}else{
						if (getText().equals(
								context.getString(R.string.game_center_download_wait))) {
							setText(R.string.game_center_download_wait);
						} else {
							setText(R.string.game_center_download_startdownload);
						}
					}
				} else {
					if(mData!=null && mData.isH5Game()){
						setText(R.string.game_center_run_game);
					}else{
						setText(R.string.game_center_download_startdownload);
					}
				}
			}
		}.execute(0);
	}

	public void bindDownloadInfoView(DownLoadInfoView value) {
		mDownloadInfoView = value;
	}

	/**
	 * Only hides the view: passing true leaves its visibility as it is.
	 */
	private void showDownloadInfoView(boolean isShow) {
		if (mDownloadInfoView != null && !isShow) {
			mDownloadInfoView.setVisibility(View.GONE);
		}
	}

	/**
	 * The status is read from the DAO record rather than from mData, so clicks follow what was
	 * last persisted; with no record it is 0. Status values without a case, such as 4 or 6, make
	 * the click do nothing.
	 */
	private void doClick(View view) {
		Log.d("ziuo", "hi i'm ziuo!");
		if (mData == null || mData.getGame_Id() == null) {
			return;
		}
		Downloader downloader = mDao.getDownloaderByGameId(mData.getGame_Id());
		int status = 0;
		if (downloader != null) {
			status = downloader.getStatus();
		}

		// A label equal to this fixed literal, which is not a resource, forces the open path and
		// records 5, whatever the DAO held.
		if (getText().equals("打开")) {
			status = 5;
			mData.setStatus(5);
			mDao.updateStatusBygameid(mData.getGame_Id(),
					5);
		}

		switch (status) {
		/* 未下载 */
		case 0:
			// Game type 2 opens the file path as a web page instead of downloading it; an empty
			// path is only logged.
			if (mData != null && mData.getGame_Type() == 2) {
				if (!TextUtils.isEmpty(mData.getFile_Path())) {
					ServiceUtil.jump2Web(context, mData.getFile_Path());
				} else {
					LogUtil.d("运行游戏失败，目标url：" + mData.getFile_Path());
				}
			} else {
				updateOrDownloadLogic();
			}
			break;

		/* 下载中 */
		case 1:
			// For status 1, continue_ pauses the running task and records 3.
			continue_();
			break;

		/* 下载完成 */
		case 2:
			// The local file sits under StorageUtils.FILE_ROOT, named by getFileNameFromUrl. If
			// the file is gone, the game is downloaded again instead of installed.
			File f = new File(StorageUtils.FILE_ROOT
					+ NetworkUtils.getFileNameFromUrl(mData.getFile_Path()));
			if (f.exists()) {
				install_();
			} else {
				startDownload_();
			}
			break;

		// 暂停中
		case 3:
			// For status 3, pause_ resumes the task and records 1.
			pause_();
			break;
		/* 已安装 */
		case 5:
			// Tried in order: an installed package is opened, a local file is installed, and
			// otherwise a new download starts. A game marked 5 but since removed therefore still
			// gets installed or downloaded.
			if (ApkSearchUtils.isInstalled(context.getPackageManager(),
					mData.getPackageName())) {
				openApk_();
			} else if (new File(StorageUtils.FILE_ROOT
					+ NetworkUtils.getFileNameFromUrl(mData.getFile_Path())).exists()) {
				install_();
			} else {
				startDownload_();
			}
			break;
		/* 更新中 */
		case 7:
			updateOrDownloadLogic();
			break;
		}
	}

	private void updateOrDownloadLogic() {

		Properties dd = new Properties();
		dd.setProperty("down_click", "start");
		if (mData != null && mData.getGame_Id() != null) {
			// The statistics call is told "false" here; showInstallDialog sends "true".
			LetvHttpApi.statisData(mData.getGame_Id(), "false");
		}

		File f = new File(StorageUtils.FILE_ROOT
				+ NetworkUtils.getFileNameFromUrl(mData.getFile_Path()));

		// With an update pending, no record is saved here; updateStatus may already have saved one
		// when the status was 0.
		if (!mData.isNeedUpdate())
			mDao.save(mData.toDownloader());
		// Both branches start the download; an existing file at the target path is deleted first.
		if (f.exists()) {
			f.delete();
			startDownload_();
		} else {
			startDownload_();
		}
	}

	/**
	 * 开始下载
	 */
	private void startDownload_() {
		Log.d("zi", "startDownload()， name: " + mData.getGame_Name()
				+ ", URL:" + mData.getFile_Path() + " ,game id"
				+ mData.getGame_Id());
		// Queues the task with the service, using "1.0" when no version is set, then records
		// status 1 so the next click pauses it.
		mServiceManager.addTask(mData.getGame_Id(), mData.getGame_Name(),
				mData.getFile_Path(), mData.getIcon_Path(),
				(mData.getVersionName() != null ? mData.getVersionName()
						: "1.0"), mData.getPackageName());
		mDao.updateStatusBygameid(mData.getGame_Id(),
				1);
		showDownloadInfoView(true);
	}

	/** 继续下载 */
	private void pause_() {
		// Resumes the download: shows the wait label with the button disabled, records 1 in the
		// DAO and in mData, and asks the service to continue the task. The button stays disabled
		// until setEnabled(true) runs again, as in updateStatus or setTexts.
		setText(R.string.game_center_download_wait);
		setEnabled(false);
		if (mDownloadInfoView != null) {
			mDownloadInfoView.setStatusPause(false);
		}
		mDao.updateStatusBygameid(mData.getGame_Id(),
				1);
		mData.setStatus(1);
		showDownloadInfoView(true);
		mServiceManager.continueTask(mData.getGame_Id(), mData.getGame_Name(),
				mData.getFile_Path(), mData.getIcon_Path(),
				(mData.getVersionName() != null ? mData.getVersionName()
						: "1.0"), mData.getPackageName());
	}

	/** 暂停下载 */
	private void continue_() {
		// Pauses the download: shows the continue label, marks the info view paused, records 3 and
		// asks the service to pause the task. The next click then reaches case 3.
		setText(R.string.game_center_download_continue);
		if (mDownloadInfoView != null) {
			mDownloadInfoView.setStatusPause(true);
		}
		mDao.updateStatusBygameid(mData.getGame_Id(),
				3);
		mData.setStatus(3);
		mServiceManager.pauseTask(mData.getGame_Id(), mData.getGame_Name(),
				mData.getFile_Path(), mData.getIcon_Path(),
				(mData.getVersionName() != null ? mData.getVersionName()
						: "1.0"), mData.getPackageName());
	}

	/** 安装中 */
	private void install_() {
		// Hands the file path to the installer, records 2 and notifies the static listener when
		// one is set. With status 2, the next click installs again if the file exists, or
		// downloads again if it does not.
		StorageUtils.installAPK(getContext(), mData.getFile_Path());
		mDao.updateStatusBygameid(mData.getGame_Id(),
				2);
		if (getDownloadButton_form_interface() != null) {
			getDownloadButton_form_interface().Installinterface();
		}
	}

	private void openApk_() {
		// If opening throws, 2 is recorded, so the next click tries the local file or downloads
		// again.
		try {
			StorageUtils.openAPK(getContext().getPackageManager(),
					mData.getPackageName(), getContext());
			mDao.updateStatusBygameid(mData.getGame_Id(),
					5);
		} catch (Exception e) {
			mDao.updateStatusBygameid(mData.getGame_Id(),
					2);
		}
	}

	/**
	 * Changes only the in-memory status, which doClick ignores because it reads the DAO. It still
	 * matters to updateStatus, where 7 selects the update label.
	 */
	public void setStatus(int status) {
		if (mData != null) {
			mData.setStatus(status);
		}
	}

	/**
	 * The wait label disables the button and queues a message that, 5000 ms later, enables it
	 * again if the label is unchanged. Each wait call queues its own message; any other label
	 * enables the button at once.
	 */
	public void setTexts(String text) {
		setText(text);
		if (!text.equals(context.getString(R.string.game_center_download_wait))) {
			setEnabled(true);
		} else {
			setEnabled(false);
			mhandler.sendEmptyMessageDelayed(0, 5000);
		}
	}

	public void showInstallDialog(final Activity ac) {
		// With a non-empty file path, sends the finish statistic and starts installing at once;
		// otherwise nothing happens.
		if (mData != null && !TextUtils.isEmpty(mData.getFile_Path())) {

			Properties dd = new Properties();
			dd.setProperty("down_finish", "finish");
			if (mData != null && mData.getGame_Id() != null) {
				LetvHttpApi.statisData(mData.getGame_Id(), "true");
			}
			install_();
		}

	}

	/**
	 * Static, so every button shares one listener. The last value set wins and stays referenced
	 * until it is replaced.
	 */
	public static DownloadButton_interface DownloadButton_form_interface;

	public static DownloadButton_interface getDownloadButton_form_interface() {
		return DownloadButton_form_interface;
	}

	public static void setDownloadButton_form_interface(
			DownloadButton_interface download_button_interface) {
		DownloadButton_form_interface = download_button_interface;
	}

	public interface DownloadButton_interface {
		void Installinterface();
	}

	public MDownloadTextView getmDownloadTextView() {
		return mDownloadTextView;
	}

	public void setmDownloadTextView(MDownloadTextView mDownloadTextView) {
		this.mDownloadTextView = mDownloadTextView;
	}

	private MDownloadTextView mDownloadTextView;

	/**
	 * Every setText call on this button, including the resource-id forms used above, ends here and
	 * goes to the parent's setText1.
	 */
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText1(text, type);
	}
}
