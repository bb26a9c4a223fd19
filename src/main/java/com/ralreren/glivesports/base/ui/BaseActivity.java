/*
 * Base activity for the app's screens. It applies the saved language, attaches a red packet proxy
 * to the window and passes lifecycle events to it, reports page start and end analytics events,
 * and provides shared progress dialogs and an optional network-disconnect wrapper layout. The
 * static triggerSource links pages: onPause stores the current class name, so the next page's
 * onResume reports it as its From value, and both fragment base classes read the same field. Pay
 * results come back through onActivityResult, which sends a finish-order request that may in turn
 * start a recharge screen whose result returns to the same method.
 */
package com.ralreren.glivesports.base.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.ExecutorTask;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.ui.BaseThreadActivity;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.widget.LeFullScreenProgressDialog;
import com.ralreren.glivesports.base.widget.LeProgressDialog;
import com.ralreren.glivesports.base.widget.NetDisconnectLayout;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.member.LePayUtil;
import com.ralreren.glivesports.member.selectgift.ObtainGiftEntity;
import com.ralreren.glivesports.member.selectgift.ObtainGiftShowDialog;
import com.ralreren.glivesports.member.selectgift.ObtainRedPocketSuccessDialog;
import com.ralreren.glivesports.member.selectgift.RedPocketReChargeActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LanguageService;
import com.ralreren.glivesports.utils.RedPacketSdkUtil;
import com.letv.redpacketsdk.RedPacketSdkManager;
import com.letv.redpacketsdk.RedPacketSharePreferences;
import com.letv.redpacketsdk.bean.EntryLocation;
import com.letv.redpacketsdk.callback.RedPacketDialogDisplayCallback;

import java.util.HashMap;

public class BaseActivity extends BaseThreadActivity {
    private static final String BASETAG = BaseActivity.class.getSimpleName();
    protected LeProgressDialog progressDialog;
    protected LeFullScreenProgressDialog fullScreenProgressDialog;
    /**
     * Set in onResume. onPause uses it to compute mStayTime in whole seconds; for example, in at
     * 10000 ms and paused at 15700 ms gives 5700 / 1000 = 5, because integer division drops the
     * remainder.
     */
    public long mTimeIn;
    public long mStayTime;
    public String mPageFrom = "";
    /**
     * Static, so it is shared by every activity and fragment base instance in the process. It
     * holds the simple class name of the last page that paused, and stays null until the first
     * onPause.
     */
    public static String triggerSource;
    /**
     * isAvailable holds the requested flag. mAvailable is the copy taken in setContentView, so
     * changing isAvailable after the layout is built has no effect on that layout.
     */
    private boolean isAvailable = false;
    private boolean mAvailable = false;
    NetDisconnectLayout netDisconnectLayout;

    public static final String KEY_PAGE_FROM = "extra_page_from";
    /**
     * Kept as a field so onDestroy can cancel an order request that is still running.
     */
    ExecutorTask createOrderTask;
    /**
     * Request codes that onActivityResult switches on; 101 is also used when the finish-order
     * response starts the recharge screen.
     */
    public static final int requestcode_start_cashier_activity = 100;
    public static final int requestcode_start_ReCharge_activity = 101;

    protected RedPacketSdkUtil.RedPacketProxy redPacketProxy;
    /**
     * Both values are read once in onCreate when the proxy is obtained and attached, so a subclass
     * that changes them must do so before super.onCreate runs.
     */
    protected int redpacketShowMode = 2;
    protected boolean doRedPacketReport = true;
    public RedPacketSdkUtil.RedPacketProxy getRedPacketProxy(){
        return redPacketProxy;
    }
    private int current_screen_orientation = Configuration.ORIENTATION_PORTRAIT;
    public int redpackage_screen_orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * isShowing is toggled by the red packet display callback and read in onResume to decide
     * whether to reopen the packet after a share.
     */
    public boolean isShowing = false;
    /**
     * Passed to the proxy in onCreate and matched against the entry location in onShow; like the
     * fields above, it must be set before super.onCreate.
     */
    public String RedEpisodeId = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored language to this activity right after the platform onCreate, before
        // any subclass inflates views.
        LanguageService.switchLanguage(this, LanguageService.getLanguage(this));
        // The returned proxy may be null, which is why it is checked before onCreate and before
        // every later lifecycle call.
        redPacketProxy = RedPacketSdkUtil.getInstance().obtainRedPacketProxy(doRedPacketReport, true);

        if(redPacketProxy!=null){
            redPacketProxy.onCreate(this, (ViewGroup) getWindow().getDecorView(), RedEpisodeId, redpacketShowMode);
        }
        //红包显示隐藏状态回调，可以根据需要，扩展做一些事情
        redPacketProxy.setDialogDisplayCallback(new RedPacketDialogDisplayCallback() {
            // Before the red packet dialog appears, the activity's requested orientation is copied
            // onto the proxy. isShowing is set and subclasses are notified through
            // onRedPackageChanged.
            @Override
            public void onShow() {
                //调用红包弹框时，需要动态设置一下屏幕方向属性
                BaseActivity.this.current_screen_orientation = BaseActivity.this.getRequestedOrientation();
                BaseActivity.this.redPacketProxy.orientation = BaseActivity.this.current_screen_orientation;

                isShowing = true;
                onRedPackageChanged(true);
                EntryLocation location = RedPacketSdkManager.getInstance().getEntryLocation();
                // The click event is sent only when all of these hold: the entry content is
                // non-empty, RedEpisodeId is non-empty, contentType is 3, the content contains
                // RedEpisodeId, and no red tag is set. For example, RedEpisodeId "123", content
                // "123,456" of type 3 and an empty tag send episodeId=123.
                if(!TextUtils.isEmpty(location.content)&&!TextUtils.isEmpty(RedEpisodeId)&&location.contentType == 3 &&location.content.contains(RedEpisodeId)&&TextUtils.isEmpty(RedPacketSdkManager.getInstance().getRedTag())){
                    //埋点用红包的载体ID
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("episodeId", RedEpisodeId);
                    ORAnalyticUtil.SubmitEvent("redPackageClick", eventMap);
                }
            }

            @Override
            public void onDismiss() {
                // Clearing the flag here stops onResume from reopening a dialog the user has
                // already closed.
                isShowing = false;
                onRedPackageChanged(false);
            }
        });
    }

    /**
     * Empty hook called with true when the red packet dialog shows and false when it is dismissed;
     * subclasses override it to react, for example by pausing playback.
     */
    protected void onRedPackageChanged(boolean isShow){

    }

    @Override
    protected void onResume() {
        LogUtil.d(BASETAG, this.getClass().getSimpleName()
                + " onResume() invoked!!");
        super.onResume();
        // Start time for the stay-time calculation in onPause.
        mTimeIn = System.currentTimeMillis();
        try {
            // On the very first page nothing has paused yet, so the From value defaults to this
            // fixed name.
            if (triggerSource == null) {
                triggerSource = "HomeLauncherActivity";
            }
            HashMap<String, String> ext_map = new HashMap<String, String>();
            ext_map.put(Key.From.name(), triggerSource);
            ext_map.put("pageid", getClass().getSimpleName());
            // Any failure while building or sending the event is caught and printed, so analytics
            // cannot interrupt the resume.
            ORAnalyticUtil.SubmitEvent(EventType.acStart.name(),
                    ext_map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reopen the red packet once it has been shared while showing
        if(redPacketProxy!=null){
            redPacketProxy.onResume();
            // If the dialog was open when the user left to share, and the shared flag is now set
            // in red packet preferences, the packet is opened and the proxy resumed a second time.
            if(isShowing && RedPacketSharePreferences.getInstance().getHasShared()){
                redPacketProxy.OpenRedPacket();
                redPacketProxy.onResume();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (isFinished()) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (redPacketProxy != null) {
            redPacketProxy.onStop();
        }
    }

    @Override
    protected void onPause() {
        LogUtil.d(BASETAG, this.getClass().getSimpleName()
                + " onPause() invoked!!");

        super.onPause();
        // Computed before the event is sent, using the mTimeIn recorded by the matching onResume.
        mStayTime = (System.currentTimeMillis() - mTimeIn) / 1000;
        try {
            HashMap<String, String> ext_map = new HashMap<String, String>();
            ext_map.put(Key.From.name(), triggerSource);
            ext_map.put("pageid", getClass().getSimpleName());
            ORAnalyticUtil.SubmitEvent(EventType.acEnd.name(),
                    ext_map);
            // Set after acEnd is submitted, so this page's own end event still carries its
            // previous From value while the next page inherits this class name.
            triggerSource = getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses hide instead of dismiss, so both dialog instances are kept for reuse until onDestroy
     * dismisses them. On API 24 and above, or once the activity is finished, it does nothing.
     */
    public void closeProgressDialog() {
        if (!isAndroidN() && !isFinished()) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
            if (fullScreenProgressDialog != null) {
                fullScreenProgressDialog.hide();
            }
        }
    }

    public void showProgressDialog() {
        showProgressDialog(true);
    }

    /**
     * Creates the dialog lazily on first use and reuses the same instance afterwards, so fragments
     * calling through BaseFragment share it with the activity.
     */
    public void showProgressDialog(boolean cancelable) {
        if (!isAndroidN() && !isFinished()) {
            if (progressDialog == null) {
                progressDialog = new LeProgressDialog(this);
            }
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * True on API 24 (N) and above; every progress dialog helper checks it and does nothing in
     * that case.
     */
    private boolean isAndroidN() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        }
        return false;
    }

    /**
     * The key listener returns true for Back, which consumes the key so Back does not close the
     * dialog. The listener stays on the reused instance, so later showProgressDialog calls keep
     * that behaviour.
     */
    public void alwaysShowProgressDialog() {
        if (!isAndroidN() && !isFinished()) {
            if (progressDialog == null) {
                progressDialog = new LeProgressDialog(this);
            }
            progressDialog.setCancelable(true);
            progressDialog.show();
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    public void showFullScreenProgressDialog(boolean cancelable) {
        if (!isAndroidN() && !isFinished()) {
            if (fullScreenProgressDialog == null) {
                fullScreenProgressDialog = new LeFullScreenProgressDialog(this);
            }
            fullScreenProgressDialog.setCancelable(true);
            fullScreenProgressDialog.show();
            // Window attributes are changed after show() so the dialog window exists; padding is
            // cleared and both dimensions set to MATCH_PARENT so it covers the whole screen.
            android.view.Window window = fullScreenProgressDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed and nulled, and any pending order task is cancelled, before
        // super.onDestroy. The red packet proxy is released after it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (fullScreenProgressDialog != null) {
            fullScreenProgressDialog.dismiss();
            fullScreenProgressDialog = null;
        }
        if (createOrderTask != null) {
            createOrderTask.cancel();
        }
        super.onDestroy();
        if(redPacketProxy!=null){
            redPacketProxy.onDestroy();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Snapshot of the flag. The status methods below check mAvailable, so they do nothing when
        // the plain layout was used.
        mAvailable = isAvailable;
        if (mAvailable) {
            // Wraps the subclass layout: the base layout is set first, the requested layout is
            // inflated into its container, and the disconnect view is looked up from the same base
            // layout.
            super.setContentView(R.layout.activity_base);
            View.inflate(this, layoutResID, (FrameLayout) findViewById(R.id.actiity_container));
            netDisconnectLayout = (NetDisconnectLayout) findViewById(R.id.refresh_view);
            // Its refresh button goes to the overridable tryRefresh and its back button finishes
            // the activity.
            netDisconnectLayout.setNetDisConnectListener(new NetDisconnectLayout.netDisconnectListener() {
                @Override
                public void tryRefresh() {
                    BaseActivity.this.tryRefresh();
                }

                @Override
                public void back() {
                    BaseActivity.this.finish();
                }
            });
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * Posted with runOnUiThread so network callbacks on worker threads can call it directly. The
     * same holds for setNetDisconnectViewFailed and showNetDisconnectView.
     */
    public void setNetDisconnectViewSuccessed() {
        if (mAvailable && netDisconnectLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    netDisconnectLayout.setSuccessView();
                }
            });
        }
    }

    public void setNetDisconnectViewFailed() {
        if (mAvailable && netDisconnectLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    netDisconnectLayout.setFailView();
                }
            });
        }
    }

    /**
     * Default refresh only shows the disconnect view without its button; subclasses override it to
     * reload their data.
     */
    public void tryRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNetDisconnectView();
            }
        });
    }

    /**
     * Must be called before setContentView, because the value is copied into mAvailable only
     * there.
     */
    public void setNetDisconnectAvailble(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void showNetDisconnectView() {
        if (mAvailable && netDisconnectLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    netDisconnectLayout.showWithoutButton();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestcode_start_cashier_activity: {
                if (data != null) {
                    // The finish-order request runs only when the returned info has both a
                    // non-empty order id and a non-empty skuid; telephone is passed through even
                    // if it is empty.
                    LePayUtil.PayResultExtraInfo info = (LePayUtil.PayResultExtraInfo) data.getSerializableExtra("extra_info");
                    if (info != null) {
                        String bossOrderid = info.bossOrderId;
                        String skuid = info.skuid;
                        String telephone = info.telephone;
                        LogUtil.d("cashier_member", "onActivityResult  bossOrderid=" + bossOrderid + "   skuid=" + skuid + "   telephone=" + telephone);
                        if (!TextUtils.isEmpty(bossOrderid) && !TextUtils.isEmpty(skuid)) {
                            finishPayRequest(this, bossOrderid, skuid, telephone);
                        }
                    }
                }
            }
            break;
            case requestcode_start_ReCharge_activity: {
                if (data != null) {
                    // Reached when the recharge screen started from finishPayRequest returns; the
                    // success dialog appears only when the returned entity still has
                    // tele_redpack_charge set.
                    ObtainGiftEntity entity = (ObtainGiftEntity) data.getParcelableExtra("obtainGiftEntity");
                    if (entity != null && entity.tele_redpack_charge) {
                        ObtainRedPocketSuccessDialog redPocketSuccessDialog = new ObtainRedPocketSuccessDialog(this, entity);
                        redPocketSuccessDialog.show();
                    }
                }
            }
            break;
        }
    }

    /**
     * Builds the finish-order URL from the order id, skuid, telephone and the user's SSO token,
     * then sends it once as a GET with caching disabled. The parsed response decides the next
     * screen.
     */
    private void finishPayRequest(final Context context, String bossOrderid, final String skuid, final String telephone) {
        final UserCenter userCenter = new UserCenter(context);
        final String url = Constants.LeUrls.getFinishpOrderUrl(bossOrderid, skuid, telephone, userCenter.getSSO_TOKEN());
        LogUtil.d("cashier_member", "finishPayRequest");
        createOrderTask = new ExecutorTask(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String data) {
                // The response can arrive after the activity has finished; it is dropped then, so
                // no dialog or activity is started from a dead context.
                if (BaseActivity.this.isFinished()) {
                    return;
                }
                LogUtil.d("cashier_member", "finishPayRequest  data=" + data);
                new ObtainGiftEntity();
                // A null parse result ends the flow silently. The telephone from the pay result is
                // copied onto the parsed entity so the next screen has it.
                ObtainGiftEntity tempObtainGiftEntity = ObtainGiftEntity.parse(data);
                if (tempObtainGiftEntity != null) {
                    tempObtainGiftEntity.telephone = telephone;
                    // When tele_redpack_charge is true, the recharge activity is started with
                    // request code 101, and its result comes back to onActivityResult. Otherwise
                    // the gift dialog is shown, with the request URL passed in.
                    if (tempObtainGiftEntity.tele_redpack_charge) {
                        Intent intent = new Intent(BaseActivity.this, RedPocketReChargeActivity.class);
                        intent.putExtra("extra_data", tempObtainGiftEntity);
                        BaseActivity.this.startActivityForResult(intent, requestcode_start_ReCharge_activity);
                    } else {
                        ObtainGiftShowDialog obtainGiftShowDialog = new ObtainGiftShowDialog(BaseActivity.this, tempObtainGiftEntity, url);
                        obtainGiftShowDialog.show();
                    }
                }
            }

            // Request failures are ignored: no dialog, log or retry follows.
            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMsg) {

            }
        }, url, 1, FProtocol.HttpMethod.GET, null);
        // Forces a network fetch without cache, so every pay result produces a fresh finish-order
        // response.
        createOrderTask.setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET_NO_CACHE);
        createOrderTask.execute();
    }
}
