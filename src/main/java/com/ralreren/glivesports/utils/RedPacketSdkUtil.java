/*
 * Drives the red-packet SDK for the app. A singleton sets up the SDK with the device id and the
 * signed-in user, runs a background thread that asks the SDK for red-packet info on an interval
 * the server may change, and hands out a RedPacketProxy for each hosting screen. The proxy puts
 * the SDK's red-packet view and optional forecast view into a container and decides, from the
 * SDK's entry location and the screen's episode id, whether the red packet shows. It also routes
 * clicks to web pages, race details, sharing and login. The expected order is init, then
 * startPolling, then obtainRedPacketProxy followed by the proxy's onCreate, onResume, onStop and
 * onDestroy from the host's lifecycle. The poll interval is in minutes and is shared between the
 * singleton and every proxy through a static field.
 */
package com.ralreren.glivesports.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.bigdata.utils.BigDataUtils;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.RedPackEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.personal.shareSDK.ShareNetEntity;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.ShareService;
import com.letv.redpacketsdk.RedPacketSdk;
import com.letv.redpacketsdk.RedPacketSdkManager;
import com.letv.redpacketsdk.bean.EntryLocation;
import com.letv.redpacketsdk.bean.PollingResult;
import com.letv.redpacketsdk.callback.ClickCallBack;
import com.letv.redpacketsdk.callback.ForecastClickListener;
import com.letv.redpacketsdk.callback.RedPacketDialogDisplayCallback;
import com.letv.redpacketsdk.callback.RedPacketForecastCallback;
import com.letv.redpacketsdk.callback.RedPacketPollingCallback;
import com.letv.redpacketsdk.callback.RedPacketViewListener;
import com.letv.redpacketsdk.ui.RedPacketForecastView;
import com.letv.redpacketsdk.ui.RedPacketUI;
import com.letv.redpacketsdk.utils.LogInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide holder for the red-packet polling thread and the current RedPacketProxy.
 * getInstance() creates the instance on first call without any locking.
 */
public class RedPacketSdkUtil {

    /**
     * Application id passed to the SDK in init.
     */
    public static final String APPID = "melvatro07";
    private static final String TAG = RedPacketSdkUtil.class.toString();
    /**
     * Poll interval in minutes, used as the starting value of each new PollingThread. It is not
     * final because a proxy's status check overwrites it with the server's frequency, and the
     * change only reaches threads created afterwards.
     */
    private static float DEFAULT_POLLING_INTERVAL = 3;
    /**
     * Milliseconds in a minute. It turns the minute interval into a sleep time and turns the
     * server's millisecond frequency back into minutes.
     */
    private static final int ONE_MINUTE = 60 * 1000;
    private static RedPacketSdkUtil instance = null;

    /**
     * Proxy returned by obtainRedPacketProxy; it is replaced when a new one is requested and set
     * to null by a proxy's onDestroy.
     */
    private RedPacketProxy packetProxy;

    private RedPacketSdkUtil() {
        // The lock object is created here, so startPolling and stopPolling can synchronise on it
        // once the instance exists.
        syncPollingThread = new Object();
    }

    public static RedPacketSdkUtil getInstance() {
        if (instance == null) {
            instance = new RedPacketSdkUtil();
        }
        return instance;
    }

    /**
     * @description 判断程序是否在后台
     */
    public static boolean isApplicationBroughtToBackground() {
        // Returns true only when the top activity of the most recent task belongs to another
        // package. With no application instance, or no task listed, it reports foreground, so
        // polling keeps going.
        ClientApplication application = ClientApplication.instance;
        if (application == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for just the most recent task, whose top activity is compared by
        // package name.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(application.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor();

    /**
     * Guards pollingThread and isHasStart against start and stop calls made at the same time.
     */
    private Object syncPollingThread = null;//线程锁
    /**
     * True while a polling thread is meant to run. The thread also clears it itself when the app
     * goes to the background, so a later startPolling can start a fresh one.
     */
    private boolean isHasStart = false;
    /**
     * A thread object exists from construction but is not started; startPolling ends and replaces
     * it before starting.
     */
    private PollingThread pollingThread = new PollingThread();

    /**
     * Starts polling once; further calls do nothing until stopPolling or the thread's background
     * check resets isHasStart. Any previous thread is ended and replaced by a new one, which picks
     * up the current DEFAULT_POLLING_INTERVAL.
     */
    public void startPolling() {

        synchronized (syncPollingThread) {
            if (!isHasStart) {
                isHasStart = true;
                if (pollingThread != null) {
                    pollingThread.end();
                    pollingThread = null;
                }

                pollingThread = new PollingThread();
                pollingThread.start();
            }
        }
    }

    public void stopPolling() {
        synchronized (syncPollingThread) {
            if (pollingThread != null) {
                isHasStart = false;//退出轮询前 先把启动标记变量设置成false
                pollingThread.end();
                pollingThread = null;
            }
        }
        // SDK cleanup runs outside the lock and on every call, even when no thread was running.
        RedPacketSdkManager.getInstance().clean();
    }

    /**
     * Loop that calls the SDK's getRedPacketInfo and then sleeps for polling_interval minutes. The
     * callback's result can stop the loop or change the interval used by later sleeps.
     */
    class PollingThread extends Thread {
        /**
         * When false the loop stops polling; the callback clears it together with endFlag when the
         * server turns rolling off.
         */
        public boolean pollingFlag = true;
        /**
         * Loop exit flag, set by end(), by the background check, and by a null or switched-off
         * polling result.
         */
        private boolean endFlag;
        /**
         * Interval in minutes, copied from DEFAULT_POLLING_INTERVAL at construction; for example 3
         * gives a sleep of 3 * 60000 = 180000 ms.
         */
        private float polling_interval = DEFAULT_POLLING_INTERVAL;

        /**
         * Sets the exit flag and interrupts, so a thread asleep between polls wakes at once and
         * sees endFlag on the next loop check. Exceptions from interrupt are ignored.
         */
        public void end() {
            endFlag = true;
            try {
                this.interrupt();
            } catch (Exception e) {
            }
        }

        @Override
        public void run() {
            while (!endFlag) {
                if (pollingFlag) {
                    // In the background the flags are set to stop and isHasStart is cleared. The
                    // request below still goes out in this pass, and the self-interrupt makes the
                    // following sleep return at once, so the loop exits right after.
                    if (isApplicationBroughtToBackground()) {
                        endFlag = true;
                        pollingFlag = false;
                        isHasStart = false;
                        interrupt();
                    }
                    RedPacketSdk.getInstance().getRedPacketInfo(
                            new RedPacketPollingCallback() {

                                @Override
                                public void onReceivePollingResult(PollingResult result) {
                                    // A null result ends the loop after the current sleep and
                                    // leaves pollingFlag set.
                                    if (result == null) {
                                        endFlag = true;
                                    } else {
                                        LogInfo.log(TAG, "rollRate=" + result.rollRate + ";rollSwitch="
                                                + result.rollSwitch + ";hasRedPacket="
                                                + result.hasRedPacket);
                                        // A rollSwitch of 0 stops polling. Otherwise a rollRate
                                        // other than -1 that differs from the current interval
                                        // replaces it; for example rollRate 5 makes the sleep 5 *
                                        // 60000 = 300000 ms.
                                        if (result.rollSwitch == 0) {
                                            endFlag = true;
                                            pollingFlag = false;
                                        } else if (result.rollRate != -1 && result.rollRate != polling_interval) {
                                            polling_interval = result.rollRate;
                                        }
                                    }

                                }
                            });
                    try {
                        // Minutes times ONE_MINUTE gives milliseconds, and the cast drops any
                        // fraction of a millisecond. An interrupt from end() lands here and is
                        // swallowed, after which the loop condition sees endFlag.
                        sleep((long) (polling_interval * ONE_MINUTE));
                    } catch (InterruptedException e) {

                    }
                }
            }
        }
    }

    /**
     * Reads the uid and SSO token only for a signed-in user, then passes them with the device id
     * and APPID to the SDK. Returns false if the SDK calls throw, true otherwise.
     */
    public boolean init(ClientApplication mClientApplication) {
        UserCenter mUserCenter = new UserCenter(mClientApplication);
        String uid = null;
        String stk = null;
        try {

            if (mUserCenter.isLogin()) {
                uid = mUserCenter.getId();
                stk = mUserCenter.getSSO_TOKEN();
            }
        } catch (Exception e) {
            // If reading the login state throws, the token is dropped, while uid keeps whatever
            // was read before the failure.
            stk = null;
        }

        try {
            RedPacketSdkManager.getInstance().init(mClientApplication,
                    DeviceUtil.getDeviceId(mClientApplication), APPID, uid, stk);
            // The run id is the device id with the current millisecond time appended, so each init
            // gets a different id on the same device.
            RedPacketSdkManager.getInstance().setAppRunid(DeviceUtil.getDeviceId(mClientApplication)
                    + System.currentTimeMillis());
            RedPacketSdkManager.getInstance().setIsOnline(Constants.IS_REDPACKAGE_ONLINE);
        } catch (Exception e) {
            LogUtil.e(TAG, "init,RedPacketSdkManager Crashed", e);
            return false;
        }

        return true;
    }


    /**
     * Pushes the current user's id and token to the SDK, or nulls for a null or signed-out user
     * center, so the SDK stops using the previous account. Returns false only if a call throws.
     */
    public boolean updateLoginInfo(UserCenter mUserCenter) {
        String uid = null;
        String stk = null;
        try {

            if (mUserCenter != null && mUserCenter.isLogin()) {
                uid = mUserCenter.getId();
                stk = mUserCenter.getSSO_TOKEN();
                RedPacketSdkManager.getInstance().setUid(uid);
                RedPacketSdkManager.getInstance().setToken(stk);
            } else {
                uid = null;
                stk = null;
                RedPacketSdkManager.getInstance().setUid(uid);
                RedPacketSdkManager.getInstance().setToken(stk);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "updateLoginInfo,RedPacketSdkManager Crashed", e);
            return false;
        }

        return true;
    }

    /**
     * Milliseconds the forecast view stays visible before the handler hides it, i.e. 30 seconds.
     */
    private static final int HIDE_FORECAST_TIME = 30000;

    /**
     * Per-screen wrapper around the SDK's red-packet view and forecast view. onCreate must run
     * before the view methods, which act on the views it creates. onDestroy releases the views and
     * the handler, and clears the singleton's reference to a proxy.
     */
    public class RedPacketProxy {

        /**
         * Show modes for onCreate: NONE creates no view, BOTH creates the forecast and red-packet
         * views, and REDPACKET creates only the red-packet view.
         */
        public static final int SHOWMODE_NONE = 0x00;
        public static final int SHOWMODE_BOTH = 0x01;
        public static final int SHOWMODE_REDPACKET = 0x02;

        private Activity hostActivity;
        private RedPacketUI mRedPacketUI;
        private RedPacketForecastView mRedPacketForecastView;
        private ViewGroup hostViewGroup;
        private String episodeId;
        private String raceId;
        private Handler hostHandler;

        /**
         * Whether analytics events are sent when views are shown; it is fixed by the constructor.
         */
        private boolean doReport = false;

        /**
         * Does nothing before onCreate has created the red-packet view, or after onDestroy.
         */
        public void setDialogDisplayCallback(RedPacketDialogDisplayCallback callback) {
            if (mRedPacketUI != null) {
                mRedPacketUI.setDialogDisplayCallback(callback);
            }
        }

        public void OpenRedPacket() {
            if (mRedPacketUI != null) {
                mRedPacketUI.openRedPacket();
            }
        }

        /**
         * True only when the view exists and is VISIBLE; GONE and INVISIBLE both return false.
         */
        public boolean isShowRedPacket() {
            if (mRedPacketUI != null && mRedPacketUI.getVisibility() == View.VISIBLE) {
                return true;
            } else {
                return false;
            }

        }

        /**
         * Moves the red packet to the bottom-right or bottom-left corner using the dimension
         * margins. It casts to FrameLayout params, which holds when the container given to
         * onCreate is a FrameLayout; the left case uses the right-margin dimension for its left
         * margin.
         */
        public void updateLocation(boolean isRight) {
            if (mRedPacketUI != null) {
                if (isRight) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRedPacketUI
                            .getLayoutParams();
                    lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    lp.bottomMargin = hostActivity.getResources().getDimensionPixelSize(
                            R.dimen.redpacket_bottom_margin);
                    lp.rightMargin = hostActivity.getResources().getDimensionPixelSize(
                            R.dimen.redpacket_right_margin);
                    mRedPacketUI.setLayoutParams(lp);
                } else {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRedPacketUI
                            .getLayoutParams();
                    lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    lp.bottomMargin = hostActivity.getResources().getDimensionPixelSize(
                            R.dimen.redpacket_bottom_margin);
                    lp.leftMargin = hostActivity.getResources().getDimensionPixelSize(
                            R.dimen.redpacket_right_margin);
                    mRedPacketUI.setLayoutParams(lp);
                }
            }
        }

        /**
         * Display states. The forecast state makes the show() callback skip the entry-location
         * checks.
         */
        private static final int STATE_SHOW_NOTHING = 0;
        private static final int STATE_SHOW_FORECAST = 1;
        private static final int STATE_SHOW_REDPACKET = 2;
        private static final int MSG_HIDE_FORECAST = 1;
        /**
         * Current display state. It is reset to nothing in onCreate, on hide and when the forecast
         * ends or is clicked, set to forecast while the forecast view is up, and set to red packet
         * when the red packet is shown.
         */
        private int state;
        private int showmode = SHOWMODE_BOTH;

        /**
         * Stores the host, container and episode id, resets the state and creates the views for
         * the mode; any other mode value creates no views. Views are built right away, so the
         * activity and container must be non-null.
         */
        public void onCreate(Activity mContext, ViewGroup container,
                             String episodeId, int showmodeNew) {
            showmode = showmodeNew;
            hostActivity = mContext;
            hostViewGroup = container;
            this.episodeId = episodeId;
            state = STATE_SHOW_NOTHING;
            if (showmodeNew == SHOWMODE_BOTH) {
                initRedPackForecastView();
                initRedPacketView();
            } else if (showmodeNew == SHOWMODE_REDPACKET) {
                initRedPacketView();
            }

            LogUtil.d(TAG, "RedPacketProxy,onCreate " + showmodeNew);
        }


        public void onResume() {
            if (mRedPacketUI != null) {
                mRedPacketUI.onResume();
            }

            LogUtil.d(TAG, "RedPacketProxy,onResume");
        }

        public void onStop() {
            if (mRedPacketUI != null) {
                mRedPacketUI.stop();
            }

            LogUtil.d(TAG, "RedPacketProxy,onStop " + mRedPacketUI);
        }

        /**
         * The SDK view is destroyed before its children are removed, then the container is emptied
         * and every reference dropped. Pending hide messages are removed so the handler does not
         * touch a released forecast view. Clearing packetProxy makes a later obtainRedPacketProxy
         * with isNew false return null.
         */
        public void onDestroy() {
            Log.d(TAG, "onDestroy " + mRedPacketUI);
            if (mRedPacketUI != null) {
                mRedPacketUI.destroy();
                mRedPacketUI.removeAllViews();
            }

            LogUtil.d(TAG, "RedPacketProxy,onDestroy");
            hostActivity = null;
            if (hostViewGroup != null) {
                try {
                    hostViewGroup.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            hostViewGroup = null;
            mRedPacketUI = null;
            mRedPacketForecastView = null;
            if (hostHandler != null) {
                hostHandler.removeCallbacksAndMessages(null);
            }

            hostHandler = null;
            packetProxy = null;
        }

        /**
         * Asks the SDK for the forecast view through a callback. Only on success with a non-null
         * view is the view stored, given a click handler and placed in the container.
         */
        private void initRedPackForecastView() {
            RedPacketSdk
                    .getInstance()
                    .getForecastView(hostActivity, new RedPacketForecastCallback() {

                        @Override
                        public void getCallback(Boolean isSuccess, RedPacketForecastView forecastView) {
                            if (isSuccess && forecastView != null) {

                                mRedPacketForecastView = forecastView;
                                mRedPacketForecastView
                                        .setForecastViewClickListener(new ForecastClickListener() {

                                            @Override
                                            public void onClicked(int jumpType,
                                                                  String jumpValue) {
                                                // Jump type 1 opens the value as a URL in
                                                // WebViewActivity, and type 3 passes it as the
                                                // episode id to RaceDetailActivity; other types are
                                                // ignored.
                                                switch (jumpType) {
                                                    case 1: {
                                                        LogUtil.e("csy", jumpValue + "url ");
                                                        Intent activityIntent = new Intent(
                                                                hostActivity, WebViewActivity.class);
                                                        activityIntent
                                                                .putExtra("URL",
                                                                        jumpValue)
                                                                .putExtra("from", "richtext")
                                                                .putExtra("extra_share_url", jumpValue);

                                                        hostActivity.startActivity(activityIntent);
                                                        break;
                                                    }
                                                    case 3: {

                                                        Intent activityIntent = new Intent(
                                                                hostActivity, RaceDetailActivity.class);
                                                        activityIntent.putExtra("key_EpisodeId", jumpValue);
                                                        hostActivity.startActivity(activityIntent);

                                                        break;
                                                    }
                                                    default:
                                                        break;
                                                }

                                            }
                                        });
                                showRedketForecastViewLocation();
                            }
                        }
                    });
        }

        /**
         * Expects the red-packet view to exist, which initRedPacketView ensures before the
         * listener can call this.
         */
        private void hideRedPacketView() {
            mRedPacketUI.setVisibility(View.GONE);
        }

        /**
         * An empty status from the SDK's red tag shows the red packet, records the state and
         * broadcasts that a red packet is displayed; a non-empty status keeps it hidden. Show
         * events are sent only when reporting is on.
         */
        private void showRedPacketView(String status) {
            if (StringUtil.isEmpty(status)) {
                mRedPacketUI.setVisibility(View.VISIBLE);
                state = STATE_SHOW_REDPACKET;

                //发送广播
                Intent intent = new Intent();
                intent.setAction(" com.ralreren.glivesports.services.REDPACKAGEMSG");
                intent.putExtra(" com.ralreren.glivesports.services.SHOWMSG", true);
                hostActivity.sendBroadcast(intent);
                if (doReport) {
                    BigDataUtils.reportShowRegPackage("show_premonitory_red_package",
                            "18.1.1");
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("pageid", "pageAll");
                    paramMap.put("status", "official");
                    ORAnalyticUtil.SubmitEvent("redPackageExpose", paramMap);
                }
            } else {
                mRedPacketUI.setVisibility(View.GONE);
            }
        }

        /**
         * Like showRedPacketView but without analytics. With status "1" it also asks the server
         * whether this episode has an active red packet, and mCallBack may make the view visible
         * again.
         */
        private void showSingleRedPacketView(String status, String episodeId) {
            if (StringUtil.isEmpty(status)) {
                mRedPacketUI.setVisibility(View.VISIBLE);
                state = STATE_SHOW_REDPACKET;

                //发送广播
                Intent intent = new Intent();
                intent.setAction(" com.ralreren.glivesports.services.REDPACKAGEMSG");
                intent.putExtra(" com.ralreren.glivesports.services.SHOWMSG", true);
                hostActivity.sendBroadcast(intent);
            } else {
                mRedPacketUI.setVisibility(View.GONE);
                if (status.equals("1")) {
                    ClientApplication app = ClientApplication.instance;
                    if (app != null) {
                        UserCenter userCenter = new UserCenter(app);
                        RequestHelper requestHelper = new RequestHelper(app, mCallBack);
                        // The URL template is filled with the SSO token and then the episode id.
                        String url = String.format(
                                Constants.LeUrls.URL_REDPACK_CHECK,
                                userCenter.getSSO_TOKEN(), episodeId);
                        requestHelper.getNewTaskBuilder().
                                setPath(url)
                                .setRequestCode(REQUEST_STATUS).build().execute();
                    }
                }
            }
        }

        /**
         * Request code for the status check; the callback does not inspect it.
         */
        private static final int REQUEST_STATUS = 1;
        /**
         * Handles the status-check response. A positive frequency in milliseconds becomes the
         * shared minute interval, e.g. 120000 / 60000 = 2 minutes, which only PollingThreads
         * created later pick up. The first red-packet item with status "1" makes the view visible,
         * and failures are ignored.
         */
        private IResponseCallBack mCallBack = new IResponseCallBack() {

            @Override
            public void resultDataSuccess(int requestCode, String data) {
                RedPackEntity entity = Dao.getDataEntity(data, RedPackEntity.class);
                if (entity != null) {
                    long rate = entity.getFrequency();
                    if (rate > 0) {
                        //毫秒变分钟
                        DEFAULT_POLLING_INTERVAL = (rate * 1.0f) / ONE_MINUTE;

                    }
                    List<RedPackEntity.RedpackBean> list = entity.getRedpack();
                    if (list != null) {
                        for (RedPackEntity.RedpackBean item : list
                                ) {
                            if ("1".equals(item.getStatus())) {
                                if (mRedPacketUI != null) {
                                    mRedPacketUI.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void resultDataMistake(int requestCode,
                                          FProtocol.NetDataProtocol.ResponseStatus status, String message) {
            }

        };

        /**
         * Gets the SDK's red-packet view with a listener that drives every show, hide, share and
         * navigation decision, adds it hidden to the container, then registers it with the SDK for
         * updates.
         */
        private void initRedPacketView() {
            mRedPacketUI = RedPacketSdk.getInstance().getRedPacketView(hostActivity,
                    new RedPacketViewListener() {

                        @Override
                        public void show() {
                            EntryLocation entryLocation = RedPacketSdkManager.getInstance().getEntryLocation();
                            LogUtil.d(TAG, "RedPacketProxy,initRedPacketView,show " + entryLocation);
                            String status = RedPacketSdkManager.getInstance().getRedTag();
                            // While the forecast is up, the red packet is shown without further
                            // checks. Otherwise a missing entry location shows it, and extendRange
                            // "1" shows it in every scene, skipping the extra report when the
                            // content names this episode with type 3. Any other range shows it
                            // only for a matching episode.
                            if (state != STATE_SHOW_FORECAST) {
                                if (entryLocation == null) {
                                    showRedPacketView(status);
                                    doReport(null);
                                } else if ("1".equals(entryLocation.extendRange)) {//全场景生效
                                    if (entryLocation.contentType == 3
                                            && !TextUtils.isEmpty(entryLocation.content) && !TextUtils.isEmpty(episodeId) && entryLocation.content.contains(episodeId)) {
                                        //1,3
                                        showRedPacketView(status);
                                    } else {//1,非3
                                        showRedPacketView(status);
                                        doReport(null);
                                    }

                                } else {//单场生效
                                    // The content match is a substring test: content "1001,1002"
                                    // with type 3 matches episode "1002", and also "100".
                                    if (!TextUtils.isEmpty(entryLocation.content) && !TextUtils.isEmpty(episodeId)
                                            && entryLocation.contentType == 3
                                            && entryLocation.content.contains(episodeId)) {
                                        showSingleRedPacketView(status, episodeId);
                                        doReport(episodeId);
                                        HashMap<String, String> paramMap = new HashMap<String, String>();
                                        paramMap.put("pageid", "singleField");
                                        paramMap.put("status", "official");
                                        paramMap.put("episodeId", episodeId);
                                        ORAnalyticUtil.SubmitEvent("redPackageExpose", paramMap);
                                    }
                                }
                            } else {
                                showRedPacketView(status);
                            }
                        }

                        @Override
                        public void hide() {
                            // Resetting the state lets the next show() run the entry-location
                            // checks again.
                            state = STATE_SHOW_NOTHING;
                            LogUtil.d(TAG, "RedPacketProxy,initRedPacketView,hide");
                            hideRedPacketView();
                        }

                        @Override
                        public void share(String shareURL, String imgURL, String content) {

                            LogUtil.d(TAG, "RedPacketProxy,initRedPacketView,share");
                            ShareNetEntity shareNetEntity = new ShareNetEntity();
                            shareNetEntity.url = shareURL;
                            shareNetEntity.imagePath = imgURL;
                            shareNetEntity.title = content;
                            shareNetEntity.text = content;
                            shareNetEntity.shareType = "14";
                            ShareService.shareResource = "RedPacketSdkUtil";
                            // orientation is a public field the host sets. Portrait hosts get the
                            // normal share layout, and any other value gets the player share
                            // layout.
                            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                ShareService.addShareLayout(hostActivity, shareNetEntity, 2);
                            } else {
                                ShareService.addPlayerShareLayout(hostActivity, shareNetEntity, 2);
                            }

                        }

                        @Override
                        public void gotoGiftPage(String giftURL) {
                            UserCenter userCenter = new UserCenter(
                                    ClientApplication.instance);
                            // 检查登陆
                            if (!userCenter.isLogin() && hostActivity != null && !hostActivity.isFinishing()) {
                                LoginService.addLetvLoginLayout(hostActivity);
                            } else {
                                LogUtil.d(TAG, "RedPacketProxy,initRedPacketView,gotoGiftPage,url=" + giftURL);
                                Intent activityIntent = new Intent(hostActivity,
                                        WebViewActivity.class);
                                activityIntent.putExtra("SOURCE", 1);
                                activityIntent.putExtra("title", hostActivity.getString(R.string.personal_redbag));
                                activityIntent.putExtra("URL", giftURL);
                                hostActivity.startActivity(activityIntent);
                            }

                        }

                        @Override
                        public void showToast() {
                            LogUtil.d(TAG, "RedPacketProxy,initRedPacketView,showToast");
                        }

                        @Override
                        public void gotoWeb(String webURL) {
                            LogUtil.d(TAG, "RedPacketProxy,initRedPacketView,gotoWeb");
                            Intent activityIntent = new Intent(hostActivity, WebViewActivity.class);
                            activityIntent.putExtra("URL", webURL);
                            hostActivity.startActivity(activityIntent);
                        }

                    });
            setRedPacketLocation();
            RedPacketSdk.getInstance().updateRedPacketUI(mRedPacketUI);
        }

        /**
         * The view is added to the container first, so getLayoutParams returns params made by the
         * container. It starts GONE until show() decides otherwise.
         */
        private void setRedPacketLocation() {
            hostViewGroup.addView(mRedPacketUI);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRedPacketUI
                    .getLayoutParams();
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            lp.bottomMargin = hostActivity.getResources().getDimensionPixelSize(
                    R.dimen.redpacket_bottom_margin);
            lp.rightMargin = hostActivity.getResources().getDimensionPixelSize(
                    R.dimen.redpacket_right_margin);
            mRedPacketUI.setLayoutParams(lp);
            mRedPacketUI.setVisibility(View.GONE);
        }

        /**
         * Adds the forecast view visible, hides the red packet if it was showing, enters the
         * forecast state and schedules the hide after HIDE_FORECAST_TIME. The handler is created
         * once per proxy, on the looper of the thread running this callback.
         */
        private void showRedketForecastViewLocation() {
            if (mRedPacketForecastView != null && hostViewGroup != null) {
                hostViewGroup.addView(mRedPacketForecastView);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRedPacketUI
                        .getLayoutParams();
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.bottomMargin = hostActivity.getResources().getDimensionPixelSize(
                        R.dimen.redpacket_bottom_margin);
                lp.leftMargin = hostActivity.getResources().getDimensionPixelSize(
                        R.dimen.redpacket_right_margin);
                mRedPacketForecastView.setLayoutParams(lp);
                mRedPacketForecastView.setVisibility(View.VISIBLE);
                if (state == STATE_SHOW_REDPACKET && mRedPacketUI != null) {
                    mRedPacketUI.setVisibility(View.GONE);
                }
                state = STATE_SHOW_FORECAST;

                if (hostHandler == null) {
                    hostHandler = new Handler() {

                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case MSG_HIDE_FORECAST:
                                    if (mRedPacketForecastView != null) {
                                        state = STATE_SHOW_NOTHING;
                                        mRedPacketForecastView.setVisibility(View.GONE);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                }
                // Removing before sending keeps a single pending hide, so a second forecast
                // restarts the 30-second window.
                hostHandler.removeMessages(MSG_HIDE_FORECAST);
                hostHandler.sendEmptyMessageDelayed(MSG_HIDE_FORECAST, HIDE_FORECAST_TIME);
                mRedPacketForecastView.setOnClickCallBack(new ClickCallBack() {

                    @Override
                    public void onClick() {
                        // A click cancels the automatic hide and resets the state so show()
                        // applies its checks again; the forecast view itself stays visible.
                        if (hostHandler != null) {
                            state = STATE_SHOW_NOTHING;
                            hostHandler.removeMessages(MSG_HIDE_FORECAST);
                        }
                    }

                });
                if (doReport) {
                    ORAnalyticUtil.SubmitEvent("app.show_premonitory_red_package");
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("pageid", "pageAll");
                    paramMap.put("status", "premonitory");
                    ORAnalyticUtil.SubmitEvent("redPackageExpose", paramMap);
                }
            }
        }

        /**
         * Only with reporting on: sends the single-field event with the episode id when the id is
         * non-empty, otherwise the general widget event.
         */
        private void doReport(String episodeId) {
            if (doReport) {
                if (!TextUtils.isEmpty(episodeId)) {
                    ORAnalyticUtil.SubmitEvent(
                            "app.show_singleField_red_package",
                            "episodeId",
                            episodeId);
                } else {
                    ORAnalyticUtil.SubmitEvent(
                            "18.2.1",
                            "widget_id",
                            "18.2.1");
                }
            }
        }

        /**
         * Private constructor, so instances come only from obtainRedPacketProxy.
         */
        private RedPacketProxy(boolean isNeedReport) {
            doReport = isNeedReport;
        }

        public int orientation = Configuration.ORIENTATION_PORTRAIT;
        private boolean isShow = false;

    }

    /**
     * isNew true builds a proxy that replaces the stored one, which is not destroyed here. isNew
     * false returns the stored proxy, null before the first creation and after onDestroy, and
     * ignores isNeedReport.
     */
    public RedPacketProxy obtainRedPacketProxy(boolean isNeedReport, boolean isNew) {
        if (isNew) {
            packetProxy = new RedPacketProxy(isNeedReport);
        }

        return packetProxy;
    }

    /**
     * True when the entry location's extendRange is "1" after trimming, ignoring case; a null
     * location or an empty range gives false.
     */
    public boolean showEveryWhere() {
        EntryLocation entryLocation = RedPacketSdkManager.getInstance().getEntryLocation();
        return entryLocation != null && !TextUtils.isEmpty(entryLocation.extendRange) && entryLocation.extendRange.trim().equalsIgnoreCase("1");
    }

    /**
     * Same test the show() callback uses for single-field display: content type 3 and content
     * containing the episode id. A null location, empty content or empty id gives false.
     */
    public boolean showInThisRace(String episodeId) {
        EntryLocation entryLocation = RedPacketSdkManager.getInstance().getEntryLocation();
        return entryLocation != null && !TextUtils.isEmpty(entryLocation.content) && !TextUtils.isEmpty(episodeId) && entryLocation.content.contains(episodeId) && entryLocation.contentType == 3;
    }

}
