/*
 * Shows a list of online games and keeps each row's download button in step with a download
 * service and with package installs. findView builds the list and its adapter, and InitData calls
 * requestData, which starts a RequestDataTask. That task first shows the list cached under the
 * ONLINE board key, then fetches page 0 from the network, caches a complete response and replaces
 * the list. onResume registers MyReceiver for download broadcasts, and download completion or a
 * DownloadButton callback registers InstallReceiver; onPause and onDestroy unregister both,
 * guarded by flags. mGames, mAdapter, mListView and mDao are shared by the task, both receivers
 * and the handler, and onCreateView must run before findView, which must run before requestData.
 */
package com.letv.sport.game.sdk.ui.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.letv.sport.game.sdk.LetvSportGameApplication;
import com.letv.sport.game.sdk.PullToRefreshBase;
import com.letv.sport.game.sdk.PullToRefreshListView;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.adapter.GameListAdapter;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.BoardCacheBean;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.bean.GameListData;
import com.letv.sport.game.sdk.dao.BoardCacheDao;
import com.letv.sport.game.sdk.enums.BoardCacheEnums;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.http.exception.DataIsErrException;
import com.letv.sport.game.sdk.http.exception.DataIsNullException;
import com.letv.sport.game.sdk.http.exception.DataNoUpdateException;
import com.letv.sport.game.sdk.http.exception.JsonCanNotParseException;
import com.letv.sport.game.sdk.http.exception.ParseException;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.service.ServiceManager;
import com.letv.sport.game.sdk.parser.GameListParser;
import com.letv.sport.game.sdk.task.base.LetvBaseTaskImpl;
import com.letv.sport.game.sdk.task.impl.LetvHttpAsyncTask;
import com.letv.sport.game.sdk.ui.AbstractUI;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.MyLogger;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.utils.UIUtils;
import com.letv.sport.game.sdk.utils.md5.MD5;
import com.letv.sport.game.sdk.widget.DownloadButton;
import com.letv.sport.game.sdk.widget.GameViewHolder;
import com.letv.sport.game.sdk.widget.ReloadView;

import java.util.ArrayList;
import java.util.List;

public class testUI03 extends AbstractUI {

	protected View includeView;

	/**
	 * Lazily created by getInstance; later calls return it and ignore their context argument.
	 */
	private static testUI03 _instance;

	private ReloadView mReloadView;
	private PullToRefreshListView mListView;
	private GameListAdapter mAdapter;
	private ArrayList<GameInfo> mGames;
	private MyReceiver mReceiver;
	private InstallReceiver mInstallReceiver;
	/**
	 * Set only while InstallReceiver is registered, so it is never registered twice or
	 * unregistered when absent, which Android rejects with an exception.
	 */
	private boolean mInstallReceivered = false;
	/**
	 * Same guard for MyReceiver, which each onResume registers and onPause unregisters.
	 */
	private boolean receiver = false;
	// 下载管理器
	private ServiceManager mServiceManager;
	/**
	 * Replaced by a new DownloadDao on each onResume and each RequestDataTask construction; the
	 * receivers use whichever was set last.
	 */
	private DownloadDao mDao;
	/**
	 * 调整下载进度、速度、大小模版
	 */
	private static final int MSG_CHANGE_PROGRESS = 101;
	/**
	 * handler
	 */
	protected Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 调整下载进度、速度
			case MSG_CHANGE_PROGRESS:
				Bundle b = msg.getData();
				String speed = b.getString("speed");
				String progress = b.getString("progress");
				String sizePercent = b.getString("sizePercent");
				String gameId = b.getString("GAME_ID");

				// Only rows currently laid out are searched, so a game scrolled off screen gets no
				// progress update here.
				int count = mListView.getChildCount();
				View view = null;
				// Each row is searched by the game id tag, and the first hit stops the loop; if no
				// row matches, view is left null and nothing is drawn.
				for (int i = 0; i < count; i++) {
					view = mListView.getChildAt(i).findViewWithTag(gameId);
					if (view != null) {
						break;
					}
				}
				if (view != null) {
					// The holder wraps the matched view directly and writes the bundle's texts
					// into it without going through the adapter.
					GameViewHolder holder = new GameViewHolder(view);
					holder.setData(gameId, speed, progress, sizePercent);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);

		}
	};

	/**
	 * Holds the application context, so the single instance does not keep a caller's activity
	 * alive.
	 */
	protected testUI03(Context mContext) {
		super(mContext.getApplicationContext());
	}

	/**
	 * Not synchronized; expected to be called from a single thread.
	 */
	public static testUI03 getInstance(Context context) {
		if (_instance == null)
			_instance = new testUI03(context);
		return _instance;
	}

	/**
	 * Each RequestDataTask adds itself on construction and removes itself on success or any
	 * failure callback except loadLocalDataComplete.
	 */
	public List<LetvBaseTaskImpl> tasks = new ArrayList<LetvBaseTaskImpl>();

	@Override
	public View onCreateView(Object... args) {
		// includeView must exist before findView, which looks up every child view inside it.
		includeView = UIUtils.inflateView(mActivity, R.layout.game_center_main_tab_03, null);
		return includeView;
	}

	@Override
	public void InitData(Object... args) {
		super.InitData(args);
		LogUtil.d("testUI02-InitData()");
		requestData();
	}

	/**
	 * 初始化下载组件
	 */
	private void initDownloadComponents() {

		mServiceManager = ServiceManager.getInstance(mActivity);
		mDao = new DownloadDao(mActivity);

		mReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.letv.sport.game.sdk.loadservice.receiver");
		mActivity.registerReceiver(mReceiver, filter);
		receiver = true;

		// Static hook on DownloadButton, replaced on each resume, so that starting an install from
		// a button registers the package broadcast receiver first.
		DownloadButton.setDownloadButton_form_interface(new DownloadButton.DownloadButton_interface() {
			public void Installinterface() {
				onInstallReceiver();
			}
		});

	}

	@Override
	public void findView(Object... args) {
		super.findView(args);
		mReloadView = (ReloadView) includeView.findViewById(R.id.game_center_common_reloadView);
		mListView = (PullToRefreshListView) includeView.findViewById(R.id.pull_refresh_list);

		// Pulling is disabled; the later onRefreshComplete calls only reset the list's refresh
		// state.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView lv = mListView.getRefreshableView();
		mAdapter = new GameListAdapter(mActivity, GameListAdapter.GameListType.BOUTIQUE);
		lv.setAdapter(mAdapter);

	}

	@Override
	public void setOnClickListeners(Object... args) {
		super.setOnClickListeners(args);
		mReloadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				requestData();
			}
		});
	}

	private void requestData() {
		// The reload view shows loading until data arrives, switches to reload on failure, and a
		// click on it calls this method again.
		mReloadView.setStatusLoad();
		mReloadView.setVisibility(View.VISIBLE);
		new RequestDataTask(mActivity).start();

	}

	@Override
	public void setArguments(Bundle bundle, Object... args) {
	}

	@Override
	public void onResume(Object... args) {
		LogUtil.d("testUI3-onResume()");
		initDownloadComponents();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		super.onResume(args);
	}
	
	/**
	 * 取消安装广播
	 */
	private void unregisterInstallRecever(){
		// Acts only when the app-wide install flag is set, and clears that flag even if this
		// instance had no receiver registered.
		if(LetvSportGameApplication.getInstance().isInstall()){
			if(mInstallReceivered){
				mActivity.unregisterReceiver(mInstallReceiver);
				mInstallReceivered = false;
			}
			LetvSportGameApplication.getInstance().setInstall(false);
		}
	}
	
	/**
	 * 注册安装广播
	 */
	private void onInstallReceiver(){
		// The flag is set before registering so that the next pause or destroy will unregister.
		LetvSportGameApplication.getInstance().setInstall(true);
		if(!mInstallReceivered){
			mInstallReceiver = new InstallReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// Package broadcasts carry a "package:" data URI, so without this scheme the filter
			// would match none of them.
			filter.addDataScheme("package");
			mActivity.registerReceiver(mInstallReceiver, filter);
			mInstallReceivered = true;
		}
		
	}

	@Override
	public void onPause(Object... args) {
		OnUnregisterReceiver();
		unregisterInstallRecever();
		super.onPause(args);
	}

	@Override
	public void onDestroy(Object... args) {
		// Exceptions are caught so that super.onDestroy still runs when a step fails, for example
		// if the service manager was never created.
		try {
			mServiceManager.disConnectService();
			OnUnregisterReceiver();
			unregisterInstallRecever();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy(args);
	}

	private void OnUnregisterReceiver() {
		if (receiver) {
			mActivity.unregisterReceiver(mReceiver);
			receiver = false;
		}
	}

	private class RequestDataTask extends LetvHttpAsyncTask<GameListData> {
		/**
		 * One parser serves both the cached JSON and the network response.
		 */
		GameListParser parser = null;
		GameListData gameListData = null;

		public RequestDataTask(Context ctx) {
			super(ctx);
			tasks.add(this);
			parser = new GameListParser();
			mDao = new DownloadDao(mActivity);
		}

		@Override
		public GameListData loadLocalData() {
			// Returning null leaves local loading to onPreExecute, which reads the board cache
			// itself.
			return null;
		}

		@Override
		public boolean loadLocalDataComplete(GameListData t) {
			MyLogger.i("LetvParser", " loadLocalDataComplete ");
			return false;
		}

		@Override
		public boolean onPreExecute() {
			BoardCacheDao boardCacheDao = new BoardCacheDao(mActivity);
			BoardCacheBean localCache = boardCacheDao.getLastestBeanByKey(BoardCacheEnums.ONLINE.getKey());
			// A missing or empty cache skips straight to the network request, and the loading
			// state stays visible meanwhile.
			if(localCache != null && !TextUtils.isEmpty(localCache.getContent())) {
				try {
					// Any parse failure is printed and ignored, so a corrupt cache only means
					// waiting for the network.
					gameListData = parser.initialParse(localCache.getContent());
					onDataLoadCompeleted(gameListData);
					Log.d("devtrace", "使用的是JIu的数据---网络游戏");
				} catch (JsonCanNotParseException e) {
					e.printStackTrace();
				} catch (DataIsNullException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (DataIsErrException e) {
					e.printStackTrace();
				} catch (DataNoUpdateException e) {
					e.printStackTrace();
				}
			}
			
			return super.onPreExecute();
		}

		@Override
		public LetvDataHull<GameListData> doInBackground() {
			// Requests page 0 only; no later pages are fetched here.
			LetvDataHull<GameListData> hull = LetvHttpApi.requestNetPageData(0, parser);
			//缓存获取到的数据
			if(hull.getDataType() == LetvDataHull.DataType.DATA_IS_INTEGRITY) {
				BoardCacheBean cacheBean = new BoardCacheBean();
				cacheBean.setContent(hull.getSourceData());
				cacheBean.setKey(BoardCacheEnums.ONLINE.getKey());
				// The MD5 is taken over the same raw JSON string stored as content.
				cacheBean.setMD5Content(MD5.toMd5(cacheBean.getContent()));
				cacheBean.setName(BoardCacheEnums.ONLINE.getName());
				cacheBean.setOrder(BoardCacheEnums.ONLINE.getOrder());
				// Creation and update share one timestamp, since saveOrUpdate may either insert or
				// replace the entry.
				Long millis = System.currentTimeMillis();
				cacheBean.setTimestampCreate(millis);
				cacheBean.setTimestampLastUpdate(millis);
				
				BoardCacheDao boardCacheDao = new BoardCacheDao(mActivity);
				boardCacheDao.saveOrUpdate(cacheBean);
			}
			
			return hull;
		}

		@Override
		public void onPostExecute(int DataType, GameListData obj) {
			tasks.remove(this);
			onDataLoadCompeleted(obj);
			Log.d("devtrace", "使用的是最新的数据---网络游戏");
		}

		private void onDataLoadCompeleted(GameListData obj) {
			// A null result keeps the current list but still hides the loading view, so cached
			// data shown earlier stays on screen.
			if (obj != null) {
				mGames = obj.getGames();

				// Download states are merged from the database into the fresh game list before the
				// adapter sees it.
				ServiceUtil.updateGameDownloadStatus(mGames, mDao);

				mAdapter.setList(mGames);
			}
			mReloadView.setVisibility(View.GONE);
			mListView.onRefreshComplete();
		}

		@Override
		public void netNull() {
			super.netNull();
			// Failures show the reload state so that tapping it retries through requestData.
			mReloadView.setStatusReload();
			tasks.remove(this);
			mListView.onRefreshComplete();
		}

		@Override
		public void netErr(int responseCode, String responseMessage) {
			super.netErr(responseCode, responseMessage);
			mReloadView.setStatusReload();
			tasks.remove(this);
			mListView.onRefreshComplete();
		}

		@Override
		public void dataNull(int responseCode, String responseMessage) {
			super.dataNull(responseCode, responseMessage);
			mReloadView.setStatusReload();
			tasks.remove(this);
			mListView.onRefreshComplete();
		}

		@Override
		public void noUpdate() {
			// No update leaves the reload view as it is, relying on the cached list already shown.
			super.noUpdate();
			tasks.remove(this);
			mListView.onRefreshComplete();
		}

	}

	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String gameId;
			String errorInfo;
			// Only the service action is handled, and a null action would fail at equals.
			if (intent != null && intent.getAction().equals("com.letv.sport.game.sdk.loadservice.receiver")) {
				// A missing type extra gives -1, which falls to the default branch and is ignored.
				int type = intent.getIntExtra("type", -1);
				switch (type) {
				case 0:

					/**
					 * 下载速度
					 */
					String processSpeed = intent.getStringExtra("process_speed");

					/**
					 * 下载进度
					 */
					String processProgress = intent.getStringExtra("process_progress");
					/**
					 * 已下载的M数
					 */
					String percent_M = intent.getStringExtra("percent_M");

					gameId = intent.getStringExtra("game_id");

					// 发送消息给Handler，更新进度
					Message m = new Message();
					Bundle b = new Bundle();
					b.putString("speed", processSpeed);
					b.putString("progress", processProgress);
					b.putString("sizePercent", percent_M);
					b.putString("GAME_ID", gameId);
					m.setData(b);
					m.what = MSG_CHANGE_PROGRESS;
					mHander.sendMessage(m);
					break;
				case 1:
					/**
					 * 下载完成
					 */

					gameId = intent.getStringExtra("game_id");

					// The status goes to 2 for the first game with this id; if its row is visible,
					// the install receiver is registered before the install dialog opens, so the
					// install broadcast is caught.
					if (mGames != null) {
						for (GameInfo info : mGames) {
							if (info.getGame_Id().equals(gameId)) {
								info.setStatus(2);
								mAdapter.notifyDataSetChanged();

								int count = mListView.getChildCount();
								View view = null;
								for (int i = 0; i < count; i++) {
									view = mListView.getChildAt(i).findViewWithTag(gameId);
									if (view != null) {
										break;
									}
								}
								if (view != null) {
									GameViewHolder holder = new GameViewHolder(view);
									onInstallReceiver();
									holder.download.showInstallDialog(mActivity);
									holder.downloadInfo.setVisibility(View.GONE);
								}
								break;
							}
						}
					}

					break;
				case 6:
					/**
					 * 下载失败
					 */
					gameId = intent.getStringExtra("game_id");
					errorInfo = intent.getStringExtra("error_info");
					// The error is shown only when non-empty, but the game is marked status 3 in
					// both cases.
					if (!TextUtils.isEmpty(errorInfo)) {
						System.out.println(errorInfo);
						Toast.makeText(mActivity.getApplicationContext(), errorInfo, Toast.LENGTH_SHORT).show();
					}
					if (mGames != null) {
						for (GameInfo info : mGames) {
							if (info.getGame_Id().equals(gameId)) {
								info.setStatus(3);
								mAdapter.notifyDataSetChanged();
								break;
							}
						}
					}

					break;

				case 5:

					/**
					 * 等待下载
					 */
					gameId = intent.getStringExtra("game_id");

					// Waiting only relabels a visible row; the game's status is left unchanged.
					int rowcount = mListView.getChildCount();
					View inflatedView = null;
					for (int i = 0; i < rowcount; i++) {
						inflatedView = mListView.getChildAt(i).findViewWithTag(gameId);
						if (inflatedView != null) {
							break;
						}
					}
					if (inflatedView != null) {
						GameViewHolder holder = new GameViewHolder(inflatedView);
						holder.download.setTexts(context.getString(R.string.game_center_download_wait));
					}

					break;
				case 2:
					/**
					 * 停止下载
					 */
					gameId = intent.getStringExtra("game_id");
					int count = mListView.getChildCount();
					View view = null;
					for (int i = 0; i < count; i++) {
						view = mListView.getChildAt(i).findViewWithTag(gameId);
						if (view != null) {
							break;
						}
					}
					if (view != null) {
						GameViewHolder holder = new GameViewHolder(view);
						// A stop sets the pause label with button status 1.
						holder.download.setTexts(context.getString(R.string.game_center_download_pause));
						holder.download.setStatus(1);
					}
					break;
				// Sets the continue label with button status 3 on the visible row only.
				case 4:
					gameId = intent.getStringExtra("game_id");
					int rowCount = mListView.getChildCount();
					View selectedView = null;
					for (int i = 0; i < rowCount; i++) {
						selectedView = mListView.getChildAt(i).findViewWithTag(gameId);
						if (selectedView != null) {
							break;
						}
					}
					if (selectedView != null) {
						GameViewHolder holder = new GameViewHolder(selectedView);
						holder.download.setTexts(context.getString(R.string.game_center_download_continue));
						holder.download.setStatus(3);
					}
					break;

				default:
					break;
				}
			}

		}
	}

	/**
	 * 安装广播
	 * 
	 */
	public class InstallReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String content = intent.getDataString();
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				// 接收安装广播
				if (content != null) {
					// The data string has the form "package:a.b.c", so index 1 after splitting on
					// ':' gives "a.b.c".
					String pkg = content.split(":")[1];

					for (GameInfo info : mGames) {
						// 修改数据库安装状态
						if (info.getPackageName().equals(pkg)) {

							int count = mListView.getChildCount();
							View view = null;
							for (int i = 0; i < count; i++) {
								view = mListView.getChildAt(i).findViewWithTag(info.getGame_Id());
								if (view != null) {
									break;
								}
							}
							// The database and in-memory status move to 5 (open) only when the
							// game's row is visible; otherwise the loop exits with nothing
							// changed.
							if (view != null) {
								GameViewHolder holder = new GameViewHolder(view);
								mDao.updateStatusBygameid(info.getGame_Id(), 5);
								info.setStatus(5);
								holder.download.setTexts(context.getString(R.string.game_center_download_open));
								holder.download.setStatus(5);
							}
							break;
						}
					}
				}

			} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				// 接收卸载广播
			}
		}

	}

}
