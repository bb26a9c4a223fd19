/*
 * Shows the game download manager: unfinished downloads as rows inflated into the list header, and
 * finished downloads in the adapter-backed list below it. Each onResume connects ServiceManager,
 * registers a receiver for download-service broadcasts and reloads both lists from DownloadDao
 * through refreshUI. onPause disconnects the service and unregisters that receiver. Broadcasts
 * update the matching header row, found in mViewMap by game id. A second receiver, registered when
 * a DownloadButton fires its install callback, follows package add and remove events and writes
 * the new status of finished records to the database and to the adapter's rows.
 */
package com.letv.sport.game.sdk.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.c.a.a;
import com.letv.sport.game.sdk.LetvSportGameApplication;
import com.letv.sport.game.sdk.PullToRefreshBase;
import com.letv.sport.game.sdk.PullToRefreshListView;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.adapter.ManageDownloadAdapter;
import com.letv.sport.game.sdk.cache.cache.LetvCacheMannager;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.model.Downloader;
import com.letv.sport.game.sdk.loadservice.service.ServiceManager;
import com.letv.sport.game.sdk.loadservice.utils.StorageUtils;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.utils.ThreadPoolUtils;
import com.letv.sport.game.sdk.widget.DeleteAlertDialog;
import com.letv.sport.game.sdk.widget.DownLoadInfoView;
import com.letv.sport.game.sdk.widget.DownloadButton;
import com.letv.sport.game.sdk.widget.GameCenterTitleBar;
import com.letv.sport.game.sdk.widget.GameViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("InflateParams")
public class SportGameManageDownloadActivity extends BaseActivity {
	private GameCenterTitleBar mTitleBar;
	private PullToRefreshListView mPullRefreshListView;
	private ManageDownloadAdapter mAdapter;
	private View mHeaderView;
	private ViewGroup mHeaderContainer;
	private TextView mNoRecordText;
	private TextView mClearAllHistoryText;
	private View mDownloadTaskTitleLayout;
	private View mDownloadHistoryTitleLayout;
	private TextView mTaskCountText;
	private TextView mHistoryCountText;
	private DecimalFormat mDecimalFormat;
	private ProgressDialog mProgressDialog;

	/**
	 * Created anew in initData on each resume; the completion broadcast uses it to post a delayed
	 * refresh.
	 */
	private Handler mHander;

	/**
	 * Refilled by refreshUI() and refreshUI(true); refreshUI(false) reuses whatever the last query
	 * left here. findGameInfoByGAME_ID searches only this list.
	 */
	private List<Downloader> mUncompleteDownloaders;
	/**
	 * Replaced on every refresh, and set to an empty list when the DAO returns null, so
	 * InstallReceiver has a list to iterate after a refresh.
	 */
	private List<Downloader> mCompleteDownloaders;
	/**
	 * Created lazily in onResume before the first refreshUI; both refresh methods and the
	 * clear-all task need it non-null.
	 */
	private DownloadDao mDao;

	private ServiceManager mServiceManager;
	private MyReceiver mReceiver;
	private DeleteAlertDialog mAlertDialog;

	/**
	 * Maps game id to the header row last built for it; addHeaderItems overwrites an entry when it
	 * rebuilds a row for the same id.
	 */
	private HashMap<String, View> mViewMap = new HashMap<String, View>();

	private InstallReceiver mInstallReceiver;
	/**
	 * True while mInstallReceiver is registered; OnUnregisterInstallReceiver checks it so it never
	 * unregisters twice.
	 */
	private boolean receiver = false;
	/**
	 * True while mReceiver is registered; onUnregisterMyReceiver checks and clears it.
	 */
	private boolean receiver2 = false;
	
	// 是否进入了删除状态
	private boolean isDelbtnShowing=false;

	/**
	 * 启动进入下载管理
	 */
	public static void launchDownloadManageActivity(Context mContext) {
		// FLAG_ACTIVITY_NEW_TASK lets a caller that is not an Activity, such as an application
		// context, start this screen.
		Intent mIntent = new Intent(mContext,
				SportGameManageDownloadActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(mIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_manager_download_activity);

		// Only views are built here; data loading waits for onResume, where the DAO and receivers
		// are set up.
		initView();
	}

	private void initView() {
		mTitleBar = (GameCenterTitleBar) findViewById(R.id.game_center_common_titlebar);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mNoRecordText = (TextView) findViewById(R.id.game_center_manager_download_no_record_text);
		// Pull-to-refresh is turned off, so the widget serves only as a ListView that hosts the
		// header.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

		// Inflated without a parent because addHeaderView attaches it to the list later.
		mHeaderView = LayoutInflater.from(this).inflate(
				R.layout.game_center_manager_download_header, null);
		mDownloadTaskTitleLayout = mHeaderView
				.findViewById(R.id.game_center_download_manager_download_task_title_layout);
		mHeaderContainer = (ViewGroup) mHeaderView
				.findViewById(R.id.game_center_download_manager_download_task_item_layout);
		mDownloadHistoryTitleLayout = mHeaderView
				.findViewById(R.id.game_center_download_manager_download_history_title_layout);

		mTaskCountText = (TextView) mHeaderView
				.findViewById(R.id.game_center_manager_download_category_task_count);
		mHistoryCountText = (TextView) mHeaderView
				.findViewById(R.id.game_center_manager_download_category_history_count);
		mClearAllHistoryText = (TextView) mHeaderView
				.findViewById(R.id.game_center_download_manager_tv_clear);
		
		final TextView downManage=(TextView) mHeaderView
				.findViewById(R.id.game_center_download_manager_tv_manage);
		
		downManage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button's own label holds the toggle state: the manage label means delete
				// mode is off.
				if(downManage.getText().equals(getString(R.string.game_center_manager_download_manage))){
					//管理状态
					isDelbtnShowing=true;
					// The false argument rebuilds the rows from the cached unfinished list without
					// requerying, so the delete buttons appear or hide at once.
					refreshUI(false);
					
					downManage.setText(getString(R.string.game_center_manager_download_cancle));
					
				}else{
					//取消状态
					isDelbtnShowing=false;
					refreshUI(false);
					
					downManage.setText(getString(R.string.game_center_manager_download_manage));
					
				}
				
				
			}
		});

		mClearAllHistoryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteAlertDialog();
			}
		});
		ListView listView = mPullRefreshListView
				.getRefreshableView();
		mAdapter = new ManageDownloadAdapter(this);
		// The header is added before setAdapter, which older platform versions require.
		listView.addHeaderView(mHeaderView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(mAdapter);

		// Re-download and delete events from the adapter both trigger a full reload of both
		// sections.
		mAdapter.setOnEventChangeListener(new ManageDownloadAdapter.OnManageDownloadEventChangeListener() {

			@Override
			public void onReDownload(String gameid) {
				refreshUI();
			}

			@Override
			public void onDelete() {
				refreshUI();
			}
		});

		mTitleBar.setBtnBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 初始化下载数据
	@Override
	protected void onResume() {
		super.onResume();
		// Order matters: receivers and the service come first, then the dialog, format and
		// handler, then the DAO, and only then refreshUI, which reads mDao.
		initDownloadComponents();
		initData();
		if (mDao == null) {
			mDao = new DownloadDao(SportGameManageDownloadActivity.this);
		}
		refreshUI();
	}

	private void initData() {
		mProgressDialog = new ProgressDialog(this);
		mDecimalFormat = new DecimalFormat();
		// Caps output at two decimals, for example 12.3456 formats as "12.35".
		mDecimalFormat.setMaximumFractionDigits(2);
		// Created on the main thread during onResume, so runnables posted to it run on the main
		// thread.
		mHander = new Handler();
	}

	private void initDownloadComponents() {

		mServiceManager = ServiceManager.getInstance(this);

		// 注册广播
		receiver2 = true;
		// The flag set just above lets onPause undo this registration, so each resume and pause
		// pair registers the receiver once and unregisters it once.
		mReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.letv.sport.game.sdk.loadservice.receiver");
		// From API 33 a runtime-registered receiver must state whether it is exported;
		// RECEIVER_NOT_EXPORTED accepts broadcasts only from the system and this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}

		// When any DownloadButton reports an install, this activity starts listening for package
		// changes.
		DownloadButton
				.setDownloadButton_form_interface(new DownloadButton.DownloadButton_interface() {

					@Override
					public void Installinterface() {
						onInstallReceiver();
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A failure while disconnecting is caught so the receiver below is still unregistered.
		try {
			mServiceManager.disConnectService();
		} catch (Exception e) {
			e.printStackTrace();
		}
		onUnregisterMyReceiver();
	}

	private void onUnregisterMyReceiver() {
		if (receiver2) {
			try {
				// unregisterReceiver throws if the receiver is not registered; in that case the
				// flag stays true.
				unregisterReceiver(mReceiver);
				receiver2 = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onInstallReceiver() {
		// Any previous registration is removed first, so repeated install callbacks never stack
		// receivers.
		OnUnregisterInstallReceiver();
		receiver = true;
		// The application-wide install flag mirrors this registration and is cleared again in
		// OnUnregisterInstallReceiver.
		LetvSportGameApplication.getInstance().setInstall(true);
		mInstallReceiver = new InstallReceiver();
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
		intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: data URI, and without this scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		registerReceiver(mInstallReceiver, intentFilter);
	}

	/**
	 * 刷新数据
	 */
	private void refreshUI() {
		// The unfinished query runs in the runnable given to ThreadPoolUtils; the finished query
		// and all view changes run inside runOnUiThread.
		ThreadPoolUtils.execute(new Runnable() {

			@Override
			public void run() {
				mUncompleteDownloaders = mDao.get_all_uncomplete();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Set when either section has rows and decides between the list and the
						// no-record text. For example, 0 unfinished and 3 finished hides the task
						// section, shows the history title and leaves flag true, so the list
						// shows.
						boolean flag = false;
						if (mUncompleteDownloaders != null
								&& mUncompleteDownloaders.size() > 0) { // 下载任务列表项
							mTaskCountText
									.setText(getString(
											R.string.game_center_manager_download_title_count,
											mUncompleteDownloaders.size()));
							addHeaderItems(mUncompleteDownloaders);
							flag = true;
						} else {
							mDownloadTaskTitleLayout.setVisibility(View.GONE);
							mHeaderContainer.setVisibility(View.GONE);
						}
						mCompleteDownloaders = mDao.get_all_complete();
						if (mCompleteDownloaders != null
								&& mCompleteDownloaders.size() > 0) { // 下载历史列表项
							mHistoryCountText
									.setText(getString(
											R.string.game_center_manager_download_title_count,
											mCompleteDownloaders.size()));
							addListData(mCompleteDownloaders);
							mDownloadHistoryTitleLayout
									.setVisibility(View.VISIBLE);
							flag = true;
						} else {
							mDownloadHistoryTitleLayout.setVisibility(View.GONE);
							if (mCompleteDownloaders == null) {
								mCompleteDownloaders = new ArrayList<Downloader>();
							}
							// addListData ignores empty lists, so this branch clears the adapter
							// itself when the history is empty.
							mAdapter.setList(mCompleteDownloaders);
						}
						if (!flag) {
							mPullRefreshListView.setVisibility(View.INVISIBLE);
							mNoRecordText.setVisibility(View.VISIBLE);
						} else {
							mPullRefreshListView.setVisibility(View.VISIBLE);
							mNoRecordText.setVisibility(View.GONE);
						}
					}
				});
			}
		});
	}
	
	/**
	 * Passing true requeries unfinished downloads and false reuses the cached list; a null
	 * argument throws on unboxing. Unlike refreshUI(), it sets visibility only for the empty case.
	 */
	private void refreshUI(final Boolean refresh) {
		ThreadPoolUtils.execute(new Runnable() {

			@Override
			public void run() {
				if(refresh){
					mUncompleteDownloaders = mDao.get_all_uncomplete();
				}
				
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						boolean flag = false;
						if (mUncompleteDownloaders != null
								&& mUncompleteDownloaders.size() > 0) { // 下载任务列表项
							mTaskCountText
									.setText(getString(
											R.string.game_center_manager_download_title_count,
											mUncompleteDownloaders.size()));
							addHeaderItems(mUncompleteDownloaders);
							flag = true;
						} else {
							mDownloadTaskTitleLayout.setVisibility(View.GONE);
							mHeaderContainer.setVisibility(View.GONE);
						}
						mCompleteDownloaders = mDao.get_all_complete();
						if (mCompleteDownloaders != null
								&& mCompleteDownloaders.size() > 0) { // 下载历史列表项
							mHistoryCountText
									.setText(getString(
											R.string.game_center_manager_download_title_count,
											mCompleteDownloaders.size()));
							addListData(mCompleteDownloaders);
							mDownloadHistoryTitleLayout
									.setVisibility(View.VISIBLE);
							flag = true;
						} else {
							mDownloadHistoryTitleLayout.setVisibility(View.GONE);
							if (mCompleteDownloaders == null) {
								mCompleteDownloaders = new ArrayList<Downloader>();
							}
							mAdapter.setList(mCompleteDownloaders);
						}
						// When either section has rows, the list and no-record text keep their
						// current visibility.
						if (!flag) {
							mPullRefreshListView.setVisibility(View.INVISIBLE);
							mNoRecordText.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}); 
	}

	@SuppressLint("InflateParams")
	private void addHeaderItems(List<Downloader> downloaders) {
		mDownloadTaskTitleLayout.setVisibility(View.VISIBLE);
		mHeaderContainer.setVisibility(View.VISIBLE);
		// Rows are rebuilt from scratch on each refresh so repeated calls never duplicate them.
		mHeaderContainer.removeAllViews();
		for (int i = 0; i < downloaders.size(); i++) {

			View gameItem = LayoutInflater.from(this).inflate(
					R.layout.game_center_manager_download_task_item, null);
			final ImageView gameItemImage = (ImageView) gameItem
					.findViewById(R.id.game_center_game_item_image);
			TextView gameItemName = (TextView) gameItem
					.findViewById(R.id.game_center_game_item_name);
			TextView gameItemSize = (TextView) gameItem
					.findViewById(R.id.game_center_game_item_size);
			final DownloadButton gameItemDownload = (DownloadButton) gameItem
					.findViewById(R.id.game_center_game_item_download);
			DownLoadInfoView gameItemDownInfo = (DownLoadInfoView) gameItem
					.findViewById(R.id.game_center_game_item_downloadinfo);
			final TextView deleteBtn = (TextView) gameItem
					.findViewById(R.id.game_center_item_delete_btn);
			
			// Read on every rebuild, so delete mode survives refreshes until the header toggle
			// switches it off.
			if(isDelbtnShowing){
				deleteBtn.setVisibility(View.VISIBLE);
			}else{
				deleteBtn.setVisibility(View.GONE);
			}

			// Captured as final for the delete listener below.
			final Downloader downloader = downloaders.get(i);
			/**
			 * 删除按钮 从下载列表中删除
			 */
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// 1 下载列表删除
					ServiceManager serviceManager = gameItemDownload
							.getServiceManager();
					if (serviceManager != null) {
						serviceManager.deleteTask(downloader.getGameid(),
								downloader.getUrl());
					}
					// 2 单独从本地删除
					if (downloader != null) {
						String path = downloader.getFileFullPath();
						LogUtil.d("path: " + path);
						File file = new File(path);
						StorageUtils.delete(file);
					}
					// 3 数据库中删除
					DownloadDao dao = gameItemDownload.getDownloadDao();
					if (dao != null) {
						dao.deleteBygameid(downloader.getGameid());
					}
					refreshUI();

				}
			});
			gameItemName.setText(downloader.getAppName());
			gameItemSize.setText(downloader.getGame_version());
			LetvCacheMannager.getInstance().loadImage(
					downloader.getGame_imagepath(), gameItemImage);
			downloader.getPercent();
			downloader.getTotalSize();

			gameItemDownload.bindDownloadInfoView(gameItemDownInfo);
			gameItemDownload.setData(downloader);
			mHeaderContainer.addView(gameItem);
			// The tag lets the receivers confirm that a mapped view still belongs to the id they
			// looked up.
			gameItem.setTag(R.id.game_id, downloader.getGameid());
			mViewMap.put(downloader.getGameid(), gameItem);
		}
	}

	/**
	 * A null or empty list is skipped, which leaves the adapter's previous list in place.
	 */
	private void addListData(List<Downloader> downloaders) {
		if (downloaders != null && downloaders.size() > 0) {
			mAdapter.setList(downloaders);
		}
	}

	/**
	 * Linear search of the cached unfinished list; a null id, a null list or no match returns
	 * null.
	 */
	private Downloader findGameInfoByGAME_ID(String gameid) {
		if (gameid != null && mUncompleteDownloaders != null) {
			for (Downloader downloader : mUncompleteDownloaders) {
				if (gameid.equals(downloader.getGameid())) {
					return downloader;
				}
			}
		}
		return null;
	}

	/**
	 * show a delete-all-records AlertDialog
	 */
	private void showDeleteAlertDialog() {
		// Built once and reused, so the OK listener is attached only on first use.
		if (null == mAlertDialog) {
			mAlertDialog = new DeleteAlertDialog(this);
			mAlertDialog
					.setContentText(R.string.game_center_delete_dialog_content_delete_all_records);
			mAlertDialog.setBtnOkOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mAlertDialog.dismiss();
					// A new task instance is created for each confirmation.
					new DeleteAllCompletedFileTask().execute();

				}
			});
		}
		mAlertDialog.show();
	}

	private class DeleteAllCompletedFileTask extends a<Void, Integer, Void> {

		@Override
		public void onPrepare() {
			mProgressDialog.show();
		}

		@Override
		public Void onTask(Void... params) {

			// Files are removed only when the dialog's checkbox is ticked. They are collected
			// before the records are deleted because getAllCompletedFile reads them from the DAO.
			if (mAlertDialog.isCheckBoxChecked()) {
				List<File> files = getAllCompletedFile();
				deleteFiles(files);
			}
			mDao.deleteAllCompletedRecord();
			return null;
		}

		@Override
		public void onResult(Void result) {
			super.onResult(result);
			refreshUI();
			mProgressDialog.dismiss();
			Toast.makeText(
					SportGameManageDownloadActivity.this,
					R.string.game_center_manager_download_toast_delete_all_records_success,
					Toast.LENGTH_SHORT).show();
		}
	}

	private List<File> getAllCompletedFile() {
		LogUtil.d("getAllCompletedFile()");
		List<File> files = null;
		// Returns null rather than an empty list when there are no finished records; records with
		// a null path are skipped.
		List<Downloader> downloaders = mDao.get_all_complete();

		if (downloaders != null && downloaders.size() > 0) {
			files = new ArrayList<File>();
			for (Downloader downloader : downloaders) {
				String path = downloader.getFileFullPath();
				LogUtil.d("path: " + path);
				if (path != null) {
					File file = new File(path);
					files.add(file);
				}
			}
		}
		return files;
	}

	private void deleteFiles(List<File> files) {
		// Accepts the null that getAllCompletedFile returns when there is nothing to delete.
		if (files != null && files.size() != 0) {
			for (File file : files) {
				StorageUtils.delete(file);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The install receiver is released only here, so it stays registered across pause and
		// resume.
		OnUnregisterInstallReceiver();
		super.onDestroy();
	}

	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.d("execute----", "receive");
			if (intent != null
					&& intent.getAction().equals(
							"com.letv.sport.game.sdk.loadservice.receiver")) {
				// A missing type defaults to -1, which matches no case, so the broadcast is
				// ignored.
				final int type = intent.getIntExtra("type", -1);

				switch (type) {
				case 0: // 不停刷新下载进度
					String gameid = intent
							.getStringExtra("game_id");
					// The header row is looked up by id, and its tag is checked so a mapping left
					// over from an earlier rebuild is not updated.
					View gameItem = mViewMap.get(gameid);

					if (gameItem != null
							&& gameid.equals(gameItem
									.getTag(R.id.game_id))) {
						GameViewHolder holder = new GameViewHolder(gameItem);
						String process = intent
								.getStringExtra("process_speed");
						String processPrefect = intent
								.getStringExtra("process_progress");
						String percent = intent
								.getStringExtra("percent_M");

						holder.setData(gameid, process, processPrefect, percent);
					}
					break;
				case 4: // 停止下载
					// Cases 4, 5 and 2 only relabel the row's button, and cases 4 and 2 also set
					// status 3 or 1; none of them touch the database or requery.
					gameid = intent.getStringExtra("game_id");
					View gameItem2 = mViewMap.get(gameid);
					if (gameItem2 != null
							&& gameid.equals(gameItem2.getTag(R.id.game_id))) {
						GameViewHolder holder = new GameViewHolder(gameItem2);
						holder.download.setTexts("\u7ee7\u7eed");
						holder.download
								.setStatus(3);
					}
					break;
				case 5: // 等待下载
					gameid = intent.getStringExtra("game_id");
					View gameItem3 = mViewMap.get(gameid);
					if (gameItem3 != null
							&& gameid.equals(gameItem3.getTag(R.id.game_id))) {
						GameViewHolder holder = new GameViewHolder(gameItem3);
						holder.download.setTexts("\u7b49\u5f85\u4e2d");
					}

					break;
				case 2: // 继续下载
					gameid = intent.getStringExtra("game_id");
					View gameItem4 = mViewMap.get(gameid);
					if (gameItem4 != null
							&& gameid.equals(gameItem4.getTag(R.id.game_id))) {
						GameViewHolder holder = new GameViewHolder(gameItem4);
						holder.download.setTexts("\u6682\u505c");
						holder.download
								.setStatus(1);
					}
					break;
				case 1: // 完成下载
					gameid = intent.getStringExtra("game_id");

					// Completion changes only the cached record's status in memory, schedules a
					// full reload 800 ms later and shows the install dialog at once.
					Downloader downloader = findGameInfoByGAME_ID(gameid);

					if (downloader != null
							&& downloader.getGameid().equals(gameid)) {
						downloader
								.setStatus(2);

						mHander.postDelayed(new Runnable() {
							public void run() {
								refreshUI();
							}
						}, 800);

						String path = downloader.getFileFullPath();
						ServiceUtil.showInstallAlertDialog(
								SportGameManageDownloadActivity.this, path);
					}

					break;
				case 6:
					LogUtil.d("execute----", "error");
					// 出错
					gameid = intent.getStringExtra("game_id");
					String errorInfo = intent
							.getStringExtra("error_info");
					// The error text is shown only when present; the cached record is then set to
					// status 3 and the adapter is redrawn.
					if (!TextUtils.isEmpty(errorInfo)) {
						System.out.println(errorInfo);
						Toast.makeText(getApplicationContext(), errorInfo,
								Toast.LENGTH_SHORT).show();
					}

					Downloader downloader2 = findGameInfoByGAME_ID(gameid);

					if (downloader2 != null
							&& downloader2.getGameid().equals(gameid)) {
						downloader2
								.setStatus(3);
						mAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		}
	}

	public class InstallReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The data string takes the form "package:com.example.game", so splitting on ":" and
			// taking element 1 gives "com.example.game".
			final String dataString = intent.getDataString();

			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				if (dataString != null) {
					final String packageInfoName = dataString.split(":")[1];
					// Only finished records are searched, and their rows are found in the
					// adapter's own view map rather than in mViewMap.
					for (final Downloader downloader : mCompleteDownloaders) {
						if (downloader.getGame_packageName().equals(
								packageInfoName)) {

							View gameItem = mAdapter.getViewMap().get(
									downloader.getGameid());

							if (gameItem != null
									&& downloader
											.getGameid()
											.equals(gameItem
													.getTag(R.id.game_id))) {
								GameViewHolder holder = new GameViewHolder(gameItem);

								// The database and the in-memory status change only when the
								// adapter row exists and its tag matches the id.
								mDao.updateStatusBygameid(
										downloader.getGameid(),
										5);

								downloader
										.setStatus(5);

								holder.download.setTexts("\u6253\u5f00");
								holder.download
										.setStatus(5);
							}
							// only the first matching record is handled
							break;
						}
					}
				}

			} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				if (dataString != null) {
					String packageInfoName = dataString.split(":")[1];
					for (Downloader downloader : mCompleteDownloaders) {
						if (downloader.getGame_packageName().equals(
								packageInfoName)) {

							View gameItem = mAdapter.getViewMap().get(
									downloader.getGameid());

							// Unlike the added branch, this one checks only that the row exists
							// before writing status 2 to the database, the record and the button.
							if (gameItem != null) {
								GameViewHolder holder = new GameViewHolder(gameItem);

								mDao.updateStatusBygameid(
										downloader.getGameid(),
										2);

								downloader
										.setStatus(2);

								holder.download.setTexts("\u5b89\u88c5");
								holder.download
										.setStatus(2);
							}
							// only the first matching record is handled
							break;
						}
					}
				}

			}
		}
	}

	private void OnUnregisterInstallReceiver() {
		// The flag guards against unregistering a receiver that was never registered, and the
		// application's install flag is cleared along with it.
		if (receiver) {
			unregisterReceiver(mInstallReceiver);
			receiver = false;
			LetvSportGameApplication.getInstance().setInstall(false);
		}
	}
}
