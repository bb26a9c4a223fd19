/*
 * Drives a game download button whose label, background and enabled state follow a per-game status
 * code stored through DownloadDao. setData stores a GameInfo and calls updateStatus, which reads
 * the stored code in onTask and applies it in onResult, pushing status and progress to an
 * optionally bound DownLoadInfoView and MDownloadTextView. A click rereads the stored code and
 * routes to download, pause, resume, install, open or a web page; each step writes the new code
 * back through the DAO and ServiceManager. By the labels chosen here, 0 is start download, 1
 * pause, 2 install, 3 continue, 5 open and 7 update.
 */
package com.letv.sport.game.sdk.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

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

/**
 * 下载按钮
 * 
 */
public class DownloadButton extends DownloadTextView {

	/**
	 * The game shown; updateStatus and the action methods read its id without a null check, so
	 * setData must run before them.
	 */
	private GameInfo mData;

	private ServiceManager mServiceManager;
	private DownloadDao mDao;
	private DownLoadInfoView mDownloadInfoView;
	private PackageManager pm;
	private MDownloadTextView mDownloadTextView;
	 /**
	  * Static, so one listener is shared by every DownloadButton and setting it from any instance
	  * replaces it for all; install_ notifies it.
	  */
	 public static DownloadButton_interface DownloadButton_form_interface; 

	private Context context;

	public ServiceManager getServiceManager() {
		return mServiceManager;
	}

	public DownloadDao getDownloadDao() {
		return mDao;
	}
	public DownloadButton(Context context) {
		// The application context goes to both super and init, so labels, the DAO and package
		// queries all use it rather than the caller's context.
		super(context.getApplicationContext());
		init(context.getApplicationContext());
	}

	public DownloadButton(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		init(context.getApplicationContext());
	}

	public DownloadButton(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		init(context.getApplicationContext());
	}

	private void init(Context context) {
		this.context = context;
		mServiceManager = ServiceManager.getInstance(context);
		mDao = new DownloadDao(context);
		pm = context.getPackageManager();

		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doClick(v);
			}

		});
	}

	public void setData(Downloader data) {
		GameInfo g = new GameInfo();
		g.setIcon_Path(data.getGame_imagepath());
		g.setPackageName(data.getGame_packageName());
		g.setVersionName(data.getGame_version());
		g.setGame_Id(data.getGameid());
		g.setGame_Name(data.getAppName());
		g.setFile_Path(data.getUrl());
		// Byte counts become megabytes, e.g. 5242880 / 1048576 = 5.0.
		g.setCurrentSize(data.getCurrentSize() / (float) (1024 * 1024));
		g.setFile_Size(data.getTotalSize() / (float) (1024 * 1024));
		g.setStatus(data.getStatus());
		setData(g);
	}

	/**
	 * 设置下载数据
	 * 
	 * @param data
	 */
	public void setData(GameInfo data) {
		mData = data;
		updateStatus();
	
	}

	public void updateStatus() {
		if (mData != null && mData.isH5Game()) {
			setText(R.string.game_center_run_game);
		} else {
			// Keeps the wait label that pause_ sets; otherwise shows start download until the
			// stored code is read.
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
		// The id is read here before any null check on mData, so this method requires setData to
		// have run.
		Log.d("zongji", mData.getGame_Id()+"lines is 160");
		new a<Integer, Integer, Integer>() {

			@Override
			public Integer onTask(Integer... params) {
				
				Log.d("zongji", mData.getGame_Id()+"lines is 167");
				if (mData != null && TextUtils.isEmpty(mData.getGame_Id()) && "665".equals(mData.getGame_Id())) {

				}
				// The stored code for this game id is the value that onResult maps to a label
				// below.
				int status = mDao.getStatusBygameid(mData.getGame_Id());
				Log.d("zongji", mData.getGame_Id()+"lines is 171, "+status);
				return status;
			}

			protected void onPreExecute() {
				
			}

			@Override
			public void onResult(Integer result) {
				
				Log.d("zongji", mData.getGame_Id()+"lines is 181");
				if (mData.getGame_Id().equals("665")) {

				}
				if (getmDownloadTextView() != null) {
					getmDownloadTextView().changeDownloadStatus(
							mData.getGame_Id(), result);
				}

				// If the package is installed and no update is flagged, code 0 is promoted to 5 so
				// the label reads open, e.g. no row plus installed package gives 5; the DAO write
				// runs on a new thread.
				if (!mData.isNeedUpdate()
						&& ApkSearchUtils.isInstalled(pm,
								mData.getPackageName())) {
					if (result == 0) {
						result = 5;
						new Thread(new Runnable() {
							@Override
							public void run() {
								mDao.updateStatusBygameid(mData.getGame_Id(), 5);
								mData.setStatus(5);
							}
						}).start();
					}

				} else if (mData.isNeedUpdate() && result == 0) {
					// With an update flagged and code 0, a row is saved from mData so later clicks
					// find a record.
					new Thread(new Runnable() {
						@Override
						public void run() {
							mDao.save(mData.toDownloader());
						}
					}).start();
				}
				setEnabled(true);
				if (mDownloadInfoView != null) {
					
					// Progress is shown only for 1 and 3; 3 additionally sets the paused flag.
					if (result == 1 || result == 3) {
						mDownloadInfoView.setAppSize(mData.getFile_Size());

						if (result == 3) {
							mDownloadInfoView.setStatusPause(true);

						}
						// A second read fetches the stored percent and sets it on both the info
						// view and the bound text view.
						new a<Integer, Integer, Integer>() {

							@Override
							public Integer onTask(Integer... params) {
								Log.d("zongji", mData.getGame_Id()+"lines is 237");
								int percent = mDao
										.getPercentBygameid(mData.getGame_Id());

								return percent;
							}

							protected void onPreExecute() {
							}

							@Override
							public void onResult(Integer result) {
								Log.d("zongji", mData.getGame_Id()+"lines is 254");
								Log.d("wbk", "percent is sdfsagasdgas"
										+ result);
								mDownloadInfoView.setProgress(result);
								if (getmDownloadTextView() != null) {
									Log.d("wbk", "percent is :" + result);
									getmDownloadTextView().setProgress(result);
								}
							}

						}.execute(0);

					} else {
						mDownloadInfoView.setVisibility(View.GONE);
					}
				}

				// A status of 7 on mData wins over the stored code, e.g. mData 7 with stored 5
				// still shows update.
				if (mData.getStatus() == 7) {
					setText(R.string.game_center_download_update);
				} else if (result == 5) {
					setText(R.string.game_center_download_open);
					if (mDownloadInfoView != null) {

						mDownloadInfoView.setVisibility(View.GONE);
					}
				} else if (result == 2) {
					setText(R.string.game_center_download_install);
					if (mDownloadInfoView != null) {

						mDownloadInfoView.setVisibility(View.GONE);
					}
				} else if (result == 1) {
					if (mDownloadInfoView != null)
						mDownloadInfoView.setStatusPause(false);
					setText(R.string.game_center_download_pause);
					setEnabled(true);
				} else if (result == 3) {
					setText(R.string.game_center_download_continue);
				} else if (result == 0) {
					// Code 0 repeats the preliminary label choice, keeping wait if it is showing.
					if (mData != null && mData.isH5Game()) {
						setText(R.string.game_center_run_game);
					} else {
						if (getText()
								.equals(context
										.getString(R.string.game_center_download_wait))) {
							setText(R.string.game_center_download_wait);
						} else {
							setText(R.string.game_center_download_startdownload);
						}

					}
				} else {
					// Any other code, such as 4 or 6, falls back to run game or start download.
					if (mData != null && mData.isH5Game()) {
						setText(R.string.game_center_run_game);
					} else {
						setText(R.string.game_center_download_startdownload);
					}

				}
				// The background is chosen from the final label text; only continue gets its own
				// drawable.
				if (getText().equals(
						context.getString(R.string.game_center_download_open))) {
					setBackgroundResource(R.drawable.shape_download_button_background_normal);
				} else if (getText()
						.equals(context
								.getString(R.string.game_center_download_continue))) {

					setBackgroundResource(R.drawable.shape_download_button_background_continue);
				} else {
					setBackgroundResource(R.drawable.shape_download_button_background_normal);
				}

			}

		}
				.execute(0);

		

	}

	/**
	 * Optional; every use checks for null.
	 */
	public void bindDownloadInfoView(DownLoadInfoView view) {
		mDownloadInfoView = view;
	}

	/**
	 * Only hides the view; true leaves visibility unchanged.
	 */
	private void showDownloadInfoView(boolean shows) {
		if (mDownloadInfoView == null) {
			return;
		}
		if (!shows) {
			mDownloadInfoView.setVisibility(View.GONE);
		}
	}

	private void doClick(View v) {
		if (mData == null || mData.getGame_Id() == null) {
			return;
		}

		// Stays 0 when the DAO has no row for this game.
		int status = 0;
		Downloader downloader = mDao.getDownloaderByGameId(mData.getGame_Id());
		if (downloader != null) {
			status = downloader.getStatus();
		}
		// A label equal to the literal open text forces code 5 and stores it, so such a click
		// always takes case 5.
		if (getText().equals("打开")) {
			status = 5;
			mData.setStatus(5);
			mDao.updateStatusBygameid(mData.getGame_Id(), 5);
		}
		// The bound text view learns the code before the switch acts on it.
		if (getmDownloadTextView() != null) {

			getmDownloadTextView().changeDownload1Status(status);

		}
		switch (status) {
		case 2:
			// The downloaded file is looked for at FILE_ROOT plus the file name taken from the
			// URL; if it is gone the game is downloaded again.
			if (new File(StorageUtils.FILE_ROOT+NetworkUtils
					.getFileNameFromUrl(mData.getFile_Path())).exists()) {
				install_();
			} else {
				startDownload_();
			}
			
			break;

		// Code 1 calls continue_, which pauses the task; code 3 calls pause_, which resumes it.
		case 1:
			continue_();
			break;

		case 3:
			pause_();
			break;

		case 0:
			// For game type 2 the file path is opened as a web page; an empty path only logs.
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

		case 7:
			updateOrDownloadLogic();
			break;

		// Installed packages are opened; otherwise the same file check as case 2 chooses install
		// or download.
		case 5:
			if (ApkSearchUtils.isInstalled(context.getPackageManager(),
					mData.getPackageName())) {
				openApk_();
			} else {
				if (new File(StorageUtils.FILE_ROOT+NetworkUtils
						.getFileNameFromUrl(mData.getFile_Path())).exists()) {
					install_();
				} else {
					startDownload_();
				}
				
			}
			break;

		}
		
	}

	/**
	 * 更新下载或新下载
	 */
	private void updateOrDownloadLogic() {
		Properties pro = new Properties();
		pro.setProperty("down_click", "start");
		if (mData != null && mData.getGame_Id() != null) {
			// The statistic flag is false here for a started download and true in
			// showInstallDialog.
			LetvHttpApi.statisData(mData.getGame_Id(), "false");
		}
		File dstFile = new File(StorageUtils.FILE_ROOT+NetworkUtils.getFileNameFromUrl(mData.getFile_Path()));
		// With an update flagged the row saved in updateStatus is reused, so only new downloads
		// save one here.
		if (!mData.isNeedUpdate()) {
			mDao.save(mData.toDownloader());
		}

		// An existing file is deleted first so the download starts fresh; both branches download.
		if (dstFile.exists()) {
			dstFile.delete();
			startDownload_();
		} else {
			startDownload_();
		}
	}

	private void startDownload_() {
		if (getmDownloadTextView() != null) {
			Log.d("zongji", "暂停");
			getmDownloadTextView().changeStatus(MDownloadTextView.DOWNLOADING);
		}
		Log.d("zi", "startDownload()， name: " + mData.getGame_Name()
				+ ", URL:" + mData.getFile_Path() + " ,game id"+mData.getGame_Id());
		// A missing version name is sent as 1.0.
		mServiceManager.addTask(mData.getGame_Id(), mData.getGame_Name(),
				mData.getFile_Path(), mData.getIcon_Path(),
				mData.getVersionName() != null ? mData.getVersionName() : "1.0", mData.getPackageName());
		// Code 1 is written at once, so the next click takes case 1.
		mDao.updateStatusBygameid(mData.getGame_Id(), 1);
		showDownloadInfoView(true);
	}

	private void pause_() {
		// Shows the disabled wait label, writes 1 and resumes the task; the label stays until
		// updateStatus or mhandler changes it.
		setText(R.string.game_center_download_wait);
		setEnabled(false);
		if (mDownloadInfoView != null) {

			mDownloadInfoView.setStatusPause(false);
		}
		mDao.updateStatusBygameid(mData.getGame_Id(), 1);
		mData.setStatus(1);
		showDownloadInfoView(true);

		mServiceManager.continueTask(mData.getGame_Id(),
				mData.getGame_Name(), mData.getFile_Path(),
				mData.getIcon_Path(),
				mData.getVersionName() != null ? mData.getVersionName() : "1.0",
				mData.getPackageName());
	}

	private void continue_() {
		// Shows continue, writes 3 and pauses the task, so the next click takes case 3.
		setText(R.string.game_center_download_continue);
		if (mDownloadInfoView != null) {

			mDownloadInfoView.setStatusPause(true);
		}
		mDao.updateStatusBygameid(mData.getGame_Id(), 3);

		mData.setStatus(3);
		mServiceManager.pauseTask(mData.getGame_Id(),
				mData.getGame_Name(), mData.getFile_Path(),
				mData.getIcon_Path(),
				mData.getVersionName() != null ? mData.getVersionName() : "1.0",
				mData.getPackageName());
	}

	private void install_() {
		// Installs from the stored file path, writes 2 and then notifies the shared listener if
		// one is set.
		StorageUtils.installAPK(getContext(), mData.getFile_Path());
		mDao.updateStatusBygameid(mData.getGame_Id(), 2);
		if (getDownloadButton_form_interface() != null) {
			getDownloadButton_form_interface().Installinterface();
		}
	}

	private void openApk_() {
		// A successful open writes 5; any exception writes 2 so the next click tries install or
		// download.
		try {
			StorageUtils.openAPK(getContext().getPackageManager(),
					mData.getPackageName(), getContext());
			mDao.updateStatusBygameid(mData.getGame_Id(), 5);
		} catch (Exception e) {
			mDao.updateStatusBygameid(mData.getGame_Id(), 2);
		}

	}

	/**
	 * Changes only the model; the label stays as is until updateStatus runs.
	 */
	public void setStatus(int status) {
		if (mData != null) {
			mData.setStatus(status);
		}
	}
	
	public void setTexts(String text)
	{
	    setText(text);
	    // The wait label disables the button and schedules message 0 in 5000 ms; any other text
	    // re-enables it.
	    if (!text.equals(
                context.getString(R.string.game_center_download_wait))) {
            setEnabled(true);
        }else
        {   
            setEnabled(false);
            mhandler.sendEmptyMessageDelayed(0, 5000L);
        }
	}
	public void showInstallDialog(Context ctx) {
		// Does nothing without data or a file path; otherwise reports a finished download and
		// installs.
		if (mData == null || TextUtils.isEmpty(mData.getFile_Path()))
			return;

		Properties pro = new Properties();
		pro.setProperty("down_finish", "finish");
		if (mData != null && mData.getGame_Id() != null) {
			LetvHttpApi.statisData(mData.getGame_Id(), "true");
		}

		install_();
	}
	// Re-enables the button after the wait state times out
	private Handler mhandler  =  new Handler()
	{

        @Override
        public void handleMessage(Message msg) {
            // If the label changed within the 5 seconds nothing happens; otherwise the button
            // returns to the paused state, code 3, in the view, text view and DAO.
            if (getText().equals(
                    context.getString(R.string.game_center_download_wait))) {
                setEnabled(true);
                setText(R.string.game_center_download_continue);
                if (getmDownloadTextView() != null) {
                    getmDownloadTextView().changeDownloadStatus(
                            mData.getGame_Id(), 3);
                }
               
                mDao.updateStatusBygameid(mData.getGame_Id(), 3);
            }
            super.handleMessage(msg);
        }
	};
	public static DownloadButton_interface getDownloadButton_form_interface() {
		return DownloadButton_form_interface;
	}

	public static void setDownloadButton_form_interface(
			DownloadButton_interface DownloadButton_form_interface_a) {
		DownloadButton_form_interface = DownloadButton_form_interface_a;
	}

	/**
	 * Callback that install_ fires after starting an install.
	 */
	public interface DownloadButton_interface {
		public void Installinterface();

	}

	public MDownloadTextView getmDownloadTextView() {
		return mDownloadTextView;
	}

	public void setmDownloadTextView(MDownloadTextView mDownloadTextView) {
		this.mDownloadTextView = mDownloadTextView;
	}
	

}
