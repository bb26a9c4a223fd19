/*
 * Shows one game's detail page and keeps its download buttons in step with the download service.
 * onCreate reads channelId and gameId from the Intent, binds the views and builds a two-page pager
 * (introduction and comments). It then starts DetailPageTask, whose HTTP result reaches onShowUi
 * to fill the header, picture strip and both download buttons. Download broadcasts reach
 * MyReceiver and package-install broadcasts reach InstallReceiver; both are registered in onResume
 * and unregistered in onPause. Most views, the ids, the task list, the game list and the DAO are
 * static so the static nested task can reach them, and onDestroy clears the views.
 */
package com.letv.sport.game.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.adapter.HorizontaUIAdapter;
import com.letv.sport.game.sdk.adapter.TabPagerAdapter;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.DetailPageData;
import com.letv.sport.game.sdk.bean.DetailPictures;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.cache.cache.LetvCacheMannager;
import com.letv.sport.game.sdk.controllerlyer.ControllerManager;
import com.letv.sport.game.sdk.controllerlyer.imp.DetailViewLiefCycleImp;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.service.ServiceManager;
import com.letv.sport.game.sdk.loadservice.utils.ApkSearchUtils;
import com.letv.sport.game.sdk.parser.DetailPageParser;
import com.letv.sport.game.sdk.task.base.LetvBaseTaskImpl;
import com.letv.sport.game.sdk.task.impl.LetvHttpAsyncTask;
import com.letv.sport.game.sdk.ui.LetvHorizontaUI;
import com.letv.sport.game.sdk.ui.imp.Detail_Comment_View;
import com.letv.sport.game.sdk.ui.imp.Detail_Introduction_View;
import com.letv.sport.game.sdk.ui.imp.DetialViewPager;
import com.letv.sport.game.sdk.ui.mview.MDownloadTextView;
import com.letv.sport.game.sdk.utils.MyLogger;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.widget.DownloadButton;
import com.letv.sport.game.sdk.widget.DownloadButton2;
import com.letv.sport.game.sdk.widget.GameCenterTitleBar;
import com.letv.sport.game.sdk.widget.ReloadView;
import com.letv.sport.game.sdk.widget.SlidingTabLayout1;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen activity; it implements View.OnClickListener so onClick can switch the pager
 * between its two pages.
 */
public class SportGameDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Flags passed to onViewCycle; each one selects which lifecycle call is forwarded to the
	 * detail-view controller.
	 */
	public static final String ON_CREATE = "onCreate";
	public static final String ON_RESUME = "onResume";
	public static final String ON_PAUSE = "onPause";
	public static final String ON_DESTROY = "onDestroy";

	/**
	 * Requests started by this screen; DetailPageTask adds itself on construction and removes
	 * itself in every terminal callback, so destroyTasks only cancels requests still running.
	 */
	private static List<LetvBaseTaskImpl> tasks = new ArrayList<LetvBaseTaskImpl>();

	/**
	 * Views are static because DetailPageTask is a static nested class with no reference to the
	 * activity; they are shared by every instance of this screen until resetViewNull clears them.
	 */
	private static LetvHorizontaUI HorizontaUIListView = null;// 图片轮播ListView
	private static DetialViewPager mViewPager = null;
	private static ScrollView Detail_ScrollView = null;
	private SlidingTabLayout1 tab_detail_bar;

	private LinearLayout Introduction_View = null;
	private View Comment_View = null;

	private static List<DetailPictures> List_Pictures = null;
	private static ImageView game_center_detail_ico = null;
	private static TextView game_center_detail_title_name = null;
	private static TextView game_center_detail_installed_capacity = null;
	private static TextView game_center_detail_size = null;
	private static TextView game_center_detail_edit = null;
	private static ReloadView game_center_common_reloadView = null;
	private static LinearLayout game_center_detail_info = null;
	private static RelativeLayout game_center_detail_downloader = null;

	private GameCenterTitleBar titleBar;

	private ServiceManager mServiceManager;

	/**
	 * Created in initDownloadComponents during onResume and used by onShowUi and both receivers.
	 */
	private static DownloadDao mDao = null;
	private MyReceiver mReceiver;
	private InstallReceiver mInstallReceiver;
	/**
	 * Games shown by this screen; onShowUi appends one entry per successful load and the receivers
	 * look entries up by id or package name.
	 */
	private static List<GameInfo> mGames = new ArrayList<GameInfo>();
	/**
	 * True while mReceiver is registered, so OnUnregisterReceiver never unregisters it twice.
	 */
	private boolean receiver = false;
	private static DownloadButton game_downloadview_small = null;
	private static DownloadButton2 game_downloadview_big = null;
	private ProgressBar game_ProgressBar;
	private PagerAdapter mAdapter;

	private MDownloadTextView mdownloadTextView;
	/**
	 * Defaults only; readIntentData overwrites both, and DetailPageTask reads them when the
	 * request runs.
	 */
	private static String channelId = "0";
	private static String gameId="1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the lifecycle controller must be installed before onViewCycle, the
		// views must be found before onTabView sets up the tabs, and mViewPager must exist before
		// onViewCycle reads its current item.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_detail_page);
		initAppFromHere();
		readIntentData(getIntent()); // 读取Intent传递的值
		onFindView(); // 初始化View、注册事件
		onTabView();// ViewPagr 初始化
		onInit();
		onShowOneTabBtn();

		onViewCycle(ON_CREATE);

	}

	/**
	 * Entry point for opening the page for one game; the two strings travel as Intent extras that
	 * readIntentData reads.
	 */
	public static void launchDetailActivity(Context ctx, String channelId,
			String gameId) {

		Intent intent = new Intent(ctx, SportGameDetailActivity.class);
		intent.putExtra("channelId", channelId);
		intent.putExtra("gameId", gameId);
		// NEW_TASK lets the page be started from a Context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * Reuses the views already built and only reloads the data for the new ids from the Intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readIntentData(intent); // 读取Intent传递的值
		onInit();
		onShowOneTabBtn();
	}

	/**
	 * Binds the header, downloader and tab views; the small download button gets the progress text
	 * view so it can drive it.
	 */
	private void onFindView() {

		HorizontaUIListView = (LetvHorizontaUI) findViewById(R.id.game_conter_detail_horizontaUI);
		Detail_ScrollView = (ScrollView) findViewById(R.id.game_center_detail_scrollview);
		game_center_detail_ico = (ImageView) findViewById(R.id.game_center_detail_ico);
		game_center_detail_title_name = (TextView) findViewById(R.id.game_center_detail_title_name);
		game_center_detail_installed_capacity = (TextView) findViewById(R.id.game_center_detail_installed_capacity);
		game_center_detail_size = (TextView) findViewById(R.id.game_center_detail_size);
		game_center_detail_edit = (TextView) findViewById(R.id.game_center_detail_edit);
		game_center_common_reloadView = (ReloadView) findViewById(R.id.game_center_common_reloadView);
		game_center_detail_info = (LinearLayout) findViewById(R.id.game_center_detail_info);
		game_center_detail_downloader = (RelativeLayout) findViewById(R.id.game_center_detail_downloader);

		game_downloadview_small = (DownloadButton) this
				.findViewById(R.id.game_center_game_detail_info_download_small);
		game_downloadview_big = (DownloadButton2) this
				.findViewById(R.id.game_center_game_detail_info_download_big);
		mdownloadTextView = (MDownloadTextView) findViewById(R.id.mdownloadTextView);
		tab_detail_bar = (SlidingTabLayout1) this
				.findViewById(R.id.tab_detail_bar);
		// The tab strip is told it holds two tabs, matching the two pages built in onTabView.
		tab_detail_bar.setItemCount(2);
		game_downloadview_small.setmDownloadTextView(mdownloadTextView);

		titleBar = (GameCenterTitleBar) this
				.findViewById(R.id.game_center_main_titlebar);
		titleBar.setBtnBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds the pager from the singleton introduction and comment views and links the tab strip
	 * to it.
	 */
	private void onTabView() {

		mViewPager = (DetialViewPager) findViewById(R.id.detail_viewpager);
		// Both page views come from getInstance singletons, so onShowUi later passes arguments to
		// the same objects shown here.
		Introduction_View = (LinearLayout) Detail_Introduction_View
				.getInstance(instance).onCreateView();
		Comment_View = Detail_Comment_View.getInstance(instance)
				.onCreateView();

		List<View> list = new ArrayList<View>();
		list.add(Introduction_View);
		list.add(Comment_View);

		// Tab titles are given in page order: introduction first, comments second.
		String[] titles = new String[] { "游戏简介", "评论" };
		tab_detail_bar.setCustomTabView(R.layout.item_detail_tabview,
				R.id.page_title_detail);
		tab_detail_bar.setmTextColor_default(getResources().getColor(R.color.detail_detault_font));
		tab_detail_bar.setmTextColor_selected(getResources().getColor(R.color.navigation_theme_red));
		tab_detail_bar.setBackgroundColor(Color.WHITE);
		tab_detail_bar.setDividerColors(Color.WHITE);
		tab_detail_bar.setSelectedIndicatorColors(Color.RED);
		Detail_ScrollView.requestDisallowInterceptTouchEvent(false);
		mAdapter = new TabPagerAdapter(list, titles);
		mViewPager.setAdapter(mAdapter);
		tab_detail_bar.setViewPager(mViewPager);
		// A page change goes through switchTabBtn, which re-sends the create and resume lifecycle
		// calls for the new page.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int location) {
				switchTabBtn(location);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				

			}
		});

	}

	/**
	 * Each call starts a new request; onPreExecute switches the page to its loading state before
	 * the request runs.
	 */
	private void onInit() {
		DetailPageTask task = new DetailPageTask(instance);
		task.start();

	}

	/**
	 * Fills the page from a loaded DetailPageData and sets both download buttons from a GameInfo
	 * built out of it.
	 */
	private static void onShowUi(DetailPageData mData_DetailPage) {

		HorizontaUIAdapter adapter = new HorizontaUIAdapter(instance);
		
		// The picture list is kept in a static field and handed to the horizontal picture strip,
		// which scrolls inside Detail_ScrollView.
		List_Pictures = mData_DetailPage.getPictures();

		adapter.setList(List_Pictures);
		HorizontaUIListView.setAdapter(adapter);
		HorizontaUIListView.setParentView(Detail_ScrollView);
		LetvCacheMannager.getInstance().loadImage(
				mData_DetailPage.getIcon_Path(), game_center_detail_ico);
		game_center_detail_title_name.setText(mData_DetailPage.getGame_Name());

		// The install count is download count plus offset: with a sum of 30000 the ratio 3 exceeds
		// 1 and the 万 form is shown; with 8000 the ratio stays under 1 and the plain sum is shown
		// with 安装量.
		if ((mData_DetailPage.getDownload_Cnt() + mData_DetailPage
				.getDownload_Offset_Cnt()) / 10000 > 1) {
			game_center_detail_installed_capacity.setText((mData_DetailPage
					.getDownload_Cnt() + mData_DetailPage
					.getDownload_Offset_Cnt()) / 10000 + "万安装量");
		} else {
			game_center_detail_installed_capacity.setText((mData_DetailPage
					.getDownload_Cnt() + mData_DetailPage
					.getDownload_Offset_Cnt()) + "安装量");
		}

		game_center_detail_size.setText(mData_DetailPage.getFile_Size() + "M");
		game_center_detail_edit.setText(mData_DetailPage.getRemark());

		Bundle bundle = new Bundle();
		// The game id is passed to the introduction view as an int, so it has to be numeric text
		// or parseInt throws NumberFormatException.
		bundle.putInt("gameId", Integer.parseInt(mData_DetailPage.getGame_Id()
				.toString()));
		Detail_Introduction_View.getInstance(instance).setArguments(bundle,
				mData_DetailPage.getProfile(), Detail_ScrollView);

		// This GameInfo is the record the buttons and receivers share; the version code is fixed
		// at 1.
		GameInfo info = new GameInfo();
		info.setGame_Id(mData_DetailPage.getGame_Id());
		info.setGame_Name(mData_DetailPage.getGame_Name());
		info.setFile_Path(mData_DetailPage.getFile_Path());
		info.setIcon_Path(mData_DetailPage.getIcon_Path());
		info.setVersionCode(1);
		info.setPackageName(mData_DetailPage.getPackage_Name());

		// An empty status becomes 0; any other value is parsed as an int.
		int status;
		if (TextUtils.isEmpty(mData_DetailPage.getStatus())) {
			status = 0;
		} else {
			status = Integer.parseInt(mData_DetailPage.getStatus());
		}

		info.setStatus(status);
		// If the package is already installed, the stored status for this game is set to 5, the
		// same value InstallReceiver writes when a package is added.
		if (instance.getPackageManager() != null
				&& ApkSearchUtils.doType(instance.getPackageManager(),
						mData_DetailPage.getPackage_Name()) == ApkSearchUtils.INSTALLED) {
			mDao.updateStatusBygameid(mData_DetailPage.getGame_Id(), 5);
		}
		// Loading the page again, for example after onNewIntent, appends another entry, and
		// findGameInfoByGAME_ID returns the first one that matches.
		mGames.add(info);

		// ServiceUtil gets the whole game list together with the DAO before the buttons receive
		// the GameInfo.
		ServiceUtil.updateGameDownloadStatus(mGames, mDao);

		game_downloadview_small.setData(info);
		game_downloadview_big.setData(info);

		// Net effect: the content views become visible and the reload view is hidden.
		onReloadView(false);
		
		// The comment view is keyed by the gameId taken from the Intent, not by the id in the
		// loaded data.
		Detail_Comment_View.getInstance(instance).setArguments(null,
				Detail_ScrollView, gameId, mData_DetailPage.getPackage_Name());

	}

	/**
	 * Runs on every onResume and builds a fresh DAO and receivers each time, since onPause
	 * unregistered the previous ones.
	 */
	private void initDownloadComponents() {

		mServiceManager = ServiceManager.getInstance(instance);
		mDao = new DownloadDao(getApplicationContext());
		mReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.letv.sport.game.sdk.loadservice.receiver");
		// Listens only for the download service's custom broadcast action, which MyReceiver checks
		// again.
		registerReceiver(mReceiver, filter);

		mInstallReceiver = new InstallReceiver();
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("android.intent.action.PACKAGE_ADDED");
		filter1.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		filter1.addDataScheme("package");
		registerReceiver(mInstallReceiver, filter1);
		// Only mReceiver is tracked by this flag; the install receiver is guarded by a try/catch
		// instead.
		receiver = true;

	}

	/**
	 * True hides the content and shows the reload view in its loading state; false shows the
	 * content, switches the reload view to its reload state and hides it.
	 */
	private static void onReloadView(boolean isReload) {

		if (isReload) {
			HorizontaUIListView.setVisibility(View.GONE);
			game_center_common_reloadView.setVisibility(View.GONE);
			game_center_detail_info.setVisibility(View.GONE);
			game_center_detail_downloader.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			game_center_common_reloadView.setStatusLoad();
			game_center_common_reloadView.setVisibility(View.VISIBLE);

		} else {
			// The reload view is made visible, given its reload status and then hidden, so at the
			// end only the content is shown.
			HorizontaUIListView.setVisibility(View.VISIBLE);
			game_center_common_reloadView.setVisibility(View.VISIBLE);
			game_center_detail_info.setVisibility(View.VISIBLE);
			game_center_detail_downloader.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			game_center_common_reloadView.setStatusReload();
			game_center_common_reloadView.setVisibility(View.GONE);

		}

	}

	private void onShowOneTabBtn() {
		resetTabBtn();

	}

	/**
	 * Re-sends the create and resume calls for the newly selected page so that page's view gets
	 * its lifecycle calls.
	 */
	protected void switchTabBtn(int ID) {
		resetTabBtn();
		switch (ID) {
		case 0:
			
			break;
		case 1:
			
			break;

		default:
			break;

		}	
		onViewCycle(ON_CREATE);
		onViewCycle(ON_RESUME);	
		
	}

	protected void resetTabBtn() {

	}

	/**
	 * The pages are switched without the scroll animation.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.detail_tab_bottom_01)
			mViewPager.setCurrentItem(0, false);
		else if (v.getId() == R.id.detail_tab_bottom_02)
			mViewPager.setCurrentItem(1, false);
	}

	/**
	 * Receivers are released here and set up again in onResume, so broadcasts are only handled
	 * while the page is in the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		onViewCycle(ON_PAUSE);
		OnUnregisterReceiver();
		unRegisterInstallReceiver();
	}

	private void resetViewNull() {

		Detail_ScrollView = null;
		Introduction_View = null;
		game_downloadview_small = null;
		game_downloadview_big = null;
		game_center_detail_downloader = null;
		game_center_detail_ico = null;
		game_center_detail_title_name = null;
		game_center_detail_installed_capacity = null;
		game_center_detail_size = null;
		game_center_detail_edit = null;
		HorizontaUIListView = null;
		game_center_common_reloadView = null;
		game_center_detail_info = null;
		Comment_View = null;
		mViewPager = null;

	}

	/**
	 * Android throws IllegalArgumentException when a receiver is not registered, which happens
	 * when onDestroy runs after onPause; the exception is caught and logged.
	 */
	private void unRegisterInstallReceiver() {

		try {
			unregisterReceiver(mInstallReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Checks the flag so a second call, as from onDestroy after onPause, does nothing.
	 */
	private void OnUnregisterReceiver() {

		if (receiver) {
			unregisterReceiver(mReceiver);
			receiver = false;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Must run before any broadcast or onShowUi uses mDao.
		initDownloadComponents();
		game_downloadview_big.setVisibility(View.VISIBLE);
		onViewCycle(ON_RESUME);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests are cancelled first; the views are cleared last because onViewCycle reads
		// mViewPager.getCurrentItem().
		destroyTasks();
		onViewCycle(ON_DESTROY);
		
		 // Both unregister calls are repeated here; after onPause the flag and the inner try/catch
		 // turn them into no-ops.
		 try {
			 	
			    unRegisterInstallReceiver();
			 	OnUnregisterReceiver();

		} catch (Exception e) {
			e.printStackTrace();
		}
		resetViewNull();// 释放View
	}

	/**
	 * Cancels every request that is not already cancelled, then empties the shared list.
	 */
	private void destroyTasks() {
		for (LetvBaseTaskImpl task : tasks) {
			if (task != null && !task.isCancelled()) {
				task.cancel();
			}
		}
		tasks.clear();
	}

	protected void readIntentData(Intent intent) {
		
			
		// getStringExtra returns null for a missing extra, so a launch without these extras leaves
		// both ids null.
		channelId=intent.getStringExtra("channelId");
		gameId=intent.getStringExtra("gameId");
	    
		  
	}

	/**
	 * Forwards the flag to the controller installed by initAppFromHere, passing the index of the
	 * current pager page (0 introduction, 1 comments).
	 */
	public void onViewCycle(String viewFlag) {
		if (viewFlag.equals(ON_CREATE)) {
			ControllerManager.getDetailViewLiefCycle().liefCycle_Create(
					mViewPager.getCurrentItem());
		} else if (viewFlag.equals(ON_RESUME)) {
			ControllerManager.getDetailViewLiefCycle().liefCycle_Resume(
					mViewPager.getCurrentItem());
		} else if (viewFlag.equals(ON_PAUSE)) {
			ControllerManager.getDetailViewLiefCycle().liefCycle_Pause(
					mViewPager.getCurrentItem());
		} else if (viewFlag.equals(ON_DESTROY)) {
			ControllerManager.getDetailViewLiefCycle().liefCycle_Destroy(
					mViewPager.getCurrentItem());
		}
	}

	/**
	 * Installs the controller that onViewCycle calls, so it must run before the first onViewCycle.
	 */
	public void initAppFromHere() {
		ControllerManager
				.setDetailViewLiefCycle(new DetailViewLiefCycleImp());
	}

	/**
	 * Linear search of mGames by game id; a null id returns null and the first match wins.
	 */
	private GameInfo findGameInfoByGAME_ID(String gameId) {

		if (gameId == null || mGames == null) {
			return null;
		}

		for (GameInfo info : mGames) {
			if (gameId.equals(info.getGame_Id())) {
				return info;
			}
		}

		return null;

	}

	/**
	 * Static so it holds no reference to the activity; it reaches the UI only through the static
	 * fields and static helpers.
	 */
	private static class DetailPageTask extends
			LetvHttpAsyncTask<DetailPageData> {

		public DetailPageTask(Context context) {
			super(context);

			// Registers itself so destroyTasks can cancel it if the page is destroyed while it
			// runs.
			tasks.add(this);
		}

		/**
		 * Shows the loading state before the request is sent.
		 */
		@Override
		public boolean onPreExecute() {
			onReloadView(true);
			return super.onPreExecute();

		}

		/**
		 * Returns null: no locally stored page is given, so the page comes from the network
		 * request.
		 */
		@Override
		public DetailPageData loadLocalData() {

			return null;
		}

		@Override
		public boolean loadLocalDataComplete(DetailPageData data) {

			MyLogger.i("LetvParser", " loadLocalDataComplete ");

			return false;
		}

		@Override
		public LetvDataHull<DetailPageData> doInBackground() {

			MyLogger.i("LetvParser", " doInBackground ");
			DetailPageParser parser = new DetailPageParser();
			LetvDataHull<DetailPageData> hull = null;

			// Reads the static channelId and gameId when it runs, so the values from the latest
			// Intent are used.
			hull = (LetvHttpApi.requestDetailPageData(0, channelId, gameId,
					parser));

			if (hull.getDataType() == LetvDataHull.DataType.DATA_IS_INTEGRITY) {

			}
			return hull;
		}

		/**
		 * Removes itself from the task list, then shows the data only if a game id came back;
		 * otherwise the page stays in the loading state set by onPreExecute.
		 */
		@Override
		public void onPostExecute(int status, DetailPageData data) {

			tasks.remove(this);
			if(data!=null&&!TextUtils.isEmpty(data.getGame_Id())){
				onShowUi(data);
			}
			

		}

		/**
		 * Each failure callback also removes the task so the shared list does not keep finished
		 * requests.
		 */
		@Override
		public void netNull() {

			super.netNull();
			tasks.remove(this);
		}

		@Override
		public void netErr(int errorCode, String errorMsg) {

			super.netErr(errorCode, errorMsg);
			tasks.remove(this);
		}

		@Override
		public void dataNull(int order, String msg) {

			super.dataNull(order, msg);
			tasks.remove(this);
		}

		@Override
		public void noUpdate() {

			super.noUpdate();
			tasks.remove(this);
		}

	}

	/**
	 * Handles the download service's broadcast: the type extra chooses the case, and every case
	 * acts only when game_id equals this page's gameId.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Ignores any null Intent or other action before the type extra is read.
			if (intent == null
					|| !intent.getAction()
							.equals("com.letv.sport.game.sdk.loadservice.receiver")) {
				return;
			}

			// This local name hides the static field, which is why the comparisons below use
			// SportGameDetailActivity.gameId.
			String gameId = null;
			switch (intent.getIntExtra("type", -1)) {

			// Type 0 carries progress as text; a non-empty value is parsed to an int for the
			// progress text view.
			case 0:

				gameId = intent.getStringExtra("game_id");

				if (gameId.equals(SportGameDetailActivity.gameId)) {

					String msg = intent.getStringExtra("process_progress");

					game_downloadview_big.setVisibility(View.VISIBLE);

					if (!TextUtils.isEmpty(msg)) {

						Log.d("ziuo", "progresss is " + msg);

						mdownloadTextView.setProgress(Integer.parseInt(msg));

					}

				}

				break;
			// Type 1 sets status 2 in memory and in the DAO, puts the install label on both
			// buttons and shows the install dialog.
			case 1:

				gameId = intent.getStringExtra("game_id");

				if (gameId.equals(SportGameDetailActivity.gameId)) {
					GameInfo info = findGameInfoByGAME_ID(gameId);

					if (info != null && info.getGame_Id().equals(gameId)) {
						info.setStatus(2);
						mDao.updateStatusBygameid(gameId, 2);
						game_downloadview_big.setVisibility(View.VISIBLE);
						game_downloadview_big
								.setTexts(context
										.getString(R.string.game_center_download_install));
						game_downloadview_big
								.setStatus(2);
						game_downloadview_small
								.setTexts(context
										.getString(R.string.game_center_download_install));
						game_downloadview_small
								.setStatus(2);
						game_downloadview_big.showInstallDialog(SportGameDetailActivity.this);
						mdownloadTextView.changeStatus(MDownloadTextView.INSTALL);
						mAdapter.notifyDataSetChanged();
					}
				}

				break;
			// Type 6 shows error_info as a toast if present and sets status 3 only in memory; the
			// DAO is not updated.
			case 6:

				gameId = intent.getStringExtra("game_id");

				if (gameId.equals(SportGameDetailActivity.gameId)) {
					String msg = intent.getStringExtra("error_info");

					if (!TextUtils.isEmpty(msg)) {

						System.out.println(msg);
						Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
					}

					GameInfo fc = findGameInfoByGAME_ID(gameId);
					if (fc != null
							&& fc.getGame_Id().equals(gameId)) {
						fc.setStatus(3);
						mAdapter.notifyDataSetChanged();
					}

				}

				break;
			// Type 2 puts the pause label and status 1 on both buttons and sets the progress view
			// to DOWNLOADING.
			case 2:

				gameId = intent.getStringExtra("game_id");

				if (gameId.equals(SportGameDetailActivity.gameId)) {
					game_downloadview_big
							.setTexts(context
									.getString(R.string.game_center_download_pause));
					game_downloadview_big
							.setStatus(1);
					game_downloadview_small
							.setTexts(context
									.getString(R.string.game_center_download_pause));
					game_downloadview_small
							.setStatus(1);
					mdownloadTextView.changeStatus(MDownloadTextView.DOWNLOADING);
				}

				break;

			// Type 4 puts the continue label and status 3 on both buttons and sets the progress
			// view to PAUSE.
			case 4:

				gameId = intent.getStringExtra("game_id");

				if (gameId.equals(SportGameDetailActivity.gameId)) {
					game_downloadview_big
							.setTexts(context
									.getString(R.string.game_center_download_continue));
					game_downloadview_big
							.setStatus(3);
					game_downloadview_small
							.setTexts(context
									.getString(R.string.game_center_download_continue));

					game_downloadview_small
							.setStatus(3);
					game_downloadview_big
							.setStatus(3);
					mdownloadTextView.changeStatus(MDownloadTextView.PAUSE);

				}

				break;

			// Type 5 disables both buttons, shows the wait label and sets status 1 only in memory.
			case 5:

				gameId = intent.getStringExtra("game_id");

				if (gameId.equals(SportGameDetailActivity.gameId)) {
					game_downloadview_small
							.setEnabled(false);
					game_downloadview_big
							.setEnabled(false);
					game_downloadview_big.setVisibility(View.VISIBLE);
					game_downloadview_small
							.setTexts(context
									.getString(R.string.game_center_download_wait));
					game_downloadview_big
							.setTexts(context
									.getString(R.string.game_center_download_wait));

					mdownloadTextView.changeStatus(MDownloadTextView.WAITTING);

					GameInfo info = findGameInfoByGAME_ID(gameId);

					if (info != null && info.getGame_Id().equals(gameId)) {
						info.setStatus(1);
						mAdapter.notifyDataSetChanged();
					}

				}

				break;

			default:
				break;

			}

		}
	}

	/**
	 * Reacts to package installs: when an added package belongs to a game in mGames, status 5 is
	 * saved and both buttons show the open label.
	 */
	public class InstallReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// The data string has the form package:name, for example package:com.example.game.
			String packageName = intent.getDataString();
			if (action.equals("android.intent.action.PACKAGE_ADDED")) {
				if (packageName != null) {

					// Splitting on ':' takes the part after the scheme, giving com.example.game in
					// the example.
					String targetPackageName = packageName.split(":")[1];

					// Stops at the first game with that package name, so only one entry is
					// updated.
					for (GameInfo g : mGames) {
						if (g.getPackageName().equals(targetPackageName)) {
							mDao.updateStatusBygameid(g.getGame_Id(), 5);

							g.setStatus(5);
							game_downloadview_big
							.setTexts(context.getString(R.string.game_center_download_open));
							game_downloadview_big.setStatus(5);
							game_downloadview_small
							.setTexts(context.getString(R.string.game_center_download_open));
							game_downloadview_small.setStatus(5);
							mdownloadTextView.changeStatus(MDownloadTextView.OPEN);
							break;
						}
					}
				}
			} else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
			}
		}
	}

}
