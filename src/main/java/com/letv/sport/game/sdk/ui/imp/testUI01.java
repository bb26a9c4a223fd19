/*
 * Drives a game-center home tab: it inflates a pull-to-refresh list with a banner header and a
 * search bar, loads home data, and keeps download buttons in step with download and install
 * broadcasts. Home data is shown first from a cached copy parsed in HomeDataTask.onPreExecute,
 * then replaced by the network result, which is also written back to that cache. Alongside,
 * installed packages are read off the main thread, turned into a request string and sent to an
 * update-list request that is retried after network failures up to three attempts in all; when
 * attempts run out and a cached copy exists, an EventBus event redisplays it. The download
 * receiver registered in onResume and removed in onPause feeds a Handler that updates row views,
 * and a background thread posts to the same Handler to rotate the banner about every four seconds.
 */
package com.letv.sport.game.sdk.ui.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.sport.game.sdk.LetvSportGameApplication;
import com.letv.sport.game.sdk.PullToRefreshBase;
import com.letv.sport.game.sdk.PullToRefreshListView;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.activity.SportGameMainActivity;
import com.letv.sport.game.sdk.activity.SportGameSearchMainActivity;
import com.letv.sport.game.sdk.adapter.BannerPagerAdapter;
import com.letv.sport.game.sdk.adapter.HomePageAdapter;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.BannerInfo;
import com.letv.sport.game.sdk.bean.BoardCacheBean;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.bean.GameListData;
import com.letv.sport.game.sdk.bean.HomeData;
import com.letv.sport.game.sdk.bean.HomeItemData;
import com.letv.sport.game.sdk.bean.LocalHomeDataEvent;
import com.letv.sport.game.sdk.bean.PackageinstalledInfo;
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
import com.letv.sport.game.sdk.parser.HomePageParser;
import com.letv.sport.game.sdk.task.base.LetvBaseTaskImpl;
import com.letv.sport.game.sdk.task.impl.LetvHttpAsyncTask;
import com.letv.sport.game.sdk.ui.AbstractUI;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.MyLogger;
import com.letv.sport.game.sdk.utils.SDKUtil;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.utils.UIUtils;
import com.letv.sport.game.sdk.utils.md5.MD5;
import com.letv.sport.game.sdk.widget.DownloadButton;
import com.letv.sport.game.sdk.widget.GameViewHolder;
import com.letv.sport.game.sdk.widget.InterceptorViewPager;
import com.letv.sport.game.sdk.widget.ReloadView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance is shared through getInstance; the view, adapter, receiver and timer fields below
 * are filled by findView, onResume and setBannerData, so findView must run before data arrives or
 * broadcasts are handled.
 */
public class testUI01 extends AbstractUI {
    /**
     * Scroller that is put into the banner ViewPager by reflection in setBannerData, so page
     * changes animate over a fixed time instead of the pager's own timing.
     */
    public class FixedSpeedScroller extends Scroller {
        /**
         * Animation length in milliseconds used by both startScroll overloads below.
         */
        private int mDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Use fixed duration instead of the default one
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * banner page滚动监听器
     */
    private class BannerPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Position may be far past the banner count because setBannerData starts at a large
            // multiple of it; changeCircle reduces it with a modulo.
            changeCircle(position);
        }

    }

    /**
     * Reads installed-package info off the main thread and, on the main thread, starts the first
     * update-list request.
     */
    private class GetInstalledPackgeInfoTask extends AsyncTask<Void, Integer, List<PackageinstalledInfo>> {
        @Override
        protected List<PackageinstalledInfo> doInBackground(Void... params) {
            // Runs on a worker thread because collecting package info can be slow; the result goes
            // to onPostExecute on the main thread.
            return SDKUtil.getInstalledPackgeInfo(mActivity, false);
        }

        @Override
        protected void onPostExecute(List<PackageinstalledInfo> result) {
            super.onPostExecute(result);
            // With no installed packages no request parameter is built and no update request is
            // started at all, so the retry counter stays at zero.
            if (result == null || result.size() <= 0) {
                return;
            }
            // The list is shared through the application object before the request string is built
            // from it.
            LetvSportGameApplication.getInstance().setInstalledPackages(result);
            mGameUpdateRequestParameter = generateGameUpdateRequestParameter(result);
            LogUtil.d("获取更新列表请求参数: " + mGameUpdateRequestParameter);
            // The first request goes through the retry helper, so it counts as attempt one of
            // REQUEST_UPDATE_INFO_RETRY_MAX_COUNT.
            retryRequestGameUpdateDataIfNeed();
        }
    }

    /**
     * 主页数据请求任务
     */
    private class HomeDataTask extends LetvHttpAsyncTask<HomeData> {

        public HomeDataTask(Context context) {
            super(context);
            // Registers itself in tasks; each finishing callback below removes it again, so tasks
            // holds only requests still running.
            tasks.add(this);
        }

        @Override
        public LetvDataHull<HomeData> doInBackground() {
            MyLogger.i("LetvParser", " doInBackground ");
            HomePageParser header = new HomePageParser();
            LetvDataHull<HomeData> hull = LetvHttpApi.requestHomePageData(0, header);
            // Only a complete response is cached; the raw source text is stored, not the parsed
            // object, so onPreExecute can parse it again on the next load.
            if (hull.getDataType() == LetvDataHull.DataType.DATA_IS_INTEGRITY) {
                BoardCacheBean bean = new BoardCacheBean();
                bean.setContent(hull.getSourceData());
                bean.setKey(BoardCacheEnums.HOME.getKey());
                // The MD5 is taken over the same content string that is stored, giving a digest
                // that matches the cached text.
                bean.setMD5Content(MD5.toMd5(bean.getContent()));
                bean.setName(BoardCacheEnums.HOME.getName());
                bean.setOrder(BoardCacheEnums.HOME.getOrder());
                // Create and last-update times get the same value because saveOrUpdate is given a
                // fresh bean each time.
                Long timestamp = System.currentTimeMillis();
                bean.setTimestampCreate(timestamp);
                bean.setTimestampLastUpdate(timestamp);

                BoardCacheDao dao = new BoardCacheDao(mActivity);
                dao.saveOrUpdate(bean);
            }
            return hull;
        }

        /**
         * Each failure path below ends the pull-to-refresh spinner, otherwise it would keep
         * spinning after a failed request.
         */
        @Override
        public void netNull() {
            super.netNull();
            tasks.remove(this);
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void dataNull(int status, String msg) {
            super.dataNull(status, msg);
            tasks.remove(this);
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void noUpdate() {
            super.noUpdate();
            tasks.remove(this);
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void netErr(int code, String msg) {
            super.netErr(code, msg);
            tasks.remove(this);
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onPostExecute(int msg, HomeData result) {
            tasks.remove(this);

            // This overload also hides the reload view even if the result had no item data.
            onDataLoadCompeleted(result);
            Log.d("dotwang", "使用的是最新的数据");
        }

        @Override
        public boolean loadLocalDataComplete(HomeData data) {
            MyLogger.i("LetvParser", " loadLocalDataComplete ");
            // Returning false here and null from loadLocalData leaves local loading to the base
            // task; the cache is read in onPreExecute instead.
            return false;
        }

        /**
         * Runs before the network request, so cached content appears at once and is then replaced
         * when onPostExecute delivers fresh data.
         */
        @Override
        public boolean onPreExecute() {
            BoardCacheDao dao = new BoardCacheDao(mActivity);
            BoardCacheBean bean =
                dao.getLastestBeanByKey(BoardCacheEnums.HOME.getKey());
            if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
                HomePageParser parser = new HomePageParser();
                try {
                    // The parsed cache is kept in homeData, separate from mHomeData, so
                    // retryRequestGameUpdateDataIfNeed can redisplay it later through onEvent.
                    homeData = parser.initialParse(bean.getContent());
                    // Showing the cached copy hides the reload view and completes the refresh
                    // spinner even though the network request is still running.
                    onDataLoadCompeleted(homeData);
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
            // The base class decides from its return value whether the task goes on.
            return super.onPreExecute();

        }

        @Override
        public HomeData loadLocalData() {
            return null;
        }

    }

    /**
     * Listens for package installs so a downloaded game's button switches to the open state once
     * the system reports the package as added.
     */
    public class InstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For package broadcasts the data string has the form "package:<name>", for example
            // "package:com.example.game".
            String packageNmae = intent.getDataString();
            View view = null;
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                if (packageNmae != null) {
                    // Splitting "package:com.example.game" on ":" gives index 1 =
                    // "com.example.game", which is matched against each game's package name.
                    String packageNmae2 = packageNmae.split(":")[1];
                    for (GameInfo mode : mGames) {
                        // Stops at the first game with this package name; when its row view is not
                        // in the adapter map, neither the database nor the game's status is
                        // changed.
                        if (mode.getPackageName().equals(packageNmae2)) {
                            view = mAdapter.getHashMap().get(mode.getGame_Id());
                            if (view != null) {
                                GameViewHolder holder = new GameViewHolder(view);
                                // The stored status and the in-memory GameInfo are both set to 5,
                                // so the button state survives a rebind from either source.
                                mDao.updateStatusBygameid(mode.getGame_Id(), 5);
                                mode.setStatus(5);
                                holder.download.setTexts(context.getString(R.string.game_center_download_open));
                                holder.download.setStatus(5);
                            }
                            break;
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            }
        }

    }

    /**
     * 接收下载服务的状态广播
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with another action are ignored, so this receiver only acts on the download
            // service's action string.
            if (null == intent || !intent.getAction().equals("com.letv.sport.game.sdk.loadservice.receiver")) {
                return;
            }

            // A missing type extra gives -1, which matches no case and does nothing.
            int type = intent.getIntExtra("type", -1);
            // 应用的ID号
            String gameId = "";
            // 下载的进度
            String progress = "";
            // 下载的大小
            String sizePercent = "";

            View view = null;

            switch (type) {
                case 0:// 下载进度
                    gameId = intent.getStringExtra("game_id");
                    String speed = intent.getStringExtra("process_speed");
                    progress = intent.getStringExtra("process_progress");
                    sizePercent = intent.getStringExtra("percent_M");

                    Message message = new Message();
                    Bundle data = new Bundle();
                    data.putString("speed", speed);
                    data.putString("progress", progress);
                    data.putString("sizePercent", sizePercent);
                    data.putString("GAME_ID", gameId);

                    // Progress is written to the progress map and the database only when a size
                    // string came with it; Integer.parseInt throws NumberFormatException if
                    // progress is not decimal digits.
                    if (!TextUtils.isEmpty(sizePercent)) {

                        Log.d("watt2", "gameID:" + gameId + "," + progress);
                        if (mAdapter.getmProgressHashmap().get(gameId) != null) {
                            mAdapter.getmProgressHashmap().get(gameId).setProgress(Integer
                                .parseInt(progress));
                        }
                        mDao.updatePercentBygameid(gameId, Integer.parseInt(progress));
                    }

                    // The text updates for the row are posted to mHander rather than done here, so
                    // they run as a separate message on the Handler's thread after this receiver
                    // returns.
                    message.setData(data);
                    message.what = MSG_CHANGE_PROGRESS;
                    mHander.sendMessage(message);
                    break;

                case 2:// 暂停
                    gameId = intent.getStringExtra("game_id");
                    // Rows are found by game id in the adapter's view map; when the row is not in
                    // the map the broadcast changes nothing on screen.
                    view = mAdapter.getHashMap().get(gameId);

                    if (view != null) {
                        GameViewHolder holder = new GameViewHolder(view);
                        holder.download.setTexts(context.getString(R.string.game_center_download_pause));
                        holder.download.setStatus(1);
                    }
                    break;
                case 4:// 继续
                    Log.i("lw", "继续");
                    gameId = intent.getStringExtra("game_id");
                    view = mAdapter.getHashMap().get(gameId);
                    if (view != null) {
                        GameViewHolder holder = new GameViewHolder(view);
                        holder.download.setTexts(context.getString(R.string.game_center_download_continue));
                        holder.download.setStatus(3);
                    }
                    break;
                case 5:// 等待
                    gameId = intent.getStringExtra("game_id");
                    view = mAdapter.getHashMap().get(gameId);
                    if (view != null) {
                        GameViewHolder holder = new GameViewHolder(view);
                        holder.download.setTexts(context.getString(R.string.game_center_download_wait));
                    }

                    break;
                // Completion updates the model first and refreshes the list, then, when the row
                // view exists, registers the install receiver before showing the install dialog so
                // the later package-added broadcast is caught.
                case 1:// 完成
                    gameId = intent.getStringExtra("game_id");
                    LogUtil.d("MyIntents.Types.COMPLETE: id = " + gameId);
                    view = mAdapter.getHashMap().get(gameId);
                    GameInfo info = findGameInfoByGAME_ID(gameId);
                    // The id comparison repeats the match done inside findGameInfoByGAME_ID, so a
                    // non-null info here always has this game id.
                    if (info != null && info.getGame_Id().equals(gameId)) {
                        info.setStatus(2);
                        mAdapter.notifyDataSetChanged();
                        if (view != null) {
                            GameViewHolder holder = new GameViewHolder(view);
                            onInstallReceiver();
                            holder.download.showInstallDialog(mActivitys);
                            holder.downloadInfo.setVisibility(View.GONE);
                        }
                    }

                    break;
                case 6:// 出错
                    gameId = intent.getStringExtra("game_id");
                    String errorInfo = intent.getStringExtra("error_info");

                    // Error text from the service is shown as a short toast using the application
                    // context; an empty text skips the toast but the status is still changed
                    // below.
                    if (!TextUtils.isEmpty(errorInfo)) {
                        System.out.println(errorInfo);
                        Toast.makeText(mActivity.getApplicationContext(), errorInfo, Toast.LENGTH_SHORT).show();
                    }

                    GameInfo errorInfo2 = findGameInfoByGAME_ID(gameId);
                    if (errorInfo2 != null && errorInfo2.getGame_Id().equals(gameId)) {
                        errorInfo2.setStatus(3);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Requests the list of installed games that have updates, using mGameUpdateRequestParameter
     * built from installed packages.
     */
    private class RequestGameUpdateDataTask extends LetvHttpAsyncTask<GameListData> {
        public RequestGameUpdateDataTask(Context context) {
            super(context);
            tasks.add(this);
        }

        @Override
        public LetvDataHull<GameListData> doInBackground() {

            GameListParser parser = new GameListParser();
            LetvDataHull<GameListData> dataHull =
                LetvHttpApi.requestGameUpdateList(0, mGameUpdateRequestParameter, parser);
            if (dataHull.getDataType() == LetvDataHull.DataType.DATA_IS_INTEGRITY) {

            }

            // The game list is passed through two ServiceUtil helpers, one using preference
            // records and one using local data, before the hull is returned.
            if (dataHull != null && dataHull.getDataEntity() != null
                && dataHull.getDataEntity().getGames() != null) {
                ArrayList<GameInfo> list = dataHull.getDataEntity().getGames();
                ServiceUtil.ignoreGameUpdateInfoByPrefsRecords(list);
                ServiceUtil.fillGameUpdateInfoWithLocalData(list);
            }
            return dataHull;
        }

        /**
         * Network-level failures (no network, network error) retry through
         * retryRequestGameUpdateDataIfNeed; empty data and no-update end without a retry.
         */
        @Override
        public void netNull() {
            super.netNull();
            tasks.remove(this);
            retryRequestGameUpdateDataIfNeed();
        }

        @Override
        public void dataNull(int status, String msg) {
            super.dataNull(status, msg);
            tasks.remove(this);
        }

        @Override
        public void noUpdate() {
            super.noUpdate();
            tasks.remove(this);
        }

        @Override
        public void netErr(int code, String msg) {
            super.netErr(code, msg);
            tasks.remove(this);
            retryRequestGameUpdateDataIfNeed();
        }

        /**
         * A non-null result publishes the updatable games to the application and raises the static
         * flag read by SportGameMainActivity; a null result clears that flag.
         */
        @Override
        public void onPostExecute(int msg, GameListData result) {
            tasks.remove(this);
            if (result != null) {
                LetvSportGameApplication.getInstance().setCanUpdateGames(result.getGames());
                SportGameMainActivity.hasUpdatesApp = true;
            } else {
                SportGameMainActivity.hasUpdatesApp = false;
            }
        }

        @Override
        public boolean loadLocalDataComplete(GameListData data) {
            MyLogger.i("LetvParser", " loadLocalDataComplete ");
            return false;
        }

        @Override
        public GameListData loadLocalData() {
            return null;
        }

    }

    /**
     * Message codes for mHander: banner advance and download-progress update.
     */
    private static final int MSG_CHANGE_BANNERIMG = 101;
    private static final int MSG_CHANGE_PROGRESS = 102;
    /**
     * Total number of update-list attempts, the first one included, before
     * retryRequestGameUpdateDataIfNeed gives up.
     */
    private static final int REQUEST_UPDATE_INFO_RETRY_MAX_COUNT = 3;
    private static testUI01 _instance;

    /**
     * Lazily creates one shared instance; later calls return it and ignore the context passed in.
     */
    public static testUI01 getInstance(Context activity) {
        LogUtil.d("testUI01-getInstance()");
        if (_instance == null) {
            _instance = new testUI01(activity);
        }
        return _instance;
    }

    BannerPagerAdapter mBannerAdapter;

    /**
     * Home data currently displayed; set only when a load has at least one item, so an empty
     * result leaves the previous screen.
     */
    private HomeData mHomeData;

    private PullToRefreshListView mPullRefreshListView;
    private HomePageAdapter mAdapter;
    private ReloadView mReloadView;
    InterceptorViewPager bannerViewpager;
    LinearLayout pointViewGroup;
    /**
     * Flat list of games built from mHomeData, searched by the receivers and by
     * findGameInfoByGAME_ID.
     */
    private ArrayList<GameInfo> mGames;
    private View mfootView;
    private DownloadDao mDao;
    private Context mActivitys;
    private MyReceiver mReceiver;
    /**
     * True while mReceiver is registered; OnUnregisterReceiver uses it so unregistering happens at
     * most once per registration.
     */
    private boolean receiver = false;
    // 把滚屏线程设置一个标志位
    Thread timerThread;
    boolean isTimer = false;
    /**
     * Time in milliseconds of the last page change; the timer advances the banner once the current
     * time exceeds it by more than timerInterval.
     */
    long lastMove = 0;
    long timerInterval = 4000;
    /**
     * When false the timer thread pushes lastMove forward by its 100 ms tick instead of advancing
     * the banner.
     */
    boolean isFront = true;
    private TextView mEditText;
    private RelativeLayout mSearchLayout;
    /**
     * Both the base class and mActivitys get the application context, and the instance is
     * registered with EventBus here so onEvent can receive LocalHomeDataEvent.
     */
    protected testUI01(Context activity) {
        super(activity.getApplicationContext());
        mActivitys = activity.getApplicationContext();
        EventBus.getDefault().register(this);
    }

    private InstallReceiver mInstallReceiver;
    private ServiceManager mServiceManager = null;
    /**
     * True while mInstallReceiver is registered; used by onInstallReceiver and
     * unRegisterInstallReceive to avoid registering or unregistering twice.
     */
    private boolean installReceivered = false;

    /**
     * Request string built from installed packages in GetInstalledPackgeInfoTask; stays null until
     * that task finds packages.
     */
    private String mGameUpdateRequestParameter;

    /**
     * Number of update-list requests started so far; never reset in this class, so the
     * three-attempt limit covers the life of the shared instance.
     */
    private int mRequestUpdateInfoRetryCount = 0;
    public List<LetvBaseTaskImpl> tasks = new ArrayList<LetvBaseTaskImpl>();

    /**
     * Home data parsed from the cache in HomeDataTask.onPreExecute; replayed by onEvent when
     * update requests run out of attempts.
     */
    HomeData homeData = null;
    protected View includeView;
    View mHeadView;
    // 处理轮播切换和下载进度更新
    protected Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_CHANGE_BANNERIMG:
                    // Moves one page forward with animation and wraps to item 0 after the
                    // adapter's last item, so rotation continues past the end.
                    if (bannerViewpager.getCurrentItem() < mBannerAdapter.getCount() - 1) {
                        bannerViewpager.setCurrentItem(bannerViewpager.getCurrentItem() + 1, true);
                    } else {
                        bannerViewpager.setCurrentItem(0, true);
                    }
                    break;
                case MSG_CHANGE_PROGRESS:
                    Bundle data = msg.getData();
                    String speed = data.getString("speed");
                    String progress = data.getString("progress");
                    String sizePercent = data.getString("sizePercent");
                    String gameID = data.getString("GAME_ID");
                    View view = mAdapter.getHashMap().get(gameID);
                    // The tag check skips a row view from the map whose tag no longer equals this
                    // game id, so another game's progress is not drawn on it.
                    if (gameID != null && view != null && gameID.equals(view.getTag())) {
                        GameViewHolder holder = new GameViewHolder(view);
                        holder.setData(gameID, speed, progress, sizePercent);
                    }
                    break;
            }

            super.handleMessage(msg);
        }

    };

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(Object... params) {
        includeView = UIUtils.inflateView(mActivity, R.layout.game_center_main_tab_01, null);
        // The DownloadDao is created here, so receivers and data loading that use mDao need
        // onCreateView to have run first.
        mDao = new DownloadDao(mActivity);
        return includeView;
    }

    /**
     * Acts only when the application's install flag is set; it unregisters the install receiver if
     * registered and then clears that flag.
     */
    private void unRegisterInstallReceive() {
        if (!LetvSportGameApplication.getInstance().isInstall()) {
            return;
        }
        if (installReceivered) {
            mActivity.unregisterReceiver(mInstallReceiver);
            installReceivered = false;
        }
        LetvSportGameApplication.getInstance().setInstall(false);
    }

    @Override
    public void onResume(Object... params) {
        // Receivers and the service manager are set up on every resume and torn down in onPause,
        // so the two must stay paired.
        super.onResume(params);
        initDownloadComponents();

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Shows the last search word from the application, or a default prompt when none is
        // stored.
        mEditText.setText(TextUtils.isEmpty(LetvSportGameApplication.getInstance().getWord()) ? "请输入关键字"
                : LetvSportGameApplication.getInstance().getWord());
    }

    @Override
    public void onPause(Object... params) {
        // Unregistering and disconnecting are wrapped so an exception from any of them is printed
        // and super.onPause still runs.
        try {
            OnUnregisterReceiver();
            unRegisterInstallReceive();
            mServiceManager.disConnectService();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause(params);
    }

    @Override
    public void onDestroy(Object... params) {
        // Same teardown as onPause, so a destroy that follows a pause finds the flags already
        // cleared and skips the unregister calls.
        try {
            OnUnregisterReceiver();
            unRegisterInstallReceive();
            mServiceManager.disConnectService();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy(params);
    }

    @Override
    public void setArguments(Bundle bundle, Object... params) {

    }

    private void OnUnregisterReceiver() {
        if (receiver) {
            mActivity.unregisterReceiver(mReceiver);
            receiver = false;
        }
    }

    @Override
    public void findView(Object... params) {
        super.findView(params);
        LogUtil.d("testUI01-findView()");
        mReloadView = (ReloadView) includeView.findViewById(R.id.game_center_common_reloadView);
        mPullRefreshListView = (PullToRefreshListView) includeView.findViewById(R.id.pull_refresh_list);
        ListView listView = mPullRefreshListView.getRefreshableView();
        mHeadView = UIUtils.inflateView(mActivity, R.layout.game_center_home_header, null);
        mEditText=(TextView) mHeadView.findViewById(R.id.game_center_common_titlebar_edt);
        mSearchLayout=(RelativeLayout) mHeadView.findViewById(R.id.game_center_common_titlebar_edt_layout);
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                SportGameSearchMainActivity.launchSearchMainActivity(mActivitys);
            }
        });
        // Header and footer are added before setAdapter, which older Android versions require for
        // ListView headers and footers.
        listView.addHeaderView(mHeadView);
        mfootView = UIUtils.inflateView(mActivity, R.layout.game_center_home_foot, null);
        listView.addFooterView(mfootView);
        mAdapter = new HomePageAdapter(mActivity);

        listView.setAdapter(mAdapter);
        bannerViewpager = (InterceptorViewPager) mHeadView.findViewById(R.id.market_sng_main_vp_banner);

        FrameLayout.LayoutParams bannerViewParams = (FrameLayout.LayoutParams) bannerViewpager.getLayoutParams();
        // Banner height is the screen width divided by 2.667; for a 1080-pixel-wide screen that is
        // 404.95, cast down to 404 pixels.
        bannerViewParams.height = (int) (SDKUtil.getDisplayMetrics(mActivity).widthPixels / 2.667);

        bannerViewpager.setLayoutParams(bannerViewParams);
        bannerViewpager.setListView(mPullRefreshListView.getRefreshableView());

        // Starts the rotation clock at setup time so the first automatic page change waits a full
        // timerInterval.
        lastMove = System.currentTimeMillis();
        bannerViewpager.setOnPageChangeListener(new BannerPagerChangeListener());

        pointViewGroup = (LinearLayout) mHeadView.findViewById(R.id.market_sng_main_banner_layout_point);
    }

    @Override
    public void InitData(Object... params) {
        super.InitData(params);
        // The home data request and the installed-package scan start together; they share only the
        // retry fallback through homeData.
        RequestHomeData();
        requestUpdateInfoOnBackground();
    }

    /**
     * Registers a fresh download receiver and installs a DownloadButton callback that registers
     * the install receiver when an install is started.
     */
    private void initDownloadComponents() {
        mServiceManager = ServiceManager.getInstance(mActivity);
        mReceiver = new MyReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.letv.sport.game.sdk.loadservice.receiver");
        mActivity.registerReceiver(mReceiver, mFilter);
        receiver = true;
        DownloadButton.setDownloadButton_form_interface(new DownloadButton.DownloadButton_interface() {

            @Override
            public void Installinterface() {
                onInstallReceiver();
            }
        });
    }

    /**
     * Sets the application's install flag and registers the package receiver once; repeated calls
     * while registered only set the flag again.
     */
    private void onInstallReceiver() {
        LetvSportGameApplication.getInstance().setInstall(true);
        if (!installReceivered) {
            mInstallReceiver = new InstallReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            mFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);

            // Package broadcasts carry a "package:" data URI, and without this scheme the filter
            // would not match them.
            mFilter.addDataScheme("package");
            mActivity.registerReceiver(mInstallReceiver, mFilter);
            installReceivered = true;
        }
    }

    @Override
    public void setOnClickListeners(Object... params) {
        super.setOnClickListeners(params);
        mReloadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onReloadClick();
            }
        });

        // Pull-to-refresh is disabled by this mode, so the listener below only runs if the mode is
        // changed elsewhere.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtil.d("onRefresh(PullToRefreshBase<ListView> refreshView)");
                // Formats the current time with date and time, abbreviated, for the "last updated"
                // label shown in the pull header.
                String label = DateUtils.formatDateTime(mActivity.getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME |
                        DateUtils.FORMAT_SHOW_DATE |
                        DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new HomeDataTask(mActivity).start();
            }

        });

        // Add an end-of-list listener
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
            }
        });

    }

    @Override
    public void showUI(Object... params) {
        super.showUI(params);
        mReloadView.setStatusLoad();
        mReloadView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading state before the task starts; the reload view is hidden again once a load
     * completes.
     */
    private void RequestHomeData() {
        mReloadView.setStatusLoad();
        mReloadView.setVisibility(View.VISIBLE);
        new HomeDataTask(mActivity).start();

    }

    /**
     * Flattens the home sections into one game list; for each section the boutique games are used
     * when present, otherwise the tag games, never both.
     */
    private ArrayList<GameInfo> getGameListFromHomeData() {
        if (mHomeData == null) return null;
        List<HomeItemData> list = mHomeData.getItemDatas();
        if (list == null) return null;
        ArrayList<GameInfo> games = new ArrayList<GameInfo>();
        for (HomeItemData data : list) {
            if (data.getBoutique() != null && data.getBoutique().getGames() != null) {
                games.addAll(data.getBoutique().getGames());
            } else if (data.getTag() != null && data.getTag().getGames() != null) {
                games.addAll(data.getTag().getGames());
            }
        }

        return games;
    }

    /**
     * Linear search of mGames by game id; returns null when the id or the list is null or nothing
     * matches.
     */
    private GameInfo findGameInfoByGAME_ID(String id) {
        if (id == null) {
            return null;
        }

        if (mGames == null) {
            return null;
        }

        for (GameInfo info : mGames) {
            if (id.equals(info.getGame_Id())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Variant used by onEvent: it hides the reload view only when data has items, and skips
     * onRefreshComplete when an event is passed.
     */
    private void onDataLoadCompeleted(HomeData data, LocalHomeDataEvent event) {

        if (data != null && data.getItemDatas() != null && data.getItemDatas().size() > 0) {
            mHomeData = data;
            mGames = getGameListFromHomeData();
            ServiceUtil.updateGameDownloadStatus(mGames, mDao);
            mAdapter.setList(data.getItemDatas());
            setBannerData(data.getBannerInfos());
            mReloadView.setVisibility(View.GONE);
        }

        if (event == null) {
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Replaces list, games and banners only for data with at least one item, but hides the reload
     * view and completes the refresh in every case.
     */
    private void onDataLoadCompeleted(HomeData data) {
        if (data != null && data.getItemDatas() != null && data.getItemDatas().size() > 0) {
            mHomeData = data;
            mGames = getGameListFromHomeData();
            // Download status from mDao is applied to the new game objects before they reach the
            // adapter, so buttons show the stored state.
            ServiceUtil.updateGameDownloadStatus(mGames, mDao);
            mAdapter.setList(data.getItemDatas());
            setBannerData(data.getBannerInfos());
        }

        mReloadView.setVisibility(View.GONE);
        mPullRefreshListView.onRefreshComplete();
    }

    private void onReloadClick() {
        RequestHomeData();
    }

    /**
     * 轮播点转动效果
     */
    private void changeCircle(int position) {
        // Also resets lastMove, so a manual swipe or an automatic step restarts the timer's wait.
        int count = pointViewGroup.getChildCount();
        lastMove = System.currentTimeMillis();
        // With more than one banner, the pager position is reduced modulo the banner count; for
        // example 3 banners and position 3001 give dot 1.
        if (mBannerAdapter.getApps() != null && mBannerAdapter.getApps().size() > 1) {
            position = position % mBannerAdapter.getApps().size();
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) pointViewGroup.getChildAt(i);
            // The selected dot gets the normal drawable and the rest the checked drawable, the
            // same pairing initPoint uses for its first dot.
            if (i == position) {
                imageView.setImageResource(R.drawable.game_center_lunbotu_normal);
            } else {
                imageView.setImageResource(R.drawable.game_center_lunbotu_checked);
            }
        }

    }

    /**
     * 设置启动计时器让图片轮播
     */
    protected void setTimer() {

        // Setting isTimer lets an existing thread keep looping; a new thread is created only while
        // timerThread is null.
        isTimer = true;
        if (timerThread == null) {
            timerThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // 每100毫秒检查一次，距上次切换超过间隔时切到下一张；出现异常时结束线程
                    try {
                        while (isTimer) {
                            // Checks every 100 ms; an interrupt or other exception ends the loop
                            // and the thread, and timerThread still holds it, so setTimer does not
                            // start another.
                            Thread.sleep(100);
                            if (!isFront) {
                                lastMove += 100;
                                continue;
                            }
                            // Advances once more than timerInterval has passed since lastMove; for
                            // example, with lastMove at t and a 4000 ms interval, the first tick
                            // after t + 4000 sends the message.
                            if (System.currentTimeMillis() - timerInterval > lastMove) {
                                mHander.sendEmptyMessage(MSG_CHANGE_BANNERIMG);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
            timerThread.start();
        }
    }

    /**
     * 设置广告的样式
     */
    private void setBannerData(List<BannerInfo> banner) {
        // A null list hides the banner pager; a non-null list shows it even if it ends up empty.
        if (banner == null) {
            bannerViewpager.setVisibility(View.GONE);
        } else {
            bannerViewpager.setVisibility(View.VISIBLE);
            // The size is read before entries are removed, so a list whose pictures are all empty
            // still passes this check and ends with initPoint(0).
            int bannerSize = banner.size();
            if (banner != null && bannerSize > 0) {
                // 移除图片地址为空的banner
                int i = banner.size() - 1;
                // Walks from the end so removing an entry does not shift the indices still to be
                // checked.
                while (i >= 0) {
                    if (TextUtils.isEmpty(banner.get(i).getPicture_Path())) {
                        banner.remove(i);
                    }
                    i--;
                }
                // The adapter, the replaced scroller and the timer are set up once; later loads
                // only give new banners to the existing adapter.
                if (mBannerAdapter == null) {
                    mBannerAdapter =
                        new BannerPagerAdapter(mActivity, SDKUtil.getDisplayMetrics(mActivity).widthPixels,
                            SDKUtil.getDisplayMetrics(mActivity).widthPixels / 3);
                    try {
                        // Replaces the pager's private mScroller field by reflection so
                        // FixedSpeedScroller sets the page animation time; on failure the stack
                        // trace is printed and the default scroller stays.
                        Field mScroller =
                            ViewPager.class.getDeclaredField("mScroller");
                        mScroller.setAccessible(true);
                        FixedSpeedScroller scroller = new FixedSpeedScroller(mActivity);
                        mScroller.set(bannerViewpager, scroller);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    setTimer();
                }
                mBannerAdapter.setBanners(banner);
                bannerViewpager.setAdapter(mBannerAdapter);

                // With several banners the pager starts at banner count times 1000, for example 4
                // banners give item 4000, and 4000 modulo 4 is 0, so the first banner and first
                // dot are selected.
                if (banner.size() > 1) {
                    bannerViewpager.setCurrentItem(banner.size() * 1000);
                } else {
                    bannerViewpager.setCurrentItem(0);
                }
                initPoint(banner.size());

            }
        }
    }

    /**
     * 初始化轮播点
     */
    private void initPoint(int size) {
        // Dots are rebuilt on each call; with zero or one banner the group stays empty.
        pointViewGroup.removeAllViews();
        if (size > 1) {// 只有一张图片的时候不显示小点
            int paddingValue = mActivity.getResources().
                getDimensionPixelSize(R.dimen.market_sng_banner_point_margin);
            for (int i = 0; i < size; i++) {
                int viewWidth = mActivity.getResources().
                    getDimensionPixelSize(R.dimen.market_sng_banner_point_width);
                ImageView button = new ImageView(mActivity);
                // Each dot is viewWidth wide and one fifth of that tall, with the margin dimension
                // on its left and right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewWidth / 5);
                params.setMargins(paddingValue, 0, paddingValue, 0);
                if (i == 0) {// 出始显示选中
                    button.setImageResource(R.drawable.game_center_lunbotu_normal);
                } else {
                    button.setImageResource(R.drawable.game_center_lunbotu_checked);
                }
                button.setLayoutParams(params);
                pointViewGroup.addView(button);
            }
        }
    }

    /**
     * 主动判断更新信息
     */
    private void requestUpdateInfoOnBackground() {
        // Only starts the package scan; the update request follows from its onPostExecute.
        new GetInstalledPackgeInfoTask().execute();
    }

    /**
     * 生成游戏更新列表请求参数
     */
    private String generateGameUpdateRequestParameter(List<PackageinstalledInfo> installedPackages) {
        // Each package adds "name,version|"; for packages a.b 1.0 and c.d 2.1 the result is
        // "a.b,1.0|c.d,2.1|", with a trailing pipe.
        StringBuffer sb = new StringBuffer();
        for (PackageinstalledInfo info : installedPackages) {
            sb.append(info.pname).append(",").append(info.versionName).append("|");
        }
        return sb.toString();
    }

    /**
     * 当请求更新接口失败是进行相应次数的重试
     */
    private void retryRequestGameUpdateDataIfNeed() {
        // Starts a request while fewer than three have been started; counts run 0, 1, 2, so the
        // fourth call takes the else branch.
        if (mRequestUpdateInfoRetryCount < REQUEST_UPDATE_INFO_RETRY_MAX_COUNT) {
            new RequestGameUpdateDataTask(mActivity).start();
            mRequestUpdateInfoRetryCount++;
        } else {
            LogUtil.d("请求更新接口失败，请求次数： " + mRequestUpdateInfoRetryCount);
            // After the last attempt the reload view is set to its reload state, and the cached
            // home data, if any, is replayed through EventBus.
            mReloadView.setStatusReload();
            if (homeData != null) {
                EventBus.getDefault().post(new LocalHomeDataEvent());
            }

        }
    }


    /**
     * EventBus handler found by the onEvent name; it redisplays the cache-parsed homeData without
     * completing the pull-to-refresh.
     */
    public void onEvent(LocalHomeDataEvent event) {
        onDataLoadCompeleted(homeData, event);
        Log.d("dotwang", "使用的是JIu的数据");
    }

}
