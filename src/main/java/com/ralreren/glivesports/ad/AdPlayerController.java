/*
 * Plays pre-roll video ads in front of a main video inside a host ViewGroup, and also drives
 * pause-time image ads and a corner overlay ad, reporting statistics at each stage. showAd builds
 * request parameters and calls requestAd, which runs an AdRequestAsyncTask; its listener passes
 * the results to onAdInfo, which builds a table of cumulative durations, shows the total countdown
 * and calls playAd. The player's prepared callback starts playback and a 500 ms ticker on the main
 * handler; updateAdTime then moves the countdown and per-element statistics forward until
 * onAdComplete hides the views and notifies the AdPlayerListener. Many methods share the flags
 * mIsPrepared, mIsAdComplete and mIsForeground and the positions mPlayedPosition, mAdTimePlayed
 * and mAdTimeTotal. The host should call setAdParams before showAd, and must call resume for
 * playback to start, because playAd starts the player only when mIsForeground is true.
 */
package com.ralreren.glivesports.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreren.airjordanplayer.playreport.PlayerReportService;
import com.ralreren.airjordanplayer.playreport.entity.CommonEventPropertyEntity;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.utils.AmLogger;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.utils.LetvUtils;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.constant.ADEventConstant.BaseEventConstant;
import com.letv.ads.client.ADEventListener;
import com.letv.ads.client.IVideoStatusInformer;
import com.letv.ads.ui.AdCornerViewProxy;
import com.letv.ads.ui.AdViewProxy;
import com.letv.ads.utils.LogInfo;
import com.zallavo.LetvMediaPlayerControl;
import com.zallavo.LetvMediaPlayerManager;
import com.zallavo.LetvVideoViewBuilder;
import com.zallavo.utils.LogTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 片头广告控件
 */
public class AdPlayerController implements View.OnClickListener {
    private static final String TAG = "AdPlayerController";

    /**
     * surface view 发生改变
     */
    public static final String AD_SURFACE_VIEW_CHANGED = "ad.surface.view.change";

    public static boolean ENABLE_AD = true;

    /**
     * Host Activity, used for window flags, display metrics, system services and statistics; the
     * constructor sets it, and many methods still guard against null before using it.
     */
    private Activity mContext;
    private ViewGroup mViewParent;
    private View mRootView;
    private FrameLayout mVideoLayout;
    private View mLoadingView;
    private View mControlView;
    private View mBtnClose;

    private ImageView mBtnBack;
    private TextView mTextViewAdTime;
    private TextView mTextDetail;
    private ImageView mBtnFullscreen;
    private ImageView mBtnSound;

    /**
     * At most one preroll request task is tracked; requestAd cancels any unfinished one before it
     * starts another.
     */
    private AdRequestAsyncTask mAdRequestAsyncTask;
    /**
     * Shows the spinner while the request runs, then hides it and hands both the element list and
     * the summary entity to onAdInfo.
     */
    private AdRequestAsyncTask.AdRequestListener mAdRequestListener = new AdRequestAsyncTask.AdRequestListener() {
        @Override
        public void onRequestStart() {
            showLoading(true);
        }

        @Override
        public void onRequestEnd(List<AdElementMime> adInfoList, AdInfoEntity adInfoEntity) {
            showLoading(false);
            onAdInfo(adInfoList, adInfoEntity);
        }
    };

    /**
     * These ids fill the ad request maps; setAdParams sets them, and they keep their values
     * between requests.
     */
    private String mArkId;
    private String mCid;
    private String mPid;
    private String mVid;
    private String mUid;


    /**
     * Set from the entity's media URI by playAd and cleared by requestAd.
     */
    private String mAdUrl;
    /**
     * Once true, the ticker stops rescheduling, pause and resume leave the player alone, and
     * showAd issues a new request; only requestAd resets it to false.
     */
    private boolean mIsAdComplete = false;
    /**
     * Set true only by the player's prepared callback; while false, resumePlayer re-issues the
     * stored request instead of seeking.
     */
    private boolean mIsPrepared = false;
    /**
     * Total length in whole seconds, taken by summing the comma-separated aht values in
     * showAdInfo; mAdTimePlayed is the rounded second of the player position that updateAdTime
     * last saw.
     */
    private int mAdTimeTotal = 0;
    private int mAdTimePlayed = 0;
    private AdPlayerListener mAdPlayerListener;
    private PlayRequest mPlayRequest;

    /**
     * Starts as portrait; setLayoutPortrait and setLayoutLandscape update it, and the back
     * handling and back-button visibility read it.
     */
    private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;

    // 暂停广告
    private AdPauseGetTask mAdPauseGetTask;
    private View mPauseAdView;
    private AdViewProxy mAdViewProxy;
    /**
     * A pause ad is shown only if mShowPauseAD is still true when the result arrives, so a
     * response that comes after hidePauseAd is dropped.
     */
    private AdPauseGetTask.AdPauseRequestListener mAdPauseRequestListener = new AdPauseGetTask.AdPauseRequestListener() {
        @Override
        public void onAdElement(AdElementMime adElementMime) {
            AmLogger.d("on pause ad element");
            if (adElementMime != null && mShowPauseAD) {
                mPauseAdElementMime = adElementMime;
                showPauseAdInfo(mPauseAdElementMime);
                showPauseAdView();
            }
        }

        @Override
        public void onError() {
        }
    };

    /**
     * Set by showPauseAd and cleared by hidePauseAd; the close button hides the view but leaves
     * this flag set.
     */
    private boolean mShowPauseAD = false;
    private LetvMediaPlayerControl mLetvMediaPlayerControl;
    /**
     * Player position in milliseconds saved by pause or userPause and used as the seek target on
     * resume; onAdComplete and requestAd set it back to 0.
     */
    private int mPlayedPosition = 0;
    /**
     * Ad elements in play order; index i matches mAdDurations[i].
     */
    private List<AdElementMime> mAdElementMimeList = new ArrayList<>();
    /**
     * Element whose start has already been reported; updateAdTime switches it as playback passes
     * each cumulative end time.
     */
    private AdElementMime mCurrentAdElementMime;
    private AdElementMime mPauseAdElementMime;

    /**
     * Cumulative end times in seconds; for element durations 5, 10 and 15 it holds {5, 15, 30}.
     */
    private int[] mAdDurations;
    /**
     * Wall-clock start of loading set by playAd; reportLoadComplete reads it once and clears it,
     * and resume clears it so a resumed seek is not reported as a load.
     */
    private long adLoadStartTime = 0;

    /**
     * Counts new seconds within the current element for progress reports; it is reset to 0 when
     * the element changes.
     */
    private int mCurrentAdPlayTime = 0;
    /**
     * Interval of the countdown ticker in milliseconds.
     */
    private static final int UPDATE_AD_TIME_DELAY = 500;
    private Runnable mRunnableAdTime = new Runnable() {
        @Override
        public void run() {
            updateAdTime();
        }
    };

    /**
     * Incremented by retry; after three retries any further player error goes to onAdError.
     */
    private int mRetryCount = 0;
    /**
     * Remembered mute choice, applied again in onPrepared because a new media player starts at its
     * own volume.
     */
    private boolean mIsMute = false;

    /**
     * Set by resume and cleared by pause; playAd starts playback only while it is true, and
     * otherwise just loads the path.
     */
    private boolean mIsForeground = false;
    /**
     * Main-looper handler, so the ticker's view updates run on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());


    // 是否直播
    private boolean mIsLive = false;
    // 视频长度
    private String mVlen = "6000";

    /**
     * When false, the back button is hidden in portrait only; landscape always shows it.
     */
    private boolean mEnableBackBtn = true;

    /**
     * Last preroll parameters, kept so resumePlayer can repeat the request when the player never
     * became prepared.
     */
    private HashMap<String, String> mRequestParams;

    /**
     * Builds the views and the player at once, so the controller must be created on the UI thread
     * with a live Activity.
     */
    public AdPlayerController(Activity context, ViewGroup parent) {
        mContext = context;
        mViewParent = parent;
        initView(context, parent);
    }

    /**
     * Stores the ids used by later requests; for VOD it also sets up the corner ad, while live
     * streams get none, and mVideoStatusInformer stays null unless the corner proxy was found.
     */
    public void setAdParams(boolean isLive, String uid, String arkId, String cid, String pid, String vid, long vlen) {
        mIsLive = isLive;
        mUid = uid;
        mArkId = arkId;
        mCid = cid;
        mPid = pid;
        mVid = vid;

        if (!mIsLive) {
            initCornerAd();
        }
        setVLen(vlen);
    }

    /**
     * Values of zero or less fall back to 6000, so setVLen(0) stores "6000" and setVLen(125000)
     * stores "125000"; only requests built afterwards use the new value.
     */
    public void setVLen(long vlen) {
        AmLogger.d("set v len %s", vlen);
        if (vlen <= 0) {
            vlen = 6000;
        }
        try {
            mVlen = Long.toString(vlen);
        } catch (Exception e) {
        }
    }

    /**
     * Applies the change at once, so it can be called before or after the ad starts.
     */
    public void setEnableBackBtn(boolean enable) {
        mEnableBackBtn = enable;
        if (mEnableBackBtn) {
            showBackBtn();
        } else {
            hideBackBtn();
        }
    }

    private void showBackBtn() {
        mBtnBack.setVisibility(View.VISIBLE);
    }

    /**
     * In landscape the back button is kept visible, because onClickBack there asks the listener to
     * leave fullscreen.
     */
    private void hideBackBtn() {
        if (mCurrentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            mBtnBack.setVisibility(View.GONE);
        }
    }

    private void initView(Context context, ViewGroup parent) {
        // With a non-null parent, inflate attaches the layout and returns the parent itself, so
        // mRootView is the host ViewGroup, and the orientation resizing later acts on that parent.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_ad_video, parent);
        mVideoLayout = (FrameLayout) mRootView.findViewById(R.id.view_video);
        mLoadingView = mRootView.findViewById(R.id.view_ad_loading);
        mControlView = mRootView.findViewById(R.id.view_ad_control);
        mAdViewProxy = (AdViewProxy) mRootView.findViewById(R.id.view_ad_proxy);
        mPauseAdView = mRootView.findViewById(R.id.view_pause_ad);
        mBtnClose = mRootView.findViewById(R.id.btn_close);
        mTextViewAdTime = (TextView) mRootView.findViewById(R.id.text_ad_time);
        mTextDetail = (TextView) mRootView.findViewById(R.id.text_ad_detail);
        mBtnBack = (ImageView) mRootView.findViewById(R.id.image_ad_back);
        mBtnFullscreen = (ImageView) mRootView.findViewById(R.id.btn_ad_full_screen);
        mBtnSound = (ImageView) mRootView.findViewById(R.id.btn_ad_sound);

        mTextDetail.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnSound.setOnClickListener(this);
        mBtnFullscreen.setOnClickListener(this);
        mControlView.setOnClickListener(this);

        // Closing only hides the pause ad view; it neither cancels the pause request nor clears
        // mShowPauseAD.
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePauseAdView();
            }
        });

        // The player view is added to mVideoLayout, so hiding that layout also hides the video.
        initPlayer(mVideoLayout, mContext);


        // Tapping the countdown area offers membership instead of skipping; sound effects are
        // turned off for this tap.
        View view = mRootView.findViewById(R.id.ad_time_text_area);
        if (view != null) {
            view.setSoundEffectsEnabled(false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSkipAdClick();
                }
            });
        }
    }

    /**
     * Only users who are logged out or not VIP get the membership dialog and the exposure report;
     * for a VIP the tap does nothing.
     */
    private void onSkipAdClick() {
        if (null != mContext && (!UserCenter.getInstance().isLogin() || UserCenter.getInstance().getIsVip() != 1)) {
            MemberService.getInstance().addMemberDialog(mContext, null);
            MemberService.getInstance().memberCashierExposeReport((mIsLive ? "LIVE" : "VOD"), false, mVid, "PrerollAd", "12");
        }
    }

    /**
     * Initialises the media player manager, builds a SW_COMMON video view centred at full size in
     * the given layout, then registers every callback that drives the ad flow.
     */
    private void initPlayer(FrameLayout view, Activity context) {
        LetvMediaPlayerManager.getInstance().init(ClientApplication.instance, "appKey", "appid", "false", "false");
        mLetvMediaPlayerControl = LetvVideoViewBuilder.getInstants().build(context, LetvVideoViewBuilder.Type.SW_COMMON);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        view.addView(mLetvMediaPlayerControl.getView(), layoutParams);
        LogTag.setDebugMode(false);
        // Marks the ad prepared, applies the mute state again, starts playback if needed, shows
        // the ad views, starts the ticker and reports the load time.
        mLetvMediaPlayerControl.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                AmLogger.d("ad player prepared");
                mIsPrepared = true;
                showLoading(false);

                // Player calls here can throw when the player is in the wrong state; catching them
                // lets showAdView and the ticker still run.
                try {
                    if (mIsMute) {
                        setMute();
                    } else {
                        setNotMute();
                    }

                    if (!mp.isPlaying()) {
                        mp.start();
                    }
                } catch (Exception e) {
                    AmLogger.e(e);
                }

                showAdView();
                delayUpdateAdTime();
                // 上报广告加载时间
                reportLoadComplete();
            }
        });

        // Seeks from playAd and resume show the spinner; playback only starts and the spinner only
        // hides when the seek finishes here.
        mLetvMediaPlayerControl.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                AmLogger.d("on video seek complete");
                mLetvMediaPlayerControl.start();
                showLoading(false);
            }
        });

        // Only logs; returning false leaves info handling to the player.
        mLetvMediaPlayerControl.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                AmLogger.d("on video view info %s, %s", what, extra);
                return false;
            }
        });

        // With a network it retries; without one it only logs, and the ad waits until resume or
        // resumePlayer runs again.
        mLetvMediaPlayerControl.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AmLogger.d("on video error %s", what);
                if (isNetworkAvailable(mContext)) {
                    retry();
                } else {
                    AmLogger.d("network disconnected");
                }
                return false;
            }
        });

        // The guard keeps onAdComplete to a single run when the ticker or resume has already
        // finished the ad.
        mLetvMediaPlayerControl.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AmLogger.d("ad play complete %s/%s", mAdTimePlayed, mAdTimeTotal);
                if (!mIsAdComplete) {
                    onAdComplete();
                }
            }
        });
    }


    /**
     * If the ad is complete, nothing happens; if it was never prepared, the stored request is sent
     * again, or the ad is treated as an error; otherwise playback continues from the furthest
     * known position.
     */
    private void resumePlayer() {
        AmLogger.d("resume player %d/%d  pausedPos:%d", mAdTimePlayed, mAdTimeTotal, mPlayedPosition);
        if (mIsAdComplete) {
            AmLogger.d("do not play 1: is complete");
        } else if (!mIsPrepared) {
            if (mRequestParams != null) {
                requestAd(mRequestParams);
            } else {
                AmLogger.w("on ad error");
                onAdError();
            }
        } else if (mLetvMediaPlayerControl != null) {
            // Takes the largest of the player position, the counted seconds and the saved pause
            // position; for example player 0 after stopPlayback, 7 counted seconds and a saved
            // 6800 ms give 7000 ms.
            int playerPosition = mLetvMediaPlayerControl.getCurrentPosition();
            AmLogger.d("player position %s", playerPosition);
            playerPosition = mAdTimePlayed * 1000 > playerPosition ? mAdTimePlayed * 1000 : playerPosition;
            playerPosition = mPlayedPosition > playerPosition ? mPlayedPosition : playerPosition;

            // One millisecond short of the end counts as done; with a total of 15 s any position
            // of 14999 ms or more completes the ad.
            if (playerPosition >= mAdTimeTotal * 1000 - 1) {
                AmLogger.d("ad is complete, position: %d", playerPosition);
                onAdComplete();
            } else if (!isNetworkAvailable(mContext)) {
                AmLogger.d("network not available");
            } else {
                // playAd reloads the path and seeks to the chosen position only when the player is
                // not already playing; the ticker restarts either way.
                if (!mLetvMediaPlayerControl.isPlaying()) {
                    playAd(mAdInfoEntity, playerPosition);
                }
                delayUpdateAdTime();
            }
        }
    }


    /**
     * Reports once per load, because it clears adLoadStartTime; exceptions are logged so the
     * prepared callback can carry on.
     */
    private void reportLoadComplete() {
        try {
            if (adLoadStartTime > 0 && mCurrentAdElementMime != null && mContext != null) {
                long loadTime = System.currentTimeMillis() - adLoadStartTime;
                PatchStatisticsUtil.onAdLoadComplete(mContext, mCurrentAdElementMime, (int) loadTime);
                adLoadStartTime = 0;
            }
        } catch (Exception e) {
            AmLogger.e(e);
        }
    }


    public int getCurrentOrientation() {
        return mCurrentOrientation;
    }

    /**
     * Restores the 16:9 portrait size, shrinks the pause ad box and shows the fullscreen button;
     * the back button follows mEnableBackBtn.
     */
    private void setLayoutPortrait() {
        AmLogger.d("set layout portrait");
        mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;

        if (mContext != null) {
            setAdViewSize(mAdViewProxy, null, mContext, false);
            showPortraitView(mRootView, mContext);
        }

        mBtnFullscreen.setVisibility(View.VISIBLE);

        if (mEnableBackBtn) {
            showBackBtn();
        } else {
            hideBackBtn();
        }
    }

    /**
     * Uses the whole screen, enlarges the pause ad box, hides the fullscreen button and always
     * shows back.
     */
    private void setLayoutLandscape() {
        AmLogger.i("set layout landscape");
        mCurrentOrientation = Configuration.ORIENTATION_LANDSCAPE;
        if (mContext != null) {
            setAdViewSize(mAdViewProxy, null, mContext, true);
            showLandscapeView(mRootView, mContext);
        }

        mBtnFullscreen.setVisibility(View.GONE);
        showBackBtn();
    }


    /**
     * The pause ad box is 200x97 dp in portrait and 310x150 dp in landscape; at density 3 that is
     * 600x291 px or 930x450 px. The close button is resized only when one is passed, and the
     * callers here pass null.
     */
    private static void setAdViewSize(View adViewProxy, View closeButton, Activity context, boolean isLand) {

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (200 * dm.density);
        int height = (int) (97 * dm.density);
        if (isLand) {
            width = (int) (310 * dm.density);
            height = (int) (150 * dm.density);
        }
        AmLogger.d("pause ad isLand %s, width:%s,height:%s", isLand, width, height);


        ViewGroup.LayoutParams layoutParams0 = adViewProxy.getLayoutParams();
        layoutParams0.width = width;
        layoutParams0.height = height;

        adViewProxy.setLayoutParams(layoutParams0);
        adViewProxy.requestLayout();

        if (closeButton != null) {
            ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
            int closeNormal = (int) (24 * dm.density);
            int closeSmall = (int) (18 * dm.density);
            if (isLand) {
                layoutParams.width = closeNormal;
                layoutParams.height = closeNormal;
            } else {
                layoutParams.width = closeSmall;
                layoutParams.height = closeSmall;
            }
            closeButton.setLayoutParams(layoutParams);
            closeButton.requestLayout();
        }
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public static int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Leaves fullscreen and sets the view to the screen width with a 16:9 height; a width of 1080
     * gives 1080 * 9 / 16 = 607 after integer division.
     */
    private static void showPortraitView(View view, Activity context) {
        // 取消全屏
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth * 9 / 16;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    /**
     * Turns on fullscreen and makes the view match its parent on both axes.
     */
    private static void showLandscapeView(View view, Activity context) {
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    public void setAdPlayerListener(AdPlayerListener listener) {
        mAdPlayerListener = listener;
    }

    /**
     * Returns false when no ad was requested yet, true when a request exists and the argument is
     * null, and otherwise mIsAdComplete only for the same resource identifier, false for a
     * different one.
     */
    public boolean isAdComplete(PlayRequest playRequest) {
        boolean result = false;
        if (mPlayRequest != null) {
            if (playRequest == null) {
                result = true;
            } else {
                if (mPlayRequest.getResourceIdentifier().equals(playRequest.getResourceIdentifier())) {
                    result = mIsAdComplete;
                }
            }
        }
        return result;
    }

    /**
     * Does nothing if the orientation is unchanged; any value other than landscape is treated as
     * portrait.
     */
    public void setOrientation(int orientation) {
        AmLogger.d("set orientation");
        if (mCurrentOrientation != orientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setLayoutLandscape();
            } else {
                setLayoutPortrait();
            }
        }
    }


    /**
     * Hides the preroll views, cancels any earlier pause request without interrupting it, and
     * sends a new one; the played position goes out in the vlen field.
     */
    public void showPauseAd(int playedPosition) {
        AmLogger.d("show pause ad");
        mShowPauseAD = true;
        if (mContext != null) {
            String vlen = "1000";
            try {
                vlen = Integer.toString(playedPosition);
            } catch (Exception e) {
            }

            hideAdView();

            if (mAdPauseGetTask != null) {
                try {
                    mAdPauseGetTask.cancel(false);
                    mAdPauseGetTask = null;
                } catch (Exception e) {
                    AmLogger.e(e);
                }
            }

            // A new task for each call, since one task instance can run only once.
            mAdPauseGetTask = new AdPauseGetTask(mContext, mAdPauseRequestListener);
            HashMap<String, String> params = null;
            if (mIsLive) {
                params = getLivePauseAdParams(mContext, mUid, mArkId, mVid, "", vlen);
            } else {
                params = getVODPauseAdParams(mContext, mUid, mArkId, mCid, mPid, mVid, vlen);
            }
            mAdPauseGetTask.execute(new HashMap[]{params});
        }
    }

    /**
     * Clearing the flag first makes a late pause ad result be ignored by the listener.
     */
    public void hidePauseAd() {
        mShowPauseAD = false;
        hidePauseAdView();
    }

    private void showPauseAdView() {
        if (mPauseAdView.getVisibility() != View.VISIBLE) {
            AmLogger.d("show pause ad view");
            mPauseAdView.setVisibility(View.VISIBLE);
        }
    }

    private void hidePauseAdView() {
        if (mPauseAdView.getVisibility() == View.VISIBLE) {
            AmLogger.d("hide pause ad view");
            mPauseAdView.setVisibility(View.GONE);
        }
    }

    /**
     * The proxy renders the element itself; this only forwards it and logs the media type and URL.
     */
    private void showPauseAdInfo(AdElementMime adElementMime) {
        if (mAdViewProxy != null) {
            AmLogger.d("show pause ad info %s, %s", adElementMime.mediaFileType, adElementMime.mediaFileUrl);
            mAdViewProxy.showAD(adElementMime);
        }
    }


    /**
     * Picks up the same ad again only if the resource identifiers match, the ad is unfinished and
     * ad info was received; otherwise it stores the new request and sends a fresh one. When an
     * earlier request exists, playRequest must not be null here.
     */
    public void showAd(String url, PlayRequest playRequest) {
        AmLogger.i("show AD, isLive:%s, arkId:%s, cid:%s, pid:%s, vid:%s, vlen:%s", mIsLive, mArkId, mCid, mPid, mVid, mVlen);
        if ((mPlayRequest != null && mPlayRequest.getResourceIdentifier() != null && playRequest.getResourceIdentifier() != null)
                && mPlayRequest.getResourceIdentifier().equals(playRequest.getResourceIdentifier())
                && !mIsAdComplete
                && mAdInfoEntity != null
                ) {
            AmLogger.d("same request, resume play");
            resumePlayer();
        } else {
            mPlayRequest = playRequest;
            hidePauseAdView();

            if (mIsLive) {
                // Live requests send the vid as the stream id with an empty stream URL; VOD
                // requests send cid and pid as well.
                mRequestParams = getLivePreRollAdParams(mContext, mUid, mArkId, mVid, "", mVlen);
            } else {
                mRequestParams = getVODPreRollAdParams(mContext, mUid, mArkId, mCid, mPid, mVid, mVlen);
            }
            requestAd(mRequestParams);
        }
    }

    /**
     * Clears the foreground flag and stops the ticker; a position is saved only when it is above
     * 0, so a reset player does not wipe an earlier snapshot.
     */
    public void pause() {
        AmLogger.d("pause");
        mIsForeground = false;
        mMainHandler.removeCallbacks(mRunnableAdTime);
        if (!mIsAdComplete) {
            if (mLetvMediaPlayerControl.getCurrentPosition() > 0) {
                mPlayedPosition = mLetvMediaPlayerControl.getCurrentPosition();
            }

            if (mLetvMediaPlayerControl.isPlaying()) {
                mLetvMediaPlayerControl.pause();
                AmLogger.d("pause video, position %s", mPlayedPosition);

                // The pause statistic is sent only when the player was actually playing.
                if (mCurrentAdElementMime != null && mContext != null) {
                    PatchStatisticsUtil.onAdPlayPause(mContext, mCurrentAdElementMime);
                }
            }
        }
    }

    /**
     * 与 pause 相同，但不改变前台状态
     */
    public void userPause() {
        // Unlike pause, mIsForeground stays true here, so a later playAd will still start playback
        // on its own.
        mMainHandler.removeCallbacks(mRunnableAdTime);
        if (!mIsAdComplete) {
            if (mLetvMediaPlayerControl.getCurrentPosition() > 0) {
                mPlayedPosition = mLetvMediaPlayerControl.getCurrentPosition();
            }

            if (mLetvMediaPlayerControl.isPlaying()) {
                mLetvMediaPlayerControl.pause();
                AmLogger.d("pause video, position %s", mPlayedPosition);

                if (mCurrentAdElementMime != null && mContext != null) {
                    PatchStatisticsUtil.onAdPlayPause(mContext, mCurrentAdElementMime);
                }
            }
        }
    }

    /**
     * True when no ad is mid-playback, either because it never became prepared or because it has
     * finished.
     */
    public boolean canResume() {
        return !mIsPrepared || mIsAdComplete;
    }

    public void onNetworkAvailable() {

    }


    /**
     * @return 是否播放
     */
    public boolean resume() {
        AmLogger.d("resume %s=%s/%s", mPlayedPosition, mAdTimePlayed, mAdTimeTotal);
        mIsForeground = true;
        // The result tells the caller whether to go on to the main content: it is true when no ad
        // is under way or when the ad is completed here, and false when the ad was resumed or is
        // waiting for network.
        boolean needPlayAfterResume = true;
        if (mIsPrepared && !mIsAdComplete && mLetvMediaPlayerControl != null) {
            // If every counted second has played, the ad is finished.
            if (mAdTimeTotal > 0 && mAdTimeTotal <= mAdTimePlayed) {
                AmLogger.d("ad is complete, played time %s", mAdTimePlayed);
                onAdComplete();
            } else if (mAdTimeTotal * 1000 - mPlayedPosition <= 1000) {
                AmLogger.d("ad is complete, played pos %s", mPlayedPosition);
                onAdComplete();
            } else if (isVipLogin()) {
                AmLogger.d(" ad is complete, vip login");
                onAdComplete();
            } else {

                AmLogger.i(" not vip login resume");
                if (!isNetworkAvailable(mContext)) {
                    AmLogger.d("network not available");
                    needPlayAfterResume = false;
                } else {
                    // Cleared so the prepared callback does not report a stale load time for this
                    // resumed playback.
                    adLoadStartTime = 0;
                    AmLogger.d("resume video");
                    // With a saved position it seeks and leaves the spinner up until the
                    // seek-complete callback starts playback; otherwise it starts at once.
                    if (mPlayedPosition > 0) {
                        showLoading(true);
                        AmLogger.d("seek to %s", mPlayedPosition);
                        mLetvMediaPlayerControl.seekTo(mPlayedPosition);
                    } else {
                        AmLogger.d("start");
                        mLetvMediaPlayerControl.start();
                        showLoading(false);
                    }

                    if (mCurrentAdElementMime != null && mContext != null) {
                        PatchStatisticsUtil.onAdPlayResume(mContext, mCurrentAdElementMime);
                    }

                    delayUpdateAdTime();
                    needPlayAfterResume = false;
                }
            }
        }
        return needPlayAfterResume;
    }


    /**
     * VIP means logged in and getIsVip returning 1 exactly.
     */
    public static boolean isVipLogin() {
        return UserCenter.getInstance() != null && UserCenter.getInstance().isLogin() && UserCenter.getInstance().getIsVip() == 1;
    }

    /**
     * Treats any active network as available without checking whether it is connected; a null
     * context or a missing service makes the call throw, and the catch returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            result = networkInfo != null;
        } catch (Exception e) {
            Timber.e(e);
            AmLogger.e(e);
        }
        return result;
    }


    /**
     * In landscape with an unfinished ad the press is used to leave fullscreen and true is
     * returned; otherwise a page-back statistic is sent for the current element and false lets the
     * host handle the press.
     */
    public boolean onBackPressed() {
        boolean result = false;
        if (!mIsAdComplete && mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE && mAdPlayerListener != null) {
            mAdPlayerListener.onClickChangeOrientation();
            result = true;
        } else {
            if (mContext != null && mCurrentAdElementMime != null) {
                PatchStatisticsUtil.onAdPageBack(mContext, mCurrentAdElementMime);
            }
        }

        return result;
    }


    private void requestAd(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }

        AmLogger.d("requests params: %s", sb.toString());

        // Every piece of playback state is reset before the request, so positions or completion
        // from a previous ad cannot leak into the new one.
        mIsPrepared = false;
        mIsAdComplete = false;
        mAdUrl = null;
        mAdTimeTotal = 0;
        mAdTimePlayed = 0;
        mPlayedPosition = 0;
        mAdInfoEntity = null;
        hideAdView();
        // onAdError with a null context ends up in isNetworkAvailable(null), whose caught
        // exception yields false, so nothing further happens.
        if (mContext == null) {
            AmLogger.d("context is null");
            onAdError();
        } else {
            AmLogger.d("requestAd");
            // The previous task is cancelled with interruption, so its listener should not deliver
            // stale results.
            if (mAdRequestAsyncTask != null && !mAdRequestAsyncTask.isCancelled()) {
                mAdRequestAsyncTask.cancel(true);
                mAdRequestAsyncTask = null;
            }

            mAdRequestAsyncTask = new AdRequestAsyncTask(mContext, mAdRequestListener);
            mAdRequestAsyncTask.execute(new HashMap[]{params});
        }
    }

    /**
     * Returns the first element whose cumulative end is at least the given second; with {5, 15,
     * 30}, second 5 gives index 0, second 6 gives index 1, and second 31 is past all of them and
     * falls back to index 0.
     */
    private AdElementMime getCurrentAdElement(int playedSecond) {
        AdElementMime result = null;
        int index = 0;
        if (mAdDurations != null && mAdDurations.length != 0) {
            for (int duration : mAdDurations) {
                if (playedSecond <= duration) {
                    break;
                } else {
                    ++index;
                }
            }

            // 超出所有广告时长时取第一个
            if (index >= mAdDurations.length) {
                index = 0;
            }

            // The index is checked against the list as well, since the durations array and the
            // list are filled separately.
            if (index >= 0 && index < mAdElementMimeList.size()) {
                result = mAdElementMimeList.get(index);
            }
        }

        return result;
    }

    private AdInfoEntity mAdInfoEntity;

    /**
     * Resets the list, rebuilds the cumulative table from element durations, and then either
     * completes at once when the entity is null or shows the total, plays from 0 and reports
     * exposure. The countdown comes from the entity's aht, while element switching comes from the
     * element durations.
     */
    private void onAdInfo(List<AdElementMime> adInfoList, AdInfoEntity adInfoEntity) {

        mAdElementMimeList.clear();
        if (adInfoList != null && adInfoList.size() > 0) {
            mAdDurations = new int[adInfoList.size()];

            mAdElementMimeList.addAll(adInfoList);
            int time = 0;
            for (int i = 0; i < adInfoList.size(); i++) {
                AdElementMime adElement = adInfoList.get(i);
                AmLogger.i("ad %s:%s-%s", i, time, adElement.duration + time);
                time += adElement.duration;
                mAdDurations[i] = time;
            }
        } else {
            mAdDurations = new int[0];
        }

        mAdInfoEntity = adInfoEntity;

        if (mAdInfoEntity == null) {
            showAdInfo(null);
            AmLogger.i("ad info is null");
            onAdInfoEmpty();
        } else {
            showAdInfo(mAdInfoEntity);
            playAd(mAdInfoEntity, 0);
            reportADPlay(mAdInfoEntity);
        }
    }

    /**
     * Sends an exposure event with the video id, arkId and media URL; any exception is printed and
     * ignored so playback is not affected.
     */
    private void reportADPlay(AdInfoEntity adInfoEntity) {
        try {
            String url = adInfoEntity.getMuri();
            HashMap<String, String> map = new HashMap<>();
            map.put("videoid", mVid);
            map.put("arkId", mArkId);
            map.put(Key.Url.name(), url);
            ORAnalyticUtil.SubmitEvent("prerollAdExpose", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the comma-separated aht seconds and truncates the result: "15,15.5" gives 30.5, which
     * becomes 30; pieces that do not parse count as 0. A null entity sets both counters to 0 and
     * leaves the countdown text as it was.
     */
    private void showAdInfo(AdInfoEntity adInfoEntity) {
        AmLogger.i("show ad info");
        if (adInfoEntity != null) {
            float time = 0;
            if (adInfoEntity != null) {
                String aht = adInfoEntity.getAht();
                AmLogger.d("ad info time %s", aht);
                if (aht != null) {
                    String[] ts = aht.split(",");
                    for (String st : ts) {
                        float ft = 0;
                        try {
                            ft = Float.parseFloat(st);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        time += ft;
                    }
                }
            }
            mAdTimeTotal = (int) time;
            mAdTimePlayed = 0;
            showAdTime(mAdTimeTotal);
        } else {
            mAdTimeTotal = 0;
            mAdTimePlayed = 0;
        }
    }

    /**
     * Loads the media URI into the player; it starts only in the foreground, seeking first when
     * the position is above 0. The start_ad event is reported whether or not playback starts.
     */
    private void playAd(AdInfoEntity adInfoEntity, int position) {
        if (adInfoEntity != null) {
            mAdUrl = adInfoEntity.getMuri();
            mVideoLayout.setVisibility(View.VISIBLE);
            mLetvMediaPlayerControl.setVideoPath(mAdUrl);
            AmLogger.i("play ad %s,%s", position, mAdUrl);
            if (mIsForeground) {
                // setNotMute clears mIsMute unless the system music volume is zero, so the
                // prepared callback then applies that state.
                setNotMute();
                adLoadStartTime = System.currentTimeMillis();
                showLoading(true);
                AmLogger.d("start from %s", position);
                if (position > 0) {
                    mLetvMediaPlayerControl.seekTo(position);
                } else {
                    mLetvMediaPlayerControl.start();

                }
                AmLogger.d("start play ad, url: %s", mAdUrl);
            } else {
                AmLogger.d("do not start play ad, foreground: %s", mIsForeground);
            }

            CommonEventPropertyEntity eventPropertyEntity = new CommonEventPropertyEntity();
            eventPropertyEntity.setContent_id(mVid);
            eventPropertyEntity.setHas_authority("1");
            eventPropertyEntity.setUid(mUid);
            eventPropertyEntity.setIs_pay("0");
            PlayerReportService.reportPlayEvent(mContext, "start_ad", eventPropertyEntity);
        }
    }


    /**
     * A position of 0 means playback has not begun, so it only reschedules. Otherwise it rounds to
     * seconds, where anything above 500 ms rounds up: 7600 ms gives 8 and 7500 ms gives 7.
     */
    private void updateAdTime() {
        int playerPosition = mLetvMediaPlayerControl.getCurrentPosition();
        if (0 == playerPosition) {
            delayUpdateAdTime();
        } else {
            int second = playerPosition % 1000 > 500 ? (playerPosition / 1000 + 1) : playerPosition / 1000;
            if (mAdTimePlayed != second) {
                mAdTimePlayed = second;

                // Counted once for each new second, so progress reports count seconds within the
                // current element.
                mCurrentAdPlayTime++;
                // When the element under the current second changes, the old one is reported
                // complete and the new one started; otherwise a progress report is sent.
                if (mAdTimeTotal > 0 && second <= mAdTimeTotal) {
                    AdElementMime adElement = getCurrentAdElement(mAdTimePlayed);
                    if (adElement != null) {
                        if (adElement != mCurrentAdElementMime) {
                            if (mContext != null) {
                                if (mCurrentAdElementMime != null) {
                                    PatchStatisticsUtil.onAdPlayComplete(mContext, mCurrentAdElementMime);
                                }

                                PatchStatisticsUtil.onAdPlayStarted(mContext, adElement);
                            }
                            mCurrentAdElementMime = adElement;
                            mCurrentAdPlayTime = 0;
                        } else {
                            if (mContext != null) {
                                PatchStatisticsUtil.onAdPlayProgress(mContext, mCurrentAdElementMime, mCurrentAdPlayTime);
                            }
                        }
                    }
                }

                // Shows the seconds left, for example total 30 and 8 played gives 22; past the
                // total the value goes negative and showAdTime hides the label.
                showAdTime(mAdTimeTotal - mAdTimePlayed);
            } else {
                // If the second has not moved and equals the total, the ad is treated as finished
                // even if the player never sends its completion callback.
                if (second == mAdTimeTotal && !mIsAdComplete) {
                    onAdComplete();
                }
            }


            // Polling stops once the ad is complete, so nothing needs to remove the runnable after
            // completion.
            if (!mIsAdComplete) {
                delayUpdateAdTime();
            }
        }
    }

    /**
     * Removing before posting keeps at most one tick pending, however many paths call this.
     */
    private void delayUpdateAdTime() {
        mMainHandler.removeCallbacks(mRunnableAdTime);
        mMainHandler.postDelayed(mRunnableAdTime, UPDATE_AD_TIME_DELAY);
    }

    /**
     * Negative values hide the label; zero or more shows the number.
     */
    private void showAdTime(int adTime) {
        if (adTime >= 0) {
            String time = "";
            try {
                time = Integer.toString(adTime);
            } catch (Exception e) {
            }

            mTextViewAdTime.setText(time);
            mTextViewAdTime.setVisibility(View.VISIBLE);
        } else {
            mTextViewAdTime.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the video layout, the controls, the spinner and the player view; each is changed only
     * if it is not already hidden.
     */
    private void hideAdView() {
        AmLogger.d("hide ad view");
        if (mVideoLayout.getVisibility() != View.GONE) {
            mVideoLayout.setVisibility(View.GONE);
        }

        if (mControlView.getVisibility() != View.GONE) {
            mControlView.setVisibility(View.GONE);
        }

        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
        }

        if (mLetvMediaPlayerControl != null && mLetvMediaPlayerControl.getView() != null) {
            if (mLetvMediaPlayerControl.getView().getVisibility() != View.GONE) {
                mLetvMediaPlayerControl.getView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * setZOrderMediaOverlay puts the ad's surface above other regular surfaces in the window, so
     * the ad is drawn over a main video surface below it.
     */
    private void showAdView() {
        AmLogger.d("show ad view");
        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
        }

        if (mVideoLayout.getVisibility() != View.VISIBLE) {
            mVideoLayout.setVisibility(View.VISIBLE);
        }

        if (mControlView.getVisibility() != View.VISIBLE) {
            mControlView.setVisibility(View.VISIBLE);
        }

        if (mLetvMediaPlayerControl != null && mLetvMediaPlayerControl.getView() != null) {
            if (mLetvMediaPlayerControl.getView().getVisibility() != View.VISIBLE) {
                mLetvMediaPlayerControl.getView().setVisibility(View.VISIBLE);
            }

            if (mLetvMediaPlayerControl.getView() instanceof SurfaceView) {
                SurfaceView surfaceView = (SurfaceView) mLetvMediaPlayerControl.getView();
                surfaceView.setZOrderMediaOverlay(true);
            }
        }
    }

    private void showLoading(boolean show) {
        AmLogger.d("show loading %s", show);
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports end_ad, marks the ad complete, closes the current element's statistics, clears the
     * saved position, hides the views and hands the stored request to the listener. It sets no
     * guard of its own, so some callers check mIsAdComplete first.
     */
    private void onAdComplete() {

        CommonEventPropertyEntity eventPropertyEntity = new CommonEventPropertyEntity();
        eventPropertyEntity.setContent_id(mVid);
        eventPropertyEntity.setHas_authority("1");
        eventPropertyEntity.setUid(mUid);
        eventPropertyEntity.setIs_pay("0");
        PlayerReportService.reportPlayEvent(mContext, "end_ad", eventPropertyEntity);

        AmLogger.d("onAdComplete");
        mIsAdComplete = true;
        if (mCurrentAdElementMime != null) {
            PatchStatisticsUtil.onAdPlayComplete(mContext, mCurrentAdElementMime);
        }

        mPlayedPosition = 0;
        hideAdView();

        if (mAdPlayerListener != null) {
            mAdPlayerListener.onComplete(mPlayRequest);
        }
    }

    /**
     * With a network the ad is skipped as complete; without one nothing happens and the state
     * stays unprepared, so a later resumePlayer sends the request again.
     */
    private void onAdError() {
        // 网络正常时跳过广告
        if (isNetworkAvailable(mContext)) {
            onAdComplete();
        }
    }

    /**
     * An empty ad response leads straight to completion, so the main video can start.
     */
    private void onAdInfoEmpty() {
        onAdComplete();
    }

    /**
     * The started statistic is sent only when the episode matches the one the ad was requested
     * for; the corner ad is then told whether the user is VIP.
     */
    public void onVideoStart(PlayRequest request) {
        if (request == null) {
            return;
        }
        try {
            if (mPlayRequest == null) {
                return;
            }
            if (request.getEpisodeId().equals(mPlayRequest.getEpisodeId())) {
                PatchStatisticsUtil.onVideoStarted(mContext);
            }
        } catch (Exception e) {
            AmLogger.e(e);
        }

        if (mVideoStatusInformer != null) {
            mVideoStatusInformer.onVideoStart(new UserCenter(mContext).getIsVip() == 1);
        }
    }

    /**
     * Stops the ticker and tells the corner ad that the main video has finished; the statistic
     * again requires a matching episode.
     */
    public void onVideoEnd(PlayRequest request) {
        try {
            if (request == null || mPlayRequest == null) {
                return;
            }
            if (request.getEpisodeId().equals(mPlayRequest.getEpisodeId())) {
                PatchStatisticsUtil.onVideoEnd(mContext);
            }
        } catch (Exception e) {
            AmLogger.e(e);
        }

        mMainHandler.removeCallbacks(mRunnableAdTime);

        if (mVideoStatusInformer != null) {
            mVideoStatusInformer.onVideoComplate();
        }
    }

    /**
     * Stops the broken playback and calls resumePlayer, which reloads from the furthest known
     * position; after three attempts it reports an abnormal stop and goes to onAdError.
     */
    private void retry() {
        if (mRetryCount < 3) {
            AmLogger.d("retry: %s", mRetryCount);
            ++mRetryCount;
            mLetvMediaPlayerControl.stopPlayback();
            resumePlayer();
        } else {
            AmLogger.d("ad play error");
            if (mCurrentAdElementMime != null && mContext != null) {
                PatchStatisticsUtil.onAdPlayStoppedAbnormal(mContext, mCurrentAdElementMime);
            }
            onAdError();
        }
    }

    /**
     * The detail text and a tap anywhere on the control overlay both report an ad click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_ad_detail:
                onClickDetail();
                break;
            case R.id.image_ad_back:
                onClickBack();
                break;
            case R.id.btn_ad_sound:
                onClickSound();
                break;
            case R.id.btn_ad_full_screen:
                onClickFullscreen();
                break;
            case R.id.view_ad_control:
                onClickDetail();
                break;
        }
    }

    /**
     * Only sends the click statistic for the element under the current second; no navigation is
     * done here.
     */
    private void onClickDetail() {
        AmLogger.d("on click detail");
        AdElementMime adElement = getCurrentAdElement(mAdTimePlayed);
        if (mContext != null && adElement != null) {
            PatchStatisticsUtil.onAdContentClicked(mContext, adElement);
        }
    }

    /**
     * In portrait the listener handles back; in landscape back asks the listener to change
     * orientation.
     */
    private void onClickBack() {
        AmLogger.d("on click back");

        if (mCurrentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (null != mAdPlayerListener) {
                mAdPlayerListener.onBackClick();
            }
        } else {
            if (mAdPlayerListener != null) {
                mAdPlayerListener.onClickChangeOrientation();
            }
        }
    }

    /**
     * Flips between the two states; setNotMute may keep the ad muted when the system volume is
     * zero.
     */
    private void onClickSound() {
        AmLogger.d("on click sound");
        if (mLetvMediaPlayerControl != null) {
            if (mIsMute) {
                setNotMute();
            } else {
                setMute();
            }
        }
    }

    /**
     * Returns the music stream volume as a percentage of its maximum: 7 of 15 gives about 46.67.
     */
    private static float getCurrentVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volumne = (float) currentVolume / maxVolume * 100;
        return volumne;
    }

    /**
     * A zero system volume routes to setMute so the icon matches a silent device; state and icon
     * change only if the player call does not throw.
     */
    public void setNotMute() {
        if (mContext != null) {
            float volume = getCurrentVolume(mContext);
            AmLogger.d("set not mute %s", volume);
            if (volume == 0) {
                setMute();
            } else {
                try {
                    if (mLetvMediaPlayerControl.getMediaPlayer() != null) {
                        mLetvMediaPlayerControl.getMediaPlayer().setVolume(volume, volume);
                    }
                    mBtnSound.setImageResource(R.drawable.ad_sound_open);
                    mIsMute = false;
                } catch (Exception e) {
                    AmLogger.e(e);
                }
            }
        }
    }

    /**
     * Silences the player if it exists, but always updates the icon and flag unless an exception
     * occurs.
     */
    public void setMute() {
        AmLogger.d("set mute");
        try {
            if (mLetvMediaPlayerControl.getMediaPlayer() != null) {
                mLetvMediaPlayerControl.getMediaPlayer().setVolume(0, 0);
            }

            mBtnSound.setImageResource(R.drawable.ad_sound_mute);
            mIsMute = true;
        } catch (Exception e) {
            AmLogger.e(e);
        }
    }

    /**
     * Orientation changes are left to the host through the listener.
     */
    private void onClickFullscreen() {
        AmLogger.d("on click fullscreen");
        if (mAdPlayerListener != null) {
            mAdPlayerListener.onClickChangeOrientation();
        }
    }

    /**
     * VOD preroll request: fixed zone and type values, the content ids, the vlen string, the
     * device UUID and the VIP value as a string.
     */
    private static HashMap<String, String> getVODPreRollAdParams(Context context, String uid, String arkId, String cid, String pid, String vid, String vlen) {
        HashMap<String, String> result = new HashMap<>();
        result.put("adZoneType", "5");
        result.put("adInfoType", "1");
        result.put("adReqType", "0");
        result.put("arkId", arkId);
        result.put("cid", cid);
        result.put("pid", pid);
        result.put("vid", vid);
        result.put("vlen", vlen);
        result.put("ty", "0");
        result.put("isFromQrCode", "0");// 是否为二维码扫播
        result.put("qrContentText", ""); //播放视频名称
        result.put("htime", "0");//视频上次播放时间
        result.put("mmsid", "");
        result.put("uuid", LetvUtils.getUUID(context));
        result.put("uid", uid);
        result.put("py", "");
        result.put("isHotVideo", "0");//当前视频是否是热点视频
        result.put("isTryLook", "0"); //是否是试看视频
        result.put("isFromPush", "0");
        result.put("isVIP", "" + (new UserCenter(context)).getIsVip());//是否是VIP用户
        return result;
    }

    /**
     * Live preroll request: the sid slot carries the vid passed by showAd, and there are no cid,
     * pid, QR or htime fields.
     */
    private static HashMap<String, String> getLivePreRollAdParams(Context context, String uid, String arkId, String sid, String streamURL, String vlen) {
        HashMap<String, String> result = new HashMap<>();
        result.put("adZoneType", "5");
        result.put("adInfoType", "1");
        result.put("adReqType", "1");
        result.put("arkId", arkId);
        result.put("sid", sid);
        result.put("streamURL", streamURL);
        result.put("ty", "1");
        result.put("vlen", vlen);
        result.put("mmsid", "");
        result.put("uuid", LetvUtils.getUUID(context));
        result.put("uid", uid);
        result.put("py", "");
        result.put("isHotVideo", "0");//当前视频是否是热点视频
        result.put("isTryLook", "0"); //是否是试看视频
        result.put("isFromPush", "0");
        result.put("isVIP", "" + (new UserCenter(context)).getIsVip());//是否是VIP用户
        return result;
    }

    /**
     * VOD pause request: a different zone and info type, no adReqType, and vlen holds the played
     * position passed by showPauseAd.
     */
    private static HashMap<String, String> getVODPauseAdParams(Context context, String uid, String arkId, String cid, String pid, String vid, String vlen) {
        HashMap<String, String> result = new HashMap<>();
        result.put("adZoneType", String.valueOf(6));
        result.put("adInfoType", String.valueOf(15));
        result.put("arkId", arkId);
        result.put("cid", cid);
        result.put("pid", pid);
        result.put("vid", vid);
        result.put("vlen", vlen);
        result.put("ty", "0");

        result.put("isFromQrCode", "0");// 是否为二维码扫播
        result.put("qrContentText", ""); //播放视频名称

        result.put("htime", "0");//视频上次播放时间
        result.put("mmsid", "");
        result.put("uuid", LetvUtils.getUUID(context));
        result.put("uid", uid);
        result.put("py", "");
        result.put("isHotVideo", "0");//当前视频是否是热点视频
        result.put("isTryLook", "0"); //是否是试看视频
        result.put("isFromPush", "0");
        result.put("isVIP", "" + (new UserCenter(context)).getIsVip());//是否是VIP用户
        return result;
    }

    /**
     * Live counterpart of the pause request, with sid and streamURL in place of cid, pid and vid.
     */
    private static HashMap<String, String> getLivePauseAdParams(Context context, String uid, String arkId, String sid, String streamURL, String vlen) {
        HashMap<String, String> result = new HashMap<>();
        result.put("adZoneType", String.valueOf(6));
        result.put("adInfoType", String.valueOf(15));
        result.put("arkId", arkId);
        result.put("sid", sid);
        result.put("streamURL", streamURL);
        result.put("ty", "1");
        result.put("vlen", vlen);
        result.put("mmsid", "");
        result.put("uuid", LetvUtils.getUUID(context));
        result.put("uid", uid);
        result.put("py", "");
        result.put("isHotVideo", "0");//当前视频是否是热点视频
        result.put("isTryLook", "0"); //是否是试看视频
        result.put("isFromPush", "0");
        result.put("isVIP", "" + (new UserCenter(context)).getIsVip());//是否是VIP用户
        return result;
    }

    /**
     * Callbacks to the host: onComplete gets the request the ad was played for, onBackClick
     * handles back in portrait, and onClickChangeOrientation handles the fullscreen button and
     * back in landscape.
     */
    public interface AdPlayerListener {
        void onComplete(PlayRequest playRequest);

        void onError();

        void onBackClick();

        void onClickChangeOrientation();
    }

    /******************************
     * 角标广告
     ********************************/
    private AdCornerViewProxy mAdCornerViewProxy;
    /**
     * Taken from the corner ad proxy in initCornerAd; the forwarding methods check it for null
     * because live streams and layouts without the proxy leave it unset.
     */
    private IVideoStatusInformer mVideoStatusInformer;

    /**
     * The uid comes from UserCenter rather than mUid, and isVIP is put in as an int, unlike the
     * string form in the other request maps.
     */
    private HashMap<String, String> getOverlayAdRequestParams(String arkId, String cid, String pid, String vid, String vlen) {
        AmLogger.d("getOverlayAdRequestParams %s %s %s %s", arkId, cid, pid, vid);
        // isVIP 以整数值放入，故使用原始类型
        HashMap result = new HashMap();
        result.put("adZoneType", "7");//广告位ID
        result.put("adInfoType", "1");
        result.put("adReqType", "0");
        result.put("arkId", arkId);//记录全局（同一次请求）表示广告的唯一id，非空得值为32位
        result.put("cid", cid);//点播分类ID
        result.put("pid", pid);//频道ID
        result.put("vid", vid);//视频唯一编号
        result.put("vlen", vlen);//视频时长（毫秒）
        result.put("ty", "0");//视频分类（0：低清晰度，1：普清，2：高清，3：超清，4：原画，5:1080p，6:720p 7:杜比）
        result.put("isFromQrCode", "0");//是否为二维码扫播
        result.put("qrContentText", "");//播放视频名称
        result.put("htime", "0");// 视频上次播放时间
        result.put("mmsid", "");
        result.put("uuid", LetvUtils.getUUID(mContext));
        result.put("uid", (new UserCenter(mContext)).getId());//用户id
        result.put("py", "");
        result.put("isHotVideo", "0");//当前视频是否是热点视频
        result.put("isTryLook", "0");//是否是试看视频
        result.put("isFromPush", "0");//是否是乐视推送
        result.put("isVIP", (new UserCenter(mContext)).getIsVip());//是否是VIP用户
        return result;
    }

    /**
     * Does nothing when the layout has no corner_ad view; otherwise it passes request parameters
     * to the proxy, keeps its status informer and listens for play-state events.
     */
    private void initCornerAd() {
        mAdCornerViewProxy = (AdCornerViewProxy) mRootView.findViewById(R.id.corner_ad);
        if (mAdCornerViewProxy != null) {
            mAdCornerViewProxy.initParams(mContext, getOverlayAdRequestParams(mArkId, mCid, mPid, mVid, mVlen));
            mVideoStatusInformer = mAdCornerViewProxy.getIVideoStatusInformer();
            //广告事件监听回调
            mAdCornerViewProxy.setADEventListener(new ADEventListener() {
                @Override
                public void onADEvent(Message message) {
                    try {
                        int msgState = message.what;
                        Bundle bundle = message.getData();
                        // The state is read before the switch, so a message without a bundle
                        // throws here and lands in the catch.
                        int adPlayState = bundle.getInt("ad_play_state");
                        switch (msgState) {
                            // 广告播放状态事件
                            case BaseEventConstant.MSG_AD_PLAYSTATE:
                                // The log labels name 3 as started, 4 as complete and -1 as error;
                                // only the started state changes anything, by making the corner
                                // view visible.
                                switch (adPlayState) {
                                    case 3:
                                        LogInfo.log(TAG, "PLAY_STATE_STARTED ");
                                        mAdCornerViewProxy.setVisibility(View.VISIBLE);
                                        break;
                                    case 4:
                                        LogInfo.log(TAG, "PLAY_STATE_COMPLETE ");
                                        break;
                                    case -1:
                                        LogInfo.log(TAG, "PLAY_STATE_ERROR ");
                                        break;
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogInfo.log(TAG, "onADEvent e=" + e);
                    }
                }

            });
        }
    }

    /**
     * 视频播放进度
     */
    public void onVideoProgress(int playDuration) {
        // Forwards main-video progress to the corner ad; without an informer nothing happens.
        if (mVideoStatusInformer != null) mVideoStatusInformer.onVideoProgress(playDuration);
    }

    /**
     * Forwards main-video errors to the corner ad when one is set up.
     */
    public void onVideoError() {
        if (mVideoStatusInformer != null) mVideoStatusInformer.onVideoError();
    }

    /**
     * Passes the window's visible frame to the corner ad; with a null context the rectangle stays
     * empty, 0 by 0.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Rect mRect = new Rect();
        if (null != mContext) {
            mContext.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(mRect);
        }
        AmLogger.d("corner rect orientation %s %s", mRect.width(), mRect.height());
        if (mVideoStatusInformer != null) mVideoStatusInformer.onVideoResize(mRect);
    }

    /**
     * True only for an element with a media URL, a non-empty cmValue2 and a digits-only cmValue6
     * equal to 0 or 1; "1" passes and "2" does not. A digits-only value too large for int makes
     * parseInt throw.
     */
    public static boolean checkIsFeedAd(AdElementMime adElementMime) {
        boolean flag = false;
        if (adElementMime != null && adElementMime.cmValues != null && adElementMime.cmValues.size() > 0
                && !TextUtils.isEmpty(adElementMime.mediaFileUrl)) {
            HashMap<String, String> cmValues = adElementMime.cmValues;
            String cmValue2 = cmValues.get("cmValue2");
            String cmValue6 = cmValues.get("cmValue6");
            if (!TextUtils.isEmpty(cmValue2) && !TextUtils.isEmpty(cmValue6) && TextUtils.isDigitsOnly(cmValue6)) {
                int desc = Integer.parseInt(cmValue6);
                if (desc == 0 || desc == 1) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Returns the cmValue6 number for feed ads and 0 otherwise, so a 0 result does not tell a
     * non-feed element from a feed ad of style 0.
     */
    public static int getAdStyleDesc(AdElementMime feedAdElement) {
        boolean isFeedAd = checkIsFeedAd(feedAdElement);
        int desc = 0;
        if (isFeedAd) {
            desc = Integer.parseInt(feedAdElement.cmValues.get("cmValue6"));
        }
        return desc;
    }

    /**
     * Returns cmValue2 for feed ads and an empty string for all other elements.
     */
    public static String getAdText(AdElementMime adElementMime) {
        boolean isFeedAd = checkIsFeedAd(adElementMime);
        String text = "";
        if (isFeedAd) {
            text = adElementMime.cmValues.get("cmValue2");
        }
        return text;
    }
}
