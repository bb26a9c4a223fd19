/*
 * Shows a list of games loaded from the network and keeps each row's download button in step with
 * download broadcasts and package-install broadcasts. requestData starts a RequestDataTask. The
 * task first shows any cached list from the board cache, then fetches from the server, saves a
 * complete response back to the cache, and passes the games to the adapter through
 * onDataLoadCompeleted. The list mGames is shared by that task and both receivers. The receivers
 * find on-screen rows through a view tag equal to the game id. onResume registers the download
 * receiver and the download-button install hook; onPause and onDestroy unregister the receivers,
 * and onDestroy also disconnects the download service fetched in onResume.
 */
package com.letv.sport.game.sdk.ui.imp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import java.util.Iterator;
import java.util.List;

public class testUI04 extends AbstractUI{

    /**
     * Each RequestDataTask adds itself here when constructed and removes itself in onPostExecute
     * or in any failure callback, so the list holds the requests still in flight.
     */
    public List< LetvBaseTaskImpl > tasks    = new ArrayList< LetvBaseTaskImpl >();

	protected View includeView;

	/**
	 * The message code that the progress case of MyReceiver posts to mHander; handleMessage reacts
	 * to no other value.
	 */
	private static final int MSG_CHANGE_PROGRESS = 101;
	
	private GameListAdapter mAdapter;
	
	private PullToRefreshListView mListView;
	private ArrayList<GameInfo> mGames;
	private ReloadView mReloadView;
	
	/**
	 * True while mReceiver is registered with mActivity. It stops repeated onResume calls from
	 * registering twice and stops unregister calls when nothing is registered, since Android's
	 * unregisterReceiver throws IllegalArgumentException for an unknown receiver.
	 */
	private boolean receiver = false;
	/**
	 * The same guard as receiver, but for mInstallReceiver.
	 */
	private boolean mInstallReceivered;
	
	private DownloadDao mDao;

	private ServiceManager mServiceManager;

	/**
	 * Created with no Looper argument, so it binds to the looper of the thread that constructs
	 * this instance.
	 */
	protected Handler mHander = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

				// 下载过程中刷新进程状态
				case MSG_CHANGE_PROGRESS:
				
					Bundle data = msg.getData();
					String process_speed = data.getString("speed");
					String process_progress = data.getString("progress");
					String process_percent = data.getString("sizePercent");
					String gameId = data.getString("GAME_ID");
					
					// Only the rows attached to the list right now are searched, so a game that is
					// scrolled off screen finds no view and this update is dropped.
					int count = mListView.getChildCount();
					View targetView = null;
					for (int i = 0; i < count; i++) {
						targetView = mListView.getChildAt(i)
							.findViewWithTag(gameId);
						if (targetView != null) {
							break;
						}
					}
					
					if (targetView != null) {														
						// Any of the four strings may be null if the broadcast lacked that extra;
						// they are passed on unchanged.
						GameViewHolder holder = new GameViewHolder(
								targetView);
						holder.setData(gameId, process_speed, process_progress, process_percent);				
					}
					
				break;

			}
			super.handleMessage(msg);
		}
	};

	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String gameID;

			if (intent == null || !intent.getAction().equals("com.letv.sport.game.sdk.loadservice.receiver")) {
				return;
			} else {
				
				// A broadcast without a "type" extra yields -1. That value matches no case, so the
				// broadcast is ignored, as is any type not listed here.
				switch (intent.getIntExtra("type", -1)) {

					// 更新下载进度
					case 0:
					
					gameID = intent.getStringExtra("game_id");														
					String process_speed = intent.getStringExtra("process_speed");
					String process_progress = intent.getStringExtra("process_progress");
					String process_percent = intent.getStringExtra("percent_M");
					
					// The progress extras are repacked under the keys that handleMessage reads, so
					// "percent_M" becomes "sizePercent".
					Message mspeed = new Message();
					Bundle dataSpeed = new Bundle();
					dataSpeed.putString("speed", process_speed);
					dataSpeed.putString("progress", process_progress);
					dataSpeed.putString("sizePercent", process_percent);
					dataSpeed.putString("GAME_ID", gameID);
					mspeed.setData(dataSpeed);
					
					mspeed.what = MSG_CHANGE_PROGRESS;
					mHander.sendMessage(mspeed);			

					break;

					// 下载完成
					case 1:
						gameID = intent.getStringExtra("game_id");
						if (mGames == null) break;
						// Status 2 is set on the model before notifyDataSetChanged so that rows
						// rebound later show it. The visible row, if any, also gets the install
						// dialog directly. onInstallReceiver runs first, so the package-added
						// broadcast is being listened for by the time the user installs.
						for (GameInfo game : mGames) {
							if (game.getGame_Id().equals(gameID)) {														
								game.setStatus(2);
								mAdapter.notifyDataSetChanged();
													
								int count = mListView.getChildCount();
								View targetView = null;
								for (int i = 0; i < count; i++) {
									targetView = mListView.getChildAt(i)
											.findViewWithTag(gameID);
									if (targetView != null) {
										break;
									}
								}
								
								if (targetView != null) {														
									GameViewHolder holder = new GameViewHolder(
											targetView);
									
									onInstallReceiver();
									holder.download.showInstallDialog(mActivity);
									
									holder.downloadInfo.setVisibility(View.GONE);

								}
								

								// Only the first game with this id is handled.
								break;
							}
						}
						break;
						
						// 下载暂停
					case 2:
						gameID = intent.getStringExtra("game_id");
						// The pause case changes only the visible row's button; the matching
						// GameInfo in mGames keeps its old status.
						int count=0;
						count = mListView.getChildCount();
						View targetView = null;
						for (int i = 0; i < count; i++) {
							targetView = mListView.getChildAt(i)
									.findViewWithTag(gameID);
							if (targetView != null) {
								break;
							}
						}
						
						if (targetView != null) {														
							GameViewHolder holder = new GameViewHolder(
									targetView);
							
							holder.download.setTexts(context
									.getString(R.string.game_center_download_pause));//暂停可继续标识
							holder.download.setStatus(1);
						}
						break;
						
						// 下载等待
					case 5:				
						// Only the button text changes here; the button status and mGames are left
						// as they were.
						gameID = intent.getStringExtra("game_id");
						int count1=0;
						count1 = mListView.getChildCount();
						View targetView1 = null;
						for (int i = 0; i < count1; i++) {
							targetView1 = mListView.getChildAt(i)
									.findViewWithTag(gameID);
							if (targetView1 != null) {
								break;
							}
						}
						
						if (targetView1 != null) {														
							GameViewHolder holder = new GameViewHolder(
									targetView1);
							
							holder.download.setTexts(context
									.getString(R.string.game_center_download_wait));
						}
						break;
						
						// 下载继续
					case 4:	
						gameID = intent.getStringExtra("game_id");
						int count2=0;
						count2 = mListView.getChildCount();
						View targetView2 = null;
						for (int i = 0; i < count2; i++) {
							targetView2 = mListView.getChildAt(i)
									.findViewWithTag(gameID);
							if (targetView2 != null) {
								break;
							}
						}
						
						if (targetView2 != null) {														
							GameViewHolder holder = new GameViewHolder(
									targetView2);
							
							holder.download.setTexts(context
									.getString(R.string.game_center_download_continue));//显示继续下载标识
							holder.download.setStatus(3);
						}
						
						break;
						
						// 下载错误
					case 6:
						// The toast is shown even when mGames is null. After that, the matching
						// game gets status 3 and the adapter redraws, with no direct lookup of the
						// row.
						gameID = intent.getStringExtra("game_id");
						String errorInfo = intent.getStringExtra("error_info");
						if (!TextUtils.isEmpty(errorInfo)) {
							System.out.println(errorInfo);
							Toast.makeText(mActivity
									.getApplicationContext(), errorInfo,
									Toast.LENGTH_SHORT).show();
						}
							
						if (mGames == null) break;
						Iterator<GameInfo> iterator1= mGames.iterator();
						while(iterator1.hasNext()){
							GameInfo gameinfo = iterator1.next();
							if(gameinfo.getGame_Id().equals(gameID)){
								gameinfo.setStatus(3);
								mAdapter.notifyDataSetChanged();
								break;
							}
						}
						
						break;

				}
			}

		}

	}
	

	/**
	 * Only one instance per process: it is kept while getInstance is passed the same Activity or a
	 * Context that is no Activity (the page cycle passes the application's), and built anew when
	 * another Activity is passed.
	 */
	private static testUI04 _instance;
	
	
	protected testUI04(Context mActivity) {
		super(mActivity);

	}

	public static testUI04 getInstance(Context mActivity) {
		if(null == _instance || (mActivity instanceof Activity && _instance.mActivity != mActivity)){
			_instance = new testUI04(mActivity);
		}
			return _instance;
	}

	/* (non-Javadoc)
	 * @see com.letv.sport.game.sdk.ui.AbstractUI#onCreateView(java.lang.Object[])
	 */
	@Override
	public View onCreateView(Object... args) {
		// includeView must be set here before findView, which reads every child view from it.
		includeView = UIUtils.inflateView(mActivity,
				R.layout.game_center_main_tab_04, null);
		return includeView;
	}
	/* (non-Javadoc)
	 * @see com.letv.sport.game.sdk.ui.AbstractUI#onCreate(java.lang.Object[])
	 */
	@Override
	public void onCreate(Object... args) {

		super.onCreate(args);
	}
	/* (non-Javadoc)
	 * @see com.letv.sport.game.sdk.ui.AbstractUI#findView(java.lang.Object[])
	 */
	@Override
	public void findView(Object... args) {
		super.findView(args);

		mReloadView = (ReloadView) includeView.findViewById(R.id.game_center_common_reloadView);
		mListView = (PullToRefreshListView) includeView
				.findViewById(R.id.pull_refresh_list);
		// Pull gestures are off, so the list reloads only through requestData.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView listView = mListView.getRefreshableView();
		mAdapter = new GameListAdapter(mActivity, GameListAdapter.GameListType.TOP);
		listView.setAdapter(mAdapter);

	}

	/* (non-Javadoc)
	 * @see com.letv.sport.game.sdk.ui.AbstractUI#setOnClickListeners(java.lang.Object[])
	 */
	@Override
	public void setOnClickListeners(Object... args) {
		super.setOnClickListeners(args);
		
		// Every click starts a new RequestDataTask, so repeated clicks run requests side by side,
		// each tracked in tasks.
		mReloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestData();
			}
		});
		
	}
	/* (non-Javadoc)
	 * @see com.letv.sport.game.sdk.ui.AbstractUI#InitData(java.lang.Object[])
	 */
	@Override
	public void InitData(Object... args) {
		super.InitData(args);
		// The first load happens here, after findView has created mAdapter and mReloadView, which
		// requestData and the task use.
		requestData();
	}
	

	/* (non-Javadoc)
	 * @see com.letv.sport.game.sdk.ui.AbstractUI#setArguments(android.os.Bundle, java.lang.Object[])
	 */
	@Override
	public void setArguments(Bundle context, Object... args) {

	}

	/**
	 * Runs on every onResume. It fetches the ServiceManager and a new DownloadDao each time but
	 * registers mReceiver only while the flag is false. From API 33 the receiver is registered as
	 * not exported, so other apps' broadcasts cannot reach it.
	 */
	private void initDownloadComponents(){
		
		mServiceManager = ServiceManager.getInstance(mActivity);
		
		mDao = new DownloadDao(mActivity);
		
		if (!receiver) {
			mReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.letv.sport.game.sdk.loadservice.receiver");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				mActivity.registerReceiver(mReceiver, filter);
			}
			receiver = true;
		}
		
		// The hook on DownloadButton is static, so each resume points install events at this
		// instance's onInstallReceiver.
		DownloadButton.setDownloadButton_form_interface(new Mydownload_interface());
		
	}
	
	private MyReceiver mReceiver;
	
	@Override
	public void onResume(Object... args) {
		LogUtil.d("testUI4" + "-" + "onResume()");
		initDownloadComponents();
		
		// Refreshes the rows because download statuses may have changed while the receivers were
		// unregistered during pause.
		if(mAdapter != null)mAdapter.notifyDataSetChanged();
		
		super.onResume(args);
	}
	
	
	/**
	 * Acts only when the application-wide install flag is set. It clears that flag even if this
	 * instance never registered its own install receiver.
	 */
	private void unregisterInstallReceiver(){
		if(LetvSportGameApplication.getInstance().isInstall()){
			if(mInstallReceivered){			
				mActivity.unregisterReceiver(mInstallReceiver);
				mInstallReceivered = false;
			}
			LetvSportGameApplication.getInstance().setInstall(false);
		}
	}
	
	@Override
	public void onPause(Object... args) {
		// Broadcasts sent while paused are missed. onResume registers the download receiver again,
		// but the install receiver comes back only through onInstallReceiver.
		OnUnregisterReceiver();	
		
		unregisterInstallReceiver();
		
		super.onPause(args);
	}
	
	@Override
	public void onDestroy(Object... args) {
		// super.onDestroy runs even if one of these steps throws.
		try{
			mServiceManager.disConnectService();
			OnUnregisterReceiver();
			unregisterInstallReceiver();
		}catch(Exception e){
			e.printStackTrace();
		}				
		super.onDestroy(args);
	}
	
	private void OnUnregisterReceiver(){
		if(receiver){
			try{
				// The flag is cleared only when unregistering succeeds.
				mActivity.unregisterReceiver(mReceiver);
				receiver = false;
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}		
	}
	
	private InstallReceiver mInstallReceiver;
	/**
	 * Sets the application install flag on every call but registers the install receiver only
	 * once. The "package" data scheme is needed because package broadcasts carry a package: URI,
	 * and a filter with no scheme would not match them.
	 */
	private void onInstallReceiver(){
		LetvSportGameApplication.getInstance().setInstall(true);
		if(!mInstallReceivered){
			mInstallReceiver = new InstallReceiver();
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addDataScheme("package");			
			mActivity.registerReceiver(mInstallReceiver, filter);
			
			mInstallReceivered = true;
		}
	}	
	
	private void requestData() {
		// The loading state stays visible until onDataLoadCompeleted hides it or netNull switches
		// it to the reload prompt.
		mReloadView.setStatusLoad();
		mReloadView.setVisibility(View.VISIBLE);
		new RequestDataTask(mActivity).start();
	}

	private class RequestDataTask extends
	LetvHttpAsyncTask<GameListData> {

		GameListData gameListData = null;
		GameListParser parser = null;

		/**
		 * Besides registering in tasks, this replaces the shared mDao that the receivers and
		 * onDataLoadCompeleted use.
		 */
		public RequestDataTask(Context mContext) {
			super(mContext);
			tasks.add( this );
					
			parser = new GameListParser();	
			mDao = new DownloadDao(mActivity);
		}

		@Override
		public GameListData loadLocalData() {
			// The cache is read in onPreExecute instead of here.
			return null;
		}

		@Override
		public boolean loadLocalDataComplete(GameListData localData) {
			MyLogger.i("LetvParser", " loadLocalDataComplete ");
			return false;
		}
		
		@Override
		public boolean onPreExecute() {
			
			// Any cached copy is shown before the network request starts. Parse failures are only
			// logged and leave the list as it was. The call to super decides whether the request
			// goes ahead.
			BoardCacheDao dao = new BoardCacheDao(mActivity);
			BoardCacheBean bean = dao.getLastestBeanByKey(BoardCacheEnums.MICRO.getKey());
			if(bean != null && !TextUtils.isEmpty(bean.getContent())){
				try {
					gameListData = parser.initialParse(bean.getContent());
					onDataLoadCompeleted(gameListData);
					Log.d("devuser", "使用的是JIu的数据---微游戏");
										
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
			
		    LetvDataHull< GameListData > dataHull = LetvHttpApi.requestH5PageData(0, parser);
		
		    // 259: fresh data from the server, cache it
		    if(dataHull.getDataType() == LetvDataHull.DataType.DATA_IS_INTEGRITY){
		    	// The entry is keyed by the MICRO key and stores the raw body with its MD5, so the
		    	// next onPreExecute reads it back through getLastestBeanByKey.
		    	BoardCacheBean bean = new BoardCacheBean();
		    	bean.setContent(dataHull.getSourceData());
		    	bean.setKey(BoardCacheEnums.MICRO.getKey());
		    	bean.setMD5Content(MD5.toMd5(bean.getContent()));
		    	bean.setName(BoardCacheEnums.MICRO.getName());
		    	bean.setOrder(BoardCacheEnums.MICRO.getOrder());
		    	
		    	// One reading of the clock is used for both timestamps, so on each save the create
		    	// time and the update time are equal.
		    	Long time = System.currentTimeMillis();
		    	bean.setTimestampCreate(time);
		    	bean.setTimestampLastUpdate(time);
		    	
		    	new BoardCacheDao(mActivity).saveOrUpdate(bean);
		    }			
			return dataHull;
		
		}

		@Override
		public void onPostExecute(int dataType, GameListData data) {
			tasks.remove( this );
			// data may be null, and then onDataLoadCompeleted only hides the reload view.
			// Otherwise the server list replaces any cached list shown in onPreExecute.
			onDataLoadCompeleted(data);
			Log.d("devuser", "使用的是最新的数据---微游戏");
		}
		
		private void onDataLoadCompeleted(GameListData data){
			if(data != null){
				// The receivers search whatever list mGames points to, so they see the new list
				// from here on. updateGameDownloadStatus runs before setList, so the adapter
				// receives the list after that call.
				mGames = data.getGames();
				ServiceUtil.updateGameDownloadStatus(mGames, mDao);
				mAdapter.setList(mGames);
			}			
			mReloadView.setVisibility(View.GONE);
			mListView.onRefreshComplete();
		}

		@Override
		public void netNull() {
			super.netNull();
			// Among the failure callbacks, only this one switches the reload view to its reload
			// prompt; the others leave it as requestData set it.
			mReloadView.setStatusReload();
			tasks.remove( this );
			mListView.onRefreshComplete();
		}

		@Override
		public void netErr(int dataType, String errMessage) {
			super.netErr(dataType, errMessage);
			tasks.remove( this );
			mListView.onRefreshComplete();
		}

		@Override
		public void dataNull(int dataType, String msg) {
			super.dataNull(dataType, msg);
			tasks.remove( this );
			mListView.onRefreshComplete();
		}

		@Override
		public void noUpdate() {
			super.noUpdate();	
			tasks.remove( this );
			mListView.onRefreshComplete();
		}

	}

	
	
	public class InstallReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			String packageName = intent.getDataString();

			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {// 安装.
				if (packageName != null) {
					String[] split = packageName.split(":");
					// getDataString gives a "package:" URI, so splitting on ':' and taking index 1
					// turns "package:com.example.game" into "com.example.game".
					packageName = split[1];

					for (GameInfo game : mGames) {
						if (game.getPackageName().equals(packageName)) {// 确定是安装的包名是否一致
							int count = mListView.getChildCount();
							View targetView = null;
							for (int i = 0; i < count; i++) {
								targetView = mListView.getChildAt(i)
										.findViewWithTag(game.getGame_Id());
								if (targetView != null) {
									break;
								}
							}

							// Only a game whose row is on screen gets status 5 in the DAO and the
							// model, plus the "打开" button. The loop ends at the first package
							// match either way.
							if (targetView != null) {
								GameViewHolder holder = new GameViewHolder(
										targetView);

								mDao.updateStatusBygameid(game.getGame_Id(),
										5);
								game.setStatus(5);
								holder.download.setTexts("打开"); 
								holder.download
										.setStatus(5);
							}

							break;
						}
					}
				}
			} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				// 卸载.还没写完
			}
						
		}

	}
	
	
	/**
	 * Connects the static hook on DownloadButton to onInstallReceiver, so the install receiver is
	 * registered when a button reports an install.
	 */
	private class Mydownload_interface implements DownloadButton.DownloadButton_interface{

		@Override
		public void Installinterface() {
			
			onInstallReceiver();
		}

	}

}
