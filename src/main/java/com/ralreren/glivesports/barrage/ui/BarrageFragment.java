/*
 * Shows scrolling danmaku over a match page and runs the popup where the user writes one.
 * Chat-room messages arrive through the IChatIOCallback field and become BarrageBean items. Each
 * item takes the user's current colour, position and font and goes to the BarragePlayControl
 * engine. Typed messages go to the same engine locally and are then sent to the chat room as an
 * HTTP GET. The open flag must be set, by openBarrage or the PARAM_OPEN argument, before input,
 * popup clicks or incoming messages have any effect. A live or album control is chosen by the type
 * argument and wired into the engine in onCreateView, and the nested click listener turns taps on
 * other users' items into likes or red-package events.
 */
package com.ralreren.glivesports.barrage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.NetWorkUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.barrage.bean.BarrageBean;
import com.ralreren.glivesports.barrage.callback.LiveBarrageSentCallback;
import com.ralreren.glivesports.barrage.manager.BarrageControl;
import com.ralreren.glivesports.barrage.manager.BarragePlayControl;
import com.ralreren.glivesports.barrage.manager.DanmakuBarrageEngine;
import com.ralreren.glivesports.barrage.manager.LiveBarrage;
import com.ralreren.glivesports.barrage.manager.PlayAlbumBarrage;
import com.ralreren.glivesports.barrage.manager.PreferencesManager;
import com.ralreren.glivesports.barrage.utils.BarrageUtil;
import com.ralreren.glivesports.barrage.utils.UIs;
import com.ralreren.glivesports.barrage.widget.ZanAnimatorContainer;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.chat.callback.IChatIOCallback;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.DanmakuRoleSetting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.entity.ChatStentenceItem;
import com.ralreren.glivesports.race.entity.ChatStentenceItemFromS;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.UserPhoneNumberBindManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Serves its host as a BarrageControl: the host attaches it with attachBarrageFragment, then
 * drives it through openBarrage, closeBarrage, doFullScreen and doHalfScreen, while the fragment
 * itself handles clicks inside the input popup.
 */
@SuppressLint("ValidFragment")
public class BarrageFragment extends BaseFragment implements View.OnClickListener, BarrageControl {
    public static final String TAG = BarrageFragment.class.getSimpleName();

    /**
     * Type value for album playback; any type other than LIVE_BARRAGE_TYPE takes the album path in
     * initBarrageControl.
     */
    public static final int ALBUM_BARRAGE_TYPE = 1;

    /**
     * Default type when the arguments carry none; it selects LiveBarrage as the control.
     */
    public static final int LIVE_BARRAGE_TYPE = 2;

    private static final String PARAM_TYPE = "PARAM_TYPE";

    private static final String PARAM_OPEN = "PARAM_OPEN";

    /**
     * Request code checked in onActivityResult; when it comes back and the user is logged in, the
     * phone-binding step runs.
     */
    private static final int BARRAGE_REQUEST_CODE = 1;

    /**
     * Tags the chat-room send request so success and mistake can tell it apart.
     */
    private static final int REQUEST_CODE_SEND_BARRAGE = 10;

    /**
     * Cap on characters in the input box, enforced by a LengthFilter and shown as a countdown by
     * mTextWatcher.
     */
    public static final int MAX_INPUT_FONT = 50;

    /**
     * Set in onAttach and cleared in onDetach; showBarrageInputView does nothing while it is null.
     */
    public Activity mActivity;

    private View mView;

    protected Context mContext;

    protected EditText mBarrageEditText;

    protected TextView mBarrageSendTv;

    private BarrageControl.PlayAlbumBarrageControl mPlayAlbumBarrageControl;

    public BarrageControl.LiveBarrageControl mLiveBarrageControl;

    private BarrageControl.BarrageStatistics mBarrageStatistics;

    /**
     * Points at whichever of the live or album control was set last, so hooks such as
     * onInterceptResume can be called without checking the type.
     */
    private BarrageControl.CommonBarrageControl mCommonBarrageControl;

    /**
     * Gate for input, popup clicks, incoming messages and resume; set from PARAM_OPEN in onCreate
     * and changed only by openBarrage, closeBarrage and setBarrageOpen.
     */
    private boolean mIsBarrageOpen = false;

    private PopupWindow mPopupWindow;

    /**
     * Maps each colour frame's view id to the swatch ImageView inside it; filled once by
     * initInputColorView and emptied by destroyBarrage.
     */
    private SparseArray<ImageView> mColoImageViewrMap = new SparseArray<ImageView>();

    private InputMethodManager mInputManager;

    private RadioButton mBarrageInputScroll;

    private RadioButton mBarrageInputUp;

    private RadioButton mBarrageInputDown;

    private TextView mBarrageInputTip;

    private ImageView mBarrageBlueImageView;

    private ImageView mBarrageGreenImageView;

    private ImageView mBarrageRedImageView;

    private ImageView mBarrageTangerineImageView;

    private ImageView mBarrageYellowImageView;

    private ImageView mBarrageWhileImageView;

    /**
     * Root of the input popup layout; all input widgets are looked up from it, not from mView.
     */
    private View mContentView;

    private int mType;

    /**
     * Run in onCreateView after the views, engine and controls exist, so the host's callback can
     * use them.
     */
    private Runnable mAttachSucceed;

    public BarragePlayControl mBarrageEngine;

    private String mRoomId;

    private String episodeId;

    /**
     * Key handed over by onJoinChat and placed in the send URL; null until the chat has been
     * joined.
     */
    private String mVtKey;

    private int mVisibleHeight;

    private boolean isOpen = false;

    public IDanmakuView mIDanmakuView;

    private ZanAnimatorContainer mZanAnimatorContainer;

    /**
     * Passed to LiveBarrage in initBarrageControl; set only by the second factory and held on the
     * instance rather than in the arguments bundle.
     */
    LiveBarrageSentCallback mLiveBarrageSentCallback;

    /**
     * Album-oriented factory: albumCode becomes the room id used in the send URL and analytics,
     * and pid becomes the episode id for analytics.
     */
    public static BarrageFragment newInstance(int type, boolean isOpen, String albumCode, String pid) {
        BarrageFragment instance = new BarrageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        bundle.putBoolean(PARAM_OPEN, isOpen);
        bundle.putString("room_id", albumCode);
        bundle.putString("episodeId", pid);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Factory without room or episode ids, so both stay null after onCreate reads the arguments.
     */
    public static BarrageFragment newInstance(int type, boolean isOpen,
                                              LiveBarrageSentCallback callback) {
        BarrageFragment instance = new BarrageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        bundle.putBoolean(PARAM_OPEN, isOpen);
        instance.setArguments(bundle);
        instance.mLiveBarrageSentCallback = callback;
        return instance;
    }

    /**
     * Chat-room listener the host registers; only the join and message events do work here.
     */
    private IChatIOCallback mIChatIOCallback = new IChatIOCallback() {
        @Override
        public void onJoinChat(int code, String message, String vtKey) {
            LogUtil.d(TAG, " onJoinChat code message vtkey " + code + " - " + message + " - " + vtKey);
            mVtKey = vtKey;
        }

        @Override
        public void onExitJoinChat(boolean isExitChatSuccess) {
            LogUtil.d(TAG, " onExitJoinChat isExitChatSuccess =" + isExitChatSuccess);
        }

        @Override
        public void onReceiveChatMsg(String json) {
            // Messages received while the barrage is closed are dropped, not queued.
            if (!isBarrageOpen()) {
                return;
            }
            LogUtil.d(TAG, " onReceiveChatMsg json =" + json);
            // The same JSON is parsed twice: cs supplies the type and the sender, item supplies
            // the text; if either parse yields null the message is dropped.
            ChatStentenceItemFromS cs = Dao.getCSFromServer(json);
            ChatStentenceItem item = Dao.getCIFromServer(json);
            if (item == null || cs == null) {
                return;
            }
            // Only types 1 to 3 are shown; a message of type 0 or 4, for example, returns here.
            if (cs.getType() < 1 || cs.getType() > 3) {
                return;
            }
            String affectiveWord = item.getMessage();
            // Only &lt; and &gt; are turned back into angle brackets. Any other entity is shown
            // exactly as received.
            affectiveWord = affectiveWord.replace("&lt;", "<");
            affectiveWord = affectiveWord.replace("&gt;", ">");

            // The sender's role picks the prefix in createDanmuWithRole: roles 1 and 2 get an icon
            // plus nickname, any other role shows the text alone.
            int role = cs.getUser().getRole();
            String nickName = cs.getUser().getNickname();
            BarrageBean barrage = new BarrageBean();
            SpannableStringBuilder danmuWithRole = createDanmuWithRole(role, nickName, affectiveWord);
            barrage.txt = danmuWithRole;
            // Incoming items take the local user's chosen colour, position and font, not the
            // sender's.
            barrage.color = String.valueOf(BarrageUtil.getCurrentFontColor());
            barrage.position = BarrageUtil.getCurrentPosition();
            barrage.font = BarrageUtil.getCurrentFontSize();
            barrage.type = "txt";
            barrage.uid = cs.getUser().getUid();
            String userId = new UserCenter(getActivity()).getId();
            // The user's own messages are already on screen from doSendBarrage, so the echo is not
            // shown again; instead the role reported with it is saved, and getSendBarrage uses
            // that role to prefix later local sends. With no logged-in user the message is also
            // skipped.
            if (userId == null || barrage.uid.equals(userId)) {
                DanmakuRoleSetting.setDanmakuRole(getActivity(), userId, role);
                return;
            }

            // The engine is null until onCreateView builds it.
            if (mBarrageEngine != null) {
                mBarrageEngine.sendBarrage(barrage);
            }
        }

        @Override
        public void onReceiveBroadcastMsg() {
            LogUtil.d(TAG, " onReceiveBroadcastMsg ");
        }

        @Override
        public void onHistoryChatMsg(String json) {

        }

        @Override
        public void onCloseChatRoom() {

        }

        @Override
        public void onGetDataForUsersInChatRoom(boolean isSuccess,
                                                MatchDetailEntity.CompetitorsEntity subjectID,
                                                MatchDetailEntity.CompetitorsEntity subjectOD,
                                                String usersInRoom) {

        }
    };

    /**
     * Handed to the chat layer so it can deliver join, exit and message events here.
     */
    public IChatIOCallback getIChatIOCallback() {
        return mIChatIOCallback;
    }

    public boolean isLandscape() {
        return UIs.isLandscape(this.getContext());
    }

    public boolean isBarrageOpen() {
        return mIsBarrageOpen;
    }

    public void setBarrageOpen(boolean isBarrageOpen) {
        this.mIsBarrageOpen = isBarrageOpen;
    }

    /**
     * Interface form of isBarrageOpen; both read the same flag.
     */
    @Override
    public boolean isOpenBarrage() {
        return mIsBarrageOpen;
    }

    @Override
    public void setBarrageStatisticsCallBack(BarrageStatistics statistics) {
        this.mBarrageStatistics = statistics;
    }

    public BarrageControl.BarrageStatistics getBarrageStatisticsCallBack() {
        return mBarrageStatistics;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to the live type and a closed barrage.
            mType = bundle.getInt(PARAM_TYPE, LIVE_BARRAGE_TYPE);
            mIsBarrageOpen = bundle.getBoolean(PARAM_OPEN, false);
            mRoomId = getArguments().getString("room_id");
            episodeId = getArguments().getString("episodeId");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    /**
     * Clearing it makes showBarrageInputView return early once the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the application context and no parent; the fragment manager attaches the
        // returned view.
        mContext = this.getActivity().getApplicationContext();
        mView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.barrage_content_layout, null);

        // The engine is built before initView because initView passes it the danmaku view, and
        // before initBarrageControl because that registers the control as the engine's callback.
        mBarrageEngine = new DanmakuBarrageEngine(mContext, mType, this);
        mBarrageEngine.initBarrage();

        initView();
        initBarrageControl();

        // Runs the host's callback from attachBarrageFragment once the views, engine and controls
        // all exist.
        if (mAttachSucceed != null) {
            mAttachSucceed.run();
        }

        // mView is set by this point, so openBarrage and closeBarrage get past their null guard.
        if (mIsBarrageOpen) {
            openBarrage(null);
        } else {
            closeBarrage();
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the engine together with the view; onDestroy later pauses and stops it on a
        // separate thread through destroyBarrage.
        if (mBarrageEngine != null) {
            mBarrageEngine.release();
        }
    }

    private void initBarrageControl() {
        // The live type gets LiveBarrage with the sent callback; every other type gets
        // PlayAlbumBarrage.
        if (mType == LIVE_BARRAGE_TYPE) {
            setLiveBarrageControl(new LiveBarrage(this, mLiveBarrageSentCallback));
        } else {
            setPlayAlbumBarrageControl(new PlayAlbumBarrage(this));
        }
    }

    /**
     * Reached 500 ms after the popup is shown, and only if the popup is still showing.
     */
    private void popupKeyboard() {
        if (mBarrageEditText == null) {
            LogUtil.d(TAG, "BarrageFragment barrageEditText == null !!!! ");
            return;
        }
        // The edit text is made focusable and given focus before the keyboard is toggled, so typed
        // keys land in it.
        mBarrageEditText.setFocusable(true);
        mBarrageEditText.setFocusableInTouchMode(true);
        mBarrageEditText.requestFocus();
        // toggleSoftInput flips the keyboard's current state rather than forcing it open.
        mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private View barrage_content;

    /**
     * Hands the danmaku view to the engine; barrage_content is the view whose system UI flags
     * hideNativBar and showNativBar change.
     */
    private void initView() {
        mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        mIDanmakuView = (IDanmakuView) mView.findViewById(R.id.sv_danmaku);
        barrage_content = mView.findViewById(R.id.barrage_content);
        if (mBarrageEngine instanceof DanmakuBarrageEngine) {
            ((DanmakuBarrageEngine) mBarrageEngine).setIDanmakuView(mIDanmakuView);
        }

        mZanAnimatorContainer = (ZanAnimatorContainer) mView.findViewById(R.id.barrageSupportLinearLayout);
    }

    public ZanAnimatorContainer getZanAnimatorContainer() {
        return mZanAnimatorContainer;
    }

    public IDanmakuView getIDanmakuView() {
        return mIDanmakuView;
    }

    @Override
    public void setBarrageViewHeight(int height) {
        if (mIDanmakuView == null) {
            LogUtil.d(TAG, "BarrageFragment setBarrageViewHeight failed !!!");
            return;
        }
        DanmakuView danmakuView = (DanmakuView) mIDanmakuView;
        ViewGroup.LayoutParams layoutParams = danmakuView.getLayoutParams();
        layoutParams.height = height;
    }

    private String getBarrageEidtTextHint() {
        String barrageEditextHit = mContext.getResources().getString(R.string.barrage_edittext_hit);
        String str[] = null;
        String tipMessage = null;
        try {
            if (TextUtils.isEmpty(tipMessage)) {
                return barrageEditextHit;
            }
            str = tipMessage.split("&");
            LogUtil.d(TAG, "getBarrageEidtTextHint str[] : " + str + " tipMessage : " + tipMessage);
            if (str != null && str.length > 1) {
                Random random = new Random();
                int index = random.nextInt(str.length - 1);
                LogUtil.d(TAG, "getBarrageEidtTextHint index: " + index + " str.length " + str.length);
                if (index < str.length) {
                    barrageEditextHit = str[index];
                }
                LogUtil.d(TAG, "getBarrageEidtTextHint hintStr: " + barrageEditextHit);
            } else if (str != null && str.length == 1) {
                LogUtil.d(TAG, "getBarrageEidtTextHint str.length == 1: ");
                barrageEditextHit = str[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "getBarrageEidtTextHint hintStr : " + barrageEditextHit);

        return barrageEditextHit;
    }

    private LinearLayout mBarrageInputLinear;


    /**
     * Wires the popup's widgets, once, on first show; each selection is read back from BarrageUtil
     * so the popup opens with the last font, position, colour and draft.
     */
    private void initBarrageInputView() {
        mBarrageInputLinear = (LinearLayout) mContentView.findViewById(R.id.linear_danmu_input);
        mBarrageEditText = (EditText) mContentView.findViewById(R.id.barrage_edittext_id);
        mBarrageEditText.addTextChangedListener(mTextWatcher);
        mBarrageEditText.setOnClickListener(this);
        // With the countdown in mTextWatcher, this keeps typed text from taking the remaining
        // count below 0.
        mBarrageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_FONT)});
        if (!TextUtils.isEmpty(BarrageUtil.getInputBarrageContent())) {
            mBarrageEditText.setText(BarrageUtil.getInputBarrageContent());
        }
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The input row spans the full display width and is 48 dp high.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        params.width = width;
        params.height = DeviceUtil.dp_to_px(getActivity(), 48);
        mBarrageInputLinear.setLayoutParams(params);
        mBarrageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go or Send key sends the draft; returning false lets the editor
                // go on with its own handling of the action.
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    doSendBarrage();
                }
                return false;
            }
        });
        mBarrageInputTip = (TextView) mContentView.findViewById(R.id.barrage_input_text_tip);
        mBarrageInputTip.setTextColor(mContext.getResources().getColor(R.color.color_4bffffff));
        mBarrageSendTv = (TextView) mContentView.findViewById(R.id.barrage_send_textview);
        mBarrageSendTv.setOnClickListener(this);

        RadioButton fontSmallRadioButton = (RadioButton) mContentView.findViewById(R.id.barrage_font_small);
        fontSmallRadioButton.setOnClickListener(this);

        RadioButton fontLargeRadioButton = (RadioButton) mContentView.findViewById(R.id.barrage_font_large);
        fontLargeRadioButton.setOnClickListener(this);

        // Any stored size other than "s" checks the large button.
        if (BarrageUtil.getCurrentFontSize().equals("s")) {
            fontSmallRadioButton.setChecked(true);
        } else {
            fontLargeRadioButton.setChecked(true);
        }

        mBarrageInputScroll = (RadioButton) mContentView.findViewById(R.id.barrage_input_scroll);
        mBarrageInputScroll.setOnClickListener(this);
        mBarrageInputUp = (RadioButton) mContentView.findViewById(R.id.barrage_input_up);
        mBarrageInputUp.setOnClickListener(this);
        mBarrageInputDown = (RadioButton) mContentView.findViewById(R.id.barrage_input_down);
        mBarrageInputDown.setOnClickListener(this);
        // Stored position codes match handlePosition: 1 is up, 3 is down, 4 is scroll; any other
        // value leaves all three buttons unchecked.
        switch (BarrageUtil.getCurrentPosition()) {
            case 1:
                mBarrageInputUp.setChecked(true);
                break;
            case 3:
                mBarrageInputDown.setChecked(true);
                break;
            case 4:
                mBarrageInputScroll.setChecked(true);
                break;
        }

        initInputColorView();

        // The cancel icon closes the popup through onClick and resumes a paused barrage.
        ImageView cancelView = (ImageView) mContentView.findViewById(R.id.barrage_input_cancel);
        cancelView.setOnClickListener(this);
    }

    private void initInputColorView() {
        // Skips the lookups when the map is already filled; after destroyBarrage clears it, the
        // next call looks the views up again.
        if (mColoImageViewrMap.size() > 0) {
            return;
        }
        mBarrageBlueImageView = (ImageView) mContentView.findViewById(R.id.barrage_input_blue_id);
        mBarrageGreenImageView = (ImageView) mContentView.findViewById(R.id.barrage_input_green_id);
        mBarrageRedImageView = (ImageView) mContentView.findViewById(R.id.barrage_input_red_id);
        mBarrageTangerineImageView = (ImageView) mContentView.findViewById(R.id.barrage_input_tangerine_id);
        mBarrageYellowImageView = (ImageView) mContentView.findViewById(R.id.barrage_input_yellow_id);
        mBarrageWhileImageView = (ImageView) mContentView.findViewById(R.id.barrage_input_color_while_id);

        FrameLayout blueFrameLayout = (FrameLayout) mContentView.findViewById(R.id.barrage_input_blue_frame);
        blueFrameLayout.setOnClickListener(this);
        FrameLayout greenFrameLayout = (FrameLayout) mContentView.findViewById(R.id.barrage_input_green_frame);
        greenFrameLayout.setOnClickListener(this);
        FrameLayout redFrameLayout = (FrameLayout) mContentView.findViewById(R.id.barrage_input_red_frame);
        redFrameLayout.setOnClickListener(this);
        FrameLayout tangerineFrameLayout = (FrameLayout) mContentView.findViewById(R.id.barrage_input_tangerine_frame);
        tangerineFrameLayout.setOnClickListener(this);
        FrameLayout yellowFrameLayout = (FrameLayout) mContentView.findViewById(R.id.barrage_input_yellow_frame);
        yellowFrameLayout.setOnClickListener(this);
        FrameLayout whileFrameLayout = (FrameLayout) mContentView.findViewById(R.id.barrage_input_while_frame);
        whileFrameLayout.setOnClickListener(this);

        mColoImageViewrMap.put(R.id.barrage_input_blue_frame, mBarrageBlueImageView);
        mColoImageViewrMap.put(R.id.barrage_input_green_frame, mBarrageGreenImageView);
        mColoImageViewrMap.put(R.id.barrage_input_tangerine_frame, mBarrageTangerineImageView);
        mColoImageViewrMap.put(R.id.barrage_input_yellow_frame, mBarrageYellowImageView);
        mColoImageViewrMap.put(R.id.barrage_input_while_frame, mBarrageWhileImageView);
        mColoImageViewrMap.put(R.id.barrage_input_red_frame, mBarrageRedImageView);

        // Highlights the swatch whose preset matches the stored colour; a colour that matches none
        // leaves every swatch plain.
        int currentColor = BarrageUtil.getCurrentFontColor();
        if (currentColor == getResources().getColor(R.color.color_4686ff)) {
            selectInputColor(R.id.barrage_input_blue_frame);
        } else if (currentColor == getResources().getColor(R.color.color_8ad127)) {
            selectInputColor(R.id.barrage_input_green_frame);
        } else if (currentColor == getResources().getColor(R.color.color_ef4444)) {
            selectInputColor(R.id.barrage_input_red_frame);
        } else if (currentColor == getResources().getColor(R.color.color_ff8a00)) {
            selectInputColor(R.id.barrage_input_tangerine_frame);
        } else if (currentColor == getResources().getColor(R.color.color_ffd800)) {
            selectInputColor(R.id.barrage_input_yellow_frame);
        } else if (currentColor == getResources().getColor(R.color.color_ffffff)) {
            selectInputColor(R.id.barrage_input_while_frame);
        }
    }

    /**
     * Rings the selected swatch with the selection drawable and 2 dp padding so the ring shows
     * around it, and strips both from every other swatch.
     */
    private void selectInputColor(int selectId) {
        for (int index = 0; index < mColoImageViewrMap.size(); index++) {
            int id = mColoImageViewrMap.keyAt(index);
            ImageView view = mColoImageViewrMap.get(id);
            if (id == selectId) {
                view.setBackgroundResource(R.drawable.barrage_input_color_select);
                view.setPadding(UIs.dipToPx(2f), UIs.dipToPx(2f), UIs.dipToPx(2f), UIs.dipToPx(2f));
            } else {
                view.setBackgroundDrawable(null);
                view.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Also makes the live control the common one and, when both objects are the concrete types,
     * registers it as the engine's callback.
     */
    public void setLiveBarrageControl(BarrageControl.LiveBarrageControl liveBarrage) {
        mLiveBarrageControl = liveBarrage;
        mCommonBarrageControl = mLiveBarrageControl;
        if (mBarrageEngine instanceof DanmakuBarrageEngine && mLiveBarrageControl instanceof LiveBarrage) {
            ((DanmakuBarrageEngine) mBarrageEngine).setCallBack((LiveBarrage) mLiveBarrageControl);
        }
    }

    /**
     * Album counterpart of setLiveBarrageControl: it also becomes the common control and, when
     * both objects are the concrete types, the engine's callback.
     */
    public void setPlayAlbumBarrageControl(BarrageControl.PlayAlbumBarrageControl albumBarrageControl) {
        mPlayAlbumBarrageControl = albumBarrageControl;
        mCommonBarrageControl = mPlayAlbumBarrageControl;
        if (mBarrageEngine instanceof DanmakuBarrageEngine && albumBarrageControl instanceof PlayAlbumBarrage) {
            ((DanmakuBarrageEngine) mBarrageEngine).setCallBack((PlayAlbumBarrage) albumBarrageControl);
        }
    }

    public int getBarrageFragmentType() {
        return mType;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "BarrageFragment onResume>>> isShowBarrageInput " + isShowBarrageInput());
        // The control can veto resuming; when onInterceptResume returns true the engine is left as
        // it is.
        if (mCommonBarrageControl != null && mCommonBarrageControl.onInterceptResume()) {
            LogUtil.d(TAG, "BarrageFragment onResume>>>  onInterceptResume true !!!! ");
            return;
        }
        // Only an open barrage is resumed, and onPause likewise only pauses an open one.
        if (mIsBarrageOpen) {
            mBarrageEngine.resumeBarrage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsBarrageOpen) {
            mBarrageEngine.pauseBarrage();
        }
    }

    /**
     * The engine itself serves as the play control; it is null before onCreateView.
     */
    @Override
    public BarragePlayControl getBarragePlayControl() {
        return mBarrageEngine;
    }

    /**
     * Measures how much of the root view the visible window frame leaves out. For example, with a
     * 1920 px root and a frame from 0 to 1920 the difference is 0; a keyboard 800 px high moves
     * the bottom to 1120 and gives 800.
     */
    private void getKeyboardHeight() {
        Rect r = new Rect();
        ((DanmakuView) mIDanmakuView).getWindowVisibleDisplayFrame(r);
        int heightDiff = ((DanmakuView) mIDanmakuView).getRootView().getHeight() - (r.bottom - r.top);
        LogUtil.d(TAG, "heightDifference : " + heightDiff + " isShowBarrageInput : " + isShowBarrageInput());
        // no height taken by the soft keyboard while the input popup is still shown
        if (heightDiff == 0 && isShowBarrageInput()) {
            hideBarrageInputView(true);
        }
    }

    /**
     * commitAllowingStateLoss lets the replace go through even after the host has saved its state,
     * at the cost of the change not being restored with that state.
     */
    @Override
    public void attachBarrageFragment(FragmentManager fragmentManager, int viewId, Runnable run) {
        LogUtil.d(TAG, "BarrageFragment onAttachBarrageFragment>>");
        mAttachSucceed = run;
        fragmentManager.beginTransaction().replace(viewId, this).commitAllowingStateLoss();
    }

    /**
     * There are three cases. An engine that is not yet prepared gets an empty parser and is
     * started with the runnable. A prepared engine whose view's last timer reads 0 is resumed and
     * shown, and the runnable is run here. Otherwise the engine is resumed and shown, the album
     * timer restarts at 0, and the runnable is not run.
     */
    @Override
    public void openBarrage(final Runnable runnable) {
        LogUtil.d(TAG, "BarrageFragment openBarrage>> ");
        if (mView == null) {
            return;
        }
        mView.setVisibility(View.VISIBLE);
        mIsBarrageOpen = true;
        // Persists the switch so code reading PreferencesManager sees the barrage as on.
        PreferencesManager.getInstance().setBarrageSwitch(true);
        if (mBarrageEngine instanceof DanmakuBarrageEngine && !mBarrageEngine.isPrepare()) {
            LogUtil.d(TAG, "BarrageFragment openBarrage isPrepare is false >>");
            ((DanmakuBarrageEngine) mBarrageEngine).setDanmakuParser(new BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return new Danmakus();
                }
            });
            mBarrageEngine.startBarrage(runnable);

        } else if (mBarrageEngine.isPrepare() && mIDanmakuView != null && mIDanmakuView.getLastDanmakuTimer() == 0) {
            mBarrageEngine.resumeBarrage();
            mBarrageEngine.showBarrage();
            if (runnable != null) {
                runnable.run();
            }
        } else {
            mBarrageEngine.resumeBarrage();
            mBarrageEngine.showBarrage();
            if (mPlayAlbumBarrageControl != null) {
                ((PlayAlbumBarrage) mPlayAlbumBarrageControl).initRequestAlbumBarrageTimer(0, null);
            }
        }

        // Starts the layout listener that closes the input popup once the keyboard has gone;
        // closeBarrage removes it again.
        if (mIDanmakuView != null && mIDanmakuView instanceof DanmakuView) {
            ((DanmakuView) mIDanmakuView).getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void closeBarrage() {
        if (mView == null) {
            return;
        }
        // The view is hidden and on-screen items are cleared even when the barrage is already
        // closed; the steps after the guard run only when it was open.
        mView.setVisibility(View.GONE);
        if (mIDanmakuView != null) {
            mIDanmakuView.clearDanmakusOnScreen();
        }
        if (!mIsBarrageOpen) {
            LogUtil.d(TAG, " BarrageFragment is not open !!!!");
            return;
        }
        // Pause and hide are checked first so each engine call is made only on a real change of
        // state.
        if (!mBarrageEngine.isPause()) {
            mBarrageEngine.pauseBarrage();
        }
        if (mBarrageEngine.isShow()) {
            mBarrageEngine.hideBarrage();
        }
        PreferencesManager.getInstance().setBarrageSwitch(false);
        mIsBarrageOpen = false;
        // Stops album refresh so no new items are requested while the barrage is closed.
        if (mPlayAlbumBarrageControl != null) {
            ((PlayAlbumBarrage) mPlayAlbumBarrageControl).cancelCurrentTimer();
        }
        removeDanmakuLayoutListener();
    }

    @SuppressLint("NewApi")
    private void removeDanmakuLayoutListener() {
        if (mIDanmakuView != null && mIDanmakuView instanceof DanmakuView) {
            try {
                // removeOnGlobalLayoutListener exists from API 16; this branch uses it from API 17
                // up and the older, deprecated name below that.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    ((DanmakuView) mIDanmakuView).getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                } else {
                    ((DanmakuView) mIDanmakuView).getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BarrageUtil.clearRedPackageDanmakuText();
        // destroyBarrage runs on a separate thread, so it may still be running after this method
        // returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                destroyBarrage();
            }
        }).start();
        removeDanmakuLayoutListener();
        // Drops any queued keyboard check so it cannot run after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Updates the countdown after each edit. temp holds the text passed to onTextChanged, and the
     * tip shows MAX_INPUT_FONT minus its length, so 47 characters shows 3. At 0 the tip turns red;
     * otherwise it uses the faint colour.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mBarrageInputTip != null) {
                int number = MAX_INPUT_FONT - temp.length();
                mBarrageInputTip.setText(String.valueOf(number));
                if (number == 0) {
                    mBarrageInputTip.setTextColor(mContext.getResources().getColor(R.color.color_ef4444));
                } else {
                    mBarrageInputTip.setTextColor(mContext.getResources().getColor(R.color.color_4bffffff));
                }
                if (temp.length() > MAX_INPUT_FONT) {
                    LogUtil.d(TAG, "BarrageFragment font too much");
                }
            }
        }
    };
    /**
     * Main-thread handler for the debounced keyboard check; all its callbacks are removed in
     * onDestroy.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getKeyboardHeight();
        }
    };
    /**
     * Each layout pass cancels the pending check and posts a new one 1000 ms out, so
     * getKeyboardHeight runs once, a second after the layout stops changing.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
    };

    /**
     * Builds the popup once; showBarrageInputView calls initBarrageInputView right after, because
     * the widgets live in mContentView.
     */
    private void initBarrageInputPopWindow() {
        mPopupWindow = new PopupWindow();
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.danmaku_edit, null);
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty BitmapDrawable as background, together with outside-touchable, lets a tap
        // outside the popup dismiss it.
        BitmapDrawable dw = new BitmapDrawable(mContext.getResources());
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);
        // Focusable so the edit text can take keyboard input; INPUT_METHOD_NEEDED and ADJUST_PAN
        // make the window pan for the keyboard instead of resizing.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Every dismissal, including an outside tap, saves the draft, resumes a paused barrage and
        // hides the keyboard.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideBarrageInputView(true);
                hideSoftInput();
            }
        });
    }

    private void hideSoftInput() {
        // peekDecorView returns null when the window has no decor yet, and then there is no token
        // to hide the keyboard from.
        View v = getActivity().getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void hideBarrageView() {
        if (mBarrageEngine != null && mBarrageEngine.isShow()) {
            mBarrageEngine.hideBarrage();
        }
    }

    public void showBarrageView() {
        if (mBarrageEngine != null && !mBarrageEngine.isShow()) {
            mBarrageEngine.showBarrage();
        }
    }

    /**
     * Opens the input popup at the top of the window and raises the keyboard 500 ms later.
     */
    private void showBarrageInputView() {
        if (mActivity == null) {
            return;
        }
        // Cancels a queued keyboard check so one posted earlier cannot close the popup that is
        // being opened.
        handler.removeCallbacks(runnable);
        // Album barrages pause while the user types; live ones keep moving.
        if (mType != LIVE_BARRAGE_TYPE) {
            mBarrageEngine.pauseBarrage();
        }
        if (mPopupWindow == null) {
            initBarrageInputPopWindow();
            initBarrageInputView();
        }

        if (mBarrageEditText != null) {
            // Restores the draft saved by hideBarrageInputView, or clears leftover text when there
            // is none.
            if (!TextUtils.isEmpty(BarrageUtil.getInputBarrageContent())) {
                mBarrageEditText.setText(BarrageUtil.getInputBarrageContent());
            } else {
                mBarrageEditText.setText(null);
            }
            mBarrageEditText.setHint(getBarrageEidtTextHint());
            // Puts the cursor at the end of the restored draft.
            mBarrageEditText.setSelection(mBarrageEditText.getText().length());
        }
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
        // The delay lets the popup window exist before focus and the keyboard toggle; the
        // isShowing check skips both if the popup was dismissed in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow.isShowing()) {
                    popupKeyboard();
                }
            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "BarrageFragment onActivityResult requestCode " + requestCode);
        switch (requestCode) {
            case BARRAGE_REQUEST_CODE:
                // Only a logged-in user moves on to the phone-binding step.
                if (PreferencesManager.getInstance().isLogin()) {
                    goPhoneNumberBind();
                }
                break;
        }
    }

    private void goPhoneNumberBind() {
        LogUtil.d(TAG, "BarrageFragment goPhoneNumberBind>>>");
        PreferencesManager.getInstance().setUserPhoneNumberBindState(true);
        if (PreferencesManager.getInstance().getUserPhoneNumberBindState()) {
            showBarrageInputView();
        } else {
            // After a completed bind only the album type reopens the input; cancelling the dialog
            // resumes album playback.
            UserPhoneNumberBindManager phoneNumberBindManager = new UserPhoneNumberBindManager(getActivity(), new UserPhoneNumberBindManager.UserPhoneNumberBindCallback() {
                @Override
                public void onPhoneNumberBinded() {
                    if (mType != LIVE_BARRAGE_TYPE) {
                        showBarrageInputView();
                    }
                }
            });
            phoneNumberBindManager.setCancelDialogBtnListener(new Runnable() {
                @Override
                public void run() {
                    if (mPlayAlbumBarrageControl != null && mPlayAlbumBarrageControl instanceof PlayAlbumBarrage) {
                        ((PlayAlbumBarrage) mPlayAlbumBarrageControl).getAlbumCallBack().onResumePlay();
                    }
                }
            });
            phoneNumberBindManager.requireiBindStateFromServer(UserPhoneNumberBindManager.BIND_REQUEST_ENTRY.BULLET_SCREEN);
        }
    }

    @Override
    public void onShowBarrageInputView() {
        // Does nothing while closed; otherwise logged-in users get the popup and everyone else
        // gets the login layout.
        if (!mIsBarrageOpen) {
            LogUtil.d(TAG, " BarrageFragment onShowBarrageInputView barrage is not open !!!!");
            return;
        }
        boolean isAppLogin = LoginService.isAppLogin(getActivity());
        if (isAppLogin) {
            showBarrageInputView();
        } else {
            loginIn(getActivity());
        }
    }

    public void hideNativBar()
    {
        // Hides the navigation bar only when no system UI flags are set, so flags set elsewhere
        // are not overwritten.
        if(barrage_content!=null&&barrage_content.getSystemUiVisibility()==0){
            barrage_content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
    public void showNativBar(){
        if(barrage_content!=null){
            // Clears all system UI flags, which shows the navigation bar again.
            barrage_content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void loginIn(Activity activity) {
        LoginService.addLetvLoginLayout(activity);
    }

    @Override
    public boolean isShowBarrageInput() {
        // False until the popup has been built the first time.
        if (mPopupWindow == null) {
            return false;
        }

        return mPopupWindow.isShowing();
    }

    @Override
    public void hideBarrageInputView(boolean isNeedResumeBarrage) {
        // A closed barrage returns here without saving the draft or dismissing the popup.
        if (!isBarrageOpen()) {
            LogUtil.d(TAG, " hideBarrageInputView barrage is not open !!!!");
            return;
        }
        hideNativBar();
        if (mBarrageEditText != null) {
            // The draft saved here is what showBarrageInputView restores the next time the popup
            // opens.
            BarrageUtil.setInputBarrageContent(mBarrageEditText.getText().toString());
        }
        // isNeedResumeBarrage is false from doHalfScreen, so switching to half screen keeps the
        // barrage paused; the cancel button, send and popup dismissal pass true.
        if (mBarrageEngine != null && mBarrageEngine.isPrepare() && mBarrageEngine.isPause()
                && isNeedResumeBarrage) {
            mBarrageEngine.resumeBarrage();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mPlayAlbumBarrageControl != null && mPlayAlbumBarrageControl instanceof PlayAlbumBarrage) {
        }
    }

    /**
     * Maps a position button to its stored code: scroll is 4, up is 1, down is 3. Any other id
     * leaves -1 and nothing is stored, which is why onClick can call this for colour frames too.
     */
    private void handlePosition(int id) {
        int position = -1;
        switch (id) {
            case R.id.barrage_input_scroll:
                position = 4;
                break;
            case R.id.barrage_input_up:
                position = 1;
                break;
            case R.id.barrage_input_down:
                position = 3;
                break;
        }
        if (position != -1) {
            BarrageUtil.setCurrentPosition(position);
        }
    }

    /**
     * Maps a colour frame to its colour. 0 means the id is not a colour frame, and then neither
     * the highlight nor the stored colour changes.
     */
    private void handleColor(int id) {
        int color = 0;
        switch (id) {
            case R.id.barrage_input_blue_frame:
                color = getResources().getColor(R.color.color_4686ff);
                break;
            case R.id.barrage_input_green_frame:
                color = getResources().getColor(R.color.color_8ad127);
                break;
            case R.id.barrage_input_red_frame:
                color = getResources().getColor(R.color.color_ef4444);
                break;
            case R.id.barrage_input_tangerine_frame:
                color = getResources().getColor(R.color.color_ff8a00);
                break;
            case R.id.barrage_input_yellow_frame:
                color = getResources().getColor(R.color.color_ffd800);
                break;
            case R.id.barrage_input_while_frame:
                // -1 is 0xFFFFFFFF, opaque white, and because it is nonzero it passes the check
                // below.
                color = -1;
                LogUtil.d("handleColor", "barrage_input_color_while_id");
                break;
        }
        LogUtil.d("handleColor", "color : " + color);
        if (color != 0) {
            selectInputColor(id);
            BarrageUtil.setCurrentFontColor(color);
        }
    }

    /**
     * Logged-in users get their saved role's prefix in front of the text, with role 0 as the
     * default, which yields the plain text plus a trailing space; logged-out users get the raw
     * text.
     */
    private BarrageBean getSendBarrage() {
        BarrageBean barrage = new BarrageBean();
        UserCenter userCenter = new UserCenter(getActivity());
        if (userCenter.getId() != null) {
            SpannableStringBuilder danmuWithRole = createDanmuWithRole(DanmakuRoleSetting.getDanmakuRole(getActivity(), new UserCenter(getActivity()).getId(), 0),userCenter.getNickName() , mBarrageEditText.getText().toString());
            barrage.txt = danmuWithRole;
        }else {
            barrage.txt = mBarrageEditText.getText().toString();
        }
        barrage.color = String.valueOf(BarrageUtil.getCurrentFontColor());
        LogUtil.d("BarrageDebug", "barrage.color:" + barrage.color);
        barrage.position = BarrageUtil.getCurrentPosition();
        barrage.font = BarrageUtil.getCurrentFontSize();
        barrage.type = "txt";
        // uid comes from PreferencesManager, while the role lookup above is keyed by the id from
        // UserCenter.
        barrage.uid = PreferencesManager.getInstance().getUserId();
        return barrage;
    }

    /**
     * Shows the draft locally first, tells the active control, then posts it to the chat room and
     * closes the popup.
     */
    private void doSendBarrage() {
        hideNativBar();
        getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // A blank or whitespace-only draft sends nothing and leaves the popup open.
        String msg = mBarrageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            LogUtil.d(TAG, " send edittext is null ");
            return;
        }
        // With no network the draft stays in the box and a toast is shown.
        boolean isConnect = NetWorkUtil.isConnect(getActivity());
        if (!isConnect) {
            ToastUtil.shortShow(getActivity(), getResources().getString(R.string.no_available_net));
            return;
        }
        BarrageBean barrage = getSendBarrage();
        // Drawn locally at once; the server's echo is later skipped in onReceiveChatMsg because
        // its uid matches the user.
        mBarrageEngine.sendBarrage(barrage);
        if(mPlayAlbumBarrageControl != null) {
            mPlayAlbumBarrageControl.onSendBarrage(barrage);
        }
        if(mLiveBarrageControl != null) {
            mLiveBarrageControl.onSendBarrage(barrage);
        }
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("track", "SEND_MSG");

        // The trimmed text is URL-encoded for the query string; the format fills in the message,
        // the room id, the SSO token and the chat key from onJoinChat, in that order.
        String encodedMsg = null;
        try {
            encodedMsg = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String path = String.format(Constants.LeUrls.SEND_CHAT_ROOM_MSG,encodedMsg,mRoomId,PreferencesManager.getInstance().getSSOToken(),mVtKey);
        LogUtil.d(TAG, "sendMsgUrl built for roomId = " + mRoomId);
        // Sent as a GET tagged REQUEST_CODE_SEND_BARRAGE; the result reaches success or mistake.
        getNewTaskBuilder().setPath(path).setMethod(FProtocol.HttpMethod.GET).setRequestCode(REQUEST_CODE_SEND_BARRAGE).setPostParameters(params).build().execute();
        // Cleared before hiding, so the draft saved by hideBarrageInputView is empty and the next
        // popup opens blank.
        mBarrageEditText.setText("");
        hideBarrageInputView(true);
        reportDanmuEvent();
    }

    /**
     * Reports the send with the episode and room ids, which are null for a fragment built through
     * the callback factory.
     */
    private void reportDanmuEvent() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("episodeId", episodeId);
        param.put("roomId", mRoomId);
        ORAnalyticUtil.SubmitEvent("app.match_detail_tap_send_barrage", param);
    }

    @Override
    public void cancelZanAnimatorTip() {
        if (mZanAnimatorContainer != null) {
            mZanAnimatorContainer.cancelZanAnimatorTip();
        }
    }

    @Override
    public void onClick(View view) {
        // Popup clicks are ignored while the barrage is closed.
        if (!isBarrageOpen()) {
            LogUtil.d(TAG, " BarrageFragment barrage is not open !!!!");
            return;
        }
        int id = view.getId();
        LogUtil.d(TAG, " BarrageFragment onClick id : " + id);
        switch (id) {
            case R.id.barrage_input_cancel:
                hideBarrageInputView(true);
                break;
            case R.id.barrage_edittext_id:
                break;
            case R.id.barrage_send_textview:
                doSendBarrage();
                break;
            case R.id.barrage_font_small:
                BarrageUtil.setCurrentFontSize("s");
                break;
            case R.id.barrage_font_large:
                BarrageUtil.setCurrentFontSize("l");
                break;
            // Colour frames and position buttons share the default branch; each handler ignores
            // ids it does not know, so only one of them acts.
            default:
                handleColor(id);
                handlePosition(id);
                break;
        }
    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        // Responses that arrive after the fragment has finished are ignored.
        if (isFinished()) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SEND_BARRAGE:
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String response) {
        super.mistake(requestCode, status, response);
        if (isFinished()) {
            return;
        }
        switch (requestCode) {

        }
    }


    @Override
    public BarrageControl.PlayAlbumBarrageControl getPlayAlbumBarrageControl() {
        return mPlayAlbumBarrageControl;
    }

    @Override
    public BarrageControl.LiveBarrageControl getLiveBarrageControl() {
        return mLiveBarrageControl;
    }

    /**
     * Called from onDestroy on a background thread. It pauses and then stops the engine, empties
     * the colour map, cancels the album timer and stops the live handler thread.
     */
    @Override
    public void destroyBarrage() {
        if (mBarrageEngine != null) {
            mBarrageEngine.pauseBarrage();
            mBarrageEngine.stopBarrage();
        }
        mColoImageViewrMap.clear();
        if (mPlayAlbumBarrageControl != null) {
            ((PlayAlbumBarrage) mPlayAlbumBarrageControl).cancelCurrentTimer();
        }
        LogUtil.d("BarrageDebug", "liveBarrageController 关闭消息循环 destroyBarrage()" );
        if (mLiveBarrageControl!=null){
            LogUtil.d("BarrageDebug", "liveBarrageController 关闭消息循环 destroyBarrage() mLiveBarrageControl != null" );
            ((LiveBarrage)mLiveBarrageControl).stopHandlerThread();
        }


    }

    /**
     * Portrait: hides the items and closes the popup without resuming, so a barrage paused for
     * typing stays paused.
     */
    @Override
    public void doHalfScreen() {
        if (!mIsBarrageOpen) {
            return;
        }
        if (getBarragePlayControl().isShow()) {
            LogUtil.d("BarrageDebug", "doHalfScreen hideBarrageInputView() 切到竖屏，显示弹幕显示");
            getBarragePlayControl().hideBarrage();
        }
        hideBarrageInputView(false);
    }

    /**
     * Full screen: shows the items again and resumes a paused engine; the input popup is left as
     * it is.
     */
    @Override
    public void doFullScreen() {
        if (!mIsBarrageOpen) {
            return;
        }
        if (!getBarragePlayControl().isShow()) {
            getBarragePlayControl().showBarrage();
        }
        if (getBarragePlayControl().isPause()) {
            getBarragePlayControl().resumeBarrage();
        }
    }

    /**
     * Builds the display text. For role 1 or 2 the text starts with the placeholder "bitmap ", and
     * an ImageSpan over indices 0 to 6, the six letters, shows the icon in their place, with the
     * space separating it from the name. Role 2 with nickname "n" and word "hi" gives "bitmap n :
     * hi ", shown as the anchor icon then "n : hi". Any other role gives just "hi ".
     */
    private SpannableStringBuilder createDanmuWithRole(int role,String nickName, String word) {
        SpannableStringBuilder ssb;
        String str = null;
        Drawable drawable = null;
        switch (role) {
            case 1://V
                ssb = new SpannableStringBuilder("bitmap ");
                drawable = getResources().getDrawable(R.drawable.ic_bullet_v);
                // The bounds give the drawable its intrinsic size; without them it has zero size
                // and the span shows nothing.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                str = nickName+" : "+word + " ";
                break;
            case 2:
                ssb = new SpannableStringBuilder("bitmap ");
                drawable = getResources().getDrawable(R.drawable.ic_bullet_anchor);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                str = nickName+" : "+word + " ";
                break;
            default:
                ssb = new SpannableStringBuilder();
                str = word + " ";
                break;
        }
        if (drawable != null) {
            ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, "bitmap ".length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ssb.append(str);
        return ssb;
    }

    /**
     * Click handler for danmaku items. It holds the fragment weakly so a listener kept by the view
     * does not keep a destroyed fragment alive, and every click starts by checking that reference.
     */
    public static class BarrageOnClickListener implements IDanmakuView.OnDanmakuClickListener {
        private Timer mTimer = new Timer();
        private WeakReference<BarrageFragment> mWeakBarrageFragment;
        private Handler mHandler = new Handler();

        public BarrageOnClickListener(BarrageFragment barrageFragment) {
            mWeakBarrageFragment = new WeakReference<BarrageFragment>(barrageFragment);
        }

        /**
         * An empty hash never counts as the user's own, so such items stay clickable.
         */
        private boolean isSelfDanmaku(BaseDanmaku baseDanmaku) {
            LogUtil.d(TAG, " baseDanmaku.userHash " + baseDanmaku.userHash + " getUserId : " + PreferencesManager.getInstance().getUserId());
            return !TextUtils.isEmpty(baseDanmaku.userHash) && baseDanmaku.userHash.equals(PreferencesManager.getInstance().getUserId());
        }

        /**
         * Adds one to the like count string, so "12" becomes "13"; an empty count is left empty
         * and a non-numeric one is left unchanged.
         */
        private void addZan(BaseDanmaku baseDanmaku) {
            if (!TextUtils.isEmpty(baseDanmaku.zanNum)) {
                try {
                    int num = Integer.parseInt(baseDanmaku.zanNum);
                    baseDanmaku.zanNum = String.valueOf(num + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void delayCancelClickEffect(final BaseDanmaku baseDanmaku, final IDanmakuView iDanmakuView) {
            if (mTimer != null) {
                LogUtil.d(TAG, "delayCancelClickEffect mTimer != null !!!");
                return;
            }
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    baseDanmaku.clickBgAlpha = baseDanmaku.clickBgAlpha - 10;
                    baseDanmaku.clickBgColor = BarrageUtil.getAlphaColor(baseDanmaku.clickBgAlpha);
                    if (iDanmakuView != null) {
                        iDanmakuView.invalidateDanmaku(baseDanmaku, false);
                    }
                    LogUtil.d(TAG, "delayCancelClickEffect clickBgAlpha>>>>> " + baseDanmaku.clickBgAlpha + " clickBgColor : " + baseDanmaku.clickBgColor);
                    if (baseDanmaku.clickBgColor == 0x00000000) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            }, 0, 80);
        }

        /**
         * Either of the two red-package type strings counts.
         */
        private boolean isRedPackageDanmaku(BaseDanmaku baseDanmaku) {
            return !TextUtils.isEmpty(baseDanmaku.danmakuType) && ("redpaper".equals(baseDanmaku.danmakuType) || "star_redpackage".equals(baseDanmaku.danmakuType));
        }

        /**
         * Redraws the item with its click state at once. For the album type it also sends one like
         * for the item's _id and then blanks _id, so later clicks on the same item send no more.
         */
        private void handleClickEffect(final BaseDanmaku baseDanmaku, BarrageFragment fragment) {
            if (fragment != null && fragment.mIDanmakuView != null) {
                LogUtil.d(TAG, " danmaku click handleClickEffect text " + baseDanmaku.text);
                fragment.mIDanmakuView.invalidateDanmaku(baseDanmaku, true);
            }
            if (fragment.getBarrageFragmentType() == BarrageFragment.ALBUM_BARRAGE_TYPE) {
                if (fragment.getPlayAlbumBarrageControl() instanceof PlayAlbumBarrage) {
                    if (!TextUtils.isEmpty(baseDanmaku._id)) {
                        ((PlayAlbumBarrage) fragment.getPlayAlbumBarrageControl()).onHandleAddZan(baseDanmaku._id);
                        baseDanmaku._id = "";
                    }
                }
            }
        }

        /**
         * False when the fragment is gone or the item is the user's own; a true result also means
         * the fragment is non-null for the rest of onDanmakuClick.
         */
        private boolean isCanClick(BaseDanmaku baseDanmaku, BarrageFragment fragment) {
            boolean isCanClick = false;
            if (fragment != null) {
                if (isSelfDanmaku(baseDanmaku)) {
                    LogUtil.d(TAG, "self send danmaku or mWeakBarrageFragment == null !!!!!!!!!!");
                } else {
                    isCanClick = true;
                }
            }
            return isCanClick;
        }

        /**
         * Live barrages tell the LiveBarrage handler about the click; album ones only report
         * statistics. Exceptions from the statistics callback are printed and swallowed.
         */
        private void handleRedPackageClick(BarrageFragment fragment) {
            if (fragment.getBarrageFragmentType() != BarrageFragment.ALBUM_BARRAGE_TYPE) {
                if(((LiveBarrage)fragment.getLiveBarrageControl()).getHandler()!=null){
                    ((LiveBarrage)fragment.getLiveBarrageControl()).getHandler().sendEmptyMessage(LiveBarrage.BARRAGE_CLICK_RED_PACKET_LIVE);
                }
            }
            try {
                if (fragment.getBarrageStatisticsCallBack() != null) {
                    fragment.getBarrageStatisticsCallBack().onRedPackageClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDanmakuClick(IDanmakus danmakus) {
        }

        /**
         * Order matters. Unclickable items stop first, then red-package items when the red-package
         * setting is "0". Other red-package items go to handleRedPackageClick without a like, and
         * only ordinary items get liked.
         */
        @Override
        public void onDanmakuClick(BaseDanmaku baseDanmaku) {
            final BarrageFragment fragment = mWeakBarrageFragment.get();
            if (!isCanClick(baseDanmaku, fragment)) {
                LogUtil.d(TAG, "Danmaku not cant click  !!!!!!!!! ");
                return;
            }
            LogUtil.d(TAG, " danmaku click start danmakuType >>>> " + baseDanmaku.danmakuType + " text : " + baseDanmaku.text + " getRedPackageSDK : " + PreferencesManager.getInstance().getRedPackageSDK());
            if (isRedPackageDanmaku(baseDanmaku) && "0".equals(PreferencesManager.getInstance().getRedPackageSDK())) {
                LogUtil.d(TAG, " redpackage switch not open not click !!!!!!!!!");
                return;
            }
            if (isRedPackageDanmaku(baseDanmaku)) {
                //不能触发点赞
                handleRedPackageClick(fragment);
                return;
            }
            baseDanmaku.isClickZan = true;
            // 0x3c is 60, the starting alpha of the click background.
            baseDanmaku.clickBgAlpha = 0x3c;
            addZan(baseDanmaku);
            //true是立即刷新
            handleClickEffect(baseDanmaku, fragment);
            // The animation starts at the click point inside the item's bounds.
            fragment.mZanAnimatorContainer.startZanAnimation(baseDanmaku, baseDanmaku.mDanmakuBounds,baseDanmaku.clickX,baseDanmaku.clickY);
            LogUtil.d(TAG, " danmaku click end >>>> ");
        }
    }
}
