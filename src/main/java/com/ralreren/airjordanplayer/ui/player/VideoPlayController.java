/*
 * Runs one embedded video player: it inflates the player layout into a host container, wires the
 * control, info and member-prompt views around an IjkVideoView, and takes each play request
 * through metadata lookup, payment auth, voucher or preview checks, a mobile-data check and
 * finally the player. A request enters through startToPlay or an album call, then startPlay asks
 * the Authenticator. Its listener callbacks feed dealMetadata, dealAuthData and dealUseVoucher,
 * which end in play and playStream or in a member prompt. resume registers the sensor, phone and
 * broadcast listeners and may restart playback; pause removes them, and destroy releases the
 * player. The flags mIsForeground and mIsPlayPauseOrStop are shared by all these paths and make
 * late async results be dropped after pause or stop.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralreren.airjordanplayer.VideoPlayerIjk;
import com.ralreren.airjordanplayer.VideoPlayerInfrastructureContext;
import com.ralreren.airjordanplayer.data.ReportRequest;
import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.statistic.StringUtils;
import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.airjordanplayer.ui.VideoAuthData;
import com.ralreren.airjordanplayer.ui.VideoPlayerSetting;
import com.ralreren.airjordanplayer.ui.VideoStreamMetadata;
import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.airjordanplayer.ui.data.ClarityItem;
import com.ralreren.airjordanplayer.ui.data.IsUseVouchers;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;
import com.ralreren.airjordanplayer.ui.member.MemberAuthenView;
import com.ralreren.airjordanplayer.ui.player.utils.AuthHelper;
import com.ralreren.airjordanplayer.ui.player.utils.CustomToastUtil;
import com.ralreren.airjordanplayer.ui.player.utils.PlayerUtils;
import com.ralreren.airjordanplayer.ui.player.utils.ScreenUtils;
import com.ralreren.airjordanplayer.ui.player.utils.UserAuthenticator;
import com.ralreren.airjordanplayer.ui.player.utils.VideoStreamHelper;
import com.ralreren.airjordanplayer.ui.player.view.PlayerControlView;
import com.ralreren.airjordanplayer.ui.player.view.PlayerInfoView;
import com.ralreren.airjordanplayer.ui.strategy.LastSelectedQualityStrategy;
import com.ralreren.airjordanplayer.utils.AmLogger;
import com.ralreren.airjordanplayer.utils.DeviceUtil;
import com.ralreren.airjordanplayer.utils.NetworkUtil;
import com.ralreren.component.analytics.AnalyticsAgent;
import com.ralreren.component.analytics.measure.AnalyticsEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

public class VideoPlayController implements IPlayerViewController {
    private static final String TAG = "VideoPlayController";
    public static final String CONNECTIVITY_CHANGE_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    /**
     * Minimum gap in milliseconds between two accelerometer readings that onSensorChanged acts on;
     * readings that arrive sooner are ignored, so at most about three rotation decisions are made
     * per second.
     */
    private static final long SENSOR_DELAY_TIME = 300;
    /**
     * Inclusive upper bound, in whole days, of remaining VIP time for which
     * checkoutIfShowMemberRenewTips shows the renewal tip; 0 to 7 days left shows it.
     */
    public static final int MEMBER_PROMPT_DAY = 7;

    private Context mContext;
    private ViewGroup mContainerView;
    private View mRootView;
    private IjkVideoView mIjkVideoView;
    /**
     * Every start, stop, pause and position call in this class goes through this wrapper; the
     * phone listener and the control view are given the same instance.
     */
    private RalreRenVideoPlayerIjk mVideoPlayer;
    private PlayerControlView mPlayerControlView;
    private PlayerInfoView mPlayerInfoView; //播放显示状态
    private MemberAuthenView mMemberAuthView; //会员认证界面
    private AdShowListener mAdShowListener; //广告监听
    private PlayerViewController.AdShowListener adShowListener;
    private View mDanmakuContainerView;
    private RelativeLayout mViewShareContainer;
    private LayoutInflater mLayoutInflater;
    private Authenticator mAuthenticator;
    private ConnectivityManager mConnectivityManager;
    private SensorManager mSensorManager;
    private VideoPlayerSetting mVideoPlayerSetting;
    private TelephonyManager mTelephonyManager = null;
    /**
     * Bound to the main looper, so posted work touches views on the UI thread; it carries the
     * flow-check results, the once-a-second preview checks and the delayed hiding of the renewal
     * tip.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()); //主线程handler
    private PlayerViewController.OnPlayStateChangedListener mOnPlayStateChangedListener;
    private PlayerViewController.OnAlbumItemStateChangedListener mOnAlbumsItemStateChangedListener;
    private PlayerViewController.OnUseVoucherListener mOnUseVoucherListener;
    private PlayerViewController.OnSingleBuyListener mOnSingleBuyListener;
    private PlayerViewController.OnDanmakuStateChangedListener mOnDanmakuStateChangedListener;
    private PlayerViewController.PlayerButtonClickListener mPlayerButtonClickListener;
    /**
     * Last non-null request passed to startPlay; restart, forcePlay, the network handler and the
     * single-pay broadcast all replay this same request.
     */
    private PlayRequest mPlayRequest;
    /**
     * The next three fields are cleared at each startPlay and startToPlay and refilled by
     * dealMetadata and dealAuthData, so a stale stream or auth result is never reused for a new
     * request.
     */
    private VideoStreamMetadata mMetadata;
    private VideoAuthData mAuthData;
    private VideoStreamItem mStreamItem;
    /**
     * Snapshot of the active network taken in startPlay; handleNetworkChange compares its type
     * with the current one, and playStream uses it to choose the mobile free-data path.
     */
    private NetworkInfo mNetworkInfo;
    private StreamQualityType mQualityType;
    /**
     * Quality of the previous play() call; play compares it with the new quality to count clarity
     * switches, and dealMetadata reuses it for non-VIP clarity restarts.
     */
    private StreamQualityType mLastStreamQualityType;
    /**
     * The two lists run in parallel: entry i of mStreamQualityList names the stream at entry i of
     * mStreamItemList. dealMetadata rebuilds both from the same map, and changeClarity and
     * onChangeClarity rely on the shared index.
     */
    private ArrayList<VideoStreamItem> mStreamItemList = new ArrayList<>();
    private ArrayList<StreamQualityType> mStreamQualityList = new ArrayList<>();
    /**
     * Whether the current start was allowed to play on mobile data; when the free-data check fails
     * this decides between the mobile prompt and playing anyway.
     */
    private boolean mPlayInMobileNetwork; //是否允许移动网络播放
    private boolean mIsChangeClarity; //是否是切换清晰度
    private long mLastSensorTime = 0L;
    /**
     * Set by changeScreenOrientation so the accelerometer does not turn the screen straight back;
     * the sensor listener clears it once the device is held in the orientation already shown.
     */
    private boolean mChangeOrientationByUser = false;//true 用户手动转屏
    private boolean mLockOrientation = false;//true 锁定方向
    /**
     * Read and written only through the synchronized accessors below.
     */
    private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * True from startPlay or resume until pause or destroy. dealMetadata, dealAuthData,
     * dealUseVoucher, play, handleNetworkChange and the sensor listener all do nothing while it is
     * false.
     */
    private boolean mIsForeground = false; //在前台
    /**
     * Set by pause, stop and destroy, and cleared by startToPlay and resume. The authenticator and
     * free-data callbacks check it so results that arrive after the player was paused or stopped
     * are dropped.
     */
    private boolean mIsPlayPauseOrStop = false; //已暂停或停止
    /**
     * Built once in the constructor and registered again on every resume, for both the global and
     * the local receiver.
     */
    private IntentFilter mFilter;
    /**
     * Lock state toggled by the lock button; onLockClick copies it into mLockOrientation through
     * lockOrientent.
     */
    private boolean mIsLocked;
    /**
     * Page and channel ids from startToPlay, copied into every ReportRequest built for this
     * playback.
     */
    private String mPageId;
    private String mChannelId;


    /**
     * Inflated once without a parent; showReplay adds it to the container and hideReplay, called
     * at the start of each startPlay, removes it.
     */
    private View replay_layout;
    /**
     * Badge shown over the video when the free-data check succeeds; playStream hides it on
     * non-mobile networks.
     */
    private ImageView flowTag;

    public synchronized int getCurrentOrientation() {
        return mCurrentOrientation;
    }

    public synchronized void setCurrentOrientation(int currentOrientation) {
        mCurrentOrientation = currentOrientation;
    }


    /**
     * The order of steps matters: the player must exist before the control view that drives it,
     * and the member view is added to the container here so its listener setters work before any
     * prompt is shown. Receivers are only described here; resume registers them.
     */
    public VideoPlayController(Context context, ViewGroup containerView, VideoPlayerSetting videoPlayerSetting) {
        this.mContext = context;
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mLayoutInflater = LayoutInflater.from(mContext);
        mContainerView = containerView;
        // With a non-null root, inflate attaches the layout and returns the root itself, so
        // mRootView is the host container and the later portrait and landscape size changes apply
        // to that container.
        mRootView = mLayoutInflater.inflate(R.layout.player_view, mContainerView);
        mIjkVideoView = (IjkVideoView) mRootView.findViewById(R.id.view_video_player);
        mVideoPlayer = new RalreRenVideoPlayerIjk(context, mIjkVideoView);
        mVideoPlayer.addPlayerListener(mPlayerListener);
        View controlView = mRootView.findViewById(R.id.view_player_control);
        // noControl from the settings is passed on here and also gates the sensor listener and the
        // orientation control views later.
        mPlayerControlView = new PlayerControlView(mContext, controlView, mVideoPlayer, videoPlayerSetting.noControl());
        mPlayerControlView.setPlayerControllerListener(mPlayerControllerListener);
        View infoView = mRootView.findViewById(R.id.view_player_info);
        mPlayerInfoView = new PlayerInfoView(mContext, infoView);
        mPlayerInfoView.setPlayerInfoViewListener(mPlayerInfoViewListener);
        mMemberAuthView = new MemberAuthenView(mContext);
        mMemberAuthView.init();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMemberAuthView.setLayoutParams(layoutParams);
        // Added now, before any play request, so prompts can be shown at any point without another
        // add.
        mContainerView.addView(mMemberAuthView);//提前add
        mDanmakuContainerView = mRootView.findViewById(R.id.view_player_danmaku); //弹幕框架

        mViewShareContainer = (RelativeLayout) mRootView.findViewById(R.id.layout_player_share_container);

        mVideoPlayerSetting = videoPlayerSetting;
        mAuthenticator = new Authenticator(mContext, mAuthenticatorListener, videoPlayerSetting);
        // The danmaku flag is read from the player_danmu preferences under the key isDanmuClosed,
        // the same key saveDanmakuIsOpen writes, and defaults to false.
        SharedPreferences sharedPreferences = mContext.getApplicationContext()
                .getSharedPreferences("player_danmu", Context.MODE_PRIVATE);
        mDanmakuIsOpen = sharedPreferences.getBoolean("isDanmuClosed", false);
        mPlayerControlView.setDanmakuIsOpen(mDanmakuIsOpen);
        // Only builds the IntentFilter; registration happens in resume and removal in pause.
        initBroadcast();
        // A tap on the member tip dismisses it and calls resume(), which registers the listeners
        // again and, depending on login, VIP and player state, may restart the stream.
        mMemberAuthView.setOnSingleClickListener(new MemberAuthenView.OnSingleClickListener() {
            @Override
            public void onClick(View v) {
                AmLogger.d("会员提示 onSingleClick");
                if (mMemberAuthView != null) {
                    mMemberAuthView.dismiss();
                }
                resume();
            }
        });

        // Tapping replay_container calls resetPlay, which restarts from position zero, or from the
        // first album item when an album list is playing.
        replay_layout = LayoutInflater.from(mContext).inflate(R.layout.replay_layout, null);
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPlay();
            }
        };
        replay_layout.findViewById(R.id.replay_container).setOnClickListener(l);
        // Returning true consumes every touch on the replay overlay so it does not reach the
        // player below. In landscape, touches inside a 48 by 42 dp area at the top-left return
        // false and pass through; at density 2 that area is 96 by 84 pixels.
        replay_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getCurrentOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                    float x = event.getX();
                    float y = event.getY();
                    if (x > 0 && x < ScreenUtils.Dp2Px(mContext, 48) && y > 0 && y < ScreenUtils.Dp2Px(mContext, 42)) {
                        return false;
                    }
                }
                return true;
            }
        });
        flowTag = (ImageView) mRootView.findViewById(R.id.tv_player_flow_tag);

//        检查一下朕的方向
        if (getCurrentOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            // mCurrentOrientation starts as portrait, so the portrait layout is applied here
            // unless the orientation was changed meanwhile.
            setLayoutPortrait();
        } else if (getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            setLayoutLandscape();
        }
    }


    /**
     * Shows the renewal tip for a VIP user watching a paid video or 1080p whose membership ends
     * within MEMBER_PROMPT_DAY days, hides it in every other case, and returns whether it was
     * shown; playStream calls it on every stream start.
     */
    private boolean checkoutIfShowMemberRenewTips() {
        //        检查会员是否即将过期,会员或者试看1080
        boolean isShow = false;
        // Needs metadata and VIP status, and either a paid video or the HIGH_1080P3M quality;
        // otherwise the tip is closed.
        if (mMetadata != null && AppInterfaceService.mAppServicesImpl.isMelvaTroVip() && (mMetadata.isPay() || (mQualityType != null && mQualityType.equals(StreamQualityType.HIGH_1080P3M)))) {
            // The end time is parsed as epoch milliseconds with Long.parseLong; an empty value
            // leaves the tip as it was.
            String endTimeStr = AppInterfaceService.mAppServicesImpl.getVipEndTime();
            int leftTime = 0;
            if (!TextUtils.isEmpty(endTimeStr)) {
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Formatting to yyyy-MM-dd and parsing back drops the time of day, so both
                    // dates are local midnights and the difference is in whole days.
                    Date endDate = simpleDate.parse(simpleDate.format(new Date(Long.parseLong(endTimeStr))));
                    Date curDate = simpleDate.parse(simpleDate.format(new Date()));
                    // Example: end in the evening three days from now and the current time in the
                    // morning give two midnights three days apart, 259200000 ms divided by
                    // 86400000 gives 3, so the tip shows.
                    leftTime = (int) ((endDate.getTime() - curDate.getTime()) / 86400000L);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                AmLogger.d("会员到期时间 %s天", leftTime);
                if (leftTime >= 0 && leftTime <= MEMBER_PROMPT_DAY) {
                    AuthHelper.showRenewalsView(mMemberAuthView, mQualityType, leftTime, mMetadata.isPay());
                    // The tip closes by itself six seconds after it appears.
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AuthHelper.closeRenewalsView(mMemberAuthView);
                        }
                    }, 6000L);
                    isShow = true;
                } else {
                    AuthHelper.closeRenewalsView(mMemberAuthView);
                }
            }
        } else {
            AuthHelper.closeRenewalsView(mMemberAuthView);
        }
        return isShow;
    }

    /**
     * Collects the system actions handled by mBroadcastReceiver plus the app's login, VIP-payment
     * and single-payment actions handled by mBroadcastReceiverLocal; the app actions are added
     * only when the app services exist and return a non-null action.
     */
    private void initBroadcast() {
        mFilter = new IntentFilter();
        mFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        mFilter.addAction(VOLUME_CHANGED_ACTION);
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mFilter.addAction(Intent.ACTION_USER_PRESENT);

        if (null != AppInterfaceService.mAppServicesImpl) {
            if (null != AppInterfaceService.mAppServicesImpl.getLoginStatusChangedAction()) {
                mFilter.addAction(AppInterfaceService.mAppServicesImpl.getLoginStatusChangedAction());
            }
            if (null != AppInterfaceService.mAppServicesImpl.getPayVipAction()) {
                mFilter.addAction(AppInterfaceService.mAppServicesImpl.getPayVipAction());
            }
            if (null != AppInterfaceService.mAppServicesImpl.getSinglePayVipAction()) {
                mFilter.addAction(AppInterfaceService.mAppServicesImpl.getSinglePayVipAction());
            }
        }

    }

    /**
     * The local receiver is registered only when the app services exist, the global one always;
     * exceptions are caught and printed so a failed registration does not break resume.
     */
    private void registerBroadcast() {
        AmLogger.d("register broadcast");
        try {
            if (null != AppInterfaceService.mAppServicesImpl) {
                LocalBroadcastManager.getInstance(mContext)
                        .registerReceiver(mBroadcastReceiverLocal, mFilter);
            }
            mContext.registerReceiver(mBroadcastReceiver, mFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily on register and set to null on unregister, so each resume after a pause gets
     * a new listener.
     */
    LePhoneStateListener mPhoneStateListener;

    private void registerPhoneStateListener() {
        AmLogger.i("register phone state listener");
        if (mPhoneStateListener == null) {
            mPhoneStateListener = new LePhoneStateListener(mVideoPlayer);
        }
        if (mTelephonyManager != null) {
            // LISTEN_CALL_STATE makes the telephony service call onCallStateChanged for each call
            // state change until LISTEN_NONE is passed in unRegisterPhoneStateListener.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void unRegisterPhoneStateListener() {
        AmLogger.i("unregister phone state listener");
        if (mPhoneStateListener != null && mTelephonyManager != null) {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
        }

    }


//电话状态监听器
    public static class LePhoneStateListener extends PhoneStateListener {
        /**
         * A weak reference, so this listener, held by the telephony service, does not keep the
         * player reachable; a cleared reference just makes the callback do nothing.
         */
        WeakReference<RalreRenVideoPlayerIjk> playerRef;

        public LePhoneStateListener(RalreRenVideoPlayerIjk ijk) {
            playerRef = new WeakReference<RalreRenVideoPlayerIjk>(ijk);
        }

        /**
         * Only a ringing call pauses the player; any other state, including the end of the call,
         * does nothing, so playback does not resume by itself after a call.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (playerRef != null && playerRef.get() != null) {
                        AmLogger.d("call ringing, pause player");
                        playerRef.get().pause();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Each receiver is removed in its own try block, so failing to remove one (for example one
     * that was never registered) still lets the other be removed.
     */
    private void unRegisterBroadcast() {
        AmLogger.d("unregister broadcast");
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiverLocal);
        } catch (Exception e) {
            e.printStackTrace();
            AmLogger.e(e);
        }
        try {
            mContext.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            AmLogger.e(e);
        }
    }

    /**
     * Connectivity changes go to handleNetworkChange and volume changes refresh the control's
     * volume value; the screen on, screen off and user-present actions are only logged.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case CONNECTIVITY_CHANGE_ACTION:
                    AmLogger.d("broadcast connectivity changed");
                    handleNetworkChange();
                    break;
                case VOLUME_CHANGED_ACTION:
                    AmLogger.d("broadcast volume changed");
                    mPlayerControlView.initVolumeValue();
                    break;
                case Intent.ACTION_SCREEN_ON:
                    AmLogger.d("broadcast screen on");
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    AmLogger.d("broadcast screen off");
                    break;
                case Intent.ACTION_USER_PRESENT:
                    AmLogger.d("broadcast user present");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Login and VIP-payment actions are only logged, since resume compares the login and VIP state
     * itself. A single-payment action with single_pay_status true restarts the current request
     * without resetting the saved position.
     */
    private BroadcastReceiver mBroadcastReceiverLocal = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action strings are read from the app services at the time of the broadcast and
            // compared in the same order used when the filter was built.
            if (action.equals(AppInterfaceService.mAppServicesImpl.getLoginStatusChangedAction())) {
                AmLogger.i("broadcast local : 会员登录");
            } else if (action.equals(AppInterfaceService.mAppServicesImpl.getPayVipAction())) {
                AmLogger.d("broadcast local : 会员开通");
            } else if (action.equals(AppInterfaceService.mAppServicesImpl.getSinglePayVipAction())) {
                AmLogger.d("broadcast local : 单片购买");
                boolean isPay = intent.getBooleanExtra("single_pay_status", false);
                if (isPay) {
                    restartPlayByUser(false);
                }
            }
        }
    };

    /**
     * Receives the async results of queryVideoMetadata, auth and queryVouchers. The success
     * callbacks drop their result when mIsPlayPauseOrStop is set; the failure callbacks always
     * hide the loading view, and some also show an error tip.
     */
    private Authenticator.IAuthenticatorListener mAuthenticatorListener = new Authenticator.IAuthenticatorListener() {
        @Override
        public void onVideoStreamMetadata(VideoStreamMetadata metadata, int requestDuration, boolean isChangeClarity) {
            Log.w(TAG, "onVideoStreamMetadata(), mIsPlayPauseOrStop = " + mIsPlayPauseOrStop);
            if (!mIsPlayPauseOrStop) {
                dealMetadata(metadata, requestDuration, isChangeClarity);
            } else {
                Log.w(TAG, "onVideoStreamMetadata(), 终止");
            }
        }

        @Override
        public void onMetadataFailure(String msg) {
            AmLogger.i("metadata failure %s", msg);
            showLoading(false);
        }

        // A null auth result is handled like an auth error: the auth error tip is shown and
        // loading is hidden.
        @Override
        public void onAuthData(VideoAuthData data, VideoStreamItem streamItem, StreamQualityType qualityType) {
            AmLogger.d("on auth data");
            Log.w(TAG, "onAuthData(), mIsPlayPauseOrStop = " + mIsPlayPauseOrStop);
            if (mIsPlayPauseOrStop) {
                Log.w(TAG, "onAuthData(), 终止");
            } else if (data == null) {
                onAuthError();
            } else {
                dealAuthData(data, streamItem, qualityType);
            }
        }

        @Override
        public void onUserVouchers(IsUseVouchers isUseVouchers) {
            AmLogger.d("on user vouchers");
            Log.w(TAG, "onUserVouchers(), mIsPlayPauseOrStop = " + mIsPlayPauseOrStop);
            if (mIsPlayPauseOrStop) {
                Log.w(TAG, "onUserVouchers(), 终止");
            } else {
                dealUseVoucher(isUseVouchers);
            }
        }

        // Passing null to dealUseVoucherError still plays when the user bought the video;
        // otherwise the member prompt is shown without voucher data.
        @Override
        public void onUseVouchersError() {
            AmLogger.d("user vouchers error");
            dealUseVoucherError(null);
        }

        @Override
        public void onAuthError() {
            AmLogger.i("auth error");
            mPlayerInfoView.showAuthError();
            showLoading(false);
        }

        @Override
        public void onError() {
            AmLogger.i("error");
            showLoading(false);
        }

        @Override
        public void onStatusError(int status) {
            AmLogger.i("status error %s", status);
            mPlayerInfoView.showStatusError(status);
            showLoading(false);
        }

        @Override
        public void onMetadataError() {
            AmLogger.i("metadata error");
            mPlayerInfoView.showError();
            showLoading(false);
        }
    };

    /**
     * Player events; only error info, playing, paused, complete and error change state here.
     */
    private IPlayerListener mPlayerListener = new IPlayerListener() {
        @Override
        public void onErrorInfo(ErrorInfo errorInfo) {
            if (mPlayerInfoView != null) {
                mPlayerInfoView.showErrorTip(errorInfo);
            }
        }

        @Override
        public void onVideoPreparing() {
        }

        @Override
        public void onVideoPrepared() {
        }

        @Override
        public void onVideoBuffering() {
        }

        // Playing hides the loading view, and in preview mode it runs the preview limit check,
        // which also schedules the next check one second later.
        @Override
        public void onVideoPlaying() {
            showLoading(false);
            if (mIsPreview) {
                checkPreviewEnd();
            }
        }

        @Override
        public void onVideoPaused() {
            showLoading(false);
        }

        @Override
        public void onComplete() {
            onPlayComplete();
        }

        // Posted through the main handler so the loading view is changed on the UI thread.
        @Override
        public void onError() {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoading(false);
                }
            });
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onFirstFrameAppeared() {
        }
    };

    /**
     * Restarts only when a play request exists, the player is in the foreground and the active
     * network type differs from the one seen at the last startPlay. Losing the connection (null
     * info) does nothing here.
     */
    private void handleNetworkChange() {
        if (mPlayRequest == null) {
            return;
        }
        if (!mIsForeground) {
            return;
        }
        if (mConnectivityManager == null) {
            return;
        }
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info == null) {
            AmLogger.d("network info is null, no connection");
            return;
        }
        if (mNetworkInfo == null) {
            return;
        }
        // Example: playback started on Wi-Fi and the active network is now mobile, so the types
        // differ and restart re-runs startPlay, which takes a new snapshot and goes through the
        // mobile-data check again.
        if (info.getType() != mNetworkInfo.getType()) {
            AmLogger.d("network changed restart");
            restart(mAboutToChangeClarity);
        }
    }




    /**
     * Entry for a new request: marks the player as in the foreground, clears any user pause, and
     * allows mobile play without a prompt only when this resource id is the one mobile play was
     * last allowed for. Example: mobile play was allowed for id A; starting A again skips the
     * prompt, starting B prompts again.
     */
    private void startPlay(PlayRequest playRequest) {
        AmLogger.i("start play");
        mIsForeground = true;
        mVideoPlayer.clearPauseByUser();
        startPlay(playRequest, playRequest != null ? checkPlayInMobile(playRequest.getResourceIdentifier()) : false, false);
    }

    /**
     * Used by the play-in-mobile button: mobile play is allowed and the pending clarity flag is
     * passed on.
     */
    private void forcePlay(boolean isChangeClarity) {
        AmLogger.i("force play, change clarity %s", isChangeClarity);
        mVideoPlayer.clearPauseByUser();
        startPlay(mPlayRequest, true, isChangeClarity);
    }

    /**
     * With resetLastTime true the saved position is cleared so playback starts from zero. When an
     * album list is active it restarts from the list's first item rather than the current one.
     */
    private void restartPlayByUser(boolean resetLastTime) {
        AmLogger.i("restart play by user");
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            mVideoPlayer.stop();
        }
        if (mVideoPlayer != null) {
            if (resetLastTime) {
                mVideoPlayer.resetLastPlayPosition();
            }
            mVideoPlayer.clearPauseByUser();
        }
//        剧集列表播放时从第一集开始播放，否则重新播放当前视频
        if (mListAlbumsVid != null && mListAlbumsVid.size() > 0 && mCurrentAlbumItem != null) {
            playAlbumItem(mListAlbumsVid.get(0));
        } else {
            startPlay(mPlayRequest, false, false);
        }
    }

    /**
     * Replays mPlayRequest; a clarity restart also allows mobile play so the mobile prompt is not
     * shown again.
     */
    private void restart(boolean isChangeClarity) {
        AmLogger.i("restart, is change clarity %s", isChangeClarity);
        if (isChangeClarity) {
            startPlay(mPlayRequest, true, true);
        } else {
            startPlay(mPlayRequest, false, false);
        }
    }

    /**
     * Returns false when either id is empty, so only a non-empty id equal to the remembered one
     * counts as already allowed.
     */
    private boolean checkPlayInMobile(String id) {
        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(mPlayInMobileVideoId)) {
            return false;
        }
        return id.equals(mPlayInMobileVideoId);
    }

    /**
     * Id of the resource for which mobile play was last allowed; startPlay sets it and it is kept
     * across requests.
     */
    private String mPlayInMobileVideoId = "";

    /**
     * Core of every start. The replay view, controls and member view are cleared before the null
     * check so old UI goes away even when the request is missing. The old stream and auth data are
     * then cleared, a network snapshot is taken, and the metadata query is sent; its result comes
     * back through mAuthenticatorListener.
     */
    private void startPlay(PlayRequest playRequest, boolean isPlayInMobileNetwork, boolean isChangeClarity) {
        AmLogger.d("start play playInMobile: %s, changeClarity: %s", isPlayInMobileNetwork, isChangeClarity);
        mPlayInMobileNetwork = isPlayInMobileNetwork;
        mIsChangeClarity = isChangeClarity;
        hideReplay();

        // Remembering the id here is what lets checkPlayInMobile skip the prompt the next time
        // this resource starts.
        if (playRequest != null && isPlayInMobileNetwork) {
            mPlayInMobileVideoId = playRequest.getResourceIdentifier();
        }

        mPlayerControlView.hideAllControls(true);
        if (mMemberAuthView != null) {
            mMemberAuthView.dismiss();
        }

        if (playRequest == null) {
            AmLogger.d("play request is null");
            mPlayerInfoView.showPlayRequestError();
            return;
        }

        // The user token is read again for every start, so a login made after the last start is
        // included in the metadata query.
        playRequest.setSsToken(UserAuthenticator.getUserToken());
        mPlayRequest = playRequest;
        AuthHelper.resetAuthView(mMemberAuthView, playRequest);
        String title = playRequest.getResourceName();
        mPlayerControlView.setTitleText(title);

        // A running stream is stopped before the new query so two streams never play at once.
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            mVideoPlayer.stop();
        }

        mMetadata = null;
        mStreamItem = null;
        mAuthData = null;
        mStreamQualityList.clear();
        mStreamItemList.clear();

        mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Without an active network the error tip is shown and no query is sent; mNetworkInfo
        // stays null until the next startPlay.
        if (mNetworkInfo == null) {
            AmLogger.d("network info is null, no connection");
            mPlayerInfoView.showNetworkError();
            return;
        }

        if (mAdShowListener != null) {
            mAdShowListener.networkAvailable();
        }
        hidePlayerInfo();
        showLoading(true);

        // Loading stays visible until a player or authenticator callback hides it.
        mAuthenticator.queryVideoMetadata(playRequest, isChangeClarity, adShowListener);
    }

    private void hideReplay() {
        if (mContainerView != null) {
            mContainerView.removeView(replay_layout);
        }
    }

    private void showLoading(boolean show) {
        if (mPlayerInfoView != null) {
            mPlayerInfoView.showBuffering(show);
        }
    }

    /**
     * Builds the stream lists from the metadata, picks the target quality, then either asks for
     * auth on paid videos or plays free videos, unless an ad has to run first.
     */
    private void dealMetadata(VideoStreamMetadata metadata, int requestDuration, boolean isChangeClarity) {
        if (!mIsForeground) {
            AmLogger.i("stop, not in foreground");
            return;
        }

        mMetadata = metadata;

        // The map's key order decides the order of both lists and so the order of the clarity menu
        // and the fallback choice below.
        LinkedHashMap<StreamQualityType, VideoStreamItem> streamMap = VideoStreamHelper.getAvailableStream(metadata);

        mStreamItemList.clear();
        mStreamItemList.addAll(streamMap.values());
        mStreamQualityList.clear();
        mStreamQualityList.addAll(streamMap.keySet());

        // Each stream item is stamped with the request's media type, station channel and episode
        // id before any of them is played.
        for (VideoStreamItem item : mStreamItemList) {
            item.setType(mPlayRequest.getMediaType());
            item.setStationChannelEname(mPlayRequest.getStationChannelEname());
            item.setEpisodeid(mPlayRequest.getEpisodeId());
            AmLogger.w("video url %s", item.getPreferredSchedulingUri());
        }

        VideoStreamItem destStreamItem; //最终流

        StreamQualityType destStreamQualityType = VideoStreamHelper.getPreferredStreamQualityType(mVideoPlayerSetting, metadata);
        // On a clarity change a VIP keeps mQualityType; anyone else falls back to the quality of
        // the previous play.
        if (isChangeClarity) {
            if (UserAuthenticator.isRalreRenVip()) {
                destStreamQualityType = mQualityType;
            } else {
                destStreamQualityType = mLastStreamQualityType;
            }
        }
        // The pending clarity change is served by this metadata, so the flag is cleared before
        // playing.
        mAboutToChangeClarity = false;

        int streamIndex = mStreamQualityList.indexOf(destStreamQualityType);
        int maxStreamIndex = mStreamQualityList.size() - 1; //流列表最大index

        // An index not found (-1) or at or past the last entry falls to the last entry. Example:
        // for [STANDARD, HIGH_720P, HIGH_1080P3M], HIGH_720P gives index 1 and its stream, while a
        // missing quality gives index 2 and HIGH_1080P3M.
        if (streamIndex >= 0 && streamIndex < maxStreamIndex) {
            destStreamItem = mStreamItemList.get(streamIndex);
        } else {
            destStreamQualityType = mStreamQualityList.get(maxStreamIndex);
            destStreamItem = mStreamItemList.get(maxStreamIndex);
        }

        destStreamItem.setRequestDuration(requestDuration);
        destStreamItem.setQualityName(destStreamQualityType.name());
        // Paid metadata goes to auth, whose result returns through onAuthData; free metadata plays
        // directly.
        if (metadata.isPay()) {
            AmLogger.i("metadata need pay, go to auth");
            mAuthenticator.auth(mPlayRequest, mMetadata, destStreamItem, destStreamQualityType);
        } else {
            AmLogger.i("metadata is free, go to play");
            // Without an ad listener, or once its ad is complete for this request, the video
            // surface is shown and play starts; otherwise the surface is hidden and the ad gets
            // the video length and is shown.
            if (mAdShowListener == null || mAdShowListener.isComplete(mPlayRequest)) {
                if (mIjkVideoView != null) {
                    mIjkVideoView.setVisibility(View.VISIBLE);
                }
                if (mAdShowListener != null) {
                    mAdShowListener.onVideoStart(mPlayRequest);
                }
                play(destStreamItem, destStreamQualityType, isChangeClarity, false);
            } else {
                if (mIjkVideoView != null) {
                    mIjkVideoView.setVisibility(View.GONE);
                }
                mAdShowListener.setVideoLength(metadata.getDuration());
                mAdShowListener.showAd(mPlayRequest);
            }
        }
    }

    /**
     * Stores the auth result, passes the VIP product ids to the member view, then lets logged-in
     * VIPs play; non-VIP users of a live stream get a voucher query, and any other non-VIP or
     * logged-out user goes to dealNeedVip.
     */
    private void dealAuthData(VideoAuthData data, VideoStreamItem streamItem, StreamQualityType streamQualityType) {
        AmLogger.d("deal auth data");

        if (!mIsForeground) {
            AmLogger.i("stop, not in foreground");
            return;
        }

        mAuthData = data;
        mStreamItem = streamItem;
        mQualityType = streamQualityType;

        if (mMemberAuthView != null) {
            mMemberAuthView.setProductIds(data.getVipInfo());
        }

        if (UserAuthenticator.isLogin()) {
            if (UserAuthenticator.isRalreRenVip()) {
                // vip用户，播放
                AmLogger.i("is vip, go to play");
                play(mStreamItem, mQualityType, false, false);
            } else {
                // 非vip用户
                if (mStreamItem != null &&
                        mStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
                    // 直播，查询观赛券
                    AmLogger.i("not vip, go to query vouchers");
                    // The voucher result comes back through onUserVouchers or onUseVouchersError.
                    mAuthenticator.queryVouchers(mMetadata, UserAuthenticator.getUserToken());
                } else {
                    // 其他，展示会员提示
                    AmLogger.i("not vip");
                    dealNeedVip(null);
                }
            }
        } else {
            AmLogger.i("not login, need login");
            dealNeedVip(null);
        }
    }

    /**
     * Adds the auth token and user id to the stream URL and starts it. For a logged-in VIP a
     * missing token shows the token error and stops instead.
     */
    private void playAuthStream(VideoAuthData authData) {
        AmLogger.d("play auth stream");

        if (UserAuthenticator.isLogin() && UserAuthenticator.isRalreRenVip()) {
            if (authData == null || authData.getToken() == null) {
                AmLogger.i("token is null");
                mPlayerInfoView.showTokenError();
                mVideoPlayer.stop();
                showLoading(false);
                return;
            }
        }

        String userId = Authenticator.getUserId(mContext, mPlayRequest);
        // The URL is changed on mStreamItem itself, which is the item playStream then starts.
        String url = mStreamItem.getPreferredSchedulingUri() + "&token="
                + authData.getToken() + "&uid=" + userId;
        AmLogger.i("add token url to StreamItem: %s", url);
        mStreamItem.setPreferredSchedulingUri(url);

        // This report is built with the switch flag false for every paid start.
        ReportRequest reportRequest = getReportRequest(false, mMetadata, mStreamItem, mIsFromPush, mPageId, mChannelId);
        playStream(mStreamItem, mQualityType, reportRequest);
    }

    /**
     * Records the stream, updates the clarity name and list with the index of the current quality,
     * checks the renewal tip, shows loading and stops any running stream. It then either runs the
     * mobile free-data check or starts directly.
     */
    private void playStream(VideoStreamItem streamItem, StreamQualityType qualityType, ReportRequest reportRequest) {
        AmLogger.i("play stream");
        Log.w(TAG, "playStream, mIsPlayPauseOrStop=" + mIsPlayPauseOrStop);
        String userId = Authenticator.getUserId(mContext, mPlayRequest);
        mStreamItem = streamItem;
        mQualityType = qualityType;
        String qualityName = StreamQualityType.getStreamQualityTypeName(mQualityType);
        mPlayerControlView.showClarityName(qualityName);
        // The index comes from mStreamQualityList, the same list onChangeClarity indexes, so the
        // highlighted entry and later clicks stay aligned.
        int index = mStreamQualityList.indexOf(mQualityType);
        List<ClarityItem> clarityItems = VideoStreamHelper.getClarityList(mMetadata.isPay(), mStreamQualityList, mStreamItemList);
        mPlayerControlView.showClarityList(clarityItems, index);
        checkoutIfShowMemberRenewTips();
        showLoading(true);

        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.stop();
        }
        //移动网络下检查免流量播放
        if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            AmLogger.d("is mobile network, need confirm");
            checkIfFreeFlowAndReplaceUrl(mStreamItem, userId, reportRequest);
        } else {
            flowTag.setVisibility(View.GONE);
            mStreamItem.isUseFlowPlay = false;
            hidePlayerInfo();
            mVideoPlayer.start(mStreamItem, userId, reportRequest);
        }
    }

    /**
     * The stream URL is first turned into a linkshell URL by the global CDE helper, then sent with
     * the id and name to the app. Both callbacks post to the main handler, so the player is only
     * touched on the UI thread.
     */
    private void checkIfFreeFlowAndReplaceUrl(final VideoStreamItem streamItem, final String userId, final ReportRequest reportRequest) {
        String id = streamItem.getId();
        String uri = streamItem.getPreferredSchedulingUri();
        String videoUrl = VideoPlayerInfrastructureContext.getGlobalCdeHelper().getLinkshellUrl(uri);
        AmLogger.d("flow---checkIfUseFreeFlow id =" + id + "   videoUrl=" + videoUrl + "    videoName=" + streamItem.getName());
        final Context context = mContext.getApplicationContext();
        AppInterfaceService.FlowCallback flowCallback = new AppInterfaceService.FlowCallback() {
            // streamItem and mStreamItem are the same object when called from playStream, so the
            // linkshell URL set on streamItem is the one mStreamItem starts with.
            @Override
            public void success(final String url, final String logoTag) {
                AmLogger.d("checkIfUseFreeFlow flowCallback  result url=" + url + "   logoTag=" + logoTag);
                Log.w(TAG, "checkIfFreeFlowAndReplaceUrl(), success, mIsPlayPauseOrStop=" + mIsPlayPauseOrStop);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !mIsPlayPauseOrStop) {
                            ((VideoStreamItemPrivate) streamItem).setLinkshellUri(url);
                            flowTag.setVisibility(View.VISIBLE);
                            // The logoTag values "0", "1" and "2" each select one badge image; any
                            // other value hides the badge while still playing through the returned
                            // URL.
                            if ("0".equals(logoTag)) {
                                flowTag.setImageResource(R.drawable.flow_liantong);
                            } else if ("1".equals(logoTag)) {
                                flowTag.setImageResource(R.drawable.flow_dianxin);
                            } else if ("2".equals(logoTag)) {
                                flowTag.setImageResource(R.drawable.flow_yidong);
                            } else {
                                flowTag.setVisibility(View.GONE);
                            }
                            mStreamItem.isUseFlowPlay = true;
                            Toast.makeText(context, context.getString(R.string.use_flow_tips), Toast.LENGTH_LONG).show();
                            hidePlayerInfo();
                            mVideoPlayer.start(mStreamItem, userId, reportRequest);
                        } else {
                            // Left while the carrier was asked: a stopped player makes resume()
                            // start the stream again.
                            mVideoPlayer.stop();
                        }
                    }
                });

            }

            @Override
            public void error() {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error path also checks mIsPlayPauseOrStop first, so a player left
                        // during the query stays stopped.
                        if (mIsPlayPauseOrStop) {
                            mVideoPlayer.stop();
                        } else if (context != null) {
                            flowTag.setVisibility(View.GONE);
                            mStreamItem.isUseFlowPlay = false;
                            // When mobile play was not allowed the mobile prompt is shown, and its
                            // play-in-mobile button leads to forcePlay.
                            if (!mPlayInMobileNetwork) {
                                mPlayerInfoView.showNetworkMobilePrompt();
                            } else {
                                hidePlayerInfo();
                                mVideoPlayer.start(mStreamItem, userId, reportRequest);
                            }
                        }
                    }
                });

            }
        };
        // The app asks the carrier whether this stream (id, name, URL) is free of data charges:
        // success gives the free-data URL, error leaves the mobile prompt (or plays when mobile
        // play was allowed).
        if (streamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
            AppInterfaceService.mAppServicesImpl.getVideoPlayUrl(id, streamItem.getName(), videoUrl, flowCallback);
        } else {
            AppInterfaceService.mAppServicesImpl.getLivePlayUrl(id, streamItem.getName(), videoUrl, flowCallback);
        }
    }

    /**
     * A null result or an unused voucher goes to the error path, which still plays a bought video;
     * a used voucher plays the stream chosen during auth.
     */
    private void dealUseVoucher(IsUseVouchers isUseVouchers) {
        if (!mIsForeground) {
            AmLogger.i("stop, not in foreground");
            return;
        }

        if (isUseVouchers == null || !isUseVouchers.isIsUsed()) {
            AmLogger.i("vouchers not used");
            dealUseVoucherError(isUseVouchers);
        } else {
            AmLogger.i("is vouchers used, go to play");
            play(mStreamItem, mQualityType, false, false);
        }
    }

    /**
     * Plays when the auth data marks the video as bought, otherwise passes the voucher data on so
     * the member prompt can show voucher options.
     */
    private void dealUseVoucherError(IsUseVouchers data) {
        if (AuthHelper.isBuy(mAuthData)) {
            AmLogger.i("is buy, play stream");
            play(mStreamItem, mQualityType, false, false);
        } else {
            AmLogger.i("not vouchers, not buy, need login");
            dealNeedVip(data);
        }
    }



    /**
     * Copied into each ReportRequest as fromPush "1" or "0".
     */
    private boolean mIsFromPush = false;
    /**
     * These snapshots are read when the object is built, so AppInterfaceService.mAppServicesImpl
     * must be set before construction; resume compares them with the current state to detect login
     * or VIP changes made while away.
     */
    private boolean mLastLoginStatus = AppInterfaceService.mAppServicesImpl.isLogin();
    private boolean mIsVip = AppInterfaceService.mAppServicesImpl.isMelvaTroVip();
    /**
     * Album list and current item; playNextAlbumItem and restartPlayByUser use both to move
     * through the list.
     */
    private List<AlbumsItem> mListAlbumsVid = new ArrayList<>();
    private AlbumsItem mCurrentAlbumItem = null;
    /**
     * User id and pay token given to startToPlayAlbums and put into every album PlayRequest.
     */
    String mPaySsoToken = null;
    String mUserId = null;
    /**
     * A finished VOD stream reports its id to the play-state listener. With an album list, the
     * current item is reported FINISHED and the next one is started.
     */
    private void onPlayComplete() {
        AmLogger.i("video play complete");
        if (mOnPlayStateChangedListener != null) {
            if (mStreamItem != null) {
                if (mStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                    mOnPlayStateChangedListener.onVideoPlayComplete(mStreamItem.getId());
                }
            }
        }
//        如果是剧集列表，播放下一集
        if (mListAlbumsVid != null && mListAlbumsVid.size() > 0) {
            if (mOnAlbumsItemStateChangedListener != null) {
                mOnAlbumsItemStateChangedListener.onAlbumsItemStateChanged(mCurrentAlbumItem, PlayerViewController.AlbumItemState.FINISHED);
            }
            playNextAlbumItem();
        }
    }

    private boolean isPayStream() {
        return mStreamItem != null && mStreamItem.isPay();
    }

    /**
     * Number of clarity switches since the last normal play; play resets it on a non-switch start
     * and stores it on the stream item for statistics.
     */
    private int mChangeClarityCount = 0;
    /**
     * Preview state: mPreviewRemainTime is in milliseconds (try end minus try start), and
     * mPlayStartTime is the wall-clock start used for live previews.
     */
    private boolean mIsPreview = false; //是否处于预览状态
    private long mPreviewRemainTime = 0; //预览剩余时间
    private long mPlayStartTime = 0; //开始播放时间

    /**
     * Runs checkPreviewEnd; each run schedules the next one second later while the preview lasts.
     */
    private Runnable mRunnablePreview = new Runnable() {
        @Override
        public void run() {
            checkPreviewEnd();
        }
    };

    /**
     * Common start path for free, paid, preview and clarity-switch plays. It returns early when
     * not in the foreground or when the stream has no first URI; an empty first URL goes to
     * dealChangeClarity instead.
     */
    private void play(VideoStreamItem streamItem, StreamQualityType qualityType, boolean isChangeClarity, boolean isPreview) {
        Log.w(TAG, "play, " + mIsPlayPauseOrStop);
        if (!mIsForeground) {
            AmLogger.i("stop, not in foreground");
            return;
        }
        AmLogger.i("play stream %s = %s ", streamItem.getName(), qualityType.name());
        mIsPreview = isPreview;
        mStreamItem = streamItem;
        mQualityType = qualityType;

        if (mStreamItem == null || mStreamItem.getSchedulingUriCollection() == null
                || mStreamItem.getSchedulingUriCollection().get(0) == null) {
            return;
        }
        //设置playType给统计类
        if (mQualityType != null &&  mQualityType == StreamQualityType.HIGH_1080P3M) {
            // For 1080p the member view is tagged with this payment source and stream name for its
            // statistics.
            mMemberAuthView.setPaymentSource("1080P");
            mMemberAuthView.setStreamName(StreamQualityType.getStreamQualityTypeName(mQualityType));
        }
        if (StringUtils.isEmpty(mStreamItem.getSchedulingUriCollection().get(0).getUrl())) {
            AmLogger.d("streamItem url is null");
            dealChangeClarity();
            return;
        }

        // The chosen quality is saved before playing, so the next request's preferred-quality
        // lookup sees it.
        saveQualityType(mContext, mQualityType);
        mStreamItem.setQualityName(qualityType.name());
        if (isChangeClarity) {
            //切换清晰度统计
            if (mLastStreamQualityType != null && mLastStreamQualityType != qualityType) {
                // A switch counts only when the quality really changes; replaying the same quality
                // under a clarity flag does not increase the count.
                AmLogger.d("Change Clarity %s -> %s", mLastStreamQualityType.name(), qualityType.name());
                mChangeClarityCount++;
                VideoStreamItemPrivate streamItemPrivate = (VideoStreamItemPrivate) mStreamItem;
                streamItemPrivate.setChangeStreamItemQualityCount(mChangeClarityCount);
                reportChangeClarity((VideoStreamItemPrivate) mStreamItem, mLastStreamQualityType, qualityType);
            }
        } else {
            mChangeClarityCount = 0;
        }
        // Updated on every successful pass, so dealMetadata's non-VIP clarity restart goes back to
        // the last quality actually played.
        mLastStreamQualityType = mQualityType;

        ReportRequest reportRequest = getReportRequest(isChangeClarity, mMetadata, mStreamItem, mIsFromPush, mPageId, mChannelId);
        if (mMetadata == null) {
            AmLogger.i("metadata is null!!");
            return;
        }

        // Paid metadata goes through playAuthStream with the stored auth data, which builds its
        // own report; free metadata uses the report built above.
        if (mMetadata.isPay()) {
            playAuthStream(mAuthData);
        } else {
            playStream(mStreamItem, mQualityType, reportRequest);
        }
    }

    /**
     * Called when the user may not play the full video: returns without action when there is no
     * stream or no first URI, starts a preview when auth data exists and the first URI allows
     * playing, and otherwise shows the login prompt and stops.
     */
    private void dealNeedVip(IsUseVouchers isUseVouchers) {
        AmLogger.i("need vip");
        if (mStreamItem == null) {
            return;
        }

        if (mStreamItem.getSchedulingUriCollection() == null
                || mStreamItem.getSchedulingUriCollection().size() < 1
                || mStreamItem.getSchedulingUriCollection().get(0) == null) {
            return;
        }

        if (mAuthData != null && mStreamItem.getSchedulingUriCollection().get(0).canPlay()) {
            AmLogger.d("可以试看");
            startPreview(mStreamItem, mQualityType, isUseVouchers);
        } else {
            AmLogger.d("不能试看");
            showLoginView(isUseVouchers);
        }
    }

    /**
     * Stopping through stop() also sets mIsPlayPauseOrStop, so auth or free-data results still in
     * flight are dropped.
     */
    private void showLoginView(IsUseVouchers isUseVouchers) {
        AuthHelper.showMemberLoginView(mMemberAuthView, isUseVouchers, false);
        showLoading(false);
        stop();
    }

    private IsUseVouchers mIsUseVouchers;
    /**
     * Starts a timed preview when the try window is positive and the server time is before its
     * end; otherwise it ends the preview right away. Example: try start 0, try end 300000 and
     * server time 10000 give 300000 ms, shown as 300 seconds.
     */
    private void startPreview(VideoStreamItem streamItem, StreamQualityType qualityType, IsUseVouchers isUseVouchers) {
        mIsUseVouchers = isUseVouchers;
        AmLogger.i("start preview");
        long startTime = mAuthData.getTryStartTime();
        long endTime = mAuthData.getTryEndTime();
        long serverTime = mAuthData.getServerTime();
        long remainSec = endTime - startTime;
        if (remainSec > 0 && serverTime < endTime) { //试看时长大于0且服务器时间未到试看结束时间，才显示
            AmLogger.i("start preview time %s", remainSec);
            mPlayStartTime = System.currentTimeMillis();
            mPreviewRemainTime = remainSec;
            // The cast applies before the division, so the millisecond count is converted to int
            // and then divided into seconds.
            setPreviewTime((int) remainSec / 1000);
            AmLogger.i("show preview prompt");
            AuthHelper.showPreviewPrompt(mMemberAuthView, isUseVouchers, remainSec / 1000);
            // A user who has a voucher but has not used it triggers the coupon exposure event with
            // source preview.
            if (isUseVouchers != null && isUseVouchers.isIsHave() && !isUseVouchers.isIsUsed()) {
                reportVouchersExpose("preview");
            }

            // 试看需要播放
            play(streamItem, qualityType, false, true);
            // Any earlier preview check is removed first so only one is pending; the first runs
            // one second after starting.
            mMainHandler.removeCallbacks(mRunnablePreview);
            mMainHandler.postDelayed(mRunnablePreview, 1000L);
        } else {
            AmLogger.d("preview end start:%s,end:%s,server:%s", startTime, endTime, serverTime);
            endPreview(isUseVouchers);
        }
    }

    /**
     * Stops the stream, clears the saved position so a later full play starts at zero, and shows
     * the end-of-preview prompt, reporting exposure when an unused voucher exists.
     */
    private void endPreview(IsUseVouchers isUseVouchers) {
        AmLogger.i("end preview");
        stop();
        if (mVideoPlayer != null) {
            mVideoPlayer.resetLastPlayPosition();
        }
        AuthHelper.showPreviewEndPrompt(mMemberAuthView, isUseVouchers);
        if (isUseVouchers != null && isUseVouchers.isIsHave() && !isUseVouchers.isIsUsed()) {
            reportVouchersExpose("previewEnd");
        }
    }

    /**
     * Live previews end by wall-clock time since the preview started; VOD previews end by play
     * position. Example: with 300000 ms allowed, a VOD position of 300500 ends it, while 299000
     * schedules another check in one second.
     */
    private void checkPreviewEnd() {
        if (!mIsPreview) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        int timeMillis = mVideoPlayer.getPlayPosition();
        if (mStreamItem != null && mStreamItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE
                && currentTime - mPlayStartTime > mPreviewRemainTime) {
            AmLogger.i("直播试看结束");
            endPreview(mIsUseVouchers);
        } else if (mStreamItem != null && mStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD
                && timeMillis > mPreviewRemainTime) {
            AmLogger.i("点播试看结束");
            endPreview(mIsUseVouchers);
        } else {
            // Removing before posting keeps a single pending check even though both onVideoPlaying
            // and the runnable call this method.
            mMainHandler.removeCallbacks(mRunnablePreview);
            mMainHandler.postDelayed(mRunnablePreview, 1000L);
        }
    }

    private void setPreviewTime(int second) {
        if (mMemberAuthView != null) {
            mMemberAuthView.setPreviewTime(second);
        }
    }

    private void reportChangeClarity(VideoStreamItemPrivate streamItem, StreamQualityType from, StreamQualityType to) {
        //上报统计
        AmLogger.d("上报切换清晰度");
        getReportRequest(true, mMetadata, streamItem, mIsFromPush, mPageId, mChannelId);
    }

    /**
     * Sends the couponExpose analytics event with the given source and the metadata's screenings
     * value; nothing is sent without metadata.
     */
    private void reportVouchersExpose(String from) {
        if (mMetadata != null) {
            AmLogger.i("reportVouchersExpose: %s", from);
            AnalyticsAgent.submitEvent(mContext, AnalyticsEvent.builder()
                    .identified("couponExpose")
                    .withParameter("couponSource", from)
                    .withParameter("screenings", mMetadata.getScreenings() + "")
                    .create());
        }
    }

    /**
     * Builds the statistics request: payment "1" or "0" only when metadata exists, member flags
     * from the app services, user id or "unlogin", push "1" or "0", the stream's quality name, the
     * switch flag, and the page and channel ids.
     */
    private static ReportRequest getReportRequest(boolean isChangeStream, VideoStreamMetadata metadata, VideoStreamItem streamItem, boolean push, String pageId, String channelId) {
        ReportRequest request = new ReportRequest();
        if (metadata != null) {
            request.setPayment(metadata.isPay() ? "1" : "0");//是否为付费视频
        }
        request.setIsMember(AppInterfaceService.mAppServicesImpl.isMelvaTroVip() ? "true" : "false");//用户是否是会员
        request.setUser_id(AppInterfaceService.mAppServicesImpl.getUserId() != null ? AppInterfaceService.mAppServicesImpl.getUserId() : "unlogin");//用户id
        request.setMemberType(AppInterfaceService.mAppServicesImpl.isMelvaTroVip() + "");//是否是会员
        request.setFromPush(push ? "1" : "0");
        if (streamItem != null) {
            request.setmCurrentQualityName(streamItem.getQualityName());//清晰度名称
        }
        request.setSwitchStream(isChangeStream);
        request.setPageId(pageId);
        request.setChannelId(channelId);
        return request;
    }

    /**
     * Shortens a title longer than len to its first len-1 characters plus "..."; null or short
     * titles come back unchanged. Example: "ABCDEFGHIJ" with len 5 gives "ABCD...". len must be at
     * least 1 when the title is longer.
     */
    private static String getTitle(String title, int len) {
        if (title == null) {
            return title;
        }
        if (title.length() > len) {
            title = title.substring(0, len - 1) + "...";
        }
        return title;
    }

    /**
     * The constructor replaces this default with the value saved in preferences.
     */
    private boolean mDanmakuIsOpen = false;
    private boolean mDanmakuEnable = false;

    public boolean isDanmakuOpen() {
        return mDanmakuIsOpen;
    }

    public boolean isDanmakuEnable() {
        return mDanmakuEnable;
    }

    /**
     * Flips the flag, updates the control button, saves the new value and tells the host listener.
     */
    private void switchDanmakuState() {
        mDanmakuIsOpen = !mDanmakuIsOpen;
        AmLogger.i("Danmaku switch state, is open: %s", mDanmakuIsOpen);
        mPlayerControlView.setDanmakuIsOpen(mDanmakuIsOpen);
        saveDanmakuIsOpen(mContext, mDanmakuIsOpen);
        if (mOnDanmakuStateChangedListener != null) {
            mOnDanmakuStateChangedListener.onDanmakuStateChanged(mDanmakuIsOpen);
        }
    }

    /**
     * commit writes synchronously, so the value is stored before the listener is told.
     */
    private static void saveDanmakuIsOpen(Context context, boolean isOpen) {
        AmLogger.i("save danmaku is open %s", isOpen);
        SharedPreferences sharedPreferences = context.getApplicationContext()
                .getSharedPreferences("player_danmu", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("isDanmuClosed", isOpen);
        edit.commit();
    }

    /**
     * Switches to another quality from the current list. The same quality or one not in the list
     * does nothing. Paid videos are authorized again and, through dealAuthData, replayed as a
     * normal start; free videos play at once as a counted switch, keeping the preview state.
     */
    private void changeClarity(StreamQualityType newQualityType) {
        AmLogger.i("change clarity %s -> %s", mQualityType.name(), newQualityType.name());
        if (mQualityType == newQualityType) {
            return;
        }

        VideoStreamItem newStreamItem;
        int streamIndex = mStreamQualityList.indexOf(newQualityType);
        if (streamIndex >= 0 && streamIndex < mStreamItemList.size()) {
            newStreamItem = mStreamItemList.get(streamIndex);
        } else {
            return;
        }

        if (mMetadata.isPay()) {
            // 付费视频，进行鉴权
            AmLogger.i("isPay goto auth when change clarity");
            mAuthenticator.auth(mPlayRequest, mMetadata, newStreamItem, newQualityType);
        } else {
            // 非付费视频，直接播放
            AmLogger.i("is not pay, goto play stream");
            play(newStreamItem, newQualityType, true, mIsPreview);
        }

    }

    /**
     * Marks a pending clarity change so the next restart from resume, the network handler or the
     * mobile prompt re-queries with the change flag, then shows the login prompt and stops.
     */
    private void dealChangeClarity() {
        AmLogger.d("deal change clarity");
        mAboutToChangeClarity = true;
        showLoginView(null);
    }

    /**
     * 保存清晰度type
     */

    private static void saveQualityType(Context context, StreamQualityType streamQualityType) {
        // Only the six listed qualities are saved, under the keys defined by
        // LastSelectedQualityStrategy; any other quality leaves the stored value as it was.
        AmLogger.i("save clarity type: %s", streamQualityType.name());
        if (streamQualityType.equals(StreamQualityType.FAST)
                || streamQualityType.equals(StreamQualityType.FLUENT)
                || streamQualityType.equals(StreamQualityType.STANDARD)
                || streamQualityType.equals(StreamQualityType.HIGH_DEFINITION)
                || streamQualityType.equals(StreamQualityType.HIGH_720P)
                || streamQualityType.equals(StreamQualityType.HIGH_1080P3M)) {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(LastSelectedQualityStrategy.STREAM_QUALITYKEY, Context.MODE_PRIVATE);
            sharedPreferences.edit()
                    .putString(LastSelectedQualityStrategy.STREAM_QUALITYPRE,
                            StreamQualityType.getStreamQualityTypeName(streamQualityType))
                    .commit();
        }
    }



    /**
     * Hides every tip of the info view; called before each actual player start and by the info
     * view's buttons.
     */
    private void hidePlayerInfo() {
        if (mPlayerInfoView != null) {
            mPlayerInfoView.hideAllTips();
        }
    }

    /**
     * Shows a non-cancelable error dialog; an empty message is replaced with a fixed text, and the
     * positive button opens the e-mail chooser with the message.
     */
    protected void dialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (TextUtils.isEmpty(msg)) {
            msg = "error info is null";
        }
        builder.setMessage(msg);
        builder.setTitle("竟然出错了?!");
        final String errData = msg;
        builder.setPositiveButton("发送邮件", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AmLogger.d("彩蛋");
                sendEmailToUS(mContext, errData);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();

    }

    /**
     * Opens an ACTION_SEND chooser with a fixed recipient list, subject, the message as body and a
     * log file as attachment; an empty message is replaced with a fixed text.
     */
    public static void sendEmailToUS(Context context, String errMsg) {
        String[] receiver = {
                "dev1@mail.example",
                "dev2@mail.example",
                "dev3@mail.example",
                "dev4@mail.example",
                "dev5@mail.example",
                "dev6@mail.example",
                "dev7@mail.example",
                "dev8@mail.example",
                "dev9@mail.example"
        };
        File file = new File("/mnt/sdcard/MobileLog.log");
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "erroinfo is null";
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type follows the file extension: .gz as gzip, .log as plain text, anything else
        // as binary. With the fixed .log name above, text/plain is used.
        if (file.getName().endsWith(".gz")) {
            intent.setType("application/x-gzip"); // 如果是gz使用gzip的mime
        } else if (file.getName().endsWith(".log")) {
            intent.setType("text/plain"); // 纯文本则用text/plain的mime
        } else {
            intent.setType("application/octet-stream"); // 其他的均使用流当做二进制数据来发送
        }
        intent.putExtra(Intent.EXTRA_EMAIL, receiver);
        intent.putExtra(Intent.EXTRA_SUBJECT, "乐视体育Android问题反馈");
        intent.putExtra(Intent.EXTRA_TEXT, errMsg);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(Intent.createChooser(intent, "Choose Email Client"));
    }

    /**
     * Builds the multi-line diagnostic text for the dialog: player and CDE versions, the error's
     * domain, what and extra when given, device IP, OS release, device model, the current stream's
     * id, name and URL, and whether CDE is ready.
     */
    private String getEasterEggMsg(ErrorInfo errorInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("PlayInfo: ").append("\n");
        sb.append("播放器版本: ").append(PlayerUtils.getPlayerVersion()).append("\n");
        sb.append("CDE版本: ").append(PlayerUtils.getCDEVersion()).append("\n");
        String cdeCode = "";
        sb.append("CDE服务码: ").append(cdeCode).append("\n");

        if (errorInfo != null) {
            String domain = String.valueOf(errorInfo.getDomain());
            sb.append("错误类型: ").append("" + domain).append("\n");
            sb.append("相关错误").append("\n");
            sb.append("WHAT: ").append("" + errorInfo.getWhat()).append("\n");
            sb.append("EXTRA: ").append("" + errorInfo.getExtra()).append("\n");
        }

        String ip = NetworkUtil.getDeviceIp();
        sb.append("IP=").append("" + ip).append("\n");
        sb.append("系统版本: ").append(Build.VERSION.RELEASE).append("\n");
        sb.append("Model: ").append(DeviceUtil.getDeviceName()).append("\n");

        if (mVideoPlayer.getStreamItem() != null) {
            sb.append("节目Id: ").append(mVideoPlayer.getStreamItem().getId()).append("\n");
            sb.append("节目名称: ").append(mVideoPlayer.getStreamItem().getName()).append("\n");
            sb.append("播放地址: ").append("" + mVideoPlayer.getStreamItem().getPreferredSchedulingUri()).append("\n");
        }
        sb.append("CDE Ready: ");
        // CDE counts as ready exactly when its version is non-null.
        if (PlayerUtils.getCDEVersion() == null) {
            sb.append("false");
        } else {
            sb.append("true");
        }
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Rotates the screen from accelerometer readings while metadata exists, the player is in the
     * foreground and orientation is not locked, at most once per SENSOR_DELAY_TIME.
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mMetadata == null) {
                return;
            }
            if (!mIsForeground) { //不是前台不响应sensor事件
                return;
            }
            if (mLockOrientation) { //锁定方向时不响应sensor事件
                return;
            }
            long currTime = System.currentTimeMillis();
            long timeGap = currTime - mLastSensorTime;
            if (timeGap < SENSOR_DELAY_TIME) {
                return;
            }
            mLastSensorTime = currTime;

            // Readings are in m/s², so the axis the device is held along reads about 9.8 and the
            // other about 0.
            float x = event.values[0];
            float y = event.values[1];

            // Portrait when |y| is within 3 of 10 and |x| is under 3. Example: x 0.5, y 9.6 gives
            // 10 - 9.6 = 0.4, so portrait. A tilted reading such as x 6, y 6 matches neither
            // branch and changes nothing.
            if (10 - Math.abs(y) < 3 && Math.abs(x) < 3) {
                // 判定为竖屏，并进行旋转
                if (getCurrentOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                    // Both signs of y request normal portrait; upside-down portrait is not used.
                    if (!mChangeOrientationByUser) {
                        if (y > 0) {
                            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                } else {
                    // The device now matches the orientation shown, so a manual rotation is
                    // complete and the sensor may rotate again.
                    mChangeOrientationByUser = false;
                }
            } else if (10 - Math.abs(x) < 3 && Math.abs(y) < 3) {
                // 判定为横屏,并进行旋转
                if (getCurrentOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
                    if (!mChangeOrientationByUser) {
                        // Negative x asks for reverse landscape and positive x for normal
                        // landscape. Example: x -9.5, y 1 gives reverse landscape.
                        if (x < 0) {
                            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        } else {
                            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                } else {
                    mChangeOrientationByUser = false;
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    /**
     * Fetched in resume and set to null in pause, which unregisters the listener for it.
     */
    private Sensor mSensor;
    /**
     * Set by dealChangeClarity and cleared by dealMetadata; restart paths pass it as their
     * change-clarity flag.
     */
    private boolean mAboutToChangeClarity = false;

    /**
     * @brief 主动切换屏幕方向
     */
    public void changeScreenOrientation() {
        // Marks the change as manual so the sensor does not undo it, then flips the requested
        // orientation; the layout itself changes in onConfigurationChanged.
        AmLogger.d("change orientation");
        mChangeOrientationByUser = true;
        if (getCurrentOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Any orientation other than portrait gets the landscape layout.
     */
    private void setViewOrientation(int orientation) {
        AmLogger.d("set orientation %s", orientation);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setLayoutPortrait();
        } else {
            setLayoutLandscape();
        }
    }

    /**
     * The orientation is stored first, then the control, member and window views follow; the
     * landscape controls are skipped when controls are disabled.
     */
    private void setLayoutLandscape() {
        AmLogger.d("set layout landscape");
        setCurrentOrientation(Configuration.ORIENTATION_LANDSCAPE);
        if (!mVideoPlayerSetting.noControl()) {
            mPlayerControlView.showLandscapeView();
        }
        if (mMemberAuthView != null) {
            mMemberAuthView.switchOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }
        showLandscapeView(mRootView, (Activity) mContext);
    }

    private void setLayoutPortrait() {
        AmLogger.d("set layout portrait");
        setCurrentOrientation(Configuration.ORIENTATION_PORTRAIT);
        if (mMemberAuthView != null) {
            mMemberAuthView.switchOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
        if (!mVideoPlayerSetting.noControl()) {
            mPlayerControlView.showPortraitView();
        }
        showPortraitView(mRootView, (Activity) mContext);
    }

    //使视频播放Layout 为竖屏，16：9
    private void showPortraitView(View view, Activity activity) {
        // Leaves full screen and shows the navigation bar before sizing the container.
        ScreenUtils.showNavigationBar(activity);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        // Height is width times 9/16 with integer division. Example: 1080 pixels wide gives 9720 /
        // 16 = 607 pixels high.
        int h = w * 9 / 16;
        // A host that fixes the container size keeps its own size; only a layout request is made.
        if (!mVideoPlayerSetting.isFixedSizeContainer()) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            view.setLayoutParams(layoutParams);
        }
        view.requestLayout();
    }

    //使视频播放Layout 为横屏
    private void showLandscapeView(View view, Activity activity) {
        // Hides the navigation bar, goes full screen and makes the container fill its parent.
        ScreenUtils.hideNavigationBar(activity);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    /**
     * Public start: clears old stream and auth data, stores the push, page and channel values used
     * in reports, and clears the stopped flag so async results are accepted again before startPlay
     * runs.
     */
    @Override
    public void startToPlay(PlayRequest playRequest, boolean isFromPush, String pageId, String channelId) {
        Log.w(TAG, "startToPlay");
        AmLogger.i("start to play");
        mMetadata = null;
        mStreamItem = null;
        mAuthData = null;
        mIsFromPush = isFromPush;
        mPageId = pageId;
        mChannelId = channelId;
        mIsPlayPauseOrStop = false;
        startPlay(playRequest);
    }

    @Override
    public void windowFocusChanged(boolean hasFocus) {

    }

    /**
     * Registers the sensor (only with controls enabled), the phone listener and the receivers on
     * every call, even when it returns early afterwards; then, when any ad allows it and metadata
     * exists, decides whether to restart, re-authorize or just continue the player.
     */
    @Override
    public void resume() {
        AmLogger.d("resume");
        mIsForeground = true;
        mIsPlayPauseOrStop = false;
        Log.w(TAG, "resume, mIsPlayPauseOrStop=" + mIsPlayPauseOrStop);

        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (!mVideoPlayerSetting.noControl()) {
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        //注册广播
        registerPhoneStateListener();
        registerBroadcast();

        // The ad listener is told about the resume first; while it reports it cannot resume, the
        // video is not touched.
        if (mAdShowListener != null) {
            mAdShowListener.onResume();
            if (!mAdShowListener.canResume()) {
                AmLogger.i("ad not complete, can not resume");
                return;
            }
        } else {
            AmLogger.i("ad show listener is null");
        }

        // Without metadata nothing was playing, so there is nothing to resume.
        if (mMetadata == null) {
            AmLogger.d("stream is null");
            return;
        }

        // The request's token and user id are refreshed, so any restart below uses the current
        // login.
        if (mPlayRequest != null) {
            mPlayRequest.setSsToken(AppInterfaceService.mAppServicesImpl.getUserToken());
            mPlayRequest.setUserId(AppInterfaceService.mAppServicesImpl.getUserId());
        }

        // A pending clarity change takes priority over the login and VIP checks.
        if (mStreamItem != null && mAboutToChangeClarity) {
            //切换清晰度重新请求清晰度
            restart(true);
        } else {
            // A changed login or VIP status restarts the whole flow with mobile play allowed, so
            // the new rights are authorized again without a mobile prompt.
            if (mLastLoginStatus != AppInterfaceService.mAppServicesImpl.isLogin()) {
                //登录状态改变,需要重新认证
                mLastLoginStatus = AppInterfaceService.mAppServicesImpl.isLogin();
                mIsVip = AppInterfaceService.mAppServicesImpl.isMelvaTroVip();
                startPlay(mPlayRequest, true, false);
            } else {
                if (mIsVip != AppInterfaceService.mAppServicesImpl.isMelvaTroVip()) {
                    mIsVip = AppInterfaceService.mAppServicesImpl.isMelvaTroVip();
                    startPlay(mPlayRequest, true, false);
                } else {
                    // Only a player that is not playing is touched; a playing one is left alone.
                    if (!mVideoPlayer.isPlaying()) {
                        // Paused or buffering players continue unless the user paused them.
                        if (mVideoPlayer.isPaused()) {
                            // 如果处于暂停状态，并且不是手动暂停，那么继续播放
                            if (!mVideoPlayer.isPauseByUser()) {
                                AmLogger.d("resume play when paused");
                                mVideoPlayer.play();
                            }
                        } else {
                            // 如果处于缓冲状态...
                            if (mVideoPlayer.getPlayerState() == VideoPlayerIjk.VideoPlayerState.BUFFERING) {
                                if (!mVideoPlayer.isPauseByUser()) {
                                    AmLogger.d("resume play when buffering");
                                    mVideoPlayer.play();
                                }
                            } else {
                                // Any other state (for example stopped) restarts the stream unless
                                // the user paused it or the replay view is on screen.
                                boolean pauseByUser = mVideoPlayer.isPauseByUser();
                                // 如果非手动暂停、video信息已获取并且没有显示重播界面，那么尝试播放
                                if (!pauseByUser && mMetadata != null && !isReplayViewShow()) {
                                    AmLogger.d("resume play when ");
                                    restart(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The view counts as shown only at an index above 0; it is always added after the player
     * layout and the member view, so once added its index is above 0.
     */
    private boolean isReplayViewShow() {
        return mContainerView != null && replay_layout != null && mContainerView.indexOfChild(replay_layout) > 0;
    }

    /**
     * Marks the player as in the background and stopped so late callbacks are dropped, tells the
     * ad, removes the sensor, phone and broadcast listeners, and pauses the player.
     */
    @Override
    public void pause() {
        mIsForeground = false;
        mIsPlayPauseOrStop = true;
        AmLogger.d("pause");
        Log.w(TAG, "pause, mIsPlayPauseOrStop=" + mIsPlayPauseOrStop);
        if (mAdShowListener != null) {
            mAdShowListener.onPause();
        }

        mSensorManager.unregisterListener(mSensorEventListener, mSensor);
        mSensor = null;

        unRegisterPhoneStateListener();
        unRegisterBroadcast();
        mVideoPlayer.pause();

    }

    /**
     * Sets the stopped flag without leaving the foreground, so pending auth and free-data results
     * are dropped while sensor and network handling stay active.
     */
    @Override
    public void stop() {
        AmLogger.d("stop " + isReplayViewShow());
        mIsPlayPauseOrStop = true;
        Log.w(TAG, "stop, mIsPlayPauseOrStop=" + mIsPlayPauseOrStop);
        mVideoPlayer.stop();
    }

    /**
     * Stops and releases the player, cancels the preview checks, drops the play-state and album
     * listeners and tells the ad the video ended; the receivers are removed only by pause.
     */
    @Override
    public void destroy() {
        mIsForeground = false;
        AmLogger.d("destroy");
        mIsPlayPauseOrStop = true;
        Log.w(TAG, "destroy, mIsPlayPauseOrStop=" + mIsPlayPauseOrStop);
        mVideoPlayer.stop();
        mVideoPlayer.onDestroy();
        mMainHandler.removeCallbacks(mRunnablePreview);
        mOnPlayStateChangedListener = null;
        mOnAlbumsItemStateChangedListener = null;
        if (mAdShowListener != null) {
            mAdShowListener.onVideoEnd(mPlayRequest);
        }
        if (mPlayerControlView != null) {
            mPlayerControlView.destroy();
        }
    }

    /**
     * 移除父容器子View，不做其他销毁
     */
    public void removeContainerChildren() {
        try {
            if (mContainerView != null) {
                mContainerView.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad gets the first chance; in landscape the lock is released if set and the screen goes
     * back to portrait; in portrait false is returned so the host handles back.
     */
    @Override
    public boolean onBackPressed() {
        boolean isConsume = true;
        AmLogger.d("onBackPressed");
        if (mAdShowListener != null && mAdShowListener.onBackPressed()) {
            // 已经处理过了
        } else if (getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if (mPlayerControllerListener != null && mIsLocked) {
                mPlayerControllerListener.onLockClick();
            }
            changeScreenOrientation();
        } else {
            isConsume = false;
        }
        return isConsume;
    }

    /**
     * While locked, the sensor listener ignores readings and onConfigurationChanged leaves the
     * layout alone.
     */
    @Override
    public void lockOrientent(boolean enable) {
        AmLogger.i("lock orientation %s", enable);
        mLockOrientation = enable;
    }

    /**
     * Applies the new orientation's layout and tells the ad, only when orientation is not locked.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AmLogger.i("onConfigurationChanged: %s", newConfig.orientation);
        if (!mLockOrientation) {
            if (mAdShowListener != null) {
                mAdShowListener.orientationChanged(newConfig.orientation);
            }
            setViewOrientation(newConfig.orientation);
        }
    }

    @Override
    public void enableBackButton(boolean enable) {
        AmLogger.i("enableBackButton %s", enable);
        mPlayerControlView.setEnableBackBtn(enable);
    }

    @Override
    public void setBackView(int visibility) {
        AmLogger.i("setBackView %s", visibility);
        mPlayerControlView.setBackView(visibility);
    }

    /**
     * Restarts from zero, or from the first album item, as the replay view's tap does.
     */
    @Override
    public void resetPlay() {
        AmLogger.d("resetPlay");
        restartPlayByUser(true);
    }

    @Override
    public void enableDanmaku(boolean isEnable) {
        AmLogger.i("Danmaku enable : %s", isEnable);
        mDanmakuEnable = isEnable;
        mPlayerControlView.setDanmakuEnable(mDanmakuEnable);
    }

    @Override
    public View getDanmakuContainerView() {
        return mDanmakuContainerView;
    }


    /**
     * Receives the control view's button and progress events and routes them to this controller or
     * to the host's button listener.
     */
    private PlayerControlView.IPlayerControllerListener mPlayerControllerListener =
            new PlayerControlView.IPlayerControllerListener() {

                // Starts at -1 so the first reported volume is always passed to the ad.
                private int mLastVol = -1;

                // Sharing needs both a host listener and a current stream; the share container
                // view is passed so the host can place its share UI.
                @Override
                public void onShareClick() {
                    AmLogger.d("on share click");
                    if (mPlayerButtonClickListener != null && mStreamItem != null) {
                        AmLogger.i("share stream %s", mStreamItem.getName());
                        mPlayerButtonClickListener.onShareClick(mStreamItem.getType(), mStreamItem.getId(), mViewShareContainer);
                    }
                }

                @Override
                public void onDanmakuSwitchClick() {
                    AmLogger.d("switch danmaku");
                    switchDanmakuState();
                }

                @Override
                public void onDanmakuEditClick() {
                    AmLogger.d("edit danmaku");
                    if (mPlayerButtonClickListener != null) {
                        mPlayerButtonClickListener.onDanmakuEditClick();
                    }
                }

                @Override
                public void changeOrientation() {
                    changeScreenOrientation();
                }

                // In landscape it releases the lock and goes back to portrait; in portrait it
                // stops playback and hands back to the host listener.
                @Override
                public void onBackClick() {
                    AmLogger.d("on back click");
                    if (getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        //解锁
                        if (mPlayerControllerListener != null && mIsLocked) {
                            mPlayerControllerListener.onLockClick();
                        }
                        changeOrientation();//全屏转窄屏
                    } else {
                        stop();
                        if (mPlayerButtonClickListener != null) {
                            mPlayerButtonClickListener.onBackClick();
                        }

                    }

                }

                @Override
                public void onStartPlayClick() {
                    restartPlayByUser(false);
                }

                // The position indexes mStreamQualityList, the list whose index was passed to
                // showClarityList; positions outside it are ignored.
                @Override
                public void onChangeClarity(int position) {
                    AmLogger.d("click change clarity: %s", position);
                    if (position < 0 || position >= mStreamQualityList.size()) {
                        return;
                    }
                    StreamQualityType qualityType = mStreamQualityList.get(position);
                    changeClarity(qualityType);
                }

                // Hiding the navigation during a preview shows the login or VIP tip; showing it
                // hides the bottom member tip.
                @Override
                public void onNavVisibleChanged(boolean isVisible) {
                    AmLogger.d("on nav visible changed:  %s", isVisible);
                    if (mPlayerButtonClickListener != null) {
                        mPlayerButtonClickListener.onNavVisibilityChanged(isVisible, getCurrentOrientation());
                    }

                    if (!isVisible) {
                        // 试看时显示登录或开通会员提示
                        if (mIsPreview) {
                            if (mMemberAuthView != null) {
                                mMemberAuthView.showLoginOrVip();
                            }
                        }
                    } else {
                        if (mMemberAuthView != null) {
                            mMemberAuthView.hideBottomMemberTip();
                        }
                    }

                }

                // Toggles the lock, pushes it into mLockOrientation and shows a toast for the new
                // state.
                @Override
                public void onLockClick() {
                    mIsLocked = !mIsLocked;
                    lockOrientent(mIsLocked);
                    CustomToastUtil.makeCustomToast(mContext, mLockOrientation ? R.string.orientation_locked : R.string.orientation_unlocked, Toast.LENGTH_SHORT);
                }

                @Override
                public boolean isLocked() {
                    return mIsLocked;
                }

                // Positions above 0 are saved as the last play position, which restarts without a
                // reset resume from; a position of 0 leaves the saved value.
                @Override
                public void onUpdatePlayProgress(int position) {
                    if (mAdShowListener != null) {
                        mAdShowListener.onVideoProgress(position);
                    }
//                    记录播放位置
                    if (position > 0) {
                        mVideoPlayer.setLastPlayPosition(position);
                    }
                }

                // The ad's mute state changes only when the volume changes; 0 or below mutes it.
                @Override
                public void onVolumeChanged(int volume) {
                    if (mLastVol != volume) {
                        mLastVol = volume;
                        if (mAdShowListener != null) {
                            mAdShowListener.setMute(volume <= 0);
                        }
                    }
                }
            };

    /**
     * Buttons of the info view's tips; each hides the tips first.
     */
    private PlayerInfoView.IPlayerInfoViewListener mPlayerInfoViewListener = new PlayerInfoView.IPlayerInfoViewListener() {
        @Override
        public void retry() {
            hidePlayerInfo();
            restartPlayByUser(false);
        }

        // Plays on mobile data for the current request and keeps a pending clarity change.
        @Override
        public void playInMobile() {
            hidePlayerInfo();
            forcePlay(mAboutToChangeClarity);
        }

        @Override
        public void previewEnd() {
            hidePlayerInfo();
            endPreview(mIsUseVouchers);
        }

        // The empty message is replaced with a fixed text by sendEmailToUS.
        @Override
        public void feedback() {
            hidePlayerInfo();
            sendEmailToUS(mContext, "");
        }

        @Override
        public void login() {
            hidePlayerInfo();
        }

        @Override
        public void cancel() {
            hidePlayerInfo();
        }

        @Override
        public void surprise(ErrorInfo errorInfo) {
            hidePlayerInfo();
            dialog(getEasterEggMsg(errorInfo));
        }
    };

    /**
     * Stores the item, builds a VOD request from its vid and title with the stored user id and pay
     * token, starts it, then reports START; a null item only logs and keeps nothing playing.
     */
    private void playAlbumItem(AlbumsItem item) {
        AmLogger.d("play album item %s ", item);
        mCurrentAlbumItem = item;
        if (mCurrentAlbumItem == null) {
            AmLogger.i("no album item found");
            return;
        }
        startPlay(new PlayRequest(mCurrentAlbumItem.getVid(), mCurrentAlbumItem.getTitle(), mUserId, mPaySsoToken, VideoStreamItem.VideoStreamItemType.VOD));
        if (mOnAlbumsItemStateChangedListener != null) {
            mOnAlbumsItemStateChangedListener.onAlbumsItemStateChanged(mCurrentAlbumItem, PlayerViewController.AlbumItemState.START);
        }
    }

    /**
     * The next item is looked up by the current item's order plus one, so the list index must
     * match the item order. Example: order 2 in a list of four plays index 3; order 3 plays
     * nothing.
     */
    private void playNextAlbumItem() {
        if (mListAlbumsVid != null && mCurrentAlbumItem != null) {
            int count = mListAlbumsVid.size();
            int nextVideoOrder = mCurrentAlbumItem.getOrder() + 1;
            if (nextVideoOrder < count) {
                AlbumsItem nextAlbumItem = mListAlbumsVid.get(nextVideoOrder);
                AmLogger.d("play next album item %s", nextAlbumItem);
                playAlbumItem(nextAlbumItem);
            }
        }
    }

    /**
     * Appends to the current list without starting anything.
     */
    @Override
    public void addAlbumItems(List<AlbumsItem> items) {
        AmLogger.d("addAlbumItems");
        this.mListAlbumsVid.addAll(items);
    }

    /**
     * Plays the first item whose vid equals the given one; with no match playAlbumItem receives
     * null and does nothing.
     */
    @Override
    public void startToPlayAlbumsItem(String vid) {
        AmLogger.d("startToPlayAlbumsItem %s", vid);
        playAlbumItem(getAlbumItem(vid));
    }

    private AlbumsItem getAlbumItem(String vid) {
        if (mListAlbumsVid == null || mListAlbumsVid.size() == 0) {
            return null;
        }
        for (AlbumsItem item : mListAlbumsVid) {
            if (item.getVid().equals(vid)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Starts the album list at position 0.
     */
    @Override
    public void startToPlayAlbums(List<AlbumsItem> listAlbumsItem, String vid, String userId, String paySsoToken) {
        AmLogger.d("startToPlayAlbums ");
        startToPlayAlbums(listAlbumsItem, vid, userId, paySsoToken, 0);
    }

    /**
     * Keeps the caller's list itself as the album list and starts the item at the given position;
     * a null or empty list or a position past its end does nothing.
     */
    @Override
    public void startToPlayAlbums(List<AlbumsItem> listAlbumsItem, String vid, String userId, String paySsoToken, int position) {
        AmLogger.i("startToPlayAlbums startIndex %s", 0);
        if (listAlbumsItem == null || listAlbumsItem.size() == 0 || position >= listAlbumsItem.size()) {
            return;
        }
        mListAlbumsVid = listAlbumsItem;
        mUserId = userId;
        mPaySsoToken = paySsoToken;
        playAlbumItem(mListAlbumsVid.get(position));
    }

    /**
     * The member view exists since the constructor, so the listener can be passed on at once.
     */
    public void setOnUseVoucherListener(PlayerViewController.OnUseVoucherListener onUseVoucherListener) {
        mOnUseVoucherListener = onUseVoucherListener;
        mMemberAuthView.setUseVoucherListener(mOnUseVoucherListener); //mMemberAuthView提前初始化了，需提前设置监听器
    }

    @Override
    public void setOnSingleBuyListener(PlayerViewController.OnSingleBuyListener listener) {
        mOnSingleBuyListener = listener;
        mMemberAuthView.setSingleVideoBuyListener(listener);
    }

    @Override
    public void setOnDanmakuStateChangedListener(PlayerViewController.OnDanmakuStateChangedListener onDanmakuStateChangedListener) {
        mOnDanmakuStateChangedListener = onDanmakuStateChangedListener;
    }

    @Override
    public void setPlayerButtonClickListener(PlayerViewController.PlayerButtonClickListener listener) {
        mPlayerButtonClickListener = listener;
        mMemberAuthView.setPlayerButtonClickListener(mPlayerButtonClickListener);
    }

    @Override
    public void setOnAlbumsItemStateChangedListener(PlayerViewController.OnAlbumItemStateChangedListener onAlbumsItemStateChangedListener) {
        mOnAlbumsItemStateChangedListener = onAlbumsItemStateChangedListener;
    }

    @Override
    public void setOnPlayStateChangedListener(PlayerViewController.OnPlayStateChangedListener onPlayStateChangedListener) {
        mOnPlayStateChangedListener = onPlayStateChangedListener;
    }

    /**
     * Hides the controls, removes any copy already in the container and adds the overlay again so
     * it sits once, on top, filling the container.
     */
    @Override
    public void showReplay() {
        if (mContainerView != null) {
            mPlayerControlView.hideAllControls(true);
            if (mContainerView.indexOfChild(replay_layout) > 0) {
                mContainerView.removeView(replay_layout);
            }
            mContainerView.addView(replay_layout);
            ViewGroup.LayoutParams layoutParams = replay_layout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    //    设置竞彩Tips
    @Override
    public void setIsShowRaceEndTips(boolean isShow, RaceTipsEntity isShowTip) {
        mMemberAuthView.setIsShowRaceEndTips(isShow, isShowTip);
    }

    //    设置分享按钮可用
    @Override
    public  void setShareOpen(){
        mPlayerControlView.setShareOpen();
    }

    /**
     * With no ad listener, free videos play at once and resume does not wait for an ad.
     */
    public void setAdShowListener(AdShowListener adShowListener) {
        mAdShowListener = adShowListener;
    }

    /**
     * Hooks the ad layer uses to follow the video: canResume gates resume, isComplete gates free
     * playback in dealMetadata, showAd receives the request after setVideoLength, and the rest
     * receive progress, mute, orientation, back and lifecycle events.
     */
    public interface AdShowListener {
        boolean canResume();

        void hidePauseAd();

        boolean isComplete(PlayRequest request);

        boolean isEnableAd();

        void networkAvailable();

        boolean onBackPressed();

        void onPause();

        void onResume();

        void onVideoEnd(PlayRequest playRequest);

        void onVideoError();

        void onVideoProgress(int progress);

        void onVideoStart(PlayRequest request);

        void orientationChanged(int orientation);

        void resumeAd();

        void setMute(boolean isMute);

        void setVideoLength(int length);

        void showAd(PlayRequest request);

        void showPauseAd(int pos);
    }
}
