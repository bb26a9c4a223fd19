/*
 * Drives an embedded video player screen: it inflates the player layout into a host container,
 * wires its controls to a VideoPlayer, and switches between a 16:9 portrait box and a full-screen
 * landscape layout, driven by buttons and the accelerometer. A play request goes through
 * startToPlay, a network-type check, doPlay and an asynchronous metadata fetch. On success the
 * preferred quality is prepared and a half-second ticker keeps the time labels and seek bar in
 * step; on failure one of several tip overlays appears, whose buttons retry, continue or report.
 * The host must forward its lifecycle: pause() saves the VOD position and unregisters receivers,
 * resume() re-registers them and refetches so playback restarts at the saved point, and destroy()
 * releases the player. Connectivity and volume broadcasts, call-state changes and player state
 * callbacks all update the same UI fields, and an album mode chains requests through a list,
 * advancing on completion and wrapping to the start.
 */
package com.ralreren.airjordanplayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralreren.airjordanplayer.AnalyticsReportHelp;
import com.ralreren.airjordanplayer.VideoPlayer;
import com.ralreren.airjordanplayer.VideoPlayerDisplaySurfaceView;
import com.ralreren.airjordanplayer.VideoPlayerInfrastructureContext;
import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.airjordanplayer.ui.data.ClarityAdapter;
import com.ralreren.airjordanplayer.ui.data.SegmentAdapter;
import com.ralreren.airjordanplayer.ui.data.SegmentItem;
import com.ralreren.airjordanplayer.ui.strategy.StreamQualitySelectionStrategy;
import com.ralreren.airjordanplayer.utils.DeviceUtil;
import com.ralreren.airjordanplayer.utils.NetworkUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 播放器显示、交互控制器。
 *
 */
public class PlayerViewController4C implements SensorEventListener, VideoPlayer.OnVideoStreamItemInfoUpdatedListener, VideoPlayer.OnPlayerStateChangedListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener {

    private static final Logger logger = LoggerFactory.getLogger(PlayerViewController4C.class);

    /**
     * Delay before the control overlays auto-hide; hideViewDelaySeconds restarts this 5,000 ms
     * countdown on each interaction.
     */
    private final int INTERVAL_CONTROL_PANEL_DISAPPEAR_MS = 5 * 1000;
    /**
     * Rapid-tap threshold for the error-report dialog; onClick compares the tap count against this
     * value minus 2, so the sixth quick tap opens the dialog.
     */
    private final int SHOW_ERROR_INFO_ClICK_NUMBER = 6;
    /**
     * Row of the selected quality in the clarity list. Row 0 is a blank padding row, so 1 is the
     * first real entry. Being static, the value is shared by all instances of this class.
     */
    private static int currentClarityPosition = 1;
    /**
     * Quality currently played, also static; doPlay sets it from the selection strategy,
     * changeStreamQuality sets it from the user's choice, and setClarityListView uses it to pick
     * the highlighted row.
     */
    private static StreamQualityType mCurrentStreamQualityType = StreamQualityType.STANDARD;
    /**
     * Display order of the clarity list, highest first; entries are matched against
     * StreamQualityType.name(), so they must spell the enum constants exactly.
     */
    private final String[] compStreamQualityType = {"HIGH_1080P3M", "HIGH_DEFINITION", "HIGH_720P", "STANDARD", "FLUENT", "FAST"};

    /**
     * Action strings matched in mNetworkStatusReceiver; registerBroadcast adds both to mFilter.
     */
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Period of the position ticker: 500 ms.
     */
    private static final int INTERVAL_PLAY_POSITION_NOTIFY_MS = 1000 / 2;
    /**
     * What codes for mHandlerPlayer: START is sent when an album item begins, FINISH when the
     * player reports COMPLETED in album mode.
     */
    private static final int MSG_ALBUM_ITEM_START = 100;
    private static final int MSG_ALBUM_ITEM_FINISH = 101;
    /**
     * Text of the error report, built by getEasterEggMsg and read by dialog and sendEmailToUS; it
     * is static, so the latest error reported by any instance is the one shown.
     */
    private static StringBuilder result;
    /**
     * Runs mRunnablePostPlayPosition on the looper of the thread that created this controller.
     */
    private Handler mHandlerPlayPosition = new Handler();

    private Context mContext;
    private ViewGroup mContainerView;
    private View mView;
    private VideoPlayerDisplaySurfaceView mSurfaceView;
    private TextView mTextViewTotalTime;
    private TextView mTextViewCureentTime;
    private SeekBar mSeekbarPlayProgress;
    private ImageView mBtnPlayOrPause;
    /**
     * True once metadata with playable streams has been prepared; the retry and continue paths
     * refetch through doPlay while it is false and only call play() once it is true.
     */
    private boolean mIsFetchedData;

    /**
     * Set by resume and cleared by stop; showErrorTips auto-retries the listed player errors only
     * while it is true.
     */
    private boolean isInForeground;
    /**
     * Makes the teardown in pause run once per pause/resume cycle, and tells resume whether
     * registerBroadcast has to be called again.
     */
    private boolean mIsFinished = false;
    private boolean mIsInForeground = true;

    private AudioManager mAudioManager;
    private ImageView mBtnVolume;
    private FrameLayout mRightContainer;
    private RelativeLayout mLinearLayoutClarity;
    private LinearLayout mLinearLayoutSegment;
    private TextView mTextViewSegment;
    private TextView mTextViewClrity;
    private ListView mListViewSegment;
    private ListView mListViewClarity;
    private VerticalSeekBar mSeekBarVolume;
    private RelativeLayout mLayoutVolume;
    /**
     * False while a volume broadcast moves the volume seek bar, so onProgressChanged does not
     * write that value back to the AudioManager; that callback then resets it to true.
     */
    private boolean mChangedVolumeIsFromUser = true;
    private RelativeLayout mLayoutProgressCtr;
    private TextView mTextViewDuration;
    private TextView mTextViewCurrentPosition;
    private FrameLayout mLayoutPlayer;
    private RelativeLayout mLayoutTopTitleContainer;
    private FrameLayout mBottomFrameLayout;
    private RelativeLayout mLayoutShowErrorTypeLine;
    private TextView mTextViewLine;
    private RelativeLayout mLayoutShowErrorTypeRectangle;
    private TextView mTextViewRectangleTop;
    private TextView mTextViewRectangleBottom;
    private LinearLayout mLayoutShowErrorTypeTriangle;
    private TextView mTextViewTriangleTop;
    private TextView mTextViewTriangleLeft;
    private TextView mTextViewTriangleRight;
    private RelativeLayout mLayoutBuffering;
    private FrameLayout mLayoutTitleContaniner;
    private RelativeLayout mLayoutTopTitleMiddle;
    private ImageView mImgBack;
    private ImageView mBtnShare;
    private TextView mTitleTextView;
    private ImageView mBtnBack;
    private RelativeLayout mLayoutBackButtonContainer;
    private TextView mBtnSetClarity;
    private RelativeLayout mLayoutBottomCtrl;
    private RelativeLayout mLayoutShareContainer;
    private ImageView mBtnFullScreen;
    private RelativeLayout mLayoutTopTitleRight;
    private List<String> mListClarity;
    private List<SegmentItem> mListSegment;
    private ClarityAdapter mClarityAdapter;
    /**
     * Time of the last tap on the error tip, or -1 before the first tap.
     */
    private long lastEasterEggClickTime = -1;
    private int easterEggClickTimes = 0;
    /**
     * Enabled only by the generic-error branch of showErrorTips; while it is false, taps on the
     * error tip are not counted.
     */
    private boolean isNeedEasterEgg = false;

    /**
     * Stream volume as a 0 to 1 fraction, read in initControl; it picks the volume icon when the
     * panel first opens.
     */
    private float currentVolumePercent = 0.0f;

    /**
     * True when playback is held back on purpose, such as a user pause, a network tip or a ringing
     * call; resume auto-plays only while it is false, and the call-state listener resumes on idle
     * only while it is false.
     */
    private boolean mIsPauseInforeground = false;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    protected int mCurrentOrientation;
    /**
     * Auto-rotation latches. A manual switch to landscape clears mIsAutoLandscape, so holding the
     * phone upright cannot pull it back to portrait until the sensor has seen a landscape pose;
     * mIsAutoPortrait works the same way in the other direction.
     */
    protected boolean mIsAutoPortrait = true;
    protected boolean mIsAutoLandscape = true;

    /**
     * Gate for sensor-driven rotation: startSensor sets it when an accelerometer is registered,
     * stopSensor clears it, and enableChangeScreenOrientation overwrites it. VideoPlayerSetting
     * must also allow rotation.
     */
    private boolean mIsCanChangeScreenOrientation = false;

    private ConnectivityManager mConnectivityManager;
    /**
     * Network seen at the last check; handleNetworkChange compares the new state against it before
     * replacing it.
     */
    private NetworkInfo mCurrentNetworkInfo;

    private boolean showBackButton = true;
    private IntentFilter mFilter;
    /**
     * Request being played; retry, continue and quality changes reuse it.
     */
    private PlayRequest mPlayRequest;
    /**
     * VOD position saved by pause and stop; doPlay restores it when the same request is played
     * again. It is 0 for other media types.
     */
    private long lastPlayTime = 0;
    /**
     * Time of the last accelerometer sample acted on, used for the 100 ms throttle.
     */
    private long lastUpdateTime;

    /**
     * Minimum gap between handled accelerometer samples, in milliseconds.
     */
    private static final int UPTATE_INTERVAL_TIME = 100;
    private VideoStreamItem.VideoStreamItemType mCurrentVideoType = VideoStreamItem.VideoStreamItemType.VOD;
    private TelephonyManager mTelephonyManager = null;
    private int mPhoneState;
    private boolean bRingingPhoneState = false;

    private OnPlayStateChangedListener mOnPlayStateChangedListener;
    private PlayerButtonClickListener mPlayerButtonClickListener;
    private VideoStreamItem mCurrentStreamItem;
    private VideoPlayerSetting mPlayerSettting;
    private VideoPlayer mVideoPlayer;
    /**
     * Metadata from the last successful fetch; changeStreamQuality picks alternate streams from it
     * and refuses to switch while it is null.
     */
    private VideoStreamMetadata mCurrentMetadata;
    private VideoStreamMetadataFetchTask mFetchTask;

    private OnAlbumItemStateChangedListener mOnAlbumsItemStateChangedListener;
    private AlbumsItem mCurrentAlbumsItem = null;

    /**
     * Album playlist; startToPlayAlbums replaces it with the caller's list object, so
     * addAlbumItems then appends to that same list.
     */
    private List<AlbumsItem> mListAlbumsVid = new ArrayList<AlbumsItem>();
    private boolean mIsAlbumsMode = false;
    private String mUserId;

    /**
     * Handles album START and FINISH messages; built with the default constructor, it runs on the
     * looper of the constructing thread.
     */
    private Handler mHandlerPlayer = new PlayerHandler();

    private String mUserName;
    AnalyticsReportHelp mAnalyticsReportHelp;

    /**
     * Receives connectivity changes, which may pause playback behind a tip, and system volume
     * changes, which only resync the volume seek bar and icon.
     */
    private BroadcastReceiver mNetworkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case CONNECTIVITY_CHANGE_ACTION:
                    handleNetworkChange();
                    break;
                case VOLUME_CHANGED_ACTION:
                    // Marks the coming seek bar update as system-driven, so onProgressChanged
                    // skips setting the stream volume.
                    mChangedVolumeIsFromUser = false;
                    setVolumeSeekBarProgress();
                    break;
            }
        }
    };

    /**
     * Pauses on an incoming ring while playing or buffering, and on idle resumes a PAUSED player
     * only if mIsPauseInforeground is false; it reads mMediaPlayerState, which onStateChanged
     * keeps current.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            mPhoneState = state;
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mVideoPlayer != null && mMediaPlayerState == VideoPlayer.VideoPlayerState.PAUSED && mIsPauseInforeground == false) {
                        mVideoPlayer.play();
                        mIsPauseInforeground = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    bRingingPhoneState = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mVideoPlayer != null
                            && (mMediaPlayerState == VideoPlayer.VideoPlayerState.PLAYING || mMediaPlayerState == VideoPlayer.VideoPlayerState.BUFFERING)) {
                        mVideoPlayer.pause();
                        mIsPauseInforeground = true;
                    }
                    break;
            }

            if (mPhoneState == TelephonyManager.CALL_STATE_RINGING) {

            }
        }
    };

    /**
     * Shapes of the tip overlay: Text uses the single-line layout, LoginCancel and FeedbackRetry
     * the two-button triangle layout, and the rest the one-button rectangle layout, which differ
     * only in the button label.
     */
    enum TipsMode {
        Text, LoginCancel, OneButtonFeedBack, OneButtoneRetry, OneButtoneContinue, FeedbackRetry
    }

    /**
     * States sent to OnAlbumItemStateChangedListener for the current album item.
     */
    public enum AlbumItemState {
        START, FINISHED
    }

    /**
     * The context must be an Activity, because later code casts it to one for window and
     * orientation calls.
     */
    public PlayerViewController4C(ViewGroup containerView, Context context, VideoPlayerSetting setting) {
        mContext = context;
        mContainerView = containerView;
        mPlayerSettting = setting;
        mFilter = new IntentFilter();
        // init runs first so the views, ConnectivityManager and AudioManager that the receiver
        // callbacks use already exist when broadcasts start arriving.
        init();
        registerBroadcast(mContext);
        mAnalyticsReportHelp = new AnalyticsReportHelp(mContext);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only logs; returning false leaves the touch to the view's normal handling.
        if (v.getId() == R.id.layout_player_right_container) {
            Log.i("PlayerViewController", "onTouch");
        }
        return false;
    }

    public void setPlayerButtonClickListener(PlayerButtonClickListener listener) {
        this.mPlayerButtonClickListener = listener;
    }

    public void setOnAlbumsItemStateChangedListener(OnAlbumItemStateChangedListener listener) {
        this.mOnAlbumsItemStateChangedListener = listener;
    }

    public void setOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
        this.mOnPlayStateChangedListener = listener;
    }

    public void init() {
        // The first call inflates the layout, creates the VideoPlayer and wires the controls;
        // later calls from onConfigurationChanged skip this block and only adjust the window for
        // the orientation.
        if (mView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = inflater.inflate(R.layout.portrait_player, mContainerView);
            mSurfaceView = (VideoPlayerDisplaySurfaceView) mView.findViewById(R.id.video_player);
            mSurfaceView.setOnClickListener(this);
            // mUserId is still null on this first call; doPlay later passes the request's user id
            // through setUserId.
            mVideoPlayer = new VideoPlayer(mContext, mUserId);
            mVideoPlayer.setOnPlayerStateChangedListener(this);
            mVideoPlayer.setOnVideoStreamItemInfoUpdatedListener(this);
            mVideoPlayer.setDisplaySurfaceView(mSurfaceView);
            // 1 equals Configuration.ORIENTATION_PORTRAIT, so initControl starts with the portrait
            // layout.
            mCurrentOrientation = 1;
            initControl();
        }
        // Portrait clears the full-screen and no-limits window flags and restores the navigation
        // bar; landscape sets full-screen.
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            showNavigationBar();
            WindowManager.LayoutParams attrs = ((Activity) mContext).getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) mContext).getWindow().setAttributes(attrs);
            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            mView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Binds view fields and listeners, reads the starting network and volume, fills both lists
     * with defaults, hides the side panels and applies the layout for mCurrentOrientation.
     */
    private void initControl() {

        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives handleNetworkChange a previous network state to compare against on the first
        // broadcast.
        mCurrentNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        mBottomFrameLayout = (FrameLayout) mView.findViewById(R.id.layout_video);

        mTextViewSegment = (TextView) mView.findViewById(R.id.tv_player_title_segment);

        mLinearLayoutSegment = (LinearLayout) mView.findViewById(R.id.layout_player_segment_list_container);

        mTextViewSegment.setOnClickListener(this);

        mLinearLayoutSegment.setOnClickListener(this);

        mListViewSegment = (ListView) mView.findViewById(R.id.listview_player_segment);

        mListViewClarity = (ListView) mView.findViewById(R.id.listview_player_clarity);


        mTextViewClrity = (TextView) mView.findViewById(R.id.tv_player_title_clarity);

        mTitleTextView = (TextView) mView.findViewById(R.id.tv_player_title_txt);

        mLinearLayoutClarity = (RelativeLayout) mView.findViewById(R.id.layout_player_clarity_list_container);

        mTextViewClrity.setOnClickListener(this);

        mBtnBack = (ImageView) mView.findViewById(R.id.img_player_title_back);
        mBtnBack.setOnClickListener(this);

        mLayoutBackButtonContainer = (RelativeLayout) mView.findViewById(R.id.layout_player_title_back_container);
        mLayoutBackButtonContainer.setOnClickListener(this);
        mBtnFullScreen = (ImageView) mView.findViewById(R.id.img_player_landscanp);
        mBtnFullScreen.setOnClickListener(this);

        mTextViewTotalTime = (TextView) mView.findViewById(R.id.tv_player_total_time);

        mTextViewTotalTime.setOnClickListener(this);

        mTextViewCureentTime = (TextView) mView.findViewById(R.id.tv_player_current_time);

        mTextViewCureentTime.setOnClickListener(this);

        mLayoutProgressCtr = (RelativeLayout) mView.findViewById(R.id.layout_player_total_time_container);
        mLayoutProgressCtr.setOnClickListener(this);

        mBtnPlayOrPause = (ImageView) mView.findViewById(R.id.img_player_play_pause);

        mBtnPlayOrPause.setOnClickListener(this);

        mSeekbarPlayProgress = (SeekBar) mView.findViewById(R.id.seekbar_player_play_progress);
        mSeekbarPlayProgress.setOnSeekBarChangeListener(this);
        mSeekbarPlayProgress.setProgress(0);

        // Same id as mTextViewCureentTime, so both fields refer to one TextView; mTextViewDuration
        // and mTextViewTotalTime likewise share one view.
        mTextViewCurrentPosition = (TextView) mView.findViewById(R.id.tv_player_current_time);

        mTextViewDuration = (TextView) mView.findViewById(R.id.tv_player_total_time);

        mRightContainer = (FrameLayout) mView.findViewById(R.id.layout_player_right_container);

        mSeekBarVolume = (VerticalSeekBar) mView.findViewById(R.id.progress_player_vertical_volume);

        mSeekBarVolume.setOnSeekBarChangeListener(this);

        mLayoutVolume = (RelativeLayout) mView.findViewById(R.id.layout_player_volume_container);

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolum = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The cast to float comes before the division, otherwise integer division gives 0 for any
        // volume below the maximum; for example, 7 of 15 gives about 0.47.
        currentVolumePercent = (float) currentVolume / maxVolum;

        mBtnVolume = (ImageView) mView.findViewById(R.id.img_player_volume);

        mBtnVolume.setOnClickListener(this);

        mLayoutPlayer = (FrameLayout) mView.findViewById(R.id.layout_player_vedioview_container);

        mLayoutTopTitleContainer = (RelativeLayout) mView.findViewById(R.id.layout_player_video_title_container);


        mLayoutTopTitleRight = (RelativeLayout) mView.findViewById(R.id.layout_player_title_right_container);

        mLayoutTopTitleMiddle = (RelativeLayout) mView.findViewById(R.id.layout_player_title_txt_container);

        mLayoutTopTitleContainer.setOnClickListener(this);

        mLayoutShareContainer = (RelativeLayout) mView.findViewById(R.id.layout_player_share_container);

        mBtnShare = (ImageView) mView.findViewById(R.id.img_player_title_share);

        mBtnShare.setOnClickListener(this);

        // Same view as mTextViewClrity; both fields refer to one TextView.
        mBtnSetClarity = (TextView) mView.findViewById(R.id.tv_player_title_clarity);

        mBtnSetClarity.setOnClickListener(this);

        mLayoutBuffering = (RelativeLayout) mView.findViewById(R.id.layout_player_buffering_container);

        mLayoutShowErrorTypeLine = (RelativeLayout) mView.findViewById(R.id.layout_player_line_type_container);

        mTextViewLine = (TextView) mView.findViewById(R.id.tv_player_error_line_tips);

        mLayoutShowErrorTypeRectangle = (RelativeLayout) mView.findViewById(R.id.layout_player_rectangle_type_contanier);

        mTextViewRectangleTop = (TextView) mView.findViewById(R.id.tv_player_rectangle_top_tips);

        mTextViewRectangleBottom = (TextView) mView.findViewById(R.id.tv_player_rectangle_bottom_tips);

        mTextViewRectangleBottom.setOnClickListener(this);

        mLayoutShowErrorTypeTriangle = (LinearLayout) mView.findViewById(R.id.layout_player_triangle_type_contanier);

        mLayoutShowErrorTypeTriangle.setOnClickListener(this);

        mTextViewTriangleTop = (TextView) mView.findViewById(R.id.tv_player_tips);

        mTextViewTriangleLeft = (TextView) mView.findViewById(R.id.tv_player_triangle_left_tips);

        mTextViewTriangleLeft.setOnClickListener(this);

        mTextViewTriangleRight = (TextView) mView.findViewById(R.id.tv_player_triangle_right_tips);

        mTextViewTriangleRight.setOnClickListener(this);

        mLayoutTitleContaniner = (FrameLayout) mView.findViewById(R.id.layout_player_title_frame);

        mLayoutBottomCtrl = (RelativeLayout) mView.findViewById(R.id.layout_player_bottom_panel_container);

        mLayoutBottomCtrl.setOnClickListener(this);

        // Null gives the placeholder segment rows, and a clarity list holding only padding rows
        // until metadata arrives.
        setSegmentListView(null);

        setClarityListView(null);


        mRightContainer.setVisibility(View.GONE);
        mLinearLayoutClarity.setVisibility(View.GONE);
        mLinearLayoutSegment.setVisibility(View.GONE);
        new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return super.onDown(e);
            }
        };
        if (this.mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortrainLayout();
        } else if (this.mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeLayout();
        }
    }

    /**
     * Returns true only when an active network exists and it is not mobile. On mobile data it
     * shows the continue-on-cellular tip, and with no network the offline tip with retry; in both
     * cases it pauses the player and sets mIsPauseInforeground, so resume does not restart
     * playback.
     */
    private boolean checkNetworkMode() {
        boolean result = false;

        // Refreshes the stored network, so the next handleNetworkChange compares against this
        // check.
        mCurrentNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mCurrentNetworkInfo != null) {
            if (mCurrentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                showNetworkChangTips(R.string.player_network_tips_no_wifi, R.string.player_network_tips_continue_play);
                mVideoPlayer.pause();
                mIsPauseInforeground = true;
            } else {
                // On a non-mobile network, closes any rectangle tip left by an earlier check.
                hideTips(TipsMode.OneButtonFeedBack);
                result = true;
            }
        } else {
            showNetworkChangTips(R.string.error_net_offnet, R.string.player_error_tips_retry);
            mVideoPlayer.pause();
            mIsPauseInforeground = true;
        }
        return result;
    }

    /**
     * Hides the navigation bar; showNavigationBar replaces the flags with layout-stable only,
     * which brings the bar back.
     */
    protected void hideNavigationBar() {
        View decorView = ((Activity) mContext).getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    protected void showNavigationBar() {
        View decorView = ((Activity) mContext).getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public View getPlayLayout() {
        return mView;
    }

    /**
     * Titles longer than subLength keep subLength - 1 characters plus an ellipsis: a 30-character
     * title with subLength 24 becomes 23 characters plus "...", 26 in all. Null and short titles
     * pass through unchanged.
     */
    public String titleSubString(String sourceString, int subLength) {
        String resultString = sourceString;
        if (resultString != null) {
            if (resultString.length() > subLength) {
                return resultString.substring(0, subLength - 1).concat("...");
            }
        }
        return resultString;
    }

    /**
     * The request is stored before the network check, so retry and continue can reuse it even when
     * the check stops playback here.
     */
    public void startToPlay(PlayRequest request) {
        mPlayRequest = request;
        if (checkNetworkMode()) {
            doPlay(request);
        }
    }

    /**
     * Shows the title and buffering spinner, then starts an asynchronous metadata fetch whose
     * callback either prepares a stream or shows a tip; a null request does nothing.
     */
    private void doPlay(PlayRequest request) {
        if (request != null) {
            mCurrentVideoType = request.getMediaType();
            mUserId = request.getUserId();
            String title = request.getResourceName();
            mTitleTextView.setText(titleSubString(title, 24));
            logger.info(request.toString() + "will be load and played....");
            showBuffering(true);
            // Stays false until the callback prepares a stream, so a retry in the meantime
            // refetches.
            mIsFetchedData = false;
            long currentTime = System.currentTimeMillis();
            mFetchTask = VideoStreamMetadataFetchTask.create(mContext, request, new VideoStreamMetadataFetchTask.VideoStreamMetadataFetchTaskListener() {
                @Override
                public void onCompletion(VideoStreamMetadata metadata) {
                    mCurrentMetadata = metadata;
                    if (metadata != null) {
                        logger.warn("VideoStreamMetadataFetchTask, excute, return statu:" + metadata.getStatus());
                        Log.w("PlayerViewController4C", "VideoStreamMetadataFetchTask, excute, return statu:" + metadata.getStatus());
                    }
                    // "10000" 表示成功，"-1" 表示未知状态
                    if (metadata != null && "10000".equals(metadata.getStatus()) == false
                            && "-1".equals(metadata.getStatus()) == false) {
                        // A status that fails to parse is reported as -1. A null status also
                        // reaches this branch, because neither equals check matches it, and ends
                        // up as -1.
                        int status = -1;
                        try {
                            status = Integer.parseInt(metadata.getStatus());
                        } catch (Exception e) {
                        }
                        ErrorInfo errorinfo = new ErrorInfo(ErrorInfo.Domain.NetInterface, status, 0, "", "");
                        showErrorTips(errorinfo);
                    } else if (metadata != null && metadata.getAvailableQualifiedStreamItems() != null && metadata.getAvailableQualifiedStreamItems().isEmpty() == false) {
                        // The strategy picks one key from the available qualities, and the item
                        // under that key becomes the current stream.
                        StreamQualitySelectionStrategy mQualityStrategy = mPlayerSettting.getQualitySelectionStrategy();
                        StreamQualityType preferredQualityType = mQualityStrategy.preferredQuality(metadata.getAvailableQualifiedStreamItems().keySet());

                        VideoStreamItem streamItem = metadata.getAvailableQualifiedStreamItems().get(preferredQualityType);


                        // Tags the stream with the request's media type, which later decides
                        // VOD-only behaviour such as the resume position and the ticker.
                        streamItem.setType(request.getMediaType());
                        mCurrentStreamItem = streamItem;
                        mCurrentStreamQualityType = preferredQualityType;
                        mCurrentStreamItem.setQualityName(preferredQualityType.name());
                        logger.info("Retrieved metedata from facade server, after parse it, will set to VideoPlayer to playback!");

                        mVideoPlayer.prepare(streamItem);
                        mVideoPlayer.setUserId(request.getUserId());
                        // Rebuilds the clarity list from the qualities this program offers.
                        setClarityListView(metadata.getAvailableQualifiedStreamItems());

                        // For VOD, replaying the request saved by pause resumes at lastPlayTime,
                        // and a new request becomes lastRequest. The ticker restarts either way;
                        // removing pending runs first keeps a single chain running.
                        if (request.getMediaType() == VideoStreamItem.VideoStreamItemType.VOD) {
                            if (mPlayRequest.equals(lastRequest) == true) {
                                ((VideoStreamItemPrivate) streamItem).setLastInterruptPosition(lastPlayTime);
                            } else {
                                lastRequest = mPlayRequest;
                            }
                            mHandlerPlayPosition.removeCallbacks(mRunnablePostPlayPosition);
                            mHandlerPlayPosition.post(mRunnablePostPlayPosition);
                        }
                        mBtnPlayOrPause.setImageResource(R.drawable.player_bt_play);
                        mIsFetchedData = true;
                        mIsPauseInforeground = false;
                    } else {
                        // Null metadata, or metadata with no playable streams, ends in the retry
                        // tip.
                        setClarityListView(null);
                        showBuffering(false);
                        showErrorInfoByType(TipsMode.OneButtoneRetry, R.string.player_network_tips_fetch_data_faliure);
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    // A fetch error clears the clarity list and shows the same retry tip as an
                    // empty result.
                    logger.error("Received error: ", exception);
                    setClarityListView(null);
                    showBuffering(false);
                    showErrorInfoByType(TipsMode.OneButtoneRetry, R.string.player_network_tips_fetch_data_faliure);
                }
            });
            mFetchTask.execute();
            // Runs when the fetch starts, not when it completes, so the seek bar and time labels
            // match the requested media type right away.
            setUIMode(mCurrentVideoType);
        }
    }

    private void checkNetworkType() {

    }

    /**
     * Request active at the last pause; doPlay compares each new request against it to decide
     * whether to restore lastPlayTime.
     */
    private PlayRequest lastRequest;

    /**
     * Re-attaches this controller and the surface to the player, refetches the stored request if
     * the network allows, restores the system bars for the orientation, and restarts the sensor
     * and ticker. Receivers are re-registered only if pause had unregistered them.
     */
    public void resume() {
        isInForeground = true;
        mVideoPlayer.setOnPlayerStateChangedListener(this);
        mVideoPlayer.setOnVideoStreamItemInfoUpdatedListener(this);
        mVideoPlayer.setDisplaySurfaceView(mSurfaceView);
        // Each checkNetworkMode call re-reads the network and, on mobile or with no network, shows
        // its tip and pauses; the second call below repeats that check before play().
        if (checkNetworkMode()) {
            doPlay(mPlayRequest);
        }
        // In landscape the system bars are hidden after a 500 ms delay.
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.mHandlerDisappear.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerViewController4C.this.setNavVisibility(false, PlayerViewController4C.this.mBottomFrameLayout);
                }
            }, 500L);
        }
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            showNavigationBar();
        }
        startSensor();
        // Plays only when the network is acceptable and nothing is holding playback back.
        if (checkNetworkMode() && !mIsPauseInforeground) {
            mVideoPlayer.play();
            mIsPauseInforeground = false;
        }
        if (mIsFinished) {
            registerBroadcast(mContext);
        }
        mIsFinished = false;
        mHandlerPlayPosition.postDelayed(mRunnablePostPlayPosition, INTERVAL_PLAY_POSITION_NOTIFY_MS);
        mIsInForeground = true;
    }

    /**
     * Saves the request and, for VOD, the current position so resume can restart at the same
     * point. It then pauses and, once until the next resume, cancels a pending fetch, stops the
     * sensor, unregisters receivers and stops the ticker.
     */
    public void pause() {
        logger.info("PlayerViewController, pause()");
        if (mVideoPlayer != null && mPlayRequest != null) {
            lastRequest = mPlayRequest;
            if (mPlayRequest.getMediaType() == VideoStreamItem.VideoStreamItemType.VOD) {
                lastPlayTime = mVideoPlayer.getCurrentPlayPosition();
            } else {
                lastPlayTime = 0;
            }
        }
        mVideoPlayer.pause();
        if (!mIsFinished) {
            if (mFetchTask != null) {
                mFetchTask.cancel();
            }
            stopSensor();
            unregisterBroadcast(mContext);
            mHandlerPlayPosition.removeCallbacks(mRunnablePostPlayPosition);
            mIsFinished = true;
            mIsInForeground = false;
        }
    }

    /**
     * 停止
     *
     */
    public void stop() {
        // Saves the VOD position as pause does, but releases the player instead of pausing it, and
        // clears isInForeground so player errors are no longer auto-retried.
        isInForeground = false;
        if (mVideoPlayer != null && mPlayRequest != null) {
            if (mPlayRequest.getMediaType() == VideoStreamItem.VideoStreamItemType.VOD) {
                lastPlayTime = mVideoPlayer.getCurrentPlayPosition();
            } else {
                lastPlayTime = 0;
            }
        }
        logger.warn("PlayerViewController, stop()");
        mVideoPlayer.release();
    }

    public void destroy() {
        logger.warn("PlayerViewController, destroy()");
        // Call-state callbacks are stopped before the player is released.
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        this.stop();
        mVideoPlayer.release();
    }

    public void updatePlayConfig(VideoPlayerSetting videoPlayerSetting) {
        mPlayerSettting = videoPlayerSetting;
    }

    /**
     * Unregisters from the accelerometer and drops the manager, so the next startSensor looks it
     * up again.
     */
    private void stopSensor() {
        mIsCanChangeScreenOrientation = false;
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }

    /**
     * Records the new orientation and lets init adjust the window flags; the controls are not
     * rebound.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        mCurrentOrientation = newConfig.orientation;
        init();
    }

    /**
     * Requests portrait, shows the title frame and navigation, schedules auto-hide, hides the
     * landscape-only controls and sizes the player to the screen width at 16:9.
     */
    private void setPortrainLayout() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
        mLayoutTitleContaniner.setVisibility(View.VISIBLE);
        setNavVisibility(true, mBottomFrameLayout);
        hideViewDelaySeconds();
        mBottomFrameLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        mLayoutTopTitleContainer.setVisibility(View.VISIBLE);
        mLayoutTopTitleContainer.setBackgroundResource(R.color.transparent_background);
        mBtnBack.setImageResource(R.drawable.player_bt_back_bg_portrit);

        if (showBackButton) {
            mBtnBack.setVisibility(View.VISIBLE);
        } else {
            mBtnBack.setVisibility(View.GONE);
        }
        mLayoutTopTitleMiddle.setVisibility(View.GONE);

        mTextViewClrity.setVisibility(View.GONE);

        mTextViewSegment.setVisibility(View.GONE);
        mLayoutVolume.setVisibility(View.GONE);

        mBtnShare.setVisibility(View.GONE);
        mBtnVolume.setVisibility(View.GONE);

        mRightContainer.setVisibility(View.GONE);
        mBtnFullScreen.setVisibility(View.VISIBLE);

        // Converted for the device density: at density 3.0, 10 dp is 30 px and 14 dp is 42 px.
        int tenDp = Dp2Px(mContext, 10f);
        int fourtennDp = Dp2Px(mContext, 14f);
        mBtnPlayOrPause.setPadding(fourtennDp, tenDp, fourtennDp, tenDp);
        mBtnVolume.setPadding(fourtennDp, tenDp, fourtennDp, tenDp);
        mBtnFullScreen.setPadding(fourtennDp, tenDp, fourtennDp, tenDp);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) (mContext)).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams bottomFramLayoutParam = mView.getLayoutParams();
        bottomFramLayoutParam.width = screenWidth;
        // Integer 16:9 height: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px, with the
        // fraction dropped.
        bottomFramLayoutParam.height = screenWidth * 9 / 16;
        mView.setLayoutParams(bottomFramLayoutParam);
        mView.requestLayout();
    }

    /**
     * Requests sensor landscape, hides the system bars, shows the title, share, volume and side
     * containers, makes the player fill its parent and widens the button padding.
     */
    private void setLandscapeLayout() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mCurrentOrientation = Configuration.ORIENTATION_LANDSCAPE;
        setNavVisibility(false, mBottomFrameLayout);
        mBtnBack.setImageResource(R.drawable.player_bg_back);
        mBtnBack.setVisibility(View.VISIBLE);

        mLayoutTopTitleMiddle.setVisibility(View.VISIBLE);
        mLayoutTopTitleRight.setVisibility(View.VISIBLE);
        // Keeps the title frame in step with the bottom panel, so both overlays appear or hide
        // together.
        if (mLayoutBottomCtrl.getVisibility() == View.VISIBLE) {
            mLayoutTitleContaniner.setVisibility(View.VISIBLE);
        } else {
            mLayoutTitleContaniner.setVisibility(View.GONE);
        }

        mLayoutTopTitleContainer.setVisibility(View.VISIBLE);
        mLayoutTopTitleContainer.setBackgroundResource(R.color.top_title_background);

        mTextViewClrity.setVisibility(View.VISIBLE);
        mBtnFullScreen.setVisibility(View.GONE);
        mBtnVolume.setVisibility(View.VISIBLE);
        mBtnShare.setVisibility(View.VISIBLE);

        mRightContainer.setVisibility(View.VISIBLE);
        // The clarity label appears only after a stream has been chosen, and shows the current
        // quality's name.
        if (mCurrentStreamItem != null) {
            mBtnSetClarity.setText(StreamQualityType.getStreamQualityTypeName(mCurrentStreamQualityType));
            mBtnSetClarity.setVisibility(View.VISIBLE);
        } else {
            mBtnSetClarity.setVisibility(View.GONE);
        }

        mBtnFullScreen.setVisibility(View.GONE);
        mTextViewSegment.setVisibility(View.GONE);

        ViewGroup.LayoutParams bottomFramLayoutParams = mView.getLayoutParams();
        bottomFramLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomFramLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(bottomFramLayoutParams);
        mView.requestLayout();

        int twentyFourDp = Dp2Px(mContext, 24f);
        int tenDp = Dp2Px(mContext, 10f);
        mBtnPlayOrPause.setPadding(twentyFourDp, tenDp, twentyFourDp, tenDp);
        mBtnVolume.setPadding(twentyFourDp, tenDp, twentyFourDp, tenDp);
        mBtnFullScreen.setPadding(twentyFourDp, tenDp, twentyFourDp, tenDp);
        hideViewDelaySeconds();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 7 dp at density 1.5 is 10.5,
     * which becomes 11.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inverse of Dp2Px with the same rounding: 45 px at density 2.0 is 22.5, which becomes 23.
     */
    public int Px2Dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }


    /**
     * Content always lays out behind the system bars; when visible is false the bars are also
     * hidden in immersive-sticky mode, so a swipe shows them only for a moment.
     */
    private void setNavVisibility(boolean visible, View v) {
        int newVis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!visible) {
            newVis |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        v.setSystemUiVisibility(newVis);
    }

    /**
     * Only these three types are handled; any other type leaves the views as they were.
     */
    private void setUIMode(VideoStreamItem.VideoStreamItemType videoStreamItemType) {
        switch (videoStreamItemType) {
            case VOD:
                mTextViewCureentTime.setVisibility(View.VISIBLE);
                mTextViewTotalTime.setVisibility(View.VISIBLE);
                mSeekbarPlayProgress.setVisibility(View.VISIBLE);
                break;
            case LIVE:
            case STATION:
                mTextViewCureentTime.setVisibility(View.GONE);
                mTextViewTotalTime.setVisibility(View.GONE);
                mSeekbarPlayProgress.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Ignores samples while the player view is not visible, and samples that arrive within 100
        // ms of the last handled one.
        if (mView.getVisibility() == View.VISIBLE) {
            long currentUpdateTime = System.currentTimeMillis();
            long timeInterval = currentUpdateTime - lastUpdateTime;
            if (timeInterval < UPTATE_INTERVAL_TIME) {
                return;
            }
            lastUpdateTime = currentUpdateTime;
            // Accelerometer axes in m/s²: an upright phone reads about 9.8 on y and close to 0 on
            // x.
            float x = event.values[0];
            float y = event.values[1];
            float f = event.values[2];
            if (mPlayerSettting != null && mPlayerSettting.isCanChangeScreenOrientation() && mIsCanChangeScreenOrientation) {
                // Portrait pose means |y| above 8 and |x| below 2; for example, x = 0.5 and y =
                // 9.6 pass. The landscape test is the same with the axes swapped.
                if ((10.0 - Math.abs(y)) < 2.0 && (Math.abs(x) < 2.0)) {
                    mIsAutoPortrait = true;
                    // Switches back only if no manual landscape switch is pending; see
                    // mIsAutoLandscape.
                    if (mIsAutoLandscape && mCurrentOrientation != Configuration.ORIENTATION_PORTRAIT) {
                        setPortrainLayout();
                    }
                } else if (((10.0 - Math.abs(x)) < 2.0 && (Math.abs(y) < 2.0))) {
                    mIsAutoLandscape = true;
                    if (mIsAutoPortrait && mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        // The sign of x chooses which landscape orientation is requested before
                        // setLandscapeLayout applies the layout.
                        if (x < 0) {
                            Log.i("PlayerViewController", "when x<0,setLandScanp");
                            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                        if (x > 0 || x == 0) {
                            Log.i("PlayerViewController", "when x>0,setLandScanp");
                            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                        setLandscapeLayout();
                    }
                }
            }
        }
    }

    /**
     * Registers for accelerometer samples once; mSensorManager stays non-null until stopSensor, so
     * repeated calls do nothing. Without an accelerometer, rotation stays disabled.
     */
    private void startSensor() {

        if (mSensorManager == null) {
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

            if (mSensorManager != null) {
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (mSensor != null) {
                mIsCanChangeScreenOrientation = true;
                mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Registers for connectivity and volume broadcasts and for call state. unregisterBroadcast
     * removes both the receiver and the phone listener.
     */
    public void registerBroadcast(Context context) {
        // pause and resume pair calls to this method and unregisterBroadcast through mIsFinished,
        // so the receiver is not registered twice by that cycle.
        mFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        mFilter.addAction(VOLUME_CHANGED_ACTION);
        context.registerReceiver(mNetworkStatusReceiver, mFilter);

        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void unregisterBroadcast(Context context) {
        context.unregisterReceiver(mNetworkStatusReceiver);
        mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Compares the previous network with the new one. Leaving Wi-Fi while mobile data is up shows
     * the cellular tip and pauses; otherwise, with both Wi-Fi and mobile disconnected, it shows
     * the offline tip and pauses. It then stores the new active network for the next change.
     */
    private void handleNetworkChange() {
        NetworkInfo mobileInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeNetInfo = mConnectivityManager.getActiveNetworkInfo();
        // Nothing is compared until a previous network exists and the device reports a mobile
        // interface.
        if (mCurrentNetworkInfo != null && mobileInfo != null) {
            if (mCurrentNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && mobileInfo.isConnected()) {
                showNetworkChangTips(R.string.player_network_tips_no_wifi, R.string.player_network_tips_continue_play);
                mVideoPlayer.pause();
                mIsPauseInforeground = true;
            } else if (mCurrentNetworkInfo != null && mobileInfo != null) {
                if (wifiInfo != null && !wifiInfo.isConnected() && !mobileInfo.isConnected()) {
                    showNetworkChangTips(R.string.error_net_offnet, R.string.player_error_tips_retry);
                    mVideoPlayer.pause();
                    mIsPauseInforeground = true;
                }
            }
            if (!mCurrentNetworkInfo.isConnected() && activeNetInfo.isConnected()) {
            }
        }
        mCurrentNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
    }

    /**
     * Disables the controls and shows the rectangle tip with the given message and button label;
     * the button's text later selects the action in onClick.
     */
    private void showNetworkChangTips(int tipStringId, int buttonStringId) {
        setWidgetEnable(false);
        mLayoutShowErrorTypeRectangle.setVisibility(View.VISIBLE);
        mTextViewRectangleTop.setText(tipStringId);
        mTextViewRectangleBottom.setText(buttonStringId);
    }

    /**
     * Copies the given segments into a new list and binds it; picking a row only closes the
     * segment panel.
     */
    protected void setSegmentListView(List<SegmentItem> mDefinitionList) {
        mListSegment = new ArrayList<SegmentItem>();
        // 测试数据
        if (mDefinitionList == null) {
            Date date = new Date(System.currentTimeMillis());
            SegmentItem mSegmentItemTemp1 = new SegmentItem("第一段", date, 1);
            SegmentItem mSegmentItemTemp2 = new SegmentItem("第二段", date, 1);
            SegmentItem mSegmentItemTemp3 = new SegmentItem("第三段", date, 0);
            // Blank first and last rows pad the list around the real entries.
            mListSegment.add(new SegmentItem("", date, 1));
            mListSegment.add(mSegmentItemTemp1);
            mListSegment.add(mSegmentItemTemp2);
            mListSegment.add(mSegmentItemTemp3);
            mListSegment.add(new SegmentItem("", date, 1));
        } else {
            for (SegmentItem item : mDefinitionList) {
                mListSegment.add(item);
            }
        }

        SegmentAdapter mSegmentAdapter = new SegmentAdapter(mContext, mListSegment);

        mListViewSegment.setAdapter(mSegmentAdapter);
        mListViewSegment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mRightContainer.setVisibility(View.GONE);
                mListViewSegment.setVisibility(View.GONE);
                mLinearLayoutSegment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the list as a blank row, the offered quality names in compStreamQualityType order,
     * and a trailing blank, then selects the current quality. With STANDARD and HIGH_720P offered
     * and STANDARD playing, the list is blank, HIGH_720P's name, STANDARD's name, blank, and the
     * position is 2.
     */
    protected void setClarityListView(Map<StreamQualityType, VideoStreamItem> mDefinitionList) {
        mListClarity = new ArrayList<String>();
        mListClarity.add("");
        if (mDefinitionList != null) {
            for (String tempSTreamQulitytype : compStreamQualityType) {
                for (StreamQualityType streamQualityType : mDefinitionList.keySet()) {
                    if (tempSTreamQulitytype.equals(streamQualityType.name())) {
                        mListClarity.add(StreamQualityType.getStreamQualityTypeName(streamQualityType));
                    }
                }
            }
        }

        // Searches only the real rows, before the trailing blank is added; if the current quality
        // is not offered, the loop ends with i equal to the size and row 1 is selected.
        int i = 1;
        for (; i < mListClarity.size(); i++) {
            if (StreamQualityType.getStreamQualityTypeName(mCurrentStreamQualityType).equals(mListClarity.get(i))) {
                currentClarityPosition = i;
                break;
            }
        }
        if (i == mListClarity.size()) {
            currentClarityPosition = 1;
        }
        mListClarity.add("");

        mClarityAdapter = new ClarityAdapter(mContext, mListClarity, currentClarityPosition);

        mListViewClarity.setAdapter(mClarityAdapter);
        mListViewClarity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mRightContainer.setVisibility(View.GONE);
                mListViewClarity.setVisibility(View.GONE);
                mLinearLayoutClarity.setVisibility(View.GONE);
                // The picked row becomes the selection; buffering shows while the player switches
                // to the quality named by the row, and the label takes the row's text.
                currentClarityPosition = position;
                showBuffering(true);
                changeStreamQuality(StreamQualityType.getStreamQualityTypeByName(mListClarity.get(position)));
                mTextViewClrity.setText(mListClarity.get(position));
            }
        });

    }

    /**
     * Manual toggle; it clears the auto flag for the opposite direction, so the sensor does not
     * reverse the user's choice right away.
     */
    public void changeScreenOrientation() {
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mIsAutoLandscape = false;
            setLandscapeLayout();
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsAutoPortrait = false;
            setPortrainLayout();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the title's space in the layout.
     */
    public void enableTitleBar(boolean enable) {
        if (enable == true) {
            mLayoutTopTitleContainer.setVisibility(View.VISIBLE);
        } else {
            mLayoutTopTitleContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 分段点击
        if (id == R.id.tv_player_title_segment) {
            mRightContainer.setVisibility(View.VISIBLE);
            mLinearLayoutSegment.setVisibility(View.VISIBLE);
            mListViewSegment.setVisibility(View.VISIBLE);
        }
        // 清晰度点击
        if (id == R.id.tv_player_title_clarity) {
            mRightContainer.setVisibility(View.VISIBLE);
            mLinearLayoutClarity.setVisibility(View.VISIBLE);
            mListViewClarity.setVisibility(View.VISIBLE);

            // A new adapter each time the panel opens makes the highlighted row follow
            // currentClarityPosition.
            mClarityAdapter = new ClarityAdapter(mContext, mListClarity, currentClarityPosition);
            mListViewClarity.setAdapter(mClarityAdapter);
            showCtrlTab(false);
        }
        // 播放/暂停
        if (id == R.id.img_player_play_pause) {
            // Starting playback requires an acceptable network; otherwise checkNetworkMode shows
            // its tip and the player stays paused.
            if (!mVideoPlayer.isPlaying() && !checkNetworkMode()) {
                mVideoPlayer.pause();
                mIsPauseInforeground = true;
                // The pause drawable marks the paused state and the play drawable the playing
                // state, matching updatePlayBtnState.
                mBtnPlayOrPause.setImageResource(R.drawable.player_bt_pause);
                return;
            }
            if (mVideoPlayer.isPlaying()) {
                mVideoPlayer.pause();
                mIsPauseInforeground = true;
                mBtnPlayOrPause.setImageResource(R.drawable.player_bt_pause);
            } else {
                mVideoPlayer.play();
                mIsPauseInforeground = false;
                mBtnPlayOrPause.setImageResource(R.drawable.player_bt_play);
            }
        }
        // 返回
        if (id == R.id.img_player_title_back || id == R.id.layout_player_title_back_container) {
            // In landscape, back returns to portrait; in portrait it goes to the host's listener.
            if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeScreenOrientation();
            } else {
                if (mPlayerButtonClickListener != null) {
                    mPlayerButtonClickListener.onBackClick();
                }
            }
        }
        // 视频全屏按钮
        if (id == R.id.img_player_landscanp) {
            changeScreenOrientation();
        }
        // 音量按钮
        if (id == R.id.img_player_volume) {
            // Toggles the volume panel; opening it picks the icon from currentVolumePercent and
            // schedules auto-hide. The seek bar and icon are then resynced from the AudioManager.
            if (mLayoutVolume.getVisibility() == View.GONE) {
                mLayoutVolume.setVisibility(View.VISIBLE);
                showVolumeIconByValue(currentVolumePercent);
                hideViewDelaySeconds();
            } else if (mLayoutVolume.getVisibility() == View.VISIBLE) {
                mLayoutVolume.setVisibility(View.GONE);
            }

            setVolumeSeekBarProgress();

        }
        // Sharing needs both a listener and a chosen stream. With a listener but no stream nothing
        // happens; only a null listener is logged.
        if (id == R.id.img_player_title_share) {
            if (mPlayerButtonClickListener != null) {
                if (mCurrentStreamItem != null) {
                    mPlayerButtonClickListener.onShareClick(mCurrentVideoType, mCurrentStreamItem.getId(), mLayoutShareContainer);
                    setNavVisibility(false, mBottomFrameLayout);
                }
            } else {
                logger.error("还未播放！无资源信息，不能分享。");
            }
        }
        // 屏幕点击显示浮层
        if (id == R.id.video_player || id == R.id.layout_player_video_title_container) {
            if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE && mLayoutTitleContaniner.getVisibility() == View.VISIBLE) {
            }
            // A tap on the video closes an open clarity panel.
            if (mLinearLayoutClarity.getVisibility() == View.VISIBLE) {
                mLinearLayoutClarity.setVisibility(View.GONE);
            }
            // If both the title frame and the bottom panel are showing, the tap calls
            // showCtrlTab(false); if either is hidden, it shows both and schedules auto-hide.
            if (!(mLayoutTitleContaniner.getVisibility() == View.GONE || mLayoutBottomCtrl.getVisibility() == View.GONE)) {
                showCtrlTab(false);
            } else {
                showCtrlTab(true);
                hideViewDelaySeconds();

            }
        }
        if (id == R.id.layout_player_title_frame) {

        }
        // 网络提示点击继续播放
        if (id == R.id.tv_player_rectangle_bottom_tips) {
            // The branch depends on the button's displayed text, so the string resources set by
            // showNetworkChangTips and showErrorInfoByType must read exactly 继续 (continue), 反馈
            // (feedback) or 重试 (retry) for a branch to run.
            if ("继续".equals(mTextViewRectangleBottom.getText())) {
                // Continue refetches when no stream has been prepared yet; otherwise it resumes
                // the prepared stream.
                if (!mIsFetchedData) {
                    onContinueToPlay();
                } else {
                    mVideoPlayer.play();
                    mIsPauseInforeground = false;
                }
                hideTips(TipsMode.OneButtonFeedBack);
            } else if ("反馈".equals(mTextViewRectangleBottom.getText())) {
                feedBackErrorInfo();
                hideTips(TipsMode.OneButtonFeedBack);
            } else if ("重试".equals(mTextViewRectangleBottom.getText())) {
                retryByErrorType(0);
            }
        }
        // 错误提示点击事件左边按钮
        if (id == R.id.tv_player_triangle_left_tips) {
            // The triangle tip's buttons use the same text matching: login or feedback on the
            // left, cancel or retry on the right.
            if ("登录".equals(mTextViewTriangleLeft.getText())) {
                login();
                hideTips(TipsMode.FeedbackRetry);
            } else if ("反馈".equals(mTextViewTriangleLeft.getText())) {
                feedBackErrorInfo();
                hideTips(TipsMode.FeedbackRetry);
            }

        }
        // 错误提示点击事件右边按钮
        if (id == R.id.tv_player_triangle_right_tips) {
            if ("取消".equals(mTextViewTriangleRight.getText())) {
                cancle();
                hideTips(TipsMode.FeedbackRetry);
            } else if ("重试".equals(mTextViewTriangleRight.getText())) {
                retryByErrorType(0);
                hideTips(TipsMode.FeedbackRetry);
            }

        }
        // Counts quick taps: a tap within 500 ms of the previous one raises the count, and a
        // slower tap resets it to 0. Taps one to five raise it to 5; the sixth finds it above 4,
        // resets it, shows the report and then counts itself as 1.
        if (id == R.id.layout_player_triangle_type_contanier && isNeedEasterEgg) {
            if (easterEggClickTimes > SHOW_ERROR_INFO_ClICK_NUMBER - 2) {
                easterEggClickTimes = 0;
                dialog();
            }
            Date date = new Date();
            long time = date.getTime();
            if (lastEasterEggClickTime != -1) {
                long Interval = time - lastEasterEggClickTime;
                if (Interval > 500) {
                    lastEasterEggClickTime = time;
                    easterEggClickTimes = 0;
                } else {
                    lastEasterEggClickTime = time;
                    easterEggClickTimes++;
                }
            } else {
                lastEasterEggClickTime = time;
                easterEggClickTimes = 1;
            }
        }
    }

    /**
     * Shows the report with buttons to mail it or dismiss. isNeedEasterEgg is set only in the
     * showErrorTips branch reached through onError, which builds the text first, so the tap
     * counter runs only after the text exists.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(result.toString());
        builder.setTitle("竟然出错了?!");
        builder.setPositiveButton("发送邮件", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendEmailToUS();
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds an ACTION_SEND intent to a fixed recipient list, with the report as the body and the
     * log file at a fixed path attached. The MIME type follows the file extension, which for this
     * name is text/plain, and a chooser lets the user pick the mail app.
     */
    private void sendEmailToUS() {
        String[] reciver = {"dev1@mail.example", "dev2@mail.example", "dev3@mail.example", "dev4@mail.example", "dev5@mail.example", "dev6@mail.example", "dev7@mail.example", "dev8@mail.example", "dev9@mail.example"};
        String filePath = "/mnt/sdcard/MobileLog.log";

        File file = new File(filePath);
        String title = "示例应用Android问题反馈";
        String mybody = result.toString();

        Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
        if (file.getName().endsWith(".gz")) {
            myIntent.setType("application/x-gzip");
        } else if (file.getName().endsWith(".log")) {
            myIntent.setType("text/plain");
        } else {
            myIntent.setType("application/octet-stream");
        }
        myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);
        myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        myIntent.putExtra(android.content.Intent.EXTRA_TEXT, mybody);
        myIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        mContext.startActivity(Intent.createChooser(myIntent, "Choose Email Client"));
    }

    /**
     * Writes the player and CDE versions, the error's domain, what and extra codes, device IP, OS
     * release, model, and the current item's id, name and preferred URI into the static result.
     * Requires the player to have a current stream item.
     */
    private void getEasterEggMsg(ErrorInfo errorInfo) {
        result = new StringBuilder();
        result.append("PlayInfo: ");
        result.append("\n");
        result.append("播放器版本: ");
        result.append(getPlayerVersion());
        result.append("\n");
        result.append("CDE版本: ");
        result.append(getCDEVersion());
        result.append("\n");
        result.append("错误类型: ");
        result.append(errorInfo.getDomain() + "");
        result.append("\n");
        result.append("相关错误");
        result.append("\n");
        result.append("CDE服务码: ");
        result.append("");
        result.append("\n");

        result.append("WHAT: ");
        result.append(errorInfo.getWhat() + "");
        result.append("\n");
        result.append("EXTRA: ");
        result.append(errorInfo.getExtra() + "");
        result.append("\n");
        result.append("IP=");

        result.append(NetworkUtil.getDeviceIp() + "");
        result.append("\n");
        result.append("系统版本: ");
        result.append(Build.VERSION.RELEASE);
        result.append("\n");
        result.append("Model: ");
        result.append(DeviceUtil.getDeviceName());
        result.append("\n");
        result.append("节目Id: ");
        result.append(mVideoPlayer.getCurrentStreamItem().getId());
        result.append("\n");
        result.append("节目名称: ");
        result.append(mVideoPlayer.getCurrentStreamItem().getName());
        result.append("\n");
        result.append("CDE Ready: ");
        // A null CDE version is reported as not ready.
        if (getCDEVersion() == null) {
            result.append("false");
        } else {
            result.append("true");
        }
        result.append("\n");
        result.append("播放地址: ");
        result.append(mVideoPlayer.getCurrentStreamItem().getPreferredSchedulingUri() + "");
        result.append("\n");

    }

    /**
     * Type 0 gives HH:mm:ss, type 1 gives mm:ss, and any other type returns null. The duration is
     * formatted in UTC, so 90,000 ms prints as 01:30 in any time zone.
     */
    private String formatTime(long milliseconds, int type) {
        SimpleDateFormat simpleDateFormat = null;
        String mTime = null;
        // type为0时格式为HH:mm:ss，为1时为mm:ss
        Date date = new Date(milliseconds);
        // With type 0, 3,723,000 ms gives 01:02:03.
        if (type == 0) {
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        } else if (type == 1) {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
        }
        if (simpleDateFormat != null) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            mTime = simpleDateFormat.format(date);
        }
        return mTime;
    }

    /**
     * Refreshes the labels and seek bar from the player, and hides the buffering spinner once
     * playback is running.
     */
    private void updatePosistion() {
        if (mVideoPlayer != null && mVideoPlayer.getCurrentStreamItem() != null) {
            int duration = mVideoPlayer.getCurrentStreamItem().getDuration();
            int currentPos = mVideoPlayer.getCurrentPlayPosition();

            // Same as duration < 3,600,000: shorter programs use mm:ss, and a zero or negative
            // duration leaves the labels untouched. One hour or more uses HH:mm:ss, so 3,600,000
            // ms shows 01:00:00.
            if (duration <= 60 * 60 * 1000 && duration != 60 * 60 * 1000) {
                if (duration > 0) {
                    mTextViewDuration.setText(formatTime(duration, 1));
                    mTextViewCurrentPosition.setText(formatTime(currentPos, 1));
                }
            } else {
                mTextViewDuration.setText(formatTime(duration, 0));
                mTextViewCurrentPosition.setText(formatTime(currentPos, 0));
            }

            // The seek bar works in milliseconds, so onProgressChanged can pass its progress
            // straight to seekToTime.
            mSeekbarPlayProgress.setMax(duration);
            mSeekbarPlayProgress.setProgress(currentPos);
            if (mVideoPlayer.isPlaying() && mLayoutBuffering.getVisibility() == View.VISIBLE) {
                showBuffering(false);
            }
        }
    }

    /**
     * Ticker that reposts itself every 500 ms while the player has a stream item, and stops on its
     * own when it has none. doPlay and changeStreamQuality remove pending runs before posting so
     * only one chain runs.
     */
    private Runnable mRunnablePostPlayPosition = new Runnable() {
        @Override
        public void run() {
            if (mVideoPlayer != null && mVideoPlayer.getCurrentStreamItem() != null) {
                updatePosistion();
                mHandlerPlayPosition.postDelayed(mRunnablePostPlayPosition, INTERVAL_PLAY_POSITION_NOTIFY_MS);
            }
        }
    };

    /**
     * Showing sets both overlays visible, but hiding is one-sided: portrait hides only the bottom
     * panel and landscape only the title frame, the same split mRunableDisappear uses.
     */
    public void showCtrlTab(boolean bShow) {
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (bShow) {
                mLayoutBottomCtrl.setVisibility(View.VISIBLE);
                mLayoutTitleContaniner.setVisibility(View.VISIBLE);
            } else {
                mLayoutBottomCtrl.setVisibility(View.GONE);
            }
        } else {
            if (bShow) {
                mLayoutTitleContaniner.setVisibility(View.VISIBLE);
                mLayoutBottomCtrl.setVisibility(View.VISIBLE);
            } else {
                mLayoutTitleContaniner.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Posts to the UI thread, so player and fetch callbacks may call it from any thread.
     */
    private void showBuffering(final boolean bShow) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bShow) {
                    mLayoutBuffering.setVisibility(View.VISIBLE);
                } else {
                    mLayoutBuffering.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Also posted to the UI thread; true shows the play drawable, false the pause drawable.
     */
    private void updatePlayBtnState(final boolean bPlaying) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bPlaying) {
                    mBtnPlayOrPause.setImageResource(R.drawable.player_bt_play);
                } else {
                    mBtnPlayOrPause.setImageResource(R.drawable.player_bt_pause);
                }
            }
        });
    }

    /**
     * The status lookup comes first, so an error whose what code yields no status is only logged,
     * whatever its domain. Service errors pick a tip by status, CDE errors show their message with
     * feedback and retry, the listed player codes are retried silently while in the foreground,
     * and any other error stops the player, enables the report tap counter and shows its codes as
     * (what,extra).
     */
    private void showErrorTips(ErrorInfo errorInfo) {
        isNeedEasterEgg = false;
        ErrorInfo.ProxyServerInterfaceStatus tempProxyServerInterfaceStatus = ErrorInfo.ProxyServerInterfaceStatus.create(errorInfo.getWhat());
        if (tempProxyServerInterfaceStatus == null) {
            logger.warn("showErrorTips，错误status值。");
            Log.e(this.getClass().getName(), "showErrorTips，错误status值。");
        } else if (errorInfo.getDomain() == ErrorInfo.Domain.NetInterface) {
            switch (tempProxyServerInterfaceStatus) {
                case BUSINESS_CLASS_CONTINENTAL_IP_LIMITED:
                    showErrorInfoByType(TipsMode.Text, R.string.error_bussines_innerland_ip_limited);
                    break;
                case BUSINESS_CLASS_OVERSEAS_IP_LIMITED:
                    showErrorInfoByType(TipsMode.Text, R.string.error_bussines_oversea_ip_limited);
                    break;
                case BUSINESS_CLASS_USER_TOKEN_NOT_PROVIDED:
                    showErrorInfoByType(TipsMode.LoginCancel, R.string.error_bussines_user_no_logined);
                    break;
                case BUSINESS_CLASS_VIDEO_NOFOUND:
                    showErrorInfoByType(TipsMode.Text, R.string.error_bussines_vedio_offline_or_not_exist);
                    break;
                case BUSINESS_CLASS_VOD_COPYRIGHTRE_STRICTIONS:
                    showErrorInfoByType(TipsMode.Text, R.string.error_bussines_vod_copyright_limited);
                    break;
                case BUSINESS_CLASS_PAID_VIDEO:
                    showErrorInfoByType(TipsMode.Text, R.string.error_bussines_payment_vedio);
                    break;
                case MEDIA_SERVER_INFORMATION_ACCESS_FAILURE:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_vrs_connect_failed);
                    break;
                case MEDIA_SERVER_INFORMATION_ACCESS_TIMEOUT:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_vrs_connect_time_out);
                    break;
                case MEDIA_SERVER_INFORMATION_ACCESS_DATAERROR:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_vrs_return_wrong_data);
                    break;
                case MEDIA_SERVER_INFORMATION_ACCESS_OTHERERROR:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_vrs_others);
                    break;
                case STREAM_LIVE_INTERFACE_ACCESS_FAILURE:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_live_connect_failed);
                    break;
                case STREAM_LIVE_INTERFACE_ACCESS_TIMEOUT:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_live_connect_time_out);
                    break;
                case STREAM_LIVE_INTERFACE_ACCESS_DATAERROR:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_live_return_wrong_data);
                    break;
                case STREAM_LIVE_INTERFACE_ACCESS_OTHERERROR:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_live_others);
                    break;
                case BOSS_INTERFACE_ACCESS_FAILURE:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_boss_connect_failed);
                    break;
                case BOSS_INTERFACE_ACCESS_TIMEOUT:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_boss_connect_time_out);
                    break;
                case BOSS_INTERFACE_ACCESS_DATAERROR:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_boss_return_wrong_data);
                    break;
                case BOSS_INTERFACE_ACCESS_OTHERERROR:
                    showErrorInfoByType(TipsMode.FeedbackRetry, R.string.error_boss_others);
                    break;
                case BOSS_INTERFACE_VOD_AUTHENTICATION:
                    showErrorInfoByType(TipsMode.Text, R.string.error_boss_live_no_athourit);
                    break;
                case BOSS_INTERFACE_LIVE_AUTHENTICATION:
                    showErrorInfoByType(TipsMode.Text, R.string.error_boss_vod_no_athourity);
                    break;
                case OTHERERROR:
                    showErrorInfoByType(TipsMode.OneButtonFeedBack, R.string.error_unknown_expection);
                    break;
            }
        } else if (errorInfo.getDomain() == ErrorInfo.Domain.CDE) {
            showErrorInfoByType(TipsMode.FeedbackRetry, "CDE：" + errorInfo.getMessage());
        } else if (errorInfo.getWhat() == 1 && errorInfo.getExtra() == -38
                || errorInfo.getWhat() == -38 && errorInfo.getExtra() == 0
                || errorInfo.getWhat() == 1 && errorInfo.getExtra() == -19

                || errorInfo.getWhat() == 1 && errorInfo.getExtra() == -1

                || errorInfo.getWhat() == 100 && errorInfo.getExtra() == 0

                || errorInfo.getWhat() == 1 && errorInfo.getExtra() == -1004) {
            // 这些播放器错误在前台时直接重试
            if (isInForeground) {
                retryByErrorType(0);
            }
        } else {
            isNeedEasterEgg = true;
            mVideoPlayer.stop();
            showErrorInfoByType(TipsMode.OneButtonFeedBack, "出错了，请重试。(" + errorInfo.getWhat() + "," + errorInfo.getExtra() + ")");
        }
    }

    /**
     * Disables the controls and fills one of three tip layouts chosen by mode; the button labels
     * set here later decide what onClick does.
     */
    private void showErrorInfoByType(TipsMode errorType, int textId) {
        setWidgetEnable(false);
        switch (errorType) {
            case Text:
                mLayoutShowErrorTypeLine.setVisibility(View.VISIBLE);
                mTextViewLine.setText(textId);
                mLayoutPlayer.setBackgroundColor(Color.BLACK);
                break;
            case LoginCancel:
                mLayoutShowErrorTypeTriangle.setVisibility(View.VISIBLE);
                mTextViewTriangleTop.setText(textId);
                mTextViewTriangleLeft.setText(R.string.player_error_tips_login);
                mTextViewTriangleRight.setText(R.string.player_error_tips_cancle);
                break;
            case OneButtonFeedBack:
                mLayoutShowErrorTypeRectangle.setVisibility(View.VISIBLE);
                mTextViewRectangleTop.setText(textId);
                mTextViewRectangleBottom.setText(R.string.player_error_tips_feedback);
                break;
            case OneButtoneContinue:
                mLayoutShowErrorTypeRectangle.setVisibility(View.VISIBLE);
                mTextViewRectangleTop.setText(textId);
                mTextViewRectangleBottom.setText(R.string.player_network_tips_continue_play);
                break;
            case OneButtoneRetry:
                mLayoutShowErrorTypeRectangle.setVisibility(View.VISIBLE);
                mTextViewRectangleTop.setText(textId);
                mTextViewRectangleBottom.setText(R.string.player_error_tips_retry);
                break;
            case FeedbackRetry:
                mLayoutShowErrorTypeTriangle.setVisibility(View.VISIBLE);
                mTextViewTriangleTop.setText(textId);
                mTextViewTriangleLeft.setText(R.string.player_error_tips_feedback);
                mTextViewTriangleRight.setText(R.string.player_error_tips_retry);
                break;
        }
    }

    /**
     * This variant always uses the triangle layout: the mode only sets which buttons are visible
     * (none for Text, the right one for OneButtonFeedBack, both for FeedbackRetry). The labels are
     * then set to feedback and retry whatever the mode.
     */
    private void showErrorInfoByType(TipsMode errorType, String tipInfo) {
        switch (errorType) {
            case Text:
                mTextViewTriangleLeft.setVisibility(View.GONE);
                mTextViewTriangleRight.setVisibility(View.GONE);
                break;
            case OneButtonFeedBack:
                mTextViewTriangleLeft.setVisibility(View.GONE);
                mTextViewTriangleRight.setVisibility(View.VISIBLE);
                break;
            case FeedbackRetry:
                mTextViewTriangleLeft.setVisibility(View.VISIBLE);
                mTextViewTriangleRight.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        setWidgetEnable(false);
        mLayoutShowErrorTypeTriangle.setVisibility(View.VISIBLE);
        mTextViewTriangleTop.setText(tipInfo);
        mTextViewTriangleLeft.setText(R.string.player_error_tips_feedback);
        mTextViewTriangleRight.setText(R.string.player_error_tips_retry);
    }

    /**
     * Enables or disables the seek bar, volume, play, clarity and share controls together while a
     * tip is up.
     */
    private void setWidgetEnable(boolean isEnable) {
        if (isEnable) {
            mSeekbarPlayProgress.setEnabled(true);
            mBtnVolume.setEnabled(true);
            mBtnPlayOrPause.setEnabled(true);
            mBtnSetClarity.setEnabled(true);
            mBtnShare.setEnabled(true);
        } else {
            mSeekbarPlayProgress.setEnabled(false);
            mBtnVolume.setEnabled(false);
            mBtnPlayOrPause.setEnabled(false);
            mBtnSetClarity.setEnabled(false);
            mBtnShare.setEnabled(false);
        }
    }

    /**
     * Acts only on a connected network: it refetches when no stream has been prepared, otherwise
     * resumes playback, then clears the hold flag and hides the rectangle and triangle tips. With
     * no connection the tip stays.
     */
    private void retryByErrorType(int errorTpyeId) {
        mCurrentNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mCurrentNetworkInfo != null && mCurrentNetworkInfo.isConnected()) {
            if (!mIsFetchedData) {
                doPlay(mPlayRequest);
            } else {
                mVideoPlayer.play();
            }
            mIsPauseInforeground = false;
            hideTips(TipsMode.FeedbackRetry);
        }
    }

    private void feedBackErrorInfo() {
        // TODO
    }

    private void login() {
        // TODO
    }

    private void cancle() {
        // TODO
    }

    /**
     * Goes through startToPlay, so the network check runs again before fetching.
     */
    private void retry() {
        this.startToPlay(mPlayRequest);
    }

    /**
     * Fetches the stored request without the network check and closes the rectangle tip.
     */
    public void onContinueToPlay() {
        doPlay(mPlayRequest);
        mLayoutShowErrorTypeRectangle.setVisibility(View.GONE);
    }

    /**
     * Re-enables the controls, then hides the layouts for the mode: FeedbackRetry hides the
     * rectangle and triangle tips, OneButtonFeedBack the rectangle, Text the single-line tip.
     * Other modes only re-enable the controls.
     */
    private void hideTips(TipsMode tipsMode) {
        setWidgetEnable(true);
        switch (tipsMode) {

            case Text:
                mLayoutShowErrorTypeLine.setVisibility(View.GONE);
                break;
            case OneButtonFeedBack:
                mLayoutShowErrorTypeRectangle.setVisibility(View.GONE);
                break;
            case FeedbackRetry:
                mLayoutShowErrorTypeRectangle.setVisibility(View.GONE);
                mLayoutShowErrorTypeTriangle.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Last state from onStateChanged; the call-state listener reads it to decide whether to pause
     * or resume.
     */
    private VideoPlayer.VideoPlayerState mMediaPlayerState;

    @Override
    public void onStateChanged(VideoPlayer.VideoPlayerState oldState, VideoPlayer.VideoPlayerState newState) {
        // Maps player states to the spinner and play button. COMPLETED also advances an album
        // through mHandlerPlayer and, for VOD, reports completion with the current item's id.
        mMediaPlayerState = newState;
        Log.e("---STATE", "" + mMediaPlayerState);
        logger.warn("play state changed! " + oldState.toString() + " -> " + newState.toString());
        switch (newState) {
            case PREPARING:
            case BUFFERING:
                showBuffering(true);
                Log.i("PlayerViewController:", "buffering....");
                break;
            case STOPPED:
            case PAUSED:
            case ERROR:
                updatePlayBtnState(false);
                showBuffering(false);
                break;
            case PLAYING:
                updatePlayBtnState(true);
                showBuffering(false);
                Log.i("PlayerViewController:", "playing....");
                break;
            case COMPLETED:
                updatePlayBtnState(false);
                showBuffering(false);
                if (mIsAlbumsMode == true) {
                    // Sent as a message, so the next album item is loaded on mHandlerPlayer's
                    // looper rather than inside this callback.
                    mHandlerPlayer.sendEmptyMessage(MSG_ALBUM_ITEM_FINISH);
                }
                if (mCurrentVideoType == VideoStreamItem.VideoStreamItemType.VOD) {
                    if (mOnPlayStateChangedListener != null) {
                        mOnPlayStateChangedListener.onVideoPlayComplete(mCurrentStreamItem.getId());
                    }
                }
                break;
        }
    }

    @Override
    public void onItemInfoUpdated(VideoStreamItem streamItem) {
    }

    private void changePauseView() {
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        logger.error("PlayerViewController : " + errorInfo.getMessage());
        // The report text is built before showErrorTips, which may enable the tap counter that
        // shows it.
        getEasterEggMsg(errorInfo);
        showErrorTips(errorInfo);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 处理拖动时间轴时间逻辑
        if (fromUser && seekBar.getId() == R.id.seekbar_player_play_progress) {
            if (mVideoPlayer == null) {
                return;
            }
            // Only user drags seek; the ticker's own setProgress calls arrive with fromUser false.
            mVideoPlayer.seekToTime(progress);
            hideViewDelaySeconds();
        }
        // 处理音量设置逻辑
        if (seekBar.getId() == R.id.progress_player_vertical_volume) {
            // Maps seek bar progress to the stream volume with integer math: with a seek bar max
            // of 100, a stream max of 15 and progress 50, the volume becomes 7 and the icon
            // fraction 7/15, about 0.47.
            if (mChangedVolumeIsFromUser) {
                hideViewDelaySeconds();
                int maxValueOfSeekBar = seekBar.getMax();
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = seekBar.getProgress() * maxVolume / maxValueOfSeekBar;
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                float percent = (float) currentVolume / maxVolume;
                showVolumeIconByValue(percent);

            } else {
                mChangedVolumeIsFromUser = true;
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void handleSystemVolumeChange() {
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolum = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentProgress = (mSeekBarVolume.getMax() * currentVolume / maxVolum);
        mSeekBarVolume.setProgress(currentProgress);
        float percent = (float) currentVolume / maxVolum;
        showVolumeIconByValue(percent);
    }

    /**
     * Picks one of four icons by fraction: 0 for mute, below 0.33 low, below 0.66 middle, and up
     * to 1 full. The pressed set is used while the volume panel is open; a fraction above 1
     * changes nothing.
     */
    private void showVolumeIconByValue(float percent) {

        if (mLayoutVolume.getVisibility() == View.VISIBLE) {
            if (percent == 0) {
                mBtnVolume.setImageResource(R.drawable.player_bt_mute_press);
            } else if (percent < 0.33) {
                mBtnVolume.setImageResource(R.drawable.player_bt_sound3_press);
            } else if (percent < 0.66) {
                mBtnVolume.setImageResource(R.drawable.player_bt_sound2_press);
            } else if (percent < 1 || percent == 1) {
                mBtnVolume.setImageResource(R.drawable.player_bt_sound_press);
            }
        } else {
            if (percent == 0) {
                mBtnVolume.setImageResource(R.drawable.player_bg_sound_mute);
            } else if (percent < 0.33) {
                mBtnVolume.setImageResource(R.drawable.player_bt_sound_bg);
            } else if (percent < 0.66) {
                mBtnVolume.setImageResource(R.drawable.player_bt_sound_bg_middle);
            } else if (percent < 1 || percent == 1) {
                mBtnVolume.setImageResource(R.drawable.player_bt_sound_bg_large);
            }
        }
    }

    /**
     * Scales the stream volume to the seek bar range: volume 7 of 15 on a 100-step bar gives 700 /
     * 15 = 46. Then refreshes the icon.
     */
    private void setVolumeSeekBarProgress() {
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int progress = mSeekBarVolume.getMax() * currentVolume / maxVolume;
        mSeekBarVolume.setProgress(progress);
        float percent = (float) currentVolume / maxVolume;
        showVolumeIconByValue(percent);
    }

    /**
     * Runs the auto-hide timer and the delayed landscape bar hide in resume.
     */
    Handler mHandlerDisappear = new Handler();

    /**
     * Restarts the 5-second countdown; removing the pending run first means only the last
     * interaction's timer fires.
     */
    private void hideViewDelaySeconds() {
        mHandlerDisappear.removeCallbacks(mRunableDisappear);
        mHandlerDisappear.postDelayed(mRunableDisappear, INTERVAL_CONTROL_PANEL_DISAPPEAR_MS);
    }

    /**
     * Hides the bottom panel in portrait or the title frame in landscape, and closes the volume
     * panel in both.
     */
    Runnable mRunableDisappear = new Runnable() {
        @Override
        public void run() {
            if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutBottomCtrl.setVisibility(View.GONE);
            } else {
                mLayoutTitleContaniner.setVisibility(View.GONE);
            }
            mLayoutVolume.setVisibility(View.GONE);
        }
    };

    public interface OnPlayStateChangedListener {
        /**
         * Called on COMPLETED for VOD with the current stream item's id.
         */
        void onVideoPlayComplete(String videoId);
    }

    // #region 专辑播放相关的方法
    public void startToPlayAlbums(List<AlbumsItem> vids, String albumsTitle, String userId) {
        startToPlayAlbums(vids, albumsTitle, userId, 0);
    }

    /**
     * Returns without change unless vids is non-empty and startIndex is below its size; a negative
     * startIndex is not checked. Otherwise it enters album mode with the caller's list, plays the
     * chosen item and posts START.
     */
    public void startToPlayAlbums(List<AlbumsItem> vids, String albumsTitle, String userId, int startIndex) {
        if (vids != null && vids.size() >= 1 && startIndex < vids.size()) {
        } else {
            return;
        }
        if (vids != null && vids.size() >= 1) {
            mTitleTextView.setText(albumsTitle);
            mIsAlbumsMode = true;
            mListAlbumsVid = vids;
            mUserId = userId;
            AlbumsItem albumsItem = vids.get(startIndex);
            mCurrentAlbumsItem = albumsItem;

            // Album items are always requested as VOD.
            PlayRequest request = new PlayRequest(albumsItem.getVid(), albumsItem.getTitle(), userId, VideoStreamItem.VideoStreamItemType.VOD);
            this.startToPlay(request);
            if (mIsAlbumsMode == true) {
                mHandlerPlayer.sendEmptyMessage(MSG_ALBUM_ITEM_START);
            }
        }
    }

    /**
     * START notifies the listener; FINISH notifies it and then loads the following item.
     */
    class PlayerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALBUM_ITEM_START:
                    logger.warn("handleMessage(), 专辑 MSG_ALBUM_ITEM_START, " + mCurrentAlbumsItem.toString());
                    if (mOnAlbumsItemStateChangedListener != null) {
                        mOnAlbumsItemStateChangedListener.onAlbumsItemStateChanged(mCurrentAlbumsItem, AlbumItemState.START);
                    }
                    break;
                case MSG_ALBUM_ITEM_FINISH:
                    logger.warn("handleMessage(), 专辑 MSG_ALBUM_ITEM_FINISH, " + mCurrentAlbumsItem.toString());
                    if (mOnAlbumsItemStateChangedListener != null) {
                        mOnAlbumsItemStateChangedListener.onAlbumsItemStateChanged(mCurrentAlbumsItem, AlbumItemState.FINISHED);
                    }
                    loadNextAlbumsItem(mCurrentAlbumsItem.getVid());
                    break;
            }
        }
    }

    /**
     * Linear search returning the first item with a matching vid, or null.
     */
    private AlbumsItem getAlbumsItem(String vid) {
        for (AlbumsItem item : mListAlbumsVid) {
            if (item.getVid().equals(vid)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Plays the item after currentVid and wraps to the first after the last: with 3 items and the
     * current one at index 2, nextPos becomes 3, which is not below 3, so it wraps to 0.
     * currentVid is expected to be in the list.
     */
    private void loadNextAlbumsItem(String currentVid) {
        int nCount = mListAlbumsVid.size();
        int nextPos = -1;
        for (int i = 0; i < nCount; i++) {
            if (mListAlbumsVid.get(i).getVid().equals(currentVid)) {
                nextPos = i + 1;
                break;
            }
        }
        if (nextPos >= nCount) {
            nextPos = 0;
        }
        AlbumsItem item = mListAlbumsVid.get(nextPos);
        PlayRequest request = new PlayRequest(item.getVid(), item.getTitle(), mUserId, VideoStreamItem.VideoStreamItemType.VOD);
        this.startToPlay(request);

        // This runs inside handleMessage, so the START message posted below is handled only after
        // this method returns and sees this item.
        mCurrentAlbumsItem = item;
        mIsAlbumsMode = true;
        if (mIsAlbumsMode == true) {
            mHandlerPlayer.sendEmptyMessage(MSG_ALBUM_ITEM_START);
        }
    }

    /**
     * Acts only in album mode; a vid not in the list is ignored.
     */
    public void startToPlayAlbumsItem(String vid) {
        if (mIsAlbumsMode) {
            AlbumsItem item = this.getAlbumsItem(vid);
            if (item != null) {
                PlayRequest request = new PlayRequest(item.getVid(), item.getTitle(), mUserId, VideoStreamItem.VideoStreamItemType.VOD);
                this.startToPlay(request);
                mCurrentAlbumsItem = item;
                mIsAlbumsMode = true;
                if (mIsAlbumsMode == true) {
                    mHandlerPlayer.sendEmptyMessage(MSG_ALBUM_ITEM_START);
                }
            }
        }
    }

    /**
     * Appends in place; after startToPlayAlbums this changes the caller's list.
     */
    public void addAlbumItems(List<AlbumsItem> itemsToAdd) {
        mListAlbumsVid.addAll(itemsToAdd);
    }

    public interface OnAlbumItemStateChangedListener {
        void onAlbumsItemStateChanged(AlbumsItem albumsItem, AlbumItemState state);
    }

    // #endregion

    public interface PlayerButtonClickListener {
        void onBackClick();

        void onShareClick(VideoStreamItem.VideoStreamItemType videoStreamItemType, String vid, RelativeLayout layoutShareContainer);
    }

    /**
     * Switches to another quality from the stored metadata, keeps the VOD position, saves the
     * quality's display name in shared preferences and reports the change. Returns true only when
     * a stream for the new type existed and was prepared; no metadata, or the same type, returns
     * false.
     */
    public boolean changeStreamQuality(StreamQualityType newStreamQualityType) {
        boolean ret = false;
        if (mCurrentMetadata == null) {
            logger.warn("changeStreamQuality()，因没有获取到节目及码流信息，无法切换。");
        } else if (newStreamQualityType != mCurrentStreamQualityType) {
            StreamQualityType oldType = mCurrentStreamQualityType;
            // The current type is updated before the availability check, so it changes even when
            // no stream for it exists.
            mCurrentStreamQualityType = newStreamQualityType;
            logger.info("changeStreamQuality(), " + oldType + " -> " + newStreamQualityType);
            if (!mCurrentMetadata.availableQualifiedStreamItems.containsKey(newStreamQualityType)) {
                logger.warn(mContext.getResources().getString(R.string.streamtype_not_support) + ":" + newStreamQualityType.toString());
            } else {
                VideoStreamItem streamItem = mCurrentMetadata.getAvailableQualifiedStreamItems().get(newStreamQualityType);
                streamItem.setType(mPlayRequest.getMediaType());
                mCurrentStreamItem = streamItem;
                mCurrentStreamItem.setQualityName(newStreamQualityType.name());
                // save local video streamQuality
                mContext.getApplicationContext().getSharedPreferences("QualityName", Context.MODE_PRIVATE).edit()
                        .putString("Quality", StreamQualityType.getStreamQualityTypeName(newStreamQualityType)).commit();
                logger.info("Retrieved metedata from facade server, after parse it, will set to VideoPlayer to playback!");

                // Only VOD carries the current position over to the new stream.
                if (mCurrentVideoType == VideoStreamItem.VideoStreamItemType.VOD) {
                    long interruptPos = mVideoPlayer.getCurrentPlayPosition();
                    ((VideoStreamItemPrivate) streamItem).setLastInterruptPosition(interruptPos);
                }

                mVideoPlayer.prepare(streamItem);

                // The ticker restarts only for VOD items.
                mHandlerPlayPosition.removeCallbacks(mRunnablePostPlayPosition);
                if (mCurrentStreamItem.getType() == VideoStreamItem.VideoStreamItemType.VOD) {
                    mHandlerPlayPosition.post(mRunnablePostPlayPosition);
                }
                mAnalyticsReportHelp.reportStreamQualityChange((VideoStreamItemPrivate) mVideoPlayer.getCurrentStreamItem(), oldType, newStreamQualityType);
                ((VideoStreamItemPrivate) mVideoPlayer.getCurrentStreamItem()).setChangeStreamItemQualityCount(((VideoStreamItemPrivate) mVideoPlayer.getCurrentStreamItem())
                        .getChangeStreamItemQualityCount() + 1);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 设置是否显示返回按钮
     *
     * @param isEnable
     */
    public void enableBackButton(boolean isEnable) {
        // Remembered so that setPortrainLayout keeps this choice each time it reapplies the
        // portrait layout.
        showBackButton = isEnable;
        if (isEnable == true) {
            mBtnBack.setVisibility(View.VISIBLE);
        } else {
            mBtnBack.setVisibility(View.GONE);
        }
    }

    /**
     * Not remembered: setLandscapeLayout shows the share button again and setPortrainLayout hides
     * it.
     */
    public void enableShareButton(boolean isEnable) {
        if (isEnable == true) {
            mBtnShare.setVisibility(View.VISIBLE);
        } else {
            mBtnShare.setVisibility(View.GONE);
        }
    }

    public void enableChangeScreenOrientation(boolean isEnable) {
        // startSensor and stopSensor also write this flag, so a later lifecycle call overwrites
        // it.
        mIsCanChangeScreenOrientation = isEnable;
    }

    /**
     * Returns true when back was used up by leaving landscape; clearing mIsAutoPortrait keeps the
     * sensor from turning straight back to landscape.
     */
    public boolean onBackPressed() {
        boolean isReturnToPortrait = false;
        if (mCurrentOrientation != Configuration.ORIENTATION_PORTRAIT) {
            mIsAutoPortrait = false;
            setPortrainLayout();
            isReturnToPortrait = true;
        }
        return isReturnToPortrait;
    }

    public static String getPlayerVersion() {
        return VideoPlayer.getPlayerVersion();
    }

    /**
     * Reads the version from the global CDE helper.
     */
    public static String getCDEVersion() {
        return VideoPlayerInfrastructureContext.getGlobalCdeHelper().getServiceVersion();
    }
}
