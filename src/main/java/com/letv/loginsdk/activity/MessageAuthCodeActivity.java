/*
 * Runs the screen where a user types a six-character code, sent by SMS or, when the area is not
 * "CN" and the identifier contains "@", by e-mail, to log in, register, or finish a SuperID login.
 * A caller starts it through one of the lunch overloads, and initView reads their extras to pick
 * the flow, title, masked identifier and countdown. afterTextChanged submits as soon as six
 * characters are present. Network callbacks write back into the shared fields mVerificationCode,
 * mVerCookeid, mShowVerficationToast and time, while the single mHandler drives the resend
 * countdown, cursor placement and keyboard. Each successful login or registration path sets result
 * code 250 with a serialized UserBean under "userBean" and finishes.
 */
package com.letv.loginsdk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.isnc.facesdk.SuperID;
import com.isnc.facesdk.common.DebugMode;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.ClientSendCodeBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.SuperIdLoginBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyRequest.RequestManner;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyNoCache;
import com.letv.loginsdk.parser.UserBeanParser;
import com.letv.loginsdk.utils.ConductAccountInfo;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.GetSmsContent;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.LoginSdkDialogUtils;
import com.letv.loginsdk.view.VerificationCodeDialog;
import com.letv.loginsdk.view.VerificationCodeDialog.VerificationCodeDialogCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 : 短信验证码页面
 */
public class MessageAuthCodeActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, TextWatcher, OnClickListener {
    /**
     * 返回键(标题上)
     */
    private ImageView mBackImageView;
    /**
     * 倒计时时间textview
     */
    private TextView mCountdownTextView;
    /**
     * 重新获取textview
     */
    private TextView mGetAuthCodeAgain;
    /**
     * 验证码输入框
     */
    private EditText mEditText;
    /**
     * 手机号显示textview
     */
    private TextView mPhoneNumberText;
    /**
     * 是否显示个人信息标志位
     */
    private boolean showPersonInfoFlag = LetvLoginSdkManager.showFlag;
    /**
     * 验证码onetext
     */
    private List<TextView> mTextTops = new ArrayList<TextView>();
    /**
     * 验证码twotext
     */
    private List<TextView> mTextBottoms = new ArrayList<TextView>();
    /**
     * 返回倒计时
     */
    private final int BACK_TIME = 1;
    /**
     * 设置edittext光标
     */
    private final int SET_CURSOR_POSITION = 2;
    /**
     * 弹起键盘
     */
    private final int POP_KEYBOARD = 3;
    /**
     * 定义倒计时时间
     */
    private int time = 60;
    /**
     * 是否弹出错误信息标志位
     */
    private boolean mShowVerficationToast = false;
    /**
     * 手机号
     */
    private String mPhoneNumber;
    /**
     * 是否从密码发送短信过来标志位
     */
    private boolean mHasPasswordStepFlag;
    /**
     * 密码(注册时用)
     */
    private String mPassword;
    /**
     * 标题textview
     */
    private TextView mTitleText;
    /**
     * superid登录时暂存的用户信息
     */
    private UserBean mUserBean = null;

    /**
     * Starts the screen for SMS login or registration without a password. The captcha code and
     * cookie id from the previous page go in as "VERFICATION" and "COOKEID" so the first send can
     * reuse them. The request code comes from the LoginSuccess singleton, so the caller's
     * onActivityResult must compare against that same value to receive result 250.
     */
    public static void lunch(Activity context, boolean hasptasword, String phonenumber, String verficationCode, String cookeid) {
        Intent intent = new Intent(context, MessageAuthCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("HASPASSWORD", hasptasword);
        bundle.putString("PHONE", phonenumber);
        bundle.putString("VERFICATION", verficationCode);
        bundle.putString("COOKEID", cookeid);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
        LogInfo.log("YDD", "MessageAuthCodeActivity requestcode==" + LoginSuccess.getInstance().getmLoginRequestCode());
    }

    /**
     * Same as the first overload, but it also stores "PASSWORD". initView reads that extra only
     * when hasptasword is true, and doRegisterTask later sends it with the typed code.
     */
    public static void lunch(Activity context, boolean hasptasword, String phonenumber, String password, String verficationCode, String cookeid) {
        Intent intent = new Intent(context, MessageAuthCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("HASPASSWORD", hasptasword);
        bundle.putString("PHONE", phonenumber);
        bundle.putString("PASSWORD", password);
        bundle.putString("VERFICATION", verficationCode);
        bundle.putString("COOKEID", cookeid);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
        LogInfo.log("YDD", "MessageAuthCodeActivity requestcode==" + LoginSuccess.getInstance().getmLoginRequestCode());
    }

    /**
     * Starts the SuperID variant. It sets "ISSUPERID" and stores the register marker that
     * superIdLogin later checks. No "VERFICATION" or "COOKEID" extras are written, so
     * mVerificationCode and mVerCookeid start null and are filled only by the captcha dialog that
     * initView opens.
     */
    public static void lunch(Activity context, boolean hasptasword, String phonenumber, boolean isSuperID, String isRegisterAtSuperID) {
        Intent intent = new Intent(context, MessageAuthCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("HASPASSWORD", hasptasword);
        bundle.putString("PHONE", phonenumber);
        bundle.putBoolean("ISSUPERID", isSuperID);
        bundle.putString("ISREGISTERATSUPERID", isRegisterAtSuperID);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
        LogInfo.log("YDD", "MessageAuthCodeActivity requestcode==" + LoginSuccess.getInstance().getmLoginRequestCode());
    }

    /**
     * 验证码弹框
     */
    private VerificationCodeDialog mVerificationDialog;
    /**
     * cookeid
     */
    private String mVerCookeid;
    /**
     * 验证码
     */
    private String mVerificationCode;

    /**
     * The layout is chosen by language before initUI runs, because initUI looks up the view ids in
     * whichever layout was inflated. On API 23 and above, SMS reading needs a runtime grant. The
     * observer is registered here only when READ_SMS is already granted; otherwise it is
     * registered in onRequestPermissionsResult. Below API 23, initView registers it instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exact match on the lowercase tag "en-us"; any other value, including null, falls through
        // to the default layout.
        if ("en-us".equals(LetvLoginSdkManager.LANGUAGE)) {
            setContentView(R.layout.message_login_authcode_en_activity);
        } else {
            setContentView(R.layout.message_login_authcode_activity);
        }
        initUI();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Only PERMS[0] is checked, since the array holds a single permission.
            if (ContextCompat.checkSelfPermission(MessageAuthCodeActivity.this,
                            PERMS[0]) !=
                    PackageManager.PERMISSION_GRANTED) {
                // 111 is the request code, but onRequestPermissionsResult does not check it, so
                // any permission result reaching this activity is treated as the READ_SMS answer.
                ActivityCompat.requestPermissions(MessageAuthCodeActivity.this, PERMS,
                        111);
            } else {
                // GetSmsContent receives mHandler and mEditText, so an incoming message can be
                // written into the field, and that write triggers afterTextChanged and the
                // automatic submit.
                content = new GetSmsContent(MessageAuthCodeActivity.this, mHandler, mEditText);
                // The second argument true also delivers changes to descendant URIs under the SMS
                // root. The observer stays registered until onDestroy removes it.
                this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
            }
        }
    }

    /**
     * The single permission that gates SMS auto-fill on API 23 and above.
     */
    private static final String[] PERMS = new String[]{
            Manifest.permission.READ_SMS
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty grantResults array, which happens when the request is interrupted, counts as a
        // denial and closes the screen.
        if (grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            content = new GetSmsContent(MessageAuthCodeActivity.this, mHandler, mEditText);
            this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
        } else {
            // Without READ_SMS the activity finishes instead of running without auto-fill, so the
            // caller receives whatever result was set, which is none at this point.
            finish();
        }
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // Must run after setContentView, because every findViewById here would return null
        // otherwise.
        mCountdownTextView = (TextView) findViewById(R.id.countdown_text);
        mGetAuthCodeAgain = (TextView) findViewById(R.id.get_authcode_text_again);
        mBackImageView = (ImageView) findViewById(R.id.imageView_Back);
        mGetAuthCodeAgain.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);
        mEditText = (EditText) findViewById(R.id.edittext);
        mEditText.addTextChangedListener(this);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // Returning false lets the EditText handle the touch normally. The delayed
        // SET_CURSOR_POSITION then moves the caret to the end after that handling has placed it at
        // the touch point, so new digits always append.
        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 200 ms gives the view's own touch handling time to finish before the caret is
                // moved. Each touch queues another message, but repeated moves to the end are
                // harmless.
                mHandler.sendEmptyMessageDelayed(SET_CURSOR_POSITION, 200);
                return false;
            }
        });
        mPhoneNumberText = (TextView) findViewById(R.id.send_message_phone_text);
        mTitleText = (TextView) findViewById(R.id.message_login_authcode_title_text);
        // Order matters: index i of mTextTops shows character i of the code, and index i of
        // mTextBottoms is its underline. Both lists must hold exactly six views, because
        // afterTextChanged indexes 0 to 5 without a bounds check.
        mTextTops.add((TextView) findViewById(R.id.text1));
        mTextTops.add((TextView) findViewById(R.id.text2));
        mTextTops.add((TextView) findViewById(R.id.text3));
        mTextTops.add((TextView) findViewById(R.id.text4));
        mTextTops.add((TextView) findViewById(R.id.text5));
        mTextTops.add((TextView) findViewById(R.id.text6));
        // Underline views coloured in afterTextChanged: blue for filled positions, grey for empty
        // ones.
        mTextBottoms.add((TextView) findViewById(R.id.t1));
        mTextBottoms.add((TextView) findViewById(R.id.t2));
        mTextBottoms.add((TextView) findViewById(R.id.t3));
        mTextBottoms.add((TextView) findViewById(R.id.t4));
        mTextBottoms.add((TextView) findViewById(R.id.t5));
        mTextBottoms.add((TextView) findViewById(R.id.t6));
        // Called last so the extras can fill the text views that were just looked up.
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // 是否从密码输入页跳转过来
        Bundle bundle = getIntent().getExtras();
        // When "HASPASSWORD" is true, a full six-character code leads to doRegisterTask; when
        // false, it leads to getMobileShortRegAndLoginTask. The flag also selects which set of
        // analytics event names is reported.
        mHasPasswordStepFlag = bundle.getBoolean("HASPASSWORD");
        if (mHasPasswordStepFlag) {
            // 从密码短信过来
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_PV", LetvLoginSdkManager.platName + "_page_Signup3_PV");
            mPassword = bundle.getString("PASSWORD");
        } else {
            // 从验证码短信过来
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_PV", LetvLoginSdkManager.platName + "_page_SMSlogin2_PV");
        }
        // Captcha code and cookie from the previous page. They are replaced whenever the captcha
        // dialog's callback fires.
        mVerCookeid = bundle.getString("COOKEID");
        mVerificationCode = bundle.getString("VERFICATION");
        // 获取手机号
        mPhoneNumber = bundle.getString("PHONE");
        LogInfo.log("YDD", "phone" + mPhoneNumber);
        // The e-mail branch is taken only outside "CN" and only when the identifier contains "@".
        // The same test is repeated in onClick and in the countdown handler, so all three stay in
        // the same mode.
        if (!"CN".equals(LetvLoginSdkManager.CURRENTAREA) && mPhoneNumber.contains("@")) {
            mTitleText.setText(R.string.message_login_authcode_title_email);
            // 显示倒计时
            mCountdownTextView.setText(String.format(getResources().getString(R.string.countdown_get_again_text_one_email), 60));
            // 显示邮箱，手动添加代号
            String tempUserName = mPhoneNumber.substring(0, mPhoneNumber.indexOf("@"));
            // For a local part of 7 characters, this keeps the first 2, writes 7 - 4 = 3 stars and
            // keeps the last 2, then adds everything from "@" onward. That is 2 + 3 + 2 visible
            // and masked characters before the domain. The first two characters are taken from the
            // whole identifier, which is the same as taking them from the local part here.
            if (tempUserName.length() >= 5) {
                mPhoneNumberText.setText(mPhoneNumber.substring(0, 2) + replaceString(tempUserName.length() - 4) + tempUserName.substring(tempUserName.length() - 2) + mPhoneNumber.substring(mPhoneNumber.indexOf("@")));
            } else {
                // Local parts of 4 characters or fewer are fully starred; for example, 3
                // characters become three stars followed by the domain.
                mPhoneNumberText.setText(replaceString(tempUserName.length()) + mPhoneNumber.substring(mPhoneNumber.indexOf("@")));
            }
        } else {
            // The SuperID flow shows the captcha dialog immediately and starts no countdown here.
            // The countdown starts only when getAuthCodeClick reports a successful send.
            if (getIntent().getBooleanExtra("ISSUPERID", false)) {
                mTitleText.setText(R.string.message_login_authcode_title);
                // 显示手机号，手动添加代号
                if (mPhoneNumber.length() > 7) {
                    // An 11-digit number keeps its first 3 digits, gets 11 - 7 = 4 stars, and
                    // keeps its last 4. The length > 7 guard leaves the text unset for shorter
                    // numbers.
                    mPhoneNumberText.setText(mPhoneNumber.substring(0, 3) + replaceString(mPhoneNumber.length() - 7) + mPhoneNumber.substring(mPhoneNumber.length() - 4));
                }
                // 显示倒计时
                mCountdownTextView.setText(String.format(getResources().getString(R.string.countdown_get_again_text_one), 60));
                // The dialog callback stores the new captcha code and cookie, then sends the SMS
                // through getAuthCodeClick.
                mVerificationDialog = new VerificationCodeDialog(this, new VerificationCodeDialogCallback() {
                    @Override
                    public void onclick(String vercode, String cookeid) {
                        mTitleText.setText(R.string.message_login_authcode_title);
                        mVerificationCode = vercode;
                        mVerCookeid = cookeid;
                        // getAuthCodeClick only queues a network request, so the flag set on the
                        // next line is already true when the response arrives. That lets a
                        // wrong-captcha reply show its message once.
                        getAuthCodeClick();
                        mShowVerficationToast = true;
                    }
                });
                // The dialog is shown before any code has been sent in this flow, so a captcha
                // must be entered first.
                mVerificationDialog.show();
            } else {
                // Non-SuperID phone branch. Unlike the SuperID branch, it masks without a length
                // guard, using the same 3 + stars + 4 layout.
                mTitleText.setText(R.string.message_login_authcode_title);
                // 显示手机号，手动添加代号
                mPhoneNumberText.setText(mPhoneNumber.substring(0, 3) + replaceString(mPhoneNumber.length() - 7) + mPhoneNumber.substring(mPhoneNumber.length() - 4));
                // 显示倒计时
                mCountdownTextView.setText(String.format(getResources().getString(R.string.countdown_get_again_text_one), 60));
            }
        }
        // For non-SuperID flows, the code was already sent by the previous page, so the countdown
        // starts at once. The first tick comes after 1 s and shows 60. The keyboard is raised
        // after 500 ms, once the window can take input focus.
        if (!getIntent().getBooleanExtra("ISSUPERID", false)) {
            // 倒计时
            mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);
            // 弹起键盘
            mHandler.sendEmptyMessageDelayed(POP_KEYBOARD, 500);
            // Below API 23, READ_SMS is granted at install time, so the observer is registered
            // directly here. On newer versions, onCreate or onRequestPermissionsResult registers
            // it.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                content = new GetSmsContent(MessageAuthCodeActivity.this, mHandler, mEditText);
                this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
            }
        }
    }

    /**
     * 短信内容监听Observer
     */
    private GetSmsContent content = null;

    /**
     * Unregisters the SMS observer so the content resolver no longer calls into this finished
     * activity. The null check covers the cases where permission was denied or the observer was
     * never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // content stays null when no registration happened, for example a SuperID flow below API
        // 23.
        if (content != null) {
            this.getContentResolver().unregisterContentObserver(content);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on every edit, whether typed, pasted or filled by the SMS observer. It first decides
     * whether to submit, then redraws the six boxes.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // Only a length of exactly 6 submits. Deleting and retyping the last character submits
        // again, and clearing the field on error code 1022 lets the user start over.
        if (length == 6) {
            LogInfo.log("YDD", "edittext=1=" + mEditText.getText().toString().trim());
            if (mHasPasswordStepFlag) {
                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_autocheck");
                doRegisterTask();// 注册登录
            } else {
                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_autocheck");
                // The argument is true when a captcha code is held. In that case
                // getMobileShortRegAndLoginTask sends null for the captcha code and cookie;
                // otherwise it sends the stored values.
                getMobileShortRegAndLoginTask(!TextUtils.isEmpty(mVerificationCode));// 短信登录
            }
        }
        // Positions below the current length show their character with a blue underline; the rest
        // are blanked and greyed. With 4 characters typed, boxes 0 to 3 are filled and boxes 4 and
        // 5 are empty.
        for (int i = 0; i < 6; i++) {
            if (i < length) {
                mTextTops.get(i).setText(s.charAt(i) + "");
                mTextBottoms.get(i).setBackgroundColor(getResources().getColor(R.color.login_color_0f93de));
            } else {
                mTextTops.get(i).setText("");
                mTextBottoms.get(i).setBackgroundColor(getResources().getColor(R.color.letv_color_a0a0a0));
            }
        }
    }

    /**
     * Handles the back arrow and the resend link. The two checks are independent ifs, but a click
     * comes from only one view.
     */
    @Override
    public void onClick(View view) {
        // finish() only schedules the close, so the analytics event below still runs.
        if (view == mBackImageView) {
            finish();
            if (mHasPasswordStepFlag) {
                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_click_back");
            } else {
                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_click_back");
            }
        }
        // The resend link is hidden while the countdown runs and shown again when it reaches zero,
        // so this path runs only after a full countdown.
        if (view == mGetAuthCodeAgain) {
            // 重新获取验证码
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
            } else {
                // 重新发送事件上报
                if (mHasPasswordStepFlag) {
                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_click_resend", LetvLoginSdkManager.platName + "_page_Signup3_click_resend");
                } else {
                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_click_resend", LetvLoginSdkManager.platName + "_page_SMSlogin2_click_resend");
                }
                // Same mode test as initView, inverted: "CN" or no "@" resends by SMS, otherwise
                // by e-mail.
                if ("CN".equals(LetvLoginSdkManager.CURRENTAREA) || !mPhoneNumber.contains("@")) {
                    getAuthCodeClick();
                } else {
                    doGetEmailAuthCodeTask();
                }
            }
        }
    }


    /**
     * 短信方式登录
     */
    private void getMobileShortRegAndLoginTask(boolean isfirstLogin) {
        // Posts the phone number and the six typed characters to the short login/registration
        // endpoint. The request is network-only with no cache, so a repeated code is always sent
        // to the server again.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            // The captcha code and cookie are sent as null when isfirstLogin is true, and the
            // stored values are sent otherwise. The code is read from the field and trimmed at
            // send time, not passed in by afterTextChanged.
            new LetvRequest(UserBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache()).setUrl(LoginSdkApi.getInstance().getShortRegAndLoginBaseUrl()).addPostParams(
                    LoginSdkApi.getInstance().getShortRegAndLoginParameter(isfirstLogin ? null : mVerificationCode, isfirstLogin ? null
                            : mVerCookeid, mPhoneNumber, mEditText.getText().toString().trim())).setParser(new UserBeanParser()).setCallback(new SimpleResponse<UserBean>() {
                @Override
                public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull, NetworkResponseState state) {
                    LogInfo.log("ZSM", "getMobileShortRegAndLoginTask onNetworkResponse == " + state);
                    LogInfo.log("ZSM", "getMobileShortRegAndLoginTask hull == " + hull.message);
                    // Only SUCCESS is handled; every other state is ignored without feedback.
                    switch (state) {
                        case SUCCESS: {
                            // Status 0 means the server rejected the request. The error code picks
                            // extra handling, and the server's message, if any, is toasted.
                            if (result.getStatus() == 0) {
                                // Error code 1003 opens the dialog from accountFreeze, which links
                                // to FindPasswordWebview.
                                if (result.getErrorCode() == 1003) {
                                    accountFreeze();
                                }
                                // Clearing the field resets all six boxes through
                                // afterTextChanged, without submitting, because the new length is
                                // 0.
                                if (result.getErrorCode() == 1022) {
                                    mEditText.setText("");
                                }
                                if (result.getMessage() != null) {
                                    UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                                }
                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_result_" + result.getErrorCode());
                            } else {
                                // 短信登录成功
                                if (getIntent().getBooleanExtra("ISSUPERID", false)) {
                                    // mUserBean must be set before superIdLogin, because
                                    // bindSuperIdLogin later reads its token and returns it as the
                                    // result.
                                    mUserBean = result;
                                    superIdLogin(result.getSsoTK());
                                } else {
                                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_result_loginsuccess");
                                    // Persists the typed phone number together with the server's
                                    // uid and token before returning.
                                    String tempPhone = mPhoneNumber;
                                    ConductAccountInfo.getInstance().saveUserInfo(getApplicationContext(), tempPhone, result.getUid(), result.getSsoTK());
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("userBean", result);
                                    intent.putExtras(bundle);
                                    // 250 is the result code this screen uses for success. The
                                    // caller matches it in onActivityResult together with the
                                    // "userBean" extra.
                                    setResult(250, intent);
                                    UITools.showToast(MessageAuthCodeActivity.this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                                    MessageAuthCodeActivity.this.finish();
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }).add();
        }
    }

    /**
     * superid登录
     */
    private void superIdLogin(final String ssotoken) {
        // An empty or missing value means the account must first be signed up with SuperID, which
        // runs signup, then token exchange, then bind. Otherwise the extra itself is passed as the
        // first argument to bindSuperIdLogin.
        String isRegisterAtSuperID = getIntent().getStringExtra("ISREGISTERATSUPERID");
        if (TextUtils.isEmpty(isRegisterAtSuperID)) {
            // Exchanges the login token for a SuperID server token. On success the chain continues
            // in getSuperIdTokenByCode; Fail only logs, so the screen stays open with no message.
            SuperID.letvSignupSsoToken(this, ssotoken, new SuperID.LetvSignupCallBack() {
                @Override
                public void onSuccess(String servertoken) {
                    DebugMode.debug(">serverToken>>>" + servertoken);
                    LogInfo.log("YDD", "serverToken=" + servertoken);
                    getSuperIdTokenByCode(servertoken, ssotoken);
                }

                @Override
                public void Fail(int errorcode, String message) {
                    LogInfo.log("YDD", "message=" + message);
                    DebugMode.debug(">>>>>" + errorcode + ">>>>" + message);
                }
            });

        } else {
            // Skips signup and token exchange entirely.
            bindSuperIdLogin(isRegisterAtSuperID, ssotoken);
        }

    }

    /**
     * 获取accesstoken
     */
    private void getSuperIdTokenByCode(String servertoken, final String ssotoken) {
        // Turns the server token into an access token and hands it to bindSuperIdLogin. Status 1
        // is success; other statuses toast the server message. A null result, for example a
        // network failure, is silently ignored.
        GetResponseTask.getGetResponseTaskInstance().getSupperIdLoginTokenByCode(servertoken, new SimpleResponse<SuperIdLoginBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result, DataHull hull, NetworkResponseState state) {
                if (result != null) {
                    if (result.getStatus() == 1) {
                        bindSuperIdLogin(result.getAccesstk(), ssotoken);
                    } else {
                        UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * supperid绑定
     */
    private void bindSuperIdLogin(String isRegisterAtSuperID, final String ssotoken) {
        // Final SuperID step. Success requires both status 1 and the string result "1"; status 1
        // with any other result does nothing.
        GetResponseTask.getGetResponseTaskInstance().getSupperIdLoginBindTask(isRegisterAtSuperID, ssotoken, new SimpleResponse<SuperIdLoginBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result, DataHull hull, NetworkResponseState state) {
                if (result != null) {
                    if (result.getStatus() == 1) {
                        if ("1".equals(result.getResult())) {
                            // mUserBean was stored by getMobileShortRegAndLoginTask before this
                            // chain started, and its token is what gets saved.
                            String ssoTk = mUserBean.getSsoTK();
                            if (!TextUtils.isEmpty(ssoTk)) {
                                // Only a non-empty token is written, so an existing stored token
                                // is kept otherwise.
                                PreferencesManager.getInstance().setSso_tk(ssoTk);
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("userBean", mUserBean);
                            intent.putExtras(bundle);
                            // The result carries the bean from the SMS login, not the SuperID
                            // response.
                            setResult(250, intent);
                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_age_login_ result _superID");
                            UITools.showToast(MessageAuthCodeActivity.this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                            MessageAuthCodeActivity.this.finish();// 关闭验证码页面
                        }
                    } else {
                        UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 账号冻结弹框
     */
    private void accountFreeze() {
        // Builds the dialog through a fluent chain. dialogShow() is called first, and the title,
        // text, button label and callback are then applied to that dialog.
        LoginSdkDialogUtils mDialogUtils = new LoginSdkDialogUtils(MessageAuthCodeActivity.this);
        mDialogUtils.dialogShow().modifyTitle(getString(R.string.account_freeze_prompt_dialog_title))
                .modifyContent(getString(R.string.account_freeze_prompt_dialog_content))
                .modifySureBtnText(getString(R.string.account_freeze_prompt_dialog_Yesbutton))
                .setDialogCallBack(new LoginSdkDialogSimpleBack() {
                    @Override
                    public void onSureBtnClick() {
                        super.onSureBtnClick();
                        // The confirm button opens FindPasswordWebview; this screen stays open
                        // underneath.
                        FindPasswordWebview.lunch(MessageAuthCodeActivity.this);
                    }
                });
    }


    /**
     * 登录
     */
    private void doLoginTask(final String mPhoneNumber, final String mPassword) {
        // Password login with fixed client version "1.0" and two empty string arguments. The
        // parameters shadow the fields of the same names, so the success branch reaches the fields
        // through MessageAuthCodeActivity.this.
        GetResponseTask.getGetResponseTaskInstance().getLoginTask(LetvUtils.getGSMInfo(), mPhoneNumber, mPassword, "", "", "1.0", new SimpleResponse<UserBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull, NetworkResponseState state) {
                LogInfo.log("ZSM doLoginTask == " + state);
                // Any non-SUCCESS state, or a null result, produces no feedback.
                if (state == NetworkResponseState.SUCCESS && result != null) {
                    // With status 0, nothing is shown when the message is empty, even for error
                    // code 1003.
                    if (result.getStatus() == 0) {
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            if (result.getErrorCode() == 1003) {
                                accountFreeze();
                            } else {
                                UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                            }
                        }
                    } else {
                        UITools.showToast(MessageAuthCodeActivity.this, R.string.login_success, LetvLoginSdkManager.logistShowControl);
                        String tempPhone = MessageAuthCodeActivity.this.mPhoneNumber;
                        ConductAccountInfo.getInstance().saveUserInfo(getApplicationContext(), tempPhone, result.getUid(), result.getSsoTK());
                        // The password is attached to the returned bean and isRegister is set, so
                        // the caller can tell this result came from registration.
                        result.setPw(MessageAuthCodeActivity.this.mPassword);
                        result.setIsRegister(true);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userBean", result);
                        intent.putExtras(bundle);
                        setResult(250, intent);
                        // Read once from the SDK manager when this activity was created. When
                        // true, the profile screen is launched with request code 88 before this
                        // one finishes.
                        if (showPersonInfoFlag) {
                            PersonalInfoActivity.lunch(MessageAuthCodeActivity.this, result.getUid(), result.getSsoTK(), 88);
                        }
                        MessageAuthCodeActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * 注册
     */
    private void doRegisterTask() {
        // Registration submits the phone number, the password from the extras, and the typed code,
        // with client version "1.0". A successful reply only yields a uid and token; the full
        // profile is fetched by getUserInfo before the screen closes.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            new LetvRequest(UserBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache()).setUrl(LoginSdkApi.getInstance().getRegisterBaseUrl()).addPostParams(
                    LoginSdkApi.getInstance().getRegisterParameter("1.0", mPhoneNumber, mPassword, mEditText.getText().toString().trim())).setParser(new UserBeanParser()).setCallback(
                    new SimpleResponse<UserBean>() {

                        @Override
                        public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull, NetworkResponseState state) {
                            LogInfo.log("ZSM", "doRegisterTask onNetworkResponse == " + state);
                            LogInfo.log("ZSM", "doRegisterTask hull == " + hull.message);
                            // Unlike the SMS login callback, failure states here show the
                            // no-network toast.
                            switch (state) {
                                case SUCCESS:
                                    if (result != null) {
                                        // Status 0 toasts the server message and reports an event
                                        // tagged with the error code; code 1022 also clears the
                                        // field for a new entry.
                                        if (result.getStatus() == 0) {
                                            if (result.getErrorCode() == 1022) {
                                                mEditText.setText("");
                                            }
                                            UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_" + result.getErrorCode());
                                        } else {
                                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_SignupSuccess", LetvLoginSdkManager.platName + "_page_Signup3_result_SignupSuccess");
                                            // The token from this reply is passed on because the
                                            // profile bean built in getUserInfo takes its token
                                            // from here.
                                            getUserInfo(result.getUid(), result.getSsoTK());
                                        }
                                    }
                                    break;
                                // All five failure states show the same no-network message.
                                case PRE_FAIL:
                                case RESULT_ERROR:
                                case RESULT_NOT_UPDATE:
                                case NETWORK_ERROR:
                                case NETWORK_NOT_AVAILABLE:
                                    UITools.showToast(MessageAuthCodeActivity.this, R.string.net_no);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).add();
        }
    }

    /**
     * Loads the profile for a newly registered uid and converts it into the UserBean the caller
     * expects. The token argument is put on the bean because the profile response fields copied
     * here do not include it.
     */
    private void getUserInfo(String uId, final String ssoTK) {
        GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(uId, new SimpleResponse<PersonalInfoBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result, DataHull hull, NetworkResponseState state) {
                // The superclass call runs before handling; its effect depends on SimpleResponse.
                super.onNetworkResponse(request, result, hull, state);
                if (state == NetworkResponseState.SUCCESS) {
                    if (result != null) {
                        // Fields are copied one by one, so a field added to PersonalInfoBean is
                        // dropped unless a setter call is added here.
                        UserBean bean = new UserBean();
                        bean.setUsername(result.getUsername());
                        bean.setUid(result.getUid());
                        bean.setStatus(result.getStatus());
                        bean.setPicture(result.getPicture());
                        bean.setPicture200x200(result.getPicture200x200());
                        bean.setPicture70x70(result.getPicture70x70());
                        bean.setPicture50x50(result.getPicture50x50());
                        bean.setNickname(result.getNickname());
                        bean.setMobile(result.getMobile());
                        bean.setEmail(result.getEmail());
                        bean.setSsoTK(ssoTK);
                        UITools.showToast(MessageAuthCodeActivity.this, R.string.login_success, LetvLoginSdkManager.logistShowControl);
                        String tempPhone = mPhoneNumber;
                        // Saves the typed phone number, not the mobile from the profile, as the
                        // account identifier.
                        ConductAccountInfo.getInstance().saveUserInfo(getApplicationContext(), tempPhone, result.getUid(), ssoTK);
                        bean.setPw(MessageAuthCodeActivity.this.mPassword);
                        bean.setIsRegister(true);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userBean", bean);
                        intent.putExtras(bundle);
                        // Same result contract as the other success paths: code 250 and the bean
                        // under "userBean".
                        setResult(250, intent);
                        if (showPersonInfoFlag) {
                            PersonalInfoActivity.lunch(MessageAuthCodeActivity.this, result.getUid(), bean.getSsoTK(), 88);
                        }
                        MessageAuthCodeActivity.this.finish();
                    }
                } else {
                    // For failed states, the DataHull message is preferred and the generic
                    // no-network text is the fallback. A SUCCESS state with a null result shows
                    // nothing.
                    if (hull != null && !TextUtils.isEmpty(hull.message)) {
                        UITools.showToast(MessageAuthCodeActivity.this, hull.message);
                    } else {
                        UITools.showToast(MessageAuthCodeActivity.this, R.string.net_no);
                    }
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getAuthCodeClick() {
        // Requests a new SMS code with type "shortloginreg", the current captcha code and its
        // cookie. Used for the SuperID first send, the resend link, and every captcha dialog
        // submission.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            GetResponseTask.getGetResponseTaskInstance().getClientSendCodeTask(mPhoneNumber, mVerificationCode, mVerCookeid, "shortloginreg", new SimpleResponse<ClientSendCodeBean>() {
                @Override
                public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request, ClientSendCodeBean result, DataHull hull, NetworkResponseState state) {
                    LogInfo.log("ZSM getAuthCodeClick ==  " + state);
                    if (state == NetworkResponseState.SUCCESS && result != null) {
                        // Status is compared as the string "1", so a null status counts as
                        // failure.
                        if ("1".equals(result.getStatus())) {
                            if (mHasPasswordStepFlag) {
                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_captcharight");
                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_SMSSendSuccess");
                            } else {
                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_result_captcharight");
                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_result_SMSSendSuccess");
                            }
                            UITools.showToast(MessageAuthCodeActivity.this, R.string.message_send_success);
                            // A successful send clears the pending-toast flag and restarts the
                            // countdown from 60. The first tick comes after 1 s and hides the
                            // resend link.
                            mShowVerficationToast = false;
                            time = 60;
                            // 倒计时
                            mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);
                            // Closes the captcha dialog if one exists; dismissing an already
                            // hidden dialog is harmless.
                            if (mVerificationDialog != null) {
                                mVerificationDialog.dismiss();
                            }
                        } else {
                            // Error codes 1037 and 1048 go to the captcha path; any other failure
                            // clears the flag and toasts the server message at once.
                            if (result.getErrorCode() != 1037 && result.getErrorCode() != 1048) {
                                mShowVerficationToast = false;
                                UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                            } else {
                                // If the dialog is still open, only its image is reloaded so the
                                // user can try again without a new dialog.
                                if (mVerificationDialog != null && mVerificationDialog.isShowing()) {
                                    mVerificationDialog.refreshVerficationImage();
                                    if (mHasPasswordStepFlag) {
                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_captchawrong");
                                    } else {
                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_result_captchawrong");
                                    }
                                } else {
                                    // A fresh dialog replaces any earlier closed one. Its callback
                                    // repeats this method with the newly entered captcha.
                                    mVerificationDialog = new VerificationCodeDialog(MessageAuthCodeActivity.this, new VerificationCodeDialogCallback() {
                                        @Override
                                        public void onclick(String vercode, String cookeid) {
                                            // Only the SuperID flow resets the title here; other
                                            // flows keep their current title.
                                            if (getIntent().getBooleanExtra("ISSUPERID", false)) {
                                                mTitleText.setText(R.string.message_login_authcode_title);
                                            }
                                            mVerificationCode = vercode;
                                            mVerCookeid = cookeid;
                                            // Recursion happens only through the user's dialog
                                            // input, never directly, so each round waits for a new
                                            // captcha entry.
                                            getAuthCodeClick();
                                            // Set after queuing the request so the reply to this
                                            // submission can toast its message through the check
                                            // below.
                                            mShowVerficationToast = true;
                                        }
                                    });
                                    // Showing a dialog on a finishing activity can fail, so the
                                    // show is skipped in that case and also guarded by the try.
                                    if (!isFinishing() && !isRestricted()) {
                                        try {
                                            mVerificationDialog.show();
                                            if (mHasPasswordStepFlag) {
                                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_captcha");
                                            } else {
                                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_captcha");
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                // The captcha error message is shown only once per dialog
                                // submission; a first appearance of the dialog opened by a resend
                                // click shows no toast.
                                if (mShowVerficationToast) {
                                    mShowVerficationToast = false;
                                    UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取email验证码
     */
    private void doGetEmailAuthCodeTask() {
        // E-mail twin of getAuthCodeClick. It sends the code to the "@" identifier and loops
        // through the captcha dialog on codes 1037 and 1048 in the same way.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            GetResponseTask.getGetResponseTaskInstance().getClientSendEmailCodeTask(mPhoneNumber, mVerificationCode, mVerCookeid, new SimpleResponse<ClientSendCodeBean>() {
                @Override
                public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request, ClientSendCodeBean result, DataHull hull, NetworkResponseState state) {
                    LogInfo.log("YDD doGetEmailAuthCodeTask ==  " + state);
                    if (state == NetworkResponseState.SUCCESS && result != null) {
                        // On success, the countdown restarts from 60 exactly as in the SMS path,
                        // and the handler shows the e-mail wording because the same area and "@"
                        // test still holds.
                        if ("1".equals(result.getStatus())) {
                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_EmailSendSuccess");
                            UITools.showToast(MessageAuthCodeActivity.this, R.string.email_send_success);
                            mShowVerficationToast = false;
                            time = 60;
                            // 倒计时
                            mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);
                            if (mVerificationDialog != null) {
                                mVerificationDialog.dismiss();
                            }
                        } else {
                            // This failure event is reported for every failed status, before the
                            // error code is examined.
                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_EmailSendFail");
                            // Codes other than 1037 and 1048 toast directly, with no captcha
                            // dialog.
                            if (result.getErrorCode() != 1037 && result.getErrorCode() != 1048) {
                                mShowVerficationToast = false;
                                UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                            } else {
                                if (mVerificationDialog != null && mVerificationDialog.isShowing()) {
                                    mVerificationDialog.refreshVerficationImage();
                                    // This branch reports under the SMS login event name, while
                                    // the send success and failure events above use the sign-up
                                    // prefix.
                                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_result_captchawrong");
                                } else {
                                    // This callback leaves the title unchanged and calls
                                    // doGetEmailAuthCodeTask, not the SMS sender.
                                    mVerificationDialog = new VerificationCodeDialog(MessageAuthCodeActivity.this, new VerificationCodeDialogCallback() {

                                        @Override
                                        public void onclick(String vercode, String cookeid) {
                                            // The new captcha values overwrite the shared fields,
                                            // so a later SMS or e-mail send also uses them.
                                            mVerificationCode = vercode;
                                            mVerCookeid = cookeid;
                                            doGetEmailAuthCodeTask();
                                            mShowVerficationToast = true;
                                        }
                                    });
                                    // Same guard as the SMS path: no show on a finishing or
                                    // restricted context, and any exception from show stays here.
                                    if (!isFinishing() && !isRestricted()) {
                                        try {
                                            mVerificationDialog.show();
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                // Toasts the server message once, only in reply to a dialog
                                // submission.
                                if (mShowVerficationToast) {
                                    mShowVerficationToast = false;
                                    UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * @param length 显示星号的长度
     */
    private StringBuilder replaceString(int length) {
        // Returns a builder of length stars. A length of zero or less skips the loop and yields an
        // empty builder, so the masked text loses that middle part.
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < length; i++) {
            buffer.append("*");
        }
        return buffer;
    }


    /**
     * 倒计时
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Handles three message types posted by this class: a once-per-second countdown tick, a
        // caret move to the end of the field, and a keyboard request.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each tick shows the current value, queues the next tick and then decrements. A
                // countdown that starts at 60 displays 60 down to 1, and the tick after that takes
                // the else branch.
                case BACK_TIME: {
                    // While time is above zero the link stays hidden. It reappears only after the
                    // tick that finds time at 0.
                    if (time > 0) {
                        if (!"CN".equals(LetvLoginSdkManager.CURRENTAREA) && mPhoneNumber.contains("@")) {
                            mCountdownTextView.setText(String.format(getString(R.string.countdown_get_again_text_one_email), time));
                        } else {
                            mCountdownTextView.setText(String.format(getString(R.string.countdown_get_again_text_one), time));
                        }
                        // Re-hidden on every tick in case a restart happened while the link was
                        // visible.
                        mGetAuthCodeAgain.setVisibility(View.GONE);
                        // Queued before the decrement so ticks stay about one second apart; the
                        // text shown on this tick already used the value before the decrement.
                        mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);
                        time--;
                    } else {
                        // Drops any pending tick so the countdown stops at zero instead of
                        // starting again.
                        mHandler.removeMessages(BACK_TIME);
                        if (!"CN".equals(LetvLoginSdkManager.CURRENTAREA) && mPhoneNumber.contains("@")) {
                            mCountdownTextView.setText(getResources().getString(R.string.countdown_get_again_text_email));
                        } else {
                            mCountdownTextView.setText(getResources().getString(R.string.countdown_get_again_text_message));
                        }
                        // Reset here so the next send starts a full 60 s countdown; a successful
                        // send also sets it to 60.
                        time = 60;
                        // Restores the clickable colour selector and enables the link so onClick
                        // can start a resend.
                        ColorStateList phonenumberColor = getResources().getColorStateList(R.drawable.letvloginsdk_blue_clicked_text_selecter);
                        mGetAuthCodeAgain.setTextColor(phonenumberColor);
                        mGetAuthCodeAgain.setEnabled(true);
                        mGetAuthCodeAgain.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // Puts the caret after the last character so typing always appends, because
                // afterTextChanged maps characters to boxes by position.
                case SET_CURSOR_POSITION: {
                    Editable etext = mEditText.getText();
                    Selection.setSelection(etext, etext.length());
                    break;
                }
                // Sent 500 ms after initView in non-SuperID flows. Flag 0 asks for the keyboard
                // without extra flags, and mEditText already requested focus in initUI.
                case POP_KEYBOARD: {
                    InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEditText, 0);
                    break;
                }
            }
        }
    };
}
