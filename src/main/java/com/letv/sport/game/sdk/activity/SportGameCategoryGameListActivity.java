/*
 * Shows the games of one category in a list and keeps each row's download button in step with
 * download broadcasts. onCreate builds the views, obtains the ServiceManager, registers two
 * receivers, reads termsId from the launch intent and starts a RequestDataTask. That task's result
 * either fills the adapter and hides the loading view, or switches the loading view to reload
 * mode, where a click repeats the request. MyReceiver updates on-screen rows found by a view tag
 * equal to the game id, and InstallReceiver records an installed game's status in the list and the
 * database; onDestroy disconnects the service, unregisters both receivers and cancels pending
 * tasks.
 */
package com.letv.sport.game.sdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.letv.sport.game.sdk.PullToRefreshBase;
import com.letv.sport.game.sdk.PullToRefreshListView;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.adapter.GameListAdapter;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.bean.GameListData;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.service.ServiceManager;
import com.letv.sport.game.sdk.parser.GameListParser;
import com.letv.sport.game.sdk.task.base.LetvBaseTaskImpl;
import com.letv.sport.game.sdk.task.impl.LetvHttpAsyncTask;
import com.letv.sport.game.sdk.utils.MyLogger;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.widget.GameCenterTitleBar;
import com.letv.sport.game.sdk.widget.GameViewHolder;
import com.letv.sport.game.sdk.widget.ReloadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类游戏列表
 */
public class SportGameCategoryGameListActivity extends BaseActivity {
	/**
	 * The "0" default is overwritten by readIntentData before the first request, with null if the
	 * launcher put no termsId extra.
	 */
	private String termsId = "0";
	private GameCenterTitleBar mtitleBar;
	private ReloadView preloadingView;
	private PullToRefreshListView pullToRefreshListView;
	private GameListAdapter adapter;
	/**
	 * Null until a request returns a non-empty list; both receivers check for null before walking
	 * it, change GameInfo entries in it, then call notifyDataSetChanged.
	 */
	private List<GameInfo> listGames;


	private MyReceiver mReceiver;
	private ServiceManager mServiceManager;
	private InstallReceiver installReceiver;
	private DownloadDao mDao;
	/**
	 * Requests in flight: each RequestDataTask adds itself in its constructor, and destroyTasks
	 * cancels whatever remains.
	 */
	private List<LetvBaseTaskImpl> tasks = new ArrayList<LetvBaseTaskImpl>();

	/**
	 * 
	 *@ClassDescription: 跳转到分类游戏列表页面
	 */
	public static void launchDetailActivity(Context context, String channelId, String termsId) {
		// A context that is not an Activity has no task to start into, so NEW_TASK is required;
		// from an Activity, SINGLE_TOP avoids stacking a second copy when this screen is already
		// on top. channelId is stored, but readIntentData reads only termsId.
		Intent intent = new Intent(context, SportGameCategoryGameListActivity.class);
		intent.putExtra("channelId", channelId);
		intent.putExtra("termsId", termsId);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_category_game_list);
		// Order matters: initListener attaches to views that initView looks up, mDao must exist
		// before a result arrives, and readIntentData must run before requestData so the request
		// uses the passed termsId.
		initView();
		initListener();
		initDownloadComponents();

		// 设置分类id
		readIntentData();
		requestData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows on every return so that status changes made while away are shown; the
		// adapter is set in onCreate, which runs before the first onResume.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	private void showRetryView(){
		tasks.remove(this);
		// Ends any refresh indicator and puts the loading view into its reload state, whose click
		// calls requestData again.
		pullToRefreshListView.onRefreshComplete();
		preloadingView.setStatusReload();
	}
	@Override
	protected void onDestroy() {
		try {
			// An exception here is only printed, so both receivers are still unregistered and the
			// tasks are still cancelled.
			mServiceManager.disConnectService();
		} catch (Exception e) {
			e.printStackTrace();
		}
		unregisterReceiver(mReceiver);
		unregisterReceiver(installReceiver);
		super.onDestroy();
		destroyTasks();
	}
	
	/**
	 * Cancels each listed task that is not already cancelled, then empties the list.
	 */
	private void destroyTasks() {
		for (LetvBaseTaskImpl task : tasks) {
			if (task != null && !task.isCancelled()) {
				task.cancel();
			}
		}
		tasks.clear();
	}
	
	private void initView() {
		mtitleBar = (GameCenterTitleBar) findViewById(R.id.game_center_category_game_list_titlebar);
		preloadingView = (ReloadView) findViewById(R.id.game_center_common_reloadView);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Pull gestures are disabled, so data is loaded only from onCreate and from the reload
		// view's click.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// 设置游戏列表
		ListView listView = pullToRefreshListView.getRefreshableView();
		adapter = new GameListAdapter(this, GameListAdapter.GameListType.OTHER);
		listView.setAdapter(adapter);

	}

	private void initListener() {
		// title 返回事件
		mtitleBar.setBtnBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SportGameCategoryGameListActivity.this.finish();
			}

		});
		// reload
		preloadingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				requestData();
			}
		});
	}

	// 读取传递过来的分类id
	private void readIntentData() {
		termsId = this.getIntent().getStringExtra("termsId");
	}

	private void requestData() {
		// Each call shows the loading state and starts a new task; several clicks can put several
		// tasks in flight.
		preloadingView.setStatusLoad();
		preloadingView.setVisibility(View.VISIBLE);
		RequestDataTask task = new RequestDataTask(this);
		task.start();
	}

	private class RequestDataTask extends LetvHttpAsyncTask<GameListData> {

		public RequestDataTask(Context context) {
			super(context);
			// Registering here lets destroyTasks cancel the task; onPostExecute, netNull and
			// noUpdate remove it again.
			tasks.add(this);
		}

		@Override
		public GameListData loadLocalData() {
			// No local copy is read, so the list comes only from the request in doInBackground.
			return null;
		}

		@Override
		public boolean loadLocalDataComplete(GameListData data) {
			MyLogger.i("LetvParser", " loadLocalDataComplete ");

			return false;
		}

		@Override
		public LetvDataHull<GameListData> doInBackground() {
			GameListParser parser = new GameListParser();
			// Always asks for page 0 of the current termsId; the parser turns the response into
			// GameListData.
			LetvDataHull<GameListData> dataHull = LetvHttpApi.requestCategoryGameListPageData(0, termsId, parser);
			if (dataHull.getDataType() == LetvDataHull.DataType.DATA_IS_INTEGRITY) {
				// do sth for local data process
			}
			return dataHull;
		}

		@Override
		public void onPostExecute(int statusCode, GameListData data) {
			tasks.remove(this);
			// Only a non-empty game list replaces the adapter data. Null data, a null list or zero
			// games leave the current rows as they are and switch the loading view to reload.
			if (data != null && data.getGames() != null && data.getGames().size() > 0) {
				listGames = data.getGames();
				// The fetched games and mDao go through ServiceUtil before the adapter receives
				// them, so the first drawing already shows that update.
				ServiceUtil.updateGameDownloadStatus(listGames, mDao);
				
				adapter.setList(listGames);
				preloadingView.setVisibility(View.GONE);
			} else {
				preloadingView.setStatusReload();
			}
			pullToRefreshListView.onRefreshComplete();
		}

		@Override
		public void netNull() {
			super.netNull();
			tasks.remove(this);
			pullToRefreshListView.onRefreshComplete();
			// Unlike netErr and dataNull, this path hides the loading view rather than offering a
			// reload.
			preloadingView.setVisibility(View.GONE);
		}

		@Override
		public void netErr(int statusCode, String error) {
			super.netErr(statusCode, error);
			showRetryView();
		}

		@Override
		public void dataNull(int statusCode, String error) {
			super.dataNull(statusCode, error);
			showRetryView();
		}

		@Override
		public void noUpdate() {
			super.noUpdate();
			tasks.remove(this);
			pullToRefreshListView.onRefreshComplete();
			preloadingView.setVisibility(View.GONE);
		}
	}


	private void initDownloadComponents() {
		mServiceManager = ServiceManager.getInstance(instance);
		mDao = new DownloadDao(this);
		mReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		// MyReceiver reads the game_id, type and progress extras from broadcasts sent with this
		// action.
		filter.addAction("com.letv.sport.game.sdk.loadservice.receiver");
		registerReceiver(mReceiver, filter);
		installReceiver = new InstallReceiver();
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("android.intent.action.PACKAGE_ADDED");
		filter2.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package intents carry a package: data URI, and a filter without a data scheme does not
		// match intents that have data, so without this line neither action would arrive.
		filter2.addDataScheme("package");
		this.registerReceiver(installReceiver, filter2);
	}

	public class InstallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String packagename = intent.getDataString();
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				if (packagename == null || listGames == null) {
					return;
				}
				// The data string has the form "package:a.b.game"; splitting on ":" and taking
				// index 1 yields "a.b.game", which is compared with each game's package name.
				String gamename = packagename.split(":")[1];
				for (GameInfo info : listGames) {
					if (info.getPackageName().equals(gamename)) {
						// Only the first matching game is set to 5, both in memory and in the
						// database by game id, before the list redraws.
						info.setStatus(5);
						mDao.updateStatusBygameid(info.getGame_Id(), 5);
						adapter.notifyDataSetChanged();
						break;
					}
				}
			} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			}
		}
	}

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String gameId = intent.getStringExtra("game_id");
			// A missing type extra defaults to -1, which falls to default and does nothing.
			if (intent != null && intent.getAction().equals("com.letv.sport.game.sdk.loadservice.receiver")) {
				int type = intent.getIntExtra("type", -1);
				Log.d("ziuo_wang", "gameId is " + gameId + " type is " + type);
				switch (type) {
				// 等待中
				case 5:
					// Only rows currently on screen exist as children, so a game whose row is
					// scrolled away has no matching view and is skipped in this case and in cases
					// 2, 0 and 4.
					View viewbyTag5 = null;
					int childCount5 = pullToRefreshListView.getChildCount();
					for (int i = 0; i < childCount5; i++) {
						View child = pullToRefreshListView.getChildAt(i);
						viewbyTag5 = child.findViewWithTag(gameId);
						if (viewbyTag5 != null) {
							break;
						}
					}
					if (viewbyTag5 != null) {
						// A new GameViewHolder wraps the found view for each broadcast; nothing is
						// kept between broadcasts.
						GameViewHolder holder = new GameViewHolder(viewbyTag5);  
						holder.download.setTexts("\u7b49\u5f85\u4e2d");
					}
					break;
				// 开始下载
				case 2:
					View viewbyTag = null;
					int childCount = pullToRefreshListView.getChildCount();
					for (int i = 0; i < childCount; i++) {
						View child = pullToRefreshListView.getChildAt(i);
						viewbyTag = child.findViewWithTag(gameId);
						if (viewbyTag != null) {
							break;
						}
					}
					if (viewbyTag != null) {

						 GameViewHolder holder = new GameViewHolder(viewbyTag);  
						 holder.download.setTexts("\u6682\u505c");
						 // Only the on-screen button changes here; the GameInfo in listGames keeps
						 // its status in cases 5, 2, 0 and 4.
						 holder.download.setStatus(1);
						 
					}
					break;
				// 下载进度
				case 0:
					View viewbyTag2 = null;
					int childCount2 = pullToRefreshListView.getChildCount();
					for (int i = 0; i < childCount2; i++) {
						View child = pullToRefreshListView.getChildAt(i);
						viewbyTag2 = child.findViewWithTag(gameId);
						if (viewbyTag2 != null) {
							break;
						}
					}
					if (viewbyTag2 != null) {
						GameViewHolder holder = new GameViewHolder(viewbyTag2);  
						// The three progress strings are passed on exactly as received, and are
						// null if an extra is missing.
						holder.setData(gameId, intent.getStringExtra("process_speed"), intent.getStringExtra("process_progress"),
								intent.getStringExtra("percent_M"));
					}
					break;
				// 下载完成
				case 1:
					if (listGames == null) {
						break;
					}
					// The first game with this id gets status 2 and the list redraws. If its row
					// is on screen, that row's button shows the install dialog, and return ends
					// the broadcast handling.
					for (GameInfo info : listGames) {
						if (info.getGame_Id().equals(gameId)) {
							info.setStatus(2);
							adapter.notifyDataSetChanged();
							View viewbyTag3 = null;
							int childCount3 = pullToRefreshListView.getChildCount();
							for (int i = 0; i < childCount3; i++) {
								viewbyTag3 = pullToRefreshListView.getChildAt(i).findViewWithTag(gameId);
								if (viewbyTag3 != null) {
									break;
								}
							}
							if (viewbyTag3 != null) {	
								GameViewHolder holder = new GameViewHolder(viewbyTag3); 
								holder.download.showInstallDialog(SportGameCategoryGameListActivity.this);
								
							}
							return;
						}
					}
					break;
				// 暂停
				case 4:
					View viewbyTag4 = null;
					int childCount4 = pullToRefreshListView.getChildCount();
					for (int i = 0; i < childCount4; i++) {
						View child = pullToRefreshListView.getChildAt(i);
						viewbyTag4 = child.findViewWithTag(gameId);
						if (viewbyTag4 != null) {
							break;
						}
					}
					if (viewbyTag4 != null) {
						GameViewHolder holder = new GameViewHolder(viewbyTag4); 
						holder.download.setTexts("\u7ee7\u7eed");
						holder.download.setStatus(3);
						
					}
					break;
				// 下载出错
				case 6:
					String error = intent.getStringExtra("error_info");
					// The error text is shown through the application context, and only when it is
					// non-empty; the status update below runs either way.
					if (!TextUtils.isEmpty(error)) {
						System.out.println(error);
						Toast.makeText(SportGameCategoryGameListActivity.this.getApplicationContext(), error, Toast.LENGTH_SHORT).show();	
					}
					if (listGames == null) {
						break;
					}
					for (GameInfo info : listGames) {
						if (info.getGame_Id().equals(gameId)) {
							// The first game with a matching id gets status 3, and the list is
							// redrawn from the changed entry.
							info.setStatus(3);
							adapter.notifyDataSetChanged();
							return;
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
