/*
 * Binds the player overlay views under one root view to a RalreRenVideoPlayerIjk, registers itself
 * as that player's listener, and turns player callbacks into play-button icons, bottom progress
 * values and time text. User input arrives through three shared handlers. One click listener
 * dispatches on view id. One seek-bar listener serves both the playback bar and the vertical
 * volume bar. A GestureCallback handles vertical swipes (volume on the right, brightness on the
 * left) and horizontal swipes for seeking. A main-looper Handler runs a one-second progress
 * refresh while playing and a delayed auto-hide of the controls, and every interaction re-arms the
 * auto-hide. Visibility depends on the tracked orientation, the lock state reported by
 * IPlayerControllerListener, the stream type and the noControl flag, and destroy clears the
 * handler's pending work.
 */
package com.ralreren.airjordanplayer.ui.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.error.ErrorInfo;
import com.ralreren.airjordanplayer.ui.R;
import com.ralreren.glivesports.base.ui.VerticalSeekBar;
import com.ralreren.airjordanplayer.ui.data.ClarityAdapter;
import com.ralreren.airjordanplayer.ui.data.ClarityItem;
import com.ralreren.airjordanplayer.ui.gesture.GestureCallback;
import com.ralreren.airjordanplayer.ui.gesture.GestureDetector;
import com.ralreren.airjordanplayer.ui.player.IPlayerListener;
import com.ralreren.airjordanplayer.ui.player.RalreRenVideoPlayerIjk;
import com.ralreren.airjordanplayer.ui.player.utils.PlayerUtils;
import com.ralreren.airjordanplayer.ui.player.utils.WindowUtils;
import com.ralreren.airjordanplayer.utils.AmLogger;

import java.util.List;

/**
 * Binds the player overlay views to a RalreRenVideoPlayerIjk. It reacts to player callbacks, taps,
 * seek bars and swipe gestures, and forwards user actions to IPlayerControllerListener.
 */
public class PlayerControlView implements IPlayerListener {

	/**
	 * Auto-hide delay in milliseconds. delayHideControls restarts this countdown after every
	 * click, finished seek-bar drag and gesture touch-up.
	 */
	private static final int TIMEOUT_HIDE_CONTROLS_LONG = 5000;
	/**
	 * Receives the user's actions and may be null, so each call through it is guarded. Its
	 * isLocked() answer is the only lock state this class reads.
	 */
	private IPlayerControllerListener mPlayerControllerListener;
	/**
	 * Bound to the main looper. The progress tick, the auto-hide runnable and the play-button
	 * updates are all queued here, which lets destroy drop them in one call.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	private ClarityAdapter mClarityAdapter;
	/**
	 * Set by setUIMode from onVideoPrepared and null before that. showAllControls treats null like
	 * a non-VOD stream and hides the progress bar.
	 */
	private VideoStreamItem.VideoStreamItemType mVideoStreamItemType;
	private Context mContext;
	private AudioManager mAudioManager;
	private RalreRenVideoPlayerIjk mVideoPlayer;
	private View mRootView;
	/**
	 * Updated only by showPortraitView and showLandscapeView, not read from the configuration. It
	 * decides whether the back button may hide and whether the lock button appears, and it is
	 * passed to PlayerUtils.getProgressChange.
	 */
	private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
	private GestureDetector mGestureDetector;
	/**
	 * When true, initGesture never runs, so no click, seek or gesture handlers are attached, and
	 * showAllControls shows only a disabled bottom seek bar.
	 */
	private boolean noControl;
	/**
	 * Lets the volume seek bar's listener skip programmatic progress changes. initVolumeValue
	 * clears it around its own setProgress calls so the system value is not pushed back into the
	 * player.
	 */
	private boolean mIsVolumeChangeByUser = false;
	/** views **/
	private View mViewGestureContainer;
	private View mViewTitleContainer;// all title view
	private ImageView mImageTitleBack;
	private TextView mTextTitleText;
	private TextView mTextTitleClarity; // 清晰度按钮
	private TextView mTextTitleSegment;
	private TextView mTextTitleBarrageSwitch;
	private ImageView mImageTitleShare;
	private ImageView mImageDanmakuEdit;// 弹幕编辑按钮
	private ViewGroup mViewBottomContainer;// all bottom control layout
	private ImageView mImagePlayOrPause;// bottom playOrPause view
	private ViewGroup mViewBottomProgressContainer;// bottom progress view
											// container
	private TextView mTextBottomTimeCurrent;
	private TextView mTextBottomTimeTotal;
	private SeekBar mSeekBarBottomProgress;
	private ImageView mImageBottomLandscape;
	private ImageView mImageBottomVolume;
	private View mViewCenterInfo;// all center info view
	private View mViewCenterBrightness;// center brightness view
	private ImageView mImageCenterBrightness;
	private ProgressBar mProgressCenterBrightness;
	private View mViewCenterVolume;// center volume view
	private ImageView mImageCenterVolume;
	private ProgressBar mProgressCenterVolume;
	private View mViewCenterProgress;// center progress view
	private ImageView mImageCenterProgress;
	private ProgressBar mProgressCenterProgress;
	private TextView mTextCenterProgressCurrent;
	private TextView mTextCenterProgressTotal;
	private ImageView image_player_lock_screen;// 锁屏
	private VerticalSeekBar mSeekBarVolume;// 音量控制
	private View mViewClarityList; // clarity list 清晰度控制
	private ListView mListViewClarity;
	private View mViewSegmentList;
	private ListView mListViewSegment;

	/**
	 * Registers with the player first, then binds the views, then wires input only when noControl
	 * is false. initView does not read noControl, so assigning the field after it is harmless.
	 */
	public PlayerControlView(Context context, View view, RalreRenVideoPlayerIjk videoPlayer, boolean noControl) {
		this.mContext = context;
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		mVideoPlayer = videoPlayer;
		mVideoPlayer.addPlayerListener(this);
		mRootView = view;
		initView(mRootView);

		this.noControl = noControl;
		if (!this.noControl) {
			initGesture();
		}
	}

	/**
	 * Each id must exist under rootView with the cast type, or a later call on a null view or a
	 * failed cast throws. The clarity list gets an empty ClarityAdapter here, which
	 * showClarityList fills later.
	 */
	private void initView(View rootView) {
		mViewGestureContainer = rootView.findViewById(R.id.view_gesture_control);
		mViewTitleContainer = rootView.findViewById(R.id.view_player_control_title);
		mImageTitleBack = (ImageView) rootView.findViewById(R.id.img_player_title_back);
		mTextTitleText = (TextView) rootView.findViewById(R.id.tv_player_title_txt);
		mTextTitleSegment = (TextView) rootView.findViewById(R.id.tv_player_title_segment);
		mTextTitleClarity = (TextView) rootView.findViewById(R.id.tv_player_title_clarity);
		mTextTitleBarrageSwitch = (TextView) rootView.findViewById(R.id.tv_player_title_barrage_switch);
		mImageTitleShare = (ImageView) rootView.findViewById(R.id.img_player_title_share);
		mImageDanmakuEdit = (ImageView) rootView.findViewById(R.id.image_player_danmaku_edit);
		mViewBottomContainer = (ViewGroup) rootView.findViewById(R.id.view_player_control_bottom);
		mImagePlayOrPause = (ImageView) rootView.findViewById(R.id.img_player_play_pause);
		mViewBottomProgressContainer = (ViewGroup) rootView.findViewById(R.id.view_player_control_bottom_progress);
		mTextBottomTimeCurrent = (TextView) rootView.findViewById(R.id.tv_player_current_time);
		mTextBottomTimeTotal = (TextView) rootView.findViewById(R.id.tv_player_total_time);
		mSeekBarBottomProgress = (SeekBar) rootView.findViewById(R.id.seek_player_play_progress);
		mImageBottomVolume = (ImageView) rootView.findViewById(R.id.img_player_volume);
		mImageBottomLandscape = (ImageView) rootView.findViewById(R.id.img_player_landscape);
		mSeekBarVolume = (VerticalSeekBar) rootView.findViewById(R.id.seek_player_volume);
		mViewCenterInfo = rootView.findViewById(R.id.view_player_control_center);
		mViewCenterBrightness = rootView.findViewById(R.id.view_player_center_brightness);
		mImageCenterBrightness = (ImageView) rootView.findViewById(R.id.image_player_center_brightness);
		mProgressCenterBrightness = (ProgressBar) rootView.findViewById(R.id.progress_player_center_brightness);
		mViewCenterVolume = rootView.findViewById(R.id.view_player_center_volume);
		mImageCenterVolume = (ImageView) rootView.findViewById(R.id.image_player_center_volume);
		mProgressCenterVolume = (ProgressBar) rootView.findViewById(R.id.progress_player_center_volume);
		mViewCenterProgress = rootView.findViewById(R.id.view_player_center_progress);
		mImageCenterProgress = (ImageView) rootView.findViewById(R.id.image_player_center_progress);
		mProgressCenterProgress = (ProgressBar) rootView.findViewById(R.id.progress_player_center_progress);
		mTextCenterProgressCurrent = (TextView) rootView.findViewById(R.id.text_player_center_time_current);
		mTextCenterProgressTotal = (TextView) rootView.findViewById(R.id.text_player_center_time_total);
		image_player_lock_screen = (ImageView) rootView.findViewById(R.id.image_player_lock);
		mViewClarityList = rootView.findViewById(R.id.view_player_clarity_list);
		mListViewClarity = (ListView) rootView.findViewById(R.id.list_player_clarity);
		mViewSegmentList = rootView.findViewById(R.id.view_player_segment_list);
		mListViewSegment = (ListView) rootView.findViewById(R.id.list_player_segment);

		mClarityAdapter = new ClarityAdapter(mContext);
		mListViewClarity.setAdapter(mClarityAdapter);
	}

	/**
	 * update volume seekbar progress and all icons from the system volume
	 */
	public void initVolumeValue() {
		float systemValue = PlayerUtils.getSystemVolumePercent(mAudioManager);
		// PlayerUtils gives a fraction, which is scaled to a percent and clamped to 0..100 before
		// truncation. For example, 0.734 gives 73.4 and then 73.
		float percent = systemValue * 100f;
		percent = percent > 100 ? 100 : percent;
		percent = percent < 0 ? 0 : percent;
		int value = (int) percent;
		// The listener is told the refreshed volume before any view changes.
		if (mPlayerControllerListener != null) {
			mPlayerControllerListener.onVolumeChanged(value);
		}
		changeVolumeIcon(value);
		// setProgress on the volume seek bar fires onProgressChanged. With the flag false, that
		// callback skips changeVolumeProgress, so the player volume is not set again. The flag is
		// restored to true afterward.
		mIsVolumeChangeByUser = false;
		mProgressCenterVolume.setProgress(value);
		mSeekBarVolume.setProgress(value);
		mIsVolumeChangeByUser = true;
	}

	/**
	 * Runs only when noControl is false. Every button and the gesture container share
	 * mOnClickListener, and both seek bars share mOnSeekBarChangeListener, each dispatching by
	 * view id.
	 */
	private void initGesture() {
		mImagePlayOrPause.setOnClickListener(mOnClickListener);
		mImageBottomLandscape.setOnClickListener(mOnClickListener);
		mImageBottomVolume.setOnClickListener(mOnClickListener);
		mImageTitleBack.setOnClickListener(mOnClickListener);
		mTextTitleClarity.setOnClickListener(mOnClickListener);
		mTextTitleSegment.setOnClickListener(mOnClickListener);
		mTextTitleBarrageSwitch.setOnClickListener(mOnClickListener);
		mImageTitleShare.setOnClickListener(mOnClickListener);
		// The barrage switch gets a click listener above but starts hidden here, and
		// showLandscapeView hides it again.
		mTextTitleBarrageSwitch.setVisibility(View.GONE);
		mImageDanmakuEdit.setOnClickListener(mOnClickListener);
		image_player_lock_screen.setOnClickListener(mOnClickListener);
		mSeekBarBottomProgress.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		mSeekBarVolume.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

		mViewGestureContainer.setOnClickListener(mOnClickListener);
		// The detector watches the gesture container and reports scrolls, touch-down and touch-up
		// to mGestureCallback.
		mGestureDetector = new GestureDetector(mViewGestureContainer, mContext);
		mGestureDetector.setLetvGestureCallBack(mGestureCallback);

		mListViewClarity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onClaritySelected(position);
			}
		});

		// A tap on the clarity list's container, outside its items, reaches the click listener and
		// closes the list.
		mViewClarityList.setOnClickListener(mOnClickListener);
	}

	/**
	 * Closes every popup first, then passes the adapter position unchanged to onChangeClarity.
	 */
	private void onClaritySelected(int position) {
		AmLogger.i("on click: clarity " + position);
		hideList();
		if (mPlayerControllerListener != null) {
			mPlayerControllerListener.onChangeClarity(position);
		}
	}

	public void setPlayerControllerListener(IPlayerControllerListener mListener) {
		this.mPlayerControllerListener = mListener;
	}

	/**
	 * type must be non-null because name() is called before the switch. VOD shows the bottom
	 * progress container. LIVE and STATION set it INVISIBLE. Any other value leaves it as it was.
	 */
	private void setUIMode(VideoStreamItem.VideoStreamItemType type) {
		AmLogger.d("set ui mode: %s", type.name());
		mVideoStreamItemType = type;
		switch (type) {
		case VOD:
			showBottomProgressControl();
			break;
		case LIVE:
		case STATION:
			hideBottomProgressControl();
			break;
		}
	}

	/**
	 * hide all control
	 * 
	 * @param isLocked
	 *            if true, the lock button is hidden after a delay instead of at once
	 */
	public void hideAllControls(boolean isLocked) {
		// Also cancels any pending auto-hide and reports onNavVisibleChanged(false). With isLocked
		// true, the lock button stays visible for 5000 ms more through a runnable posted on the
		// view itself.
		hideCenterView();
		hideList();
		// hideBackButton acts only outside landscape, so in landscape the back button stays on
		// screen.
		hideBackButton();
		mViewTitleContainer.setVisibility(View.GONE);
		mViewBottomContainer.setVisibility(View.GONE);
		mImageDanmakuEdit.setVisibility(View.GONE);
		if (!isLocked) {
			image_player_lock_screen.setVisibility(View.GONE);
		}else {
			image_player_lock_screen.postDelayed(new Runnable() {
				@Override
				public void run() {
					image_player_lock_screen.setVisibility(View.GONE);
				}
			}, 5000);
		}
		mMainHandler.removeCallbacks(mRunnableHideControls);
		if (mPlayerControllerListener != null) {
			mPlayerControllerListener.onNavVisibleChanged(false);
		}
	}
	/**
	 * Read by showAllControls and showPortraitView. It is true until setEnableBackBtn changes it.
	 */
	private boolean mEnableBackBtn = true;
	public void setEnableBackBtn(boolean mEnableBackBtn) {
		this.mEnableBackBtn = mEnableBackBtn;
		// In landscape, passing false leaves the button visible, because hideBackButton skips that
		// orientation.
		if (this.mEnableBackBtn) {
			showBackButton();
		} else {
			hideBackButton();
		}
	}
	
	public void setBackView(int resId) {
		mImageTitleBack.setImageResource(resId);
	}

	public void setTitleText(String text) {
		mTextTitleText.setText(text);
	}

	/**
	 * Does nothing while the listener reports a lock. In noControl mode it only reveals a disabled
	 * seek bar and never reports nav visibility or starts the auto-hide. Otherwise it refreshes
	 * volume, shows the title and bottom bars, and arms the auto-hide.
	 */
	private void showAllControls() {
		if (mPlayerControllerListener != null && mPlayerControllerListener.isLocked()) {
			return;
		}
		if(noControl){
			try {
				mViewBottomContainer.setVisibility(View.VISIBLE);
				if (mVideoStreamItemType != null && mVideoStreamItemType == VideoStreamItem.VideoStreamItemType.VOD) {
					showBottomProgressControl();
				} else {
					hideBottomProgressControl();
				}
				// Among the bottom container's children, only the progress container stays
				// visible. A child without that exact id, including one with no id, is set GONE.
				for (int i = 0; i < mViewBottomContainer.getChildCount(); i++) {
					View v = mViewBottomContainer.getChildAt(i);
					v.setVisibility((v.getId() == mViewBottomProgressContainer.getId() ? View.VISIBLE : View.GONE));
				}
				// Inside the progress container, the same id test leaves only the seek bar, so the
				// time texts disappear.
				for (int i = 0; i < mViewBottomProgressContainer.getChildCount(); i++) {
					View v = mViewBottomProgressContainer.getChildAt(i);
					v.setVisibility((v.getId() == mSeekBarBottomProgress.getId() ? View.VISIBLE : View.GONE));
				}
				ViewGroup.LayoutParams layoutParams = mViewBottomProgressContainer.getLayoutParams();
				// The margin is changed in place only when the container sits in a LinearLayout.
				// Other parent types keep their margins.
				if (layoutParams instanceof LinearLayout.LayoutParams) {
					LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
					linearLayoutParams.rightMargin = 128;
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			// A disabled seek bar still shows playback progress from updatePlayProgress but cannot
			// be dragged.
			mSeekBarBottomProgress.setEnabled(false);
		}else {
			if (mEnableBackBtn) {
				showBackButton();
			}
			// Re-reads the system volume each time the controls appear, so changes made with
			// hardware keys show up on the icons and bars.
			initVolumeValue();
			mViewTitleContainer.setVisibility(View.VISIBLE);
			mViewBottomContainer.setVisibility(View.VISIBLE);
			showDanmakuView();
			if (mVideoStreamItemType != null && mVideoStreamItemType == VideoStreamItem.VideoStreamItemType.VOD) {
				showBottomProgressControl();
			} else {
				hideBottomProgressControl();
			}
			// 是否显示锁屏按钮
			if (Configuration.ORIENTATION_LANDSCAPE == mCurrentOrientation) {
				image_player_lock_screen.setVisibility(View.VISIBLE);
			}
			// Arms the auto-hide so these controls disappear after TIMEOUT_HIDE_CONTROLS_LONG
			// unless another interaction re-arms it.
			delayHideControls();
			if (mPlayerControllerListener != null) {
				mPlayerControllerListener.onNavVisibleChanged(true);
			}
		}


	}

	/**
	 * 隐藏所有弹出框
	 */
	private void hideList() {
		// The three popups closed here are the clarity list, the segment list and the vertical
		// volume bar.
		mViewClarityList.setVisibility(View.GONE);
		mViewSegmentList.setVisibility(View.GONE);
		mSeekBarVolume.setVisibility(View.GONE);
	}

	private void hideBackButton() {
		// The back button is hidden only outside landscape. In landscape it stays as a way out of
		// full screen.
		if (mCurrentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
			mImageTitleBack.setVisibility(View.GONE);
		}
	}

	private void showBackButton() {
		mImageTitleBack.setVisibility(View.VISIBLE);
	}

	/**
	 * hide center views (progress, volume, brightness)
	 */
	private void hideCenterView() {
		mViewCenterInfo.setVisibility(View.GONE);
		mViewCenterBrightness.setVisibility(View.GONE);
		mViewCenterVolume.setVisibility(View.GONE);
		mViewCenterProgress.setVisibility(View.GONE);
	}

	/**
	 * hide bottom progress control bar
	 */
	private void hideBottomProgressControl() {
		// INVISIBLE rather than GONE keeps the container's space, so the other bottom controls
		// keep their positions.
		AmLogger.i("hide bottom progress control");
		mViewBottomProgressContainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * show bottom progress control bar
	 */
	private void showBottomProgressControl() {
		AmLogger.i("show bottom progress control");
		mViewBottomProgressContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * The bar's max becomes the total time and its progress the current time, with both in the
	 * same units the player reports.
	 */
	private void changeBottomProgress(int totalTime, int currentTime) {
		showBottomProgressText(totalTime, currentTime);
		mSeekBarBottomProgress.setMax(totalTime);
		mSeekBarBottomProgress.setProgress(currentTime);
	}

	/**
	 * A total of at least 3,600,000 (one hour in milliseconds) formats both texts with mode 0. A
	 * smaller positive total uses mode 1, and a total of zero or less blanks both texts. For
	 * example, 5,400,000 uses mode 0 and 1,800,000 uses mode 1.
	 */
	private void showBottomProgressText(int totalTime, int currentTime) {
		String strTimeTotal = "";
		String strTimeCurrent = "";
		if (totalTime >= 60 * 60 * 1000) {
			strTimeTotal = PlayerUtils.formatTime(totalTime, 0);
			strTimeCurrent = PlayerUtils.formatTime(currentTime, 0);
		} else if (totalTime > 0) {
			strTimeTotal = PlayerUtils.formatTime(totalTime, 1);
			strTimeCurrent = PlayerUtils.formatTime(currentTime, 1);
		}
		mTextBottomTimeTotal.setText(strTimeTotal);
		mTextBottomTimeCurrent.setText(strTimeCurrent);
	}

	/**
	 * Runs only for volume-bar moves while mIsVolumeChangeByUser is true. It sets the player's
	 * volume percent and the icons but does not show the center volume panel.
	 */
	private void changeVolumeProgress(int newProgress) {
		AmLogger.d("change volume progress %s", newProgress);
		mSeekBarVolume.setProgress(newProgress);
		if (mVideoPlayer != null) {
			mVideoPlayer.setVolumePercent(newProgress);
		}
		changeVolumeIcon(newProgress);
	}

	/**
	 * show center progress
	 * 
	 * @param forward
	 *            float positive-forward otherwise-backward
	 * @param totalTime
	 *            total time
	 * @param currentTime
	 *            current time
	 */
	private void showCenterProgress(float forward, int totalTime, int currentTime) {
		// Shows the progress and center panels if they are hidden. It then mirrors the position to
		// the center texts and bar and to the bottom current-time text and seek bar, but leaves
		// the bottom total-time text unchanged.
		if (mViewCenterProgress.getVisibility() != View.VISIBLE) {
			mViewCenterProgress.setVisibility(View.VISIBLE);
		}
		if (mViewCenterInfo.getVisibility() != View.VISIBLE) {
			mViewCenterInfo.setVisibility(View.VISIBLE);
		}
		// A positive distance picks the forward icon. Zero or a negative distance picks the back
		// icon.
		if (forward > 0) {
			mImageCenterProgress.setImageResource(R.drawable.player_icon_forward);
		} else {
			mImageCenterProgress.setImageResource(R.drawable.player_ic_back);
		}
		// Uses the same one-hour rule as showBottomProgressText to choose the format mode, and
		// blanks the texts when the total is not positive.
		String strTimeTotal = "";
		String strTimeCurrent = "";
		if (totalTime >= 60 * 60 * 1000) {
			strTimeTotal = PlayerUtils.formatTime(totalTime, 0);
			strTimeCurrent = PlayerUtils.formatTime(currentTime, 0);
		} else if (totalTime > 0) {
			strTimeTotal = PlayerUtils.formatTime(totalTime, 1);
			strTimeCurrent = PlayerUtils.formatTime(currentTime, 1);
		}
		mTextCenterProgressTotal.setText(strTimeTotal);
		mTextCenterProgressCurrent.setText(strTimeCurrent);
		mTextBottomTimeCurrent.setText(strTimeCurrent);
		mSeekBarBottomProgress.setMax(totalTime);
		mSeekBarBottomProgress.setProgress(currentTime);
		mProgressCenterProgress.setMax(totalTime);
		mProgressCenterProgress.setProgress(currentTime);
	}

	/**
	 * 设置 音量icon
	 * 
	 * @param value
	 *            int volume percent
	 */
	private void changeVolumeIcon(int value) {
		// Buckets are 0, then below 33, then below 66, then up to 100. For example, 50 picks the
		// audio1 icon, and a negative value falls into the below-33 bucket. Only values above 100
		// leave both icons unchanged.
		if (value == 0) {
			mImageCenterVolume.setImageResource(R.drawable.chat_ic_audio_del_nor);
			mImageBottomVolume.setImageResource(R.drawable.chat_ic_audio_del_nor);
		} else if (value < 33) {
			mImageCenterVolume.setImageResource(R.drawable.chat_ic_audio2_nor);
			mImageBottomVolume.setImageResource(R.drawable.chat_ic_audio2_nor);
		} else if (value < 66) {
			mImageCenterVolume.setImageResource(R.drawable.chat_ic_audio1_nor);
			mImageBottomVolume.setImageResource(R.drawable.chat_ic_audio1_nor);
		} else if (value <= 100) {
			mImageCenterVolume.setImageResource(R.drawable.chat_ic_audio_nor);
			mImageBottomVolume.setImageResource(R.drawable.chat_ic_audio_nor);
		}
	}

	/**
	 * show center volume control
	 * 
	 * @param value
	 *            int volume percent
	 */
	private void showCenterVolume(int value) {
		// Updates the center panel and syncs the vertical seek bar. Because mIsVolumeChangeByUser
		// is normally true, that setProgress also runs changeVolumeProgress, which sets the player
		// volume to the same percent.
		AmLogger.d("show volume %s", value);
		// change icon and progress
		changeVolumeIcon(value);
		mProgressCenterVolume.setProgress(value);
		mSeekBarVolume.setProgress(value);
		// show view
		if (mViewCenterVolume.getVisibility() != View.VISIBLE)
			mViewCenterVolume.setVisibility(View.VISIBLE);
		if (mViewCenterInfo.getVisibility() != View.VISIBLE)
			mViewCenterInfo.setVisibility(View.VISIBLE);
	}

	/**
	 * show center brightness control
	 * 
	 * @param value
	 *            int brightness percent
	 */
	private void showCenterBrightness(int value) {
		// value is a 0..100 percent, computed by changeBrightness from the clamped 0..1
		// brightness.
		AmLogger.d("show brightness %s", value);
		// change progress
		mProgressCenterBrightness.setProgress(value);
		// show view
		if (mViewCenterBrightness.getVisibility() != View.VISIBLE)
			mViewCenterBrightness.setVisibility(View.VISIBLE);
		if (mViewCenterInfo.getVisibility() != View.VISIBLE)
			mViewCenterInfo.setVisibility(View.VISIBLE);
	}

	/**
	 * 竖屏界面
	 */
	public void showPortraitView() {
		AmLogger.d("show portrait view");
		// The orientation is recorded before the back-button choice below, so hideBackButton can
		// actually hide the button when it is disabled.
		mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
		mViewTitleContainer.setBackgroundResource(R.color.transparent_background);
		mImageTitleBack.setImageResource(R.drawable.player_bt_back_bg_portrit);
		mImageTitleBack.setPadding(0, 0, 0, 0);
		if (mEnableBackBtn) {
			showBackButton();
		} else {
			hideBackButton();
		}
		// In portrait, the bottom buttons use the same 8dp padding on every side. In landscape
		// they use 24dp horizontal padding.
		int padding = WindowUtils.Dp2Px(mContext, 8);
		mImagePlayOrPause.setPadding(padding, padding, padding, padding);
		mImageBottomVolume.setPadding(padding, padding, padding, padding);
		mImageBottomLandscape.setPadding(padding, padding, padding, padding);
		mImageBottomLandscape.setVisibility(View.VISIBLE);
		mImageBottomVolume.setVisibility(View.GONE);
		// INVISIBLE keeps the title text's space in the title row, while the clarity, segment,
		// share and lock views are removed from layout.
		mTextTitleText.setVisibility(View.INVISIBLE);
		mTextTitleClarity.setVisibility(View.GONE);
		mTextTitleSegment.setVisibility(View.GONE);
		mImageTitleShare.setVisibility(View.GONE);
		image_player_lock_screen.setVisibility(View.GONE);
		showDanmakuView();
		hideList();
		// Gestures are switched back on here whatever the lock state. onPlayerLockClick is the
		// other place that toggles them.
		if (mGestureDetector != null) {
			mGestureDetector.setEnabled(true);
		}
	}

	/**
	 * 横屏界面
	 */
	public void showLandscapeView() {
		AmLogger.d("show landscape view");
		// Called before the orientation changes. In landscape the back button is always shown,
		// whatever mEnableBackBtn holds.
		showBackButton();
		mCurrentOrientation = Configuration.ORIENTATION_LANDSCAPE;
		int padding = WindowUtils.Dp2Px(mContext, 8);
		mViewTitleContainer.setBackgroundResource(R.color.top_title_background);
		mImageTitleBack.setImageResource(R.drawable.selector_ic_back);
		mImageTitleBack.setPadding(padding, padding, padding, padding);
		mImageBottomVolume.setVisibility(View.VISIBLE);
		mTextTitleSegment.setVisibility(View.GONE);
		mTextTitleText.setVisibility(View.VISIBLE);
		mTextTitleClarity.setVisibility(View.VISIBLE);
		mImageTitleShare.setVisibility(View.VISIBLE);
		mTextTitleBarrageSwitch.setVisibility(View.GONE);
		showDanmakuView();
		mImageBottomLandscape.setVisibility(View.GONE);
		// The lock icon follows the listener's current lock state. Without a listener, the icon is
		// left as it was.
		if (mPlayerControllerListener != null) {
			image_player_lock_screen
					.setImageResource(mPlayerControllerListener.isLocked() ? R.drawable.ic_lock_screen
							: R.drawable.ic_unlock_screen);
		}
		// The lock button copies the bottom bar's visibility, so it appears only when the controls
		// are already showing.
		image_player_lock_screen.setVisibility(mViewBottomContainer.getVisibility());
		int horizontalPadding = WindowUtils.Dp2Px(mContext, 24);
		mImagePlayOrPause.setPadding(horizontalPadding, padding, horizontalPadding, padding);
		mImageBottomVolume.setPadding(horizontalPadding, padding, horizontalPadding, padding);
		mImageBottomLandscape.setPadding(horizontalPadding, padding, horizontalPadding, padding);
		// hide list
		hideList();
	}

	/**
	 * Passes the list and index to ClarityAdapter and redraws it. The list becomes visible only
	 * through onPlayerClarityClick.
	 */
	public void showClarityList(List<ClarityItem> dataList, int index) {
		mClarityAdapter.setClarityList(dataList, index);
		mClarityAdapter.notifyDataSetChanged();
	}

	public void showClarityName(String clarity){
		AmLogger.i("show clarity %s",clarity);
		mTextTitleClarity.setText(clarity);
	}

	private void onPlayerSwitchBarrage() {
	}

	public void setDanmakuIsOpen(boolean isOpen) {
	}

	private boolean mDanmakuEnable = false;
	public void setDanmakuEnable(boolean enable) {
		mDanmakuEnable = enable;
		showDanmakuView();
	}

	private boolean mDanmakuIsOpen = false;
	private void showDanmakuView() {
	}

	/**
	 * Three cases. While playing, a tap calls userPause. While paused, it calls userPlay. In any
	 * other player state, it logs the state and asks the listener to start playback. Without a
	 * player, or with no listener in that last case, nothing happens.
	 */
	private void onPlayOrPauseClick() {
		AmLogger.d("on click: play or pause");
		if (mVideoPlayer != null) {
			if (mVideoPlayer.isPlaying()) {
				mVideoPlayer.userPause();
			} else if (mVideoPlayer.isPaused()) {
				mVideoPlayer.userPlay();
			} else if (mPlayerControllerListener != null) {
				AmLogger.d("video player status: " + mVideoPlayer.getPlayerState().name());
				mPlayerControllerListener.onStartPlayClick();
			}
		}
	}

	/**
	 * on portrait or landscape click
	 */
	private void onPlayerLandscapeClick() {
		AmLogger.d("on click: player landscape");
		if (mPlayerControllerListener != null) {
			mPlayerControllerListener.changeOrientation();
		}
	}

	/**
	 * on player back click
	 */
	private void onPlayerBackClick() {
		AmLogger.d("on click: player back");
		if (mPlayerControllerListener != null) {
			mPlayerControllerListener.onBackClick();
		}
	}

	private void onPlayerShareClick() {
		AmLogger.d("on click: share");
		if (mPlayerControllerListener != null) {
			mPlayerControllerListener.onShareClick();
		}
	}

	/**
	 * on player clarity click
	 */
	private void onPlayerClarityClick() {
		AmLogger.d("on click: clarity");
		// Opening the list first hides every control. That also cancels the auto-hide the click
		// listener has just armed, so the open list is not closed by the timer.
		if (mViewClarityList.getVisibility() != View.VISIBLE) {
			hideAllControls(false);
			mViewClarityList.setVisibility(View.VISIBLE);
		} else {
			mViewClarityList.setVisibility(View.GONE);
		}
	}

	/**
	 * 音量按钮点击
	 */
	private void onPlayerVolumeClick() {
		AmLogger.d("on click: volume");
		// Opening the bar calls hideList, which closes the other popups and the bar itself just
		// before the bar is shown again.
		if (mSeekBarVolume.getVisibility() == View.VISIBLE) {
			mSeekBarVolume.setVisibility(View.GONE);
		} else {
			hideList();
			mSeekBarVolume.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 锁屏/解锁屏幕
	 */
	private void onPlayerLockClick() {
		// The listener flips the lock, and its new state is then read back. A lock hides controls
		// but keeps the lock button visible for five seconds. An unlock shows the controls again.
		// Gestures are disabled while locked.
		AmLogger.d("on click: lock screen ");
		if (mPlayerControllerListener != null) {
			mPlayerControllerListener.onLockClick();
			image_player_lock_screen.setImageResource(mPlayerControllerListener.isLocked() ? R.drawable.ic_lock_screen
					: R.drawable.ic_unlock_screen);
			if (mPlayerControllerListener.isLocked()) {
				hideAllControls(true);
			} else {
				showAllControls();
			}
			if (mGestureDetector != null) {
				mGestureDetector.setEnabled(!mPlayerControllerListener.isLocked());
			}
		}
	}

	private void onPlayerDanmakuClick() {
		AmLogger.d("on click: danmaku edit");
		// Controls are hidden before the listener opens the editor, which also cancels the pending
		// auto-hide.
		hideAllControls(false);
		if (mPlayerControllerListener != null) {
			mPlayerControllerListener.onDanmakuEditClick();
		}
	}

	/**
	 * 手势控制隐藏显示操作栏
	 */
	private void onPlayerOtherClick() {
		// Priority order: an open popup is closed first. Otherwise, while locked, only the lock
		// button toggles. Otherwise the bottom container's visibility decides whether all controls
		// hide or show.
		AmLogger.d("on click: other");
		if (mSeekBarVolume.getVisibility() == View.VISIBLE || mViewClarityList.getVisibility() == View.VISIBLE
				|| mViewSegmentList.getVisibility() == View.VISIBLE) {
			hideList();
		} else {
			if (mPlayerControllerListener != null && mPlayerControllerListener.isLocked()) {
				int visibility = image_player_lock_screen.getVisibility();
				image_player_lock_screen.setVisibility(visibility != View.GONE ? View.GONE : View.VISIBLE);
			} else {
				// 显示/隐藏操作栏
				if (mViewBottomContainer.getVisibility() == View.VISIBLE) {
					hideAllControls(false);
				} else {
					showAllControls();
				}
			}
		}
	}

	/**
	 * Shared by every clickable view. It re-arms the auto-hide before dispatching, so any tap
	 * restarts the countdown, and handlers that hide the controls cancel it again.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			AmLogger.d("on click: %s", v.getId());
			delayHideControls();
			if (id == R.id.img_player_title_back) {
				onPlayerBackClick();
			} else if (id == R.id.img_player_landscape) {
				onPlayerLandscapeClick();
			} else if (id == R.id.img_player_play_pause) {
				onPlayOrPauseClick();
			} else if (id == R.id.img_player_title_share) {
				onPlayerShareClick();
			} else if (id == R.id.tv_player_title_clarity) {
				onPlayerClarityClick();
			} else if (id == R.id.img_player_volume) {
				onPlayerVolumeClick();
			} else if (id == R.id.image_player_lock) {
				onPlayerLockClick();
			} else if (id == R.id.image_player_danmaku_edit) {
				onPlayerDanmakuClick();
			} else if (id == R.id.view_gesture_control) {
				onPlayerOtherClick();
			}
			else if (id == R.id.view_player_clarity_list) {
				AmLogger.d("on click: clarity view");
				// A tap on the clarity list's backdrop closes only that list.
				if (mViewClarityList.getVisibility() == View.VISIBLE) {
					mViewClarityList.setVisibility(View.GONE);
				}
			}
			else if (id == R.id.tv_player_title_barrage_switch) {
				onPlayerSwitchBarrage();
			}
		}
	};

	/**
	 * One listener serves both seek bars. The fields below hold the playback bar's drag state,
	 * captured at touch start and read at touch stop.
	 */
	private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		// -1 until the first drag. onStartTrackingTouch sets it to the current position so that
		// releasing without movement does not seek.
		int progressChange = -1;
		int progressOnDown = 0;
		int progressTotal = 0;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			int id = seekBar.getId();
			if (id == R.id.seek_player_play_progress) {
				// Only user moves update the time text, using the total captured at touch start.
				// Programmatic setProgress calls from updatePlayProgress are ignored here.
				if (fromUser) {
					progressChange = progress;
					showBottomProgressText(progressTotal, progressChange);
				}
			} else if (id == R.id.seek_player_volume) {
				// This branch ignores fromUser and relies on mIsVolumeChangeByUser instead, so
				// setProgress calls from showCenterVolume also reach changeVolumeProgress.
				if (mIsVolumeChangeByUser) {
					changeVolumeProgress(progress);
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			AmLogger.d("进度 on progress tracking touch start");
			// The auto-hide is cancelled while either bar is dragged, and onStopTrackingTouch
			// re-arms it.
			mMainHandler.removeCallbacks(mRunnableHideControls);
			int id = seekBar.getId();
			if (id == R.id.seek_player_play_progress) {
				AmLogger.d("进度 pause player before change progress");
				// Stops the one-second refresh so updatePlayProgress does not move the thumb under
				// the user's finger. updatePlayProgress restarts it on release.
				mMainHandler.removeCallbacks(mRunnablePlayProgress);
				progressOnDown = mVideoPlayer.getPlayPosition();
				progressTotal = mVideoPlayer.getTotalTime();
				progressChange = progressOnDown;
			} else if (id == R.id.seek_player_volume) {
				mIsVolumeChangeByUser = true;
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			AmLogger.d("进度 on progress tracking touch stop");
			int id = seekBar.getId();
			if (id == R.id.seek_player_play_progress) {
				AmLogger.d("进度 change progress %s/%s", progressChange, progressTotal);
				// A seek happens only when the position moved and stays within the total. For
				// example, a drag from 30000 to 45000 with a total of 60000 calls
				// seekToTime(45000, 60000). Both paths then refresh the bar and restart the tick
				// if the player is playing.
				if (progressChange != progressOnDown && progressChange <= progressTotal) {
					mVideoPlayer.seekToTime(progressChange, progressTotal);
					updatePlayProgress();
				} else {
					updatePlayProgress();
				}
			}
			delayHideControls();
		}
	};
	/**
	 * State captured in onDown is the base for each scroll. Each vertical scroll adds its distance
	 * to the touch-down volume, and each horizontal scroll to the touch-down position.
	 */
	private GestureCallback mGestureCallback = new GestureCallback() {
		/** progress **/
		private int progressOnDown = 0;
		private int progressChange = 0;
		private int totalTime = 0;
		/** volume **/
		private float volumeOnDown = 0;
		/** brightness **/
		private float brightness;

		@Override
		public void onDown() {
			super.onDown();
			AmLogger.d("gesture onDown");
			// The volume is read once per touch. changeVolume adds each scroll distance to this
			// value, not to the volume set by the previous scroll event.
			volumeOnDown = PlayerUtils.getSystemVolumePercent(mAudioManager);
			progressOnDown = 0;
			progressChange = 0;
			totalTime = 0;
			if (mVideoPlayer != null) {
				progressOnDown = mVideoPlayer.getPlayPosition();
				totalTime = mVideoPlayer.getTotalTime();
				// Seeking is allowed only when the player permits it and the total time is
				// positive. A total of 0 disables seeking for this touch.
				mCanChangeProgress = mVideoPlayer.canChangeProgress() && totalTime > 0;
				AmLogger.d("can scroll: %s", mCanChangeProgress);
			}
			mMainHandler.removeCallbacks(mRunnableHideControls);
		}

		@Override
		public void onRightScroll(float distance) {
			super.onRightScroll(distance);
			// change volume
			if (Math.abs(distance) < 0.1)
				return;
			AmLogger.d("on right scroll %s, canScroll: %s", distance, mCanChangeProgress);
			changeVolume(volumeOnDown, distance);
		}

		@Override
		public void onLeftScroll(float distance) {
			super.onLeftScroll(distance);
			// change brightness
			if (Math.abs(distance) < 0.1)
				return;
			AmLogger.d("on left scroll %s, canScroll: %s", distance, mCanChangeProgress);
			changeBrightness(distance);
		}

		@Override
		public void onLandscapeScroll(float distance) {
			super.onLandscapeScroll(distance);
			AmLogger.d("on landscape scroll %s, canScroll: %s", distance, mCanChangeProgress);
			// change progress
			if (mCanChangeProgress) {
				// PlayerUtils derives the target position from the orientation, the start
				// position, the distance and the total. The player is paused while dragging, and
				// only the preview is shown until the scroll finishes.
				progressChange = PlayerUtils.getProgressChange(mCurrentOrientation, progressOnDown, distance,
						totalTime);
				if (mVideoPlayer != null) {
					mVideoPlayer.pause();
				}
				showProgress(progressChange, totalTime, distance);
			}
		}

		@Override
		public void onLandscapeScrollFinish(float distance) {
			super.onLandscapeScrollFinish(distance);
			// change progress
			AmLogger.d("on landscape scroll finish %s, canScroll: %s", distance, mCanChangeProgress);
			// The last computed position is shown and then applied by seeking.
			if (mCanChangeProgress) {
				showProgress(progressChange, totalTime, distance);
				changeProgress(progressChange, totalTime);
			}
			// play() runs after every horizontal scroll finish when a player exists, even if no
			// seek was allowed.
			if (mVideoPlayer != null) {
				mVideoPlayer.play();
			}
		}

		@Override
		public void onTouchEventUp() {
			super.onTouchEventUp();
			hideCenterView();
			delayHideControls();
			// The brightness field is not reset in onDown. So each touch-up re-saves the last
			// brightness set by any left scroll, and a value of 0 is never saved.
			if (brightness > 0) {
				PlayerUtils.setSavedBrightness(mContext, brightness);
			}
		}

		private void changeVolume(float volumerOnDown, float distance) {
			AmLogger.d("change volume %s + %s", volumerOnDown, distance);
			// For example, a touch-down volume of 0.5 plus a distance of 0.2 gives 0.7, which is
			// 70 percent. Results outside 0..100 are dropped rather than clamped, so the volume
			// stays at the last accepted step.
			float value = volumerOnDown + distance;
			int percentLevel = (int) (value * 100);
			if (percentLevel <= 100 && percentLevel >= 0 && mVideoPlayer != null) {
				showCenterVolume(percentLevel);
				mVideoPlayer.setVolumePercent(percentLevel);
			}
		}

		private void changeBrightness(float distance) {
			if (distance == 0) {
				return;
			}
			// Brightness changes only when the context is an Activity, because the screen
			// brightness is applied to that Activity.
			if (mContext instanceof Activity) {
				// get old brightness
				brightness = PlayerUtils.getSavedBrightness(mContext);
				// change
				AmLogger.d("change brightness: %s + %s", brightness, distance);
				brightness = brightness + distance;// set brightness
				// max = 1, min = 0
				brightness = brightness > 1 ? 1 : (brightness < 0 ? 0 : brightness);
				// set brightness
				PlayerUtils.setScreenBrightness((Activity) mContext, brightness);
				// show
				showCenterBrightness((int) (brightness * 100));
			}
		}

		private void showProgress(int newProgress, int totalTime, float distance) {
			AmLogger.d("show progress %s/%s  + %s", newProgress, totalTime, distance);
			// change and show
			if (totalTime > 0 && newProgress >= 0 && newProgress <= totalTime) {
				showCenterProgress(distance, totalTime, newProgress);
			}
		}

		private void changeProgress(int progressChange, int totalTime) {
			AmLogger.d("change progress: %s/%s", progressChange, totalTime);
			// A seek needs 0 <= progress < total, so a position exactly at the total is not seeked
			// here. The seek bar path accepts that position.
			if (mVideoPlayer != null && progressChange >= 0 && totalTime > progressChange) {
				mVideoPlayer.seekToTime(progressChange, totalTime);
			}
		}

	};
	/**
	 * Written in the gesture callback's onDown and read by its scroll handlers and logs.
	 */
	private boolean mCanChangeProgress = false;
	/**
	 * Posts the icon change to the main looper, so the view is touched on the main thread whatever
	 * thread calls this. A true value selects the player_bt_play drawable, and false selects
	 * player_bt_pause.
	 */
	private void updatePlayButton(boolean isPlaying, String state) {
		AmLogger.d("update play button isPlaying: %s | %s", isPlaying, state);
		final boolean isPlaying1 = isPlaying;
		mMainHandler.post(new Runnable() {

			@Override
			public void run() {
				if (isPlaying1) {
					mImagePlayOrPause.setImageResource(R.drawable.player_bt_play);
				} else {
					mImagePlayOrPause.setImageResource(R.drawable.player_bt_pause);
				}
			}
		});
	}


	/**
	 * Implemented by the host. isLocked is polled before showing controls, on lock taps, on
	 * landscape changes and on taps on the gesture area.
	 */
	public interface IPlayerControllerListener {
		void onLockClick();

		boolean isLocked();

		void onStartPlayClick();

		void changeOrientation();

		void onBackClick();

		void onShareClick();

		void onChangeClarity(int clarityItemPosition);

		void onUpdatePlayProgress(int progress);

		void onDanmakuEditClick();

		void onNavVisibleChanged(boolean isVisible);

		/**
		 * 打开、关闭弹幕
		 */
		void onDanmakuSwitchClick();

		/**
		 * 音量改变回调
		 */
		void onVolumeChanged(int value);
	}

	@Override
	public void onVideoPreparing() {
		AmLogger.d("onVideoPreparing");
	}

	@Override
	public void onVideoPrepared() {
		// Applies the stream type's progress visibility, fills the bottom bar with the current
		// values, then shows the controls. Unless locked or in noControl mode, that also arms the
		// auto-hide.
		AmLogger.d("onVideoPrepared");
		if (mVideoPlayer != null) {
			setUIMode(mVideoPlayer.getStreamItemType());
			changeBottomProgress(mVideoPlayer.getTotalTime(), mVideoPlayer.getPlayPosition());
			showAllControls();
		}
	}

	@Override
	public void onErrorInfo(ErrorInfo errorInfo) {

	}

	@Override
	public void onVideoBuffering() {
		AmLogger.d("onVideoBuffering");
	}

	@Override
	public void onVideoPlaying() {
		AmLogger.d("onVideoPlaying");
		// The immediate progress update also starts the one-second refresh, because the player
		// reports it is playing.
		updatePlayButton(true, "playing");
		updatePlayProgress();
	}

	@Override
	public void onVideoPaused() {
		AmLogger.d("onVideoPaused");
		updatePlayButton(false, "paused");
		updatePlayProgress();
		// Removing the pending tick stops the refresh loop. updatePlayProgress does not repost
		// while the player is not playing.
		mMainHandler.removeCallbacks(mRunnablePlayProgress);
	}

	@Override
	public void onComplete() {
		AmLogger.d("onVideoComplete");
		updatePlayButton(false, "complete");
		if (mVideoPlayer != null) {
			int totalTime = mVideoPlayer.getTotalTime();
			// Both the max and the progress are set to the total, so the bar ends full and both
			// texts show the total.
			changeBottomProgress(totalTime, totalTime);
		}
	}

	@Override
	public void onError() {
		AmLogger.d("onVideoError");
		updatePlayButton(false, "error");
	}

	@Override
	public void onStopped() {
		AmLogger.d("onVideoStopped");
		// The runnable calls updatePlayButton, which posts again, so the icon changes after two
		// passes through the main queue.
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				updatePlayButton(false, "stopped");
			}
		});
	}

	@Override
	public void onFirstFrameAppeared() {
		AmLogger.d("onVideoFirstFrameAppeared");
	}

	/**
	 * Reschedules itself through updatePlayProgress while the player keeps playing.
	 */
	private Runnable mRunnablePlayProgress = new Runnable() {
		@Override
		public void run() {
			updatePlayProgress();
		}
	};
	private Runnable mRunnableHideControls = new Runnable() {
		@Override
		public void run() {
			hideAllControls(false);
		}
	};

	private void delayHideControls() {
		// Removing the runnable before posting keeps at most one auto-hide pending, so the
		// countdown always restarts from the full delay.
		mMainHandler.removeCallbacks(mRunnableHideControls);
		mMainHandler.postDelayed(mRunnableHideControls, TIMEOUT_HIDE_CONTROLS_LONG);
	}

	/**
	 * A reported position of 0 leaves the bar and the listener untouched. The tick is reposted
	 * every 1000 ms only while isPlaying is true, and removing it first keeps a single pending
	 * tick.
	 */
	private void updatePlayProgress() {
		if (mVideoPlayer != null) {
			int currentPosition = mVideoPlayer.getPlayPosition();
			int totalTime = mVideoPlayer.getTotalTime();
			if (currentPosition == 0) {
				AmLogger.i("do not update when progress is 0");
			} else {
				changeBottomProgress(totalTime, currentPosition);
				if (mPlayerControllerListener != null) {
					mPlayerControllerListener.onUpdatePlayProgress(currentPosition);
				}
			}
			if (mVideoPlayer.isPlaying()) {
				mMainHandler.removeCallbacks(mRunnablePlayProgress);
				mMainHandler.postDelayed(mRunnablePlayProgress, 1000);
			}
		}

	}

	public void destroy() {
		// Drops everything queued on mMainHandler: the progress tick, the auto-hide and the
		// pending play-button updates. The delayed lock-button hide is posted on the view itself
		// and is not removed here.
		mMainHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Shows the share button in any orientation. showPortraitView hides it again, and
	 * showLandscapeView shows it.
	 */
	public void setShareOpen() {
		mImageTitleShare.setVisibility(View.VISIBLE);
	}
}
