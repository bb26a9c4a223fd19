/*
 * Shows a game's introduction in a text block that can be expanded or collapsed, and below it up
 * to three recommended games fetched over HTTP, each with a download button that tracks broadcast
 * events. setArguments stores the game id, starts DetailGuessYouLikeTask and fills in the text, so
 * findView must run first because it looks up the views these write into. The task fills the
 * static groups rows and records each shown game in the static mHashmap and mProgressHashmap,
 * keyed by game id. MyReceiver and InstallReceiver use those maps to find the row for an incoming
 * broadcast. onResume registers the download receiver and onPause removes it; the package-install
 * receiver is registered only when a download button or a finished-download broadcast asks for it.
 */
package com.letv.sport.game.sdk.ui.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.letv.sport.game.sdk.LetvSportGameApplication;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.activity.SportGameDetailActivity;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.bean.GameListData;
import com.letv.sport.game.sdk.cache.cache.LetvCacheMannager;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.service.ServiceManager;
import com.letv.sport.game.sdk.parser.GameListParser;
import com.letv.sport.game.sdk.task.impl.LetvHttpAsyncTask;
import com.letv.sport.game.sdk.ui.AbstractUI;
import com.letv.sport.game.sdk.ui.mview.MDownloadTextView;
import com.letv.sport.game.sdk.utils.MyLogger;
import com.letv.sport.game.sdk.utils.SDKUtil;
import com.letv.sport.game.sdk.utils.UIUtils;
import com.letv.sport.game.sdk.widget.DownLoadInfoView;
import com.letv.sport.game.sdk.widget.DownloadButton;
import com.letv.sport.game.sdk.widget.GameViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Kept as a process-wide singleton built on the application context, so its static fields outlive
 * a single screen until onDestroy resets them.
 */
public class Detail_Introduction_View extends AbstractUI {
	
	/**
	 * Cleared in onDestroy so that the next getInstance call builds a fresh view.
	 */
	private static Detail_Introduction_View _instance = null;
	
	private TextView Detail_Introduction_text;
	private TextView Detail_Introduction_launch_text;
	private String Introduction_text;
	private ScrollView DetailParentScrollView;
	/**
	 * Static so that the static nested task can reach it; it becomes null after onDestroy.
	 */
	private static Context _mActivity = null;
	private Handler mhandler = new Handler();
	/**
	 * Row containers for the recommended games; static because DetailGuessYouLikeTask is a static
	 * nested class and has no outer instance.
	 */
	private static ViewGroup[] groups = null;
	/**
	 * Most recently fetched recommendation list, searched by package name in InstallReceiver and
	 * by id in findGameInfoByGAME_ID.
	 */
	private static ArrayList<GameInfo> games = null;
    private LinearLayout mLazyScrollview;
    private View game_center_view_group,detail_guesslik_item_group,detail_guesslik;
    protected View includeView;
    private ServiceManager mServiceManager;
	private  InstallReceiver mInstallReceiver;
	private  MyReceiver mReceiver;
	private  DownloadDao mDao;
	private PackageManager pm;
	private int gameId = 690 ;

	/**
	 * Maps a game id to its row view; receivers also check that the view's tag still equals the id
	 * before they change it.
	 */
	private static HashMap<String, View> mHashmap = new HashMap<String, View>();
	/**
	 * Maps a game id to the progress text view that MyReceiver feeds with the parsed percentage.
	 */
	private static HashMap<String, MDownloadTextView> mProgressHashmap = new HashMap<String, MDownloadTextView>();

	/**
	 * True while mReceiver is registered, so OnUnregisterReceiver unregisters it at most once per
	 * registration.
	 */
	private boolean receiver = false;

	// Stops the parent ScrollView from intercepting touches while a gesture is in progress
	private View.OnTouchListener monTouchListener = new View.OnTouchListener() {

		// Returns false so the touched view still gets and handles the event; only the parent's
		// interception is switched.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				setParentScrollAble(false);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setParentScrollAble(true);
				break;
			default:
				break;
			}
			Log.i("oyys", "---");
			return false;
		}
	};

	/**
	 * Same effect as monTouchListener; ACTION_DOWN falls through into ACTION_MOVE, so the disable
	 * call simply runs twice.
	 */
	private View.OnTouchListener monTouchListener2itemimage = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setParentScrollAble(false);
			case MotionEvent.ACTION_MOVE:
				setParentScrollAble(false);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setParentScrollAble(true);
				break;
			default:
				break;
			}
			Log.i("oyys", "---");
			return false;
		}
	};

	protected Detail_Introduction_View(Context context) {
		// The application context is stored because the instance is held in a static field that
		// lives longer than any Activity.
		super(context.getApplicationContext());
		_mActivity = context.getApplicationContext();
	}

	/**
	 * Lazy and unsynchronised; while an instance exists, the context passed on later calls is
	 * ignored.
	 */
	public static Detail_Introduction_View getInstance(Context context) {
		if (_instance == null) {
			_instance = new Detail_Introduction_View(context);
		}
		return _instance;
	}

	@Override
	public View onCreateView(Object... params) {
		// Inflated without a parent; the root is kept in includeView, which findView searches.
		includeView = UIUtils.inflateView(_mActivity, R.layout.game_center_detail_tab_01, null);
		return includeView;

	}
	@Override
	public void findView(Object... params) {
		// Depends on onCreateView having set includeView first.
		super.findView(params);
		Detail_Introduction_text = (TextView) includeView.findViewById(R.id.Detail_Introduction_text);
		Detail_Introduction_launch_text = (TextView) includeView.findViewById(R.id.Detail_Introduction_launch_text);
		
		// Each call makes a new static array, replacing the rows any later task result will fill.
		groups = new ViewGroup[3];
		groups[0] = (ViewGroup) includeView.findViewById(R.id.game_center_home_header_single_game_item1);
		groups[1] = (ViewGroup) includeView.findViewById(R.id.game_center_home_header_single_game_item2);
		groups[2] = (ViewGroup) includeView.findViewById(R.id.game_center_home_header_single_game_item3);
		game_center_view_group = includeView.findViewById(R.id.game_center_view_group);
		mLazyScrollview = (LinearLayout) includeView.findViewById(R.id.LazyScrollview);
		detail_guesslik = includeView.findViewById(R.id.detail_guesslik);
		detail_guesslik_item_group = includeView.findViewById(R.id.detail_guesslik_item_group);
		
	}
	
	@Override
	public void setOnClickListeners(Object... params) {
		super.setOnClickListeners(params);
		// The click is handled by this class's onClick.
		Detail_Introduction_launch_text.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Toggles between 6 and 11 maximum lines: at 6, 6 < 11 so it grows to 11 and shows the
		// collapse icon; at 11 it shrinks back to 6. getMaxLines needs API 16, so on older devices
		// the click does nothing.
		if (v.getId() == R.id.Detail_Introduction_launch_text) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				if (Detail_Introduction_text.getMaxLines() < 11) {
					Detail_Introduction_launch_text.setText("收起");
					Drawable drawable;
					drawable = _mActivity.getResources().getDrawable(R.drawable.detail_textarea_collapse);
					// setCompoundDrawables uses the drawable's bounds as they are, so the bounds
					// must be set to the intrinsic size or the icon would not show.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					Detail_Introduction_launch_text.setCompoundDrawables(null, null, drawable, null);
					Detail_Introduction_text.setMaxLines(11);
				} else {
					Detail_Introduction_launch_text.setText("展开");
					Drawable drawable;
					drawable = _mActivity.getResources().getDrawable(R.drawable.detail_textarea_expand);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					Detail_Introduction_launch_text.setCompoundDrawables(null, null, drawable, null);
					Detail_Introduction_text.setMaxLines(6);
				}
			}
		}
	}
	
	@Override
	public void InitData(Object... params) {
		super.InitData(params);
		
	}
	
	@Override
	public void onResume(Object... params) {
		// The flag is set by onInstallReceiver; if it is on, the earlier install receiver is
		// unregistered and the flag is cleared.
		if (LetvSportGameApplication.getInstance().isInstall()== true) {
			try {
				if (mInstallReceiver != null) {
					_mActivity.unregisterReceiver(mInstallReceiver);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			LetvSportGameApplication.getInstance().setInstall(false);
		}
		// Registers a new download receiver on every resume; onPause is what balances this.
		initDownloadComponents();
		super.onResume(params);
	}

	@Override
	public void onPause(Object... params) {
		OnUnregisterReceiver();
		super.onPause(params);
	}

	private void OnUnregisterReceiver() {
		// If unregistering throws, the flag stays true and the next call tries again.
		if (receiver) {
			try {
				_mActivity.unregisterReceiver(mReceiver);
				receiver = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy(Object... params) {
		_instance = null;
		// Must run before _mActivity is cleared, because unregisterInstallReceiver does nothing
		// when the context is null.
		unregisterInstallReceiver();
		_mActivity = null;
		// Fresh maps replace the old ones, so rows from this screen are no longer reachable by
		// later broadcasts.
		mHashmap = new HashMap<String, View>();
		mProgressHashmap = new HashMap<String, MDownloadTextView>();
		OnUnregisterReceiver();
		try {
			// Any exception is caught, for example when onResume never ran and mServiceManager is
			// still null.
			mServiceManager.disConnectService();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy(params);
	}

	private void initDownloadComponents() {
		mServiceManager = ServiceManager.getInstance(_mActivity);
		pm = _mActivity.getPackageManager();
		// A new DAO and receiver are created on each resume rather than reused.
		mDao = new DownloadDao(_mActivity);
		mReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.letv.sport.game.sdk.loadservice.receiver");
		_mActivity.registerReceiver(mReceiver, filter);
		receiver = true;
		// Static hook on DownloadButton: when a button reports an install, this view begins
		// listening for package events.
		DownloadButton.setDownloadButton_form_interface(new 
				DownloadButton.DownloadButton_interface() {
			
			@Override
			public void Installinterface() {
				onInstallReceiver();
			}
		});
	}

	private void onInstallReceiver() {
		// 监听是否安装完毕的
		LetvSportGameApplication.getInstance().setInstall(true);
		// Removes any earlier install receiver first, so at most one is registered by this view.
		unregisterInstallReceiver();
		mInstallReceiver = new InstallReceiver();
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter2.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a "package:" data URI, so without this scheme the filter would
		// match none of them.
		filter2.addDataScheme("package");
		if (_mActivity != null) {
			_mActivity.registerReceiver(mInstallReceiver, filter2);
		}
	}
	
	@Override
	public void setArguments(Bundle argument, Object... params) {
		// getInt yields 0 if the key is missing.
		gameId = argument.getInt("gameId");
		// The fetch is started before the text is set; its rows are filled later in onPostExecute.
		new DetailGuessYouLikeTask (_mActivity).start();
		if (!SDKUtil.isEmptyArray(params)) {
			if (params[0] instanceof String) {
				Introduction_text = (String) params[0];
				// Strips tags and &nbsp; entities, so "<p>Fun&nbsp;game</p>" becomes "Fungame";
				// the two tabs added below act as an indent.
				Introduction_text = Introduction_text.replaceAll("<[^>]+>", "");
				Introduction_text = Introduction_text.replaceAll("&nbsp;", "");
				Detail_Introduction_text.setText("\t\t"+Introduction_text.trim());
				// Posted so it runs after layout, when getLineCount reflects the wrapped text.
				// More than 7 lines shows the toggle; otherwise the block gets 20 px padding on
				// each side and the toggle is hidden.
				mhandler.post(new Runnable() {

					@Override
					public void run() {
						if (Detail_Introduction_text.getLineCount() > 7) {
							Detail_Introduction_launch_text.setVisibility(View.VISIBLE);
						} else {
							Detail_Introduction_text.setPadding(20, 20, 20, 20);
							Detail_Introduction_launch_text.setVisibility(View.GONE);
						}
					}
				});
			}
		}

		// The second parameter is the parent scroll view that the touch listeners lock and
		// release.
		if (!SDKUtil.isEmptyArray(params)) {
			if (params[1] instanceof ScrollView) {
				DetailParentScrollView = (ScrollView) params[1];
			}
		}
	}

	private void setParentScrollAble(boolean flag) {
		// The value is inverted: passing false makes the parent stop intercepting touches, so the
		// child keeps the gesture.
		DetailParentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}

	private void unregisterInstallReceiver() {
		// Does nothing without a context; the field is nulled even when unregistering throws.
		if (mInstallReceiver != null && _mActivity != null) {
			try {
				_mActivity.unregisterReceiver(mInstallReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mInstallReceiver = null;
		}
	}
	
	
	/**
	 * Adds itself to tasks when constructed and removes itself in each completion callback:
	 * result, no network, network error, no data and no update.
	 */
	private static class DetailGuessYouLikeTask extends LetvHttpAsyncTask<GameListData>{
		
		public DetailGuessYouLikeTask(Context context) {
			super(context);
			tasks.add(this);
		}

		@Override
		public boolean onPreExecute() {
			return super.onPreExecute();
		}

		@Override
		public GameListData loadLocalData() {
			// No local cache is used; together with loadLocalDataComplete returning false, only
			// the network result counts.
			return null;
		}

		@Override
		public boolean loadLocalDataComplete(GameListData localData) {
			MyLogger.i("LetvParser", " loadLocalDataComplete ");
			return false;
		}

		@Override
		public LetvDataHull<GameListData> doInBackground() {
			MyLogger.i("LetvParser", " doInBackground ");
			// The hull is returned unchanged whatever its data type; the empty branch has no
			// effect.
			LetvDataHull<GameListData> hull = LetvHttpApi.requestGuessYouLikeGamesData(0,11,new GameListParser());
			if (hull.getDataType()==LetvDataHull.DataType.DATA_IS_INTEGRITY) {

			}
			return hull;
		}

		@Override
		public void onPostExecute(int statusCode, GameListData result) {
			tasks.remove(this);
			if (result != null && result.getGames() != null
					&& result.getGames().size() > 0) {
				games = result.getGames();
				// Fills min(3, games.size()) rows; with 2 games, rows 0 and 1 are filled and row 2
				// keeps its layout visibility.
				for (int i = 0; i < groups.length && games.size() > i; i++) {
					final GameInfo game = games.get(i);
					GameVerticalViewHolder holder = new GameVerticalViewHolder();
					holder.icon = (ImageView) groups[i].findViewById(R.id.game_center_game_item_image);
					holder.name = (TextView) groups[i].findViewById(R.id.game_center_game_item_name);
					holder.tips1 = (TextView) groups[i].findViewById(R.id.game_center_game_item_tips1);
					holder.downloadInfo = (DownLoadInfoView) groups[i].findViewById(R.id.game_center_game_item_downloadinfo);
					holder.downloadBtn = (DownloadButton) groups[i].findViewById(R.id.game_center_game_item_download);
					holder.mDownloadTextView = (MDownloadTextView) groups[i].findViewById(R.id.mdownloadTextView);
					// Links the progress text to the button before setData is called on it.
					holder.downloadBtn.setmDownloadTextView(holder.mDownloadTextView);
					LetvCacheMannager.getInstance().loadImage(game.getIcon_Path(), holder.icon);
					holder.name.setText(game.getGame_Name());
					holder.tips1.setText(_mActivity.getString(R.string.game_center_common_game_size, game.getFile_Size()));

					groups[i].setVisibility(View.VISIBLE);
					groups[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SportGameDetailActivity.launchDetailActivity(_mActivity,"3",game.getGame_Id());

						}
					});
					// The tag holds the game id so receivers can confirm the row still shows this
					// game.
					groups[i].setTag(game.getGame_Id());
					mHashmap.put(game.getGame_Id(), groups[i]);
					mProgressHashmap.put(game.getGame_Id(),holder.mDownloadTextView);
					holder.downloadBtn.bindDownloadInfoView(holder.downloadInfo);
					// setData comes last, after the info view is bound.
					holder.downloadBtn.setData(game);

				}
			}
		}

		@Override
		public void netNull() {
			super.netNull();
			tasks.remove(this);
		}

		@Override
		public void netErr(int statusCode, String msg) {
			super.netErr(statusCode, msg);
			tasks.remove(this);
		}

		@Override
		public void dataNull(int statusCode, String msg) {
			super.dataNull(statusCode, msg);
			tasks.remove(this);
		}

		@Override
		public void noUpdate() {
			super.noUpdate();
			tasks.remove(this);
		}
	}
	
	
	/**
	 * 猜你喜欢 每个gameitem 的控件的强引用
	 */
	private static class GameVerticalViewHolder {
		ImageView icon;
		TextView name;
		TextView tips1;
		DownloadButton downloadBtn;
		DownLoadInfoView downloadInfo;
		MDownloadTextView mDownloadTextView ;
	}
	
	
	/**
	 * Linear search that returns the first game with an equal id, or null when the id or the list
	 * is null.
	 */
	private GameInfo findGameInfoByGAME_ID(String game_id) {
		if (game_id != null && games != null) {
			for (GameInfo g : games) {
				if (game_id.equals(g.getGame_Id())) {
					return g;
				}
			}
		}
		return null;
	}
	
	public class InstallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String data = intent.getDataString();
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				if (data != null) {
					// Data looks like "package:com.example.app"; splitting at ':' keeps
					// "com.example.app" as the package name.
					data = data.split(":")[1];
				} else {
					return;
				}
				// Acts only on the first game whose package matches, and returns right after
				// updating it or when its row no longer matches.
				for (GameInfo g : games) {

					if (g.getPackageName().equals(data)) {
						View view = mHashmap.get(g.getGame_Id());
						if (view == null || !g.getGame_Id().equals(view.getTag())) {
							return;
						}
						GameViewHolder holder = new GameViewHolder(view);
						// The same status value is written to the database, the GameInfo object
						// and the button, so all three agree.
						mDao.updateStatusBygameid(g.getGame_Id(), 5);
						g.setStatus(5);
						holder.download.setTexts("打开");
						holder.download.setStatus(5);
						return;
					}
				}
			} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				
			}

		}
	}
	
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Handles type values 0, 1, 2, 4, 5 and 6; a missing type (-1) or any other value
				// is ignored.
				if (intent.getAction().equals("com.letv.sport.game.sdk.loadservice.receiver")) {
					int type = intent.getIntExtra("type", -1);
					switch (type) {
					case 0:
						String game_id = intent.getStringExtra("game_id");
						View last = mHashmap.get(game_id);
						if ((last != null) && game_id.equals(last.getTag())) {
							GameViewHolder holder = new GameViewHolder(last);
							String process_speed = intent.getStringExtra("process_speed");
							String process_progress = intent.getStringExtra("process_progress");
							String percent_M = intent.getStringExtra("percent_M");
							Log.d("oyys", process_progress);
							MDownloadTextView tv = mProgressHashmap.get(game_id);
							if (tv != null){
								// Integer.parseInt throws NumberFormatException if the extra is
								// not an integer string, and it is not caught here.
								tv.setProgress(Integer.parseInt(process_progress));
							}
							// Updates speed, progress and size text on the row through
							// GameViewHolder.
							holder.setData(game_id, process_speed, process_progress, percent_M);
							}
						break;

					case 1:
						String str = intent.getStringExtra("game_id");	
						View sucess = mHashmap.get(str);
						if ((sucess != null) && str.equals(sucess.getTag())) {
							GameViewHolder holder = new GameViewHolder(sucess);
							holder.download.setStatus(2);
							holder.download.updateStatus();
							// The install receiver is registered before the install dialog is
							// shown, so the package-added broadcast that follows is caught.
							onInstallReceiver();
							holder.download.showInstallDialog(_mActivity);
						}
						break;
					case 2:
						String order = intent.getStringExtra("game_id");
						View pause = mHashmap.get(order);
						if ((pause != null) && order.equals(pause.getTag())) {
							GameViewHolder holder = new GameViewHolder(pause);
							holder.download.setTexts("暂停");
							// Pause event: sets the button text and status 1.
							holder.download.setStatus(1);
						}
						break;
					case 4:
						Log.i("lw", "继续");
						String contiue = intent.getStringExtra("game_id");
						View cotinue_view = mHashmap.get(contiue);
						if ((cotinue_view != null) && contiue.equals(cotinue_view.getTag())) {
							GameViewHolder holder = new GameViewHolder(cotinue_view);
							holder.download.setTexts("继续");
							// Sets status 3 with its own text; case 6 uses the same status with
							// different text.
							holder.download.setStatus(3);
						}
						break;
					case 5:
						String beforeGameId = intent.getStringExtra("game_id");
						View before_view = mHashmap.get(beforeGameId);
						if ((before_view != null) && beforeGameId.equals(before_view.getTag())) {
							GameViewHolder holder = new GameViewHolder(before_view);
							// Changes only the text; the button status is left as it was.
							holder.download.setTexts("等待中");
						}
						break;
					case 6:
						String fail_id = intent.getStringExtra("game_id");
						View fail_view = mHashmap.get(fail_id);
						if ((fail_view != null) && fail_id.equals(fail_view.getTag())) {
							GameViewHolder holder = new GameViewHolder(fail_view);
							// Failure event: status is set before the text, and it is the same
							// status as case 4.
							holder.download.setStatus(3);
							holder.download.setTexts("暂停");
						}
						break;
					}
				}
			}

		}
	}
}
