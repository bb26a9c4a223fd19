/*
 * Runs the account-and-password sign-in screen and a popup of third-party sign-in options, and
 * passes successful sign-ins to the shared LoginSuccess singleton. onCreate builds the views and
 * the popup. A TextWatcher mirrors the account, password and code fields into fields and gates the
 * login button, and onClick routes taps to the password request, helper screens or a provider SDK.
 * Provider and child-screen results come back through onActivityResult, which forwards data to the
 * Facebook, Google, QQ and Weibo handlers and branches on result codes such as the country
 * picker's and the face SDK's. Two static flags written by lunch before the screen starts decide
 * its back/close buttons and whether it reads launch extras.
 */
package com.letv.loginsdk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.isnc.facesdk.SuperID;
import com.isnc.facesdk.common.Cache;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkLogout;
import com.letv.loginsdk.LoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.webview.BindMobileActivity;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.SuperIdLoginBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.task.VfResponseCallback;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.ConductAccountInfo;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.FaceBookLogin;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.ClearEditText;
import com.letv.loginsdk.view.EmailAutoCompleteTextView;
import com.letv.loginsdk.view.LoginSdkDialogUtils;
import com.letv.loginsdk.view.OneStepLoginView;
import com.letv.loginsdk.view.PublicLoadLayout;
import com.letv.loginsdk.view.VerificationCodeDialog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乐视账号密码登录页面
 *
 */
public class LetvLoginActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Input widgets; the icons beside them switch between an empty and a filled drawable in
     * LoginOnTextChangeListener depending on whether their field has text.
     */
    private ClearEditText mEditGetvfCode; // 验证码
    private ClearEditText mEditPassword; // 密码
    private EmailAutoCompleteTextView mEditAccount; // 手机号或者邮箱账号
    private ImageView mImagePassword; // 密码
    private ImageView mImageAccount; // 账号
    private ImageView mImageGetvfCode; // 验证码
    /**
     * mLoginPaddingTv is made visible whenever the third-party popup is opened and hidden again by
     * the popup's dismiss listener and by onResume.
     */
    private TextView mLoginPaddingTv,mTextViewNumberLine, mTextViewPasswordLine, mTextViewForgetPassword, mTextViewNotevfLogin, mTextViewRegister,mThirdPartLogin;
    private ImageView mImgVf, mImgEye, mImgTopIcon, mImgBackLogin, mImgClose; // 验证码
    /**
     * mSelectedCountryCode is replaced from the current area in initView and from the country
     * picker result in onActivityResult, and doLoginTask uses it both to strip a typed prefix and
     * to prefix the account it sends. mCountryImageURL is handed to the picker so it can show the
     * current flag.
     */
    private String mSelectedCountryCode ="86", mCountryImageURL = "http://img.account.example/lc03_iscms/201512/29/17/52/d4e21d23a37843af9ecca4d501e71649.png";
    /**
     * Mirrors of the input fields, refreshed on every edit by LoginOnTextChangeListener.
     * mVerificationCode and mVerCookeid are also overwritten by the captcha dialog and the captcha
     * image request. doLoginTask rewrites mAccountName in place when it strips a country prefix.
     */
    private String mAccountName, mVerCookeid, mVerificationCode = null, mPassword; // 验证码的值
    /**
     * Created only the first time the server answers error 1035 while no dialog is showing; while
     * it is showing, later 1035 answers refresh its image instead of building a new one.
     */
    private VerificationCodeDialog mVerificationDialog;
    private Button mBtLogin; // 登录
    private RelativeLayout mPhoneCodeRelativeLayout, mLayout; // 电话号码区域码
    /**
     * mPasswordFlag tracks whether the password is shown as plain text. mIsFirstPage, when set
     * from the launch extras, hides both the back and the close button.
     */
    private boolean mPasswordFlag = false, mIsFirstPage = false;
    private ImageView mPhoneCodeImageView;
    private View mNewUserGuide;
    private ImageView mGuideCloseTV;
    private TextView mGuideLoginTV;

    private PublicLoadLayout mRootView;
    private LinearLayout mContinentThirdPartLoginLinearLayout;
    private LinearLayout mSuperIdLoginLayout, mQQLoginLayout, mWxLoginLayout, mSinaLoginLayout;
    private LinearLayout mFacebookLoginLayout,mOverseasThirdPartLoginLinearLayout;
    private LinearLayout mTwitterLoginLayout,mGoogleLoginLayout;
    private ImageView mCloseIV;
    /**
     * Built once in onCreate; onResume and onClick call isShowing and dismiss on it without a null
     * check, so it must exist before either runs.
     */
    private PopupWindow mThirdPartLoginPopupWindow = null;
    private View mPopuWindowView = null;
    private IWXAPI api; // 微信
    public QQAuth mQQAuth; // QQ
    /**
     * Static and created only in the CN area with qqLogin enabled; onQQClickLogin dereferences it,
     * and the QQ entry is visible only under the same two conditions.
     */
    private static Tencent mTencent;
    /**
     * Static openid and access token written by BaseUiListener.doComplete and read by
     * doQQLoginTask; because they are static they are shared by every instance of this screen.
     */
    public static String mOpenidString; // 这是qq
    public static String access_token;

    /**
     * 微博
     */
    private AuthInfo mAuthInfo; // 微博需要的类
    /**
     * Loaded from AccessTokenKeeper during popup setup and replaced by AuthListener.onComplete;
     * doSinaLoginTask reads the token and uid from whatever is stored here at that moment.
     */
    private Oauth2AccessToken mAccessToken; // 微博的token类
    /**
     * Created on each Weibo click when the Weibo app is installed; once non-null, onActivityResult
     * forwards every result to it.
     */
    private SsoHandler mSsoHandler; // 微博的类

    /**
     * Its loading callback drives the shared overlay, and onStop and onDestroy stop its loading
     * and unregister its receiver.
     */
    private OneStepLoginView mOnStepLoginView;

    //facebook login
    private FaceBookLogin  mFaceBookLogin;
    /**
     * Set just before the Facebook login starts and cleared by the next onActivityResult, so only
     * that one result is forwarded to the Facebook callback manager.
     */
    private boolean mIsFaceBookLogin;
    //google login
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in intent, matched in onActivityResult to route the
     * returned data to handleSignInResult.
     */
    private static final int RC_SIGN_IN = 9001;
    String TAG="googlelogin";

    /**
     * Static flags written by lunch right after startActivityForResult. The new instance reads
     * them in initView, which runs later on the main thread, so they are already set. Being
     * static, the most recent lunch call decides them for any instance created afterwards.
     */
    private static boolean mHasBundle = false;
    private static boolean mGoBackAndCloseIsShowFlag = false;

    /**
     * Returning an empty string drops a change whose inserted text is exactly one space, and
     * returning null keeps the change as typed. A pasted string containing spaces does not equal "
     * " and passes through, although afterTextChanged trims the ends of mPassword.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    };
    /**
     * Permissions that initView checks on API 23 and later outside the US area; the missing ones
     * are requested together in one call.
     */
    private static final String[] PERMS = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Launches without extras and clears mHasBundle, so initView does not call getExtras, which
     * would return null for this intent.
     */
    public static void lunch(Activity context, boolean mGoBackAndCloseFlag) {
        Intent intent = new Intent(context, LetvLoginActivity.class);
        context.startActivityForResult(intent,  LoginSuccess.getInstance()
                .getmLoginRequestCode());
        mGoBackAndCloseIsShowFlag = mGoBackAndCloseFlag;
        mHasBundle = false;
    }

    /**
     * Packs USERNAME and ISFIRSTPAGE into the extras; initView reads them only when hasBundle is
     * true, so passing false ignores both values.
     */
    public static void lunch(Activity context, boolean mGoBackAndCloseFlag, boolean hasBundle, String username, boolean isFirstPage) {
        Intent intent = new Intent(context, LetvLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("USERNAME", username);
        bundle.putBoolean("ISFIRSTPAGE", isFirstPage);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,  LoginSuccess.getInstance()
                .getmLoginRequestCode());
        mGoBackAndCloseIsShowFlag = mGoBackAndCloseFlag;
        mHasBundle = hasBundle;
    }

    /**
     * initFacebook runs before the layout is inflated. The popup is built here rather than on
     * first tap because onResume, which follows onCreate, already queries it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFacebook();
        mRootView = PublicLoadLayout.createPage(this, R.layout.letv_login_activity);
        setContentView(mRootView);
        // Page-view analytics event, sent once per creation with the platform name as prefix.
        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_PV", LetvLoginSdkManager.platName + "_page_login_PV");
        // 初始化相应视图
        initUI();
        initThirdPartPopuWindowUI();

    }

    /**
     * 初始化相应视图
     */
    private void initUI() {
        // Registers this screen with the LoginSuccess singleton; onDestroy releases it on every
        // API level except ICE_CREAM_SANDWICH_MR1.
        LoginSuccess.getInstance().initContext(this);
        mImgEye = (ImageView) findViewById(R.id.plaintext_imageview);
        mImgVf = (ImageView) findViewById(R.id.vc_image);
        mThirdPartLogin = (TextView) findViewById(R.id.third_part_login);
        if(!LetvLoginSdkManager.thirdLoginFunction)
        {    mThirdPartLogin.setVisibility(View.GONE); }
        mLoginPaddingTv = (TextView) findViewById(R.id.login_padding_tv);
        mTextViewNotevfLogin = (TextView) findViewById(R.id.notevflogin_textView);
        mTextViewRegister = (TextView) findViewById(R.id.register_now_textView);
        mTextViewForgetPassword = (TextView) findViewById(R.id.forget_password_textView);
        mBtLogin = (Button) findViewById(R.id.login_button);
        // The button starts disabled; only LoginOnTextChangeListener enables it, once both account
        // and password are non-empty.
        mBtLogin.setEnabled(false);
        mBtLogin.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
        mOnStepLoginView = (OneStepLoginView) findViewById(R.id.one_step_login_tv);
        // The one-step login view reports its work through this callback, which shows and hides
        // the same overlay used by the third-party flows.
        mOnStepLoginView.setOneStepLoginCallback(new OneStepLoginView.OneStepLoginCallback() {
            @Override
            public void loadingStart() {
                mRootView.loading(true, getString(R.string.login_activity_loading));
            }

            @Override
            public void loadingStop() {
                mRootView.finish();
            }
        });
        mImgTopIcon = (ImageView) findViewById(R.id.top_icon);
        mEditAccount = (EmailAutoCompleteTextView) findViewById(R.id.account_edittext);
        mImgBackLogin = (ImageView) findViewById(R.id.imageView_loginActivity_Back);
        mImgClose = (ImageView) findViewById(R.id.imageView_loginActivity_Close);
        mPhoneCodeRelativeLayout = (RelativeLayout) findViewById(R.id.phone_code_relativelayout);
        mPhoneCodeImageView = (ImageView) findViewById(R.id.phone_code_imageview);
        mEditPassword = (ClearEditText) findViewById(R.id.password_edittext);
        // Attaches the single-space filter; the sans-serif typeface keeps hidden and plain
        // password text in the same font.
        mEditPassword.setFilters(new InputFilter[]{filter});
        mEditPassword.setTypeface(Typeface.SANS_SERIF);
        mEditGetvfCode = (ClearEditText) findViewById(R.id.getvfCode_edittext);
        mTextViewNumberLine = (TextView) findViewById(R.id.login_number_line_tv);
        mTextViewPasswordLine = (TextView) findViewById(R.id.password_line_tv);
        mImageAccount = (ImageView) findViewById(R.id.login_number_imageview);
        mImagePassword = (ImageView) findViewById(R.id.password_imageview);
        mImageGetvfCode = (ImageView) findViewById(R.id.getvfCode_imageview);
        mLayout = (RelativeLayout) findViewById(R.id.button_loading_layout);
        mNewUserGuide = findViewById(R.id.includ_new_user_guide);
        mGuideCloseTV = (ImageView) findViewById(R.id.guide_close);
        mGuideLoginTV = (TextView) findViewById(R.id.guide_third_login_tv);

        mImgBackLogin.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        mImgEye.setOnClickListener(this);
        mImgVf.setOnClickListener(this);
        mThirdPartLogin.setOnClickListener(this);
        mTextViewNotevfLogin.setOnClickListener(this);
        mTextViewRegister.setOnClickListener(this);
        mTextViewForgetPassword.setOnClickListener(this);
        mPhoneCodeRelativeLayout.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mGuideCloseTV.setOnClickListener(this);
        mGuideLoginTV.setOnClickListener(this);
        // One watcher instance per field, but each one reads all three fields, so any edit
        // recomputes the mirrors, icons and button state together.
        mEditAccount.addTextChangedListener(new LoginOnTextChangeListener());
        mEditPassword.addTextChangedListener(new LoginOnTextChangeListener());
        mEditGetvfCode.addTextChangedListener(new LoginOnTextChangeListener());
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Country code and flag come from the current area; the flag bitmap arrives asynchronously
        // and a null bitmap keeps the existing image.
        CountryAreaBeanList.CountryAreaBean currentAreaInfo = LetvUtils.getCurrentAreaInfo();
        mSelectedCountryCode = currentAreaInfo.getCountryAreaId();
        mCountryImageURL = currentAreaInfo.getCountryAreaImage();

        ImageSDCardCacheHelper.getInstance().loadImage(currentAreaInfo.getCountryAreaImage(), new ImageSDCardCacheHelper.ImageDownloadCallBack() {

            @Override
            public void onImageDownload(Bitmap mBitmap) {
                if (mBitmap != null) {
                    mPhoneCodeImageView.setImageBitmap(mBitmap);
                }
            }
        });
        // Outside the US area the device phone number is used to prefill the account. On API 23
        // and later it is filled only when READ_PHONE_STATE is already held; otherwise
        // onRequestPermissionsResult fills it after the grant. Below API 23 permissions are
        // granted at install, so it is filled directly.
        if (!LetvUtils.isUS()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> toApplyList = new ArrayList<String>();
                for (int j = 0; j < PERMS.length; j++) {
                    if (!LetvUtils.hasPermission(getApplicationContext(), PERMS[j])) {
                        toApplyList.add(PERMS[j]);
                    } else if (LetvUtils.hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                        setPhoneNumberToAccount();
                    }
                }
                if (toApplyList.size() != 0) {
                    // Request code 111 is not compared in onRequestPermissionsResult, which reacts
                    // to results by permission name only.
                    ActivityCompat.requestPermissions(this, toApplyList.toArray(new String[toApplyList.size()]), 111);
                }
            } else {
                setPhoneNumberToAccount();
            }
        }

        // USERNAME prefills the account field; ISFIRSTPAGE is read only when USERNAME is empty, so
        // a non-empty name leaves mIsFirstPage false.
        if (mHasBundle) {
            String result = getIntent().getExtras().getString("USERNAME");
            if (!TextUtils.isEmpty(result)) {
                mEditAccount.setText(result);
            } else {
                mIsFirstPage = getIntent().getExtras().getBoolean("ISFIRSTPAGE");
            }
        }
        // Outside CN the SMS login link, the one-step login and their divider lines are hidden.
        // Inside CN only the one-step entry can be switched off, by LoginSdkManager.
        if (!"CN".equals(LetvLoginSdkManager.CURRENTAREA)) {
            mTextViewNotevfLogin.setVisibility(View.GONE);
            mOnStepLoginView.setVisibility(View.GONE);
            findViewById(R.id.one_step_login_line).setVisibility(View.GONE);
            findViewById(R.id.quick_login_line).setVisibility(View.GONE);
        }else{
            if (!LoginSdkManager.getInstance().isShowOneStepLoginBtn()) {
                mOnStepLoginView.setVisibility(View.GONE);
                findViewById(R.id.one_step_login_line).setVisibility(View.GONE);
            }
        }
        mImgTopIcon.setImageResource(LoginSdkManager.getInstance().getLogoId());
        // Button visibility: first page shows neither; otherwise the static flag shows close only
        // when true and back only when false.
        if (!mIsFirstPage) {
            if (mGoBackAndCloseIsShowFlag) {
                mImgBackLogin.setVisibility(View.GONE);
                mImgClose.setVisibility(View.VISIBLE);
            } else {
                mImgBackLogin.setVisibility(View.VISIBLE);
                mImgClose.setVisibility(View.GONE);
            }
        } else {
            mImgBackLogin.setVisibility(View.GONE);
            mImgClose.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null number leaves the field untouched. setText fires the text watcher, which
     * recomputes the phone-code area visibility right after it is shown here.
     */
    private void setPhoneNumberToAccount() {
        String phoneNumber = LetvUtils.getNativePhoneNumber(getApplicationContext());
        if (!TextUtils.isEmpty(phoneNumber)) {
            mEditAccount.setText(phoneNumber);
            mPhoneCodeRelativeLayout.setVisibility(View.VISIBLE);
            mImageAccount.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_account_input));
        }
    }

    /**
     * Only a granted READ_PHONE_STATE is acted on, by prefilling the account; denials change
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                    setPhoneNumberToAccount();
                }
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
            }
        }
    }

    /**
     * 三方登录弹窗的初始化
     */
    private void initThirdPartPopuWindowUI() {
        // 主view创建，进行相应赋值设置
        mPopuWindowView = getLayoutInflater().inflate(R.layout.letvloginsdk_third_part_login_popwindow, null);
        // Full-width popup sized to its content and anchored to the bottom of the root view when
        // shown.
        mThirdPartLoginPopupWindow = new PopupWindow(mPopuWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mThirdPartLoginPopupWindow.setFocusable(true); // 此句保证第一次点击显示，而不用再点击第二次使用outside的语句
        mThirdPartLoginPopupWindow.setOutsideTouchable(true);
        mThirdPartLoginPopupWindow.update();
        mThirdPartLoginPopupWindow.setBackgroundDrawable(new ColorDrawable(0)); // 设置背景才能点击外面退出
        mContinentThirdPartLoginLinearLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.continent_third_part_login);
        mOverseasThirdPartLoginLinearLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.overseas_third_part_login);
        mSuperIdLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.super_login);
        mQQLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.qq_login);
        mWxLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.wx_login);
        mSinaLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.sina_login);
        //facebook
        mFacebookLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.facebook_login);
        mTwitterLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.twitter_login);
        mGoogleLoginLayout = (LinearLayout) mPopuWindowView.findViewById(R.id.google_login);

        mCloseIV = (ImageView) mPopuWindowView.findViewById(R.id.third_part_close);
        mSuperIdLoginLayout.setOnClickListener(this);
        mQQLoginLayout.setOnClickListener(this);
        mWxLoginLayout.setOnClickListener(this);
        mSinaLoginLayout.setOnClickListener(this);
        //facebook
        mFacebookLoginLayout.setOnClickListener(this);
        mTwitterLoginLayout.setOnClickListener(this);
        mGoogleLoginLayout.setOnClickListener(this);

        mCloseIV.setOnClickListener(this);

        // The CN area shows the SuperID, QQ, WeChat and Weibo group; any other area shows the
        // Facebook, Twitter and Google group. Each entry is shown only if its LetvLoginSdkManager
        // flag is on, and SDK objects are created only for shown entries.
        if ("CN".equals(LetvLoginSdkManager.CURRENTAREA)) {
            mContinentThirdPartLoginLinearLayout.setVisibility(View.VISIBLE);
            mOverseasThirdPartLoginLinearLayout.setVisibility(View.GONE);
            if (LetvLoginSdkManager.superIdLogin) {
                // 设置SuperID的Log打印，上线后，必须去除
                SuperID.setDebugMode(true);
                // The SuperID entry is shown, and the face SDK initialised, only if the network is
                // available at this moment; it is not re-checked later.
                if (!NetworkUtils.isNetworkAvailable()) {
                    UITools.showToast(this, R.string.net_no);
                } else {
                    mSuperIdLoginLayout.setVisibility(View.VISIBLE);
                    SuperID.initFaceSDK(getApplicationContext());
                }
            } else {
                mSuperIdLoginLayout.setVisibility(View.GONE);
            }
            if (LetvLoginSdkManager.qqLogin) {
                // Both QQ objects use QQ_APP_ID; mTencent is the one used for SSO login and the
                // activity-result callback.
                mQQAuth = QQAuth.createInstance(LetvLoginSdkManager.QQ_APP_ID, getApplicationContext());
                mTencent = Tencent.createInstance(LetvLoginSdkManager.QQ_APP_ID ,getApplicationContext());
                mQQLoginLayout.setVisibility(View.VISIBLE);
            } else {
                mQQLoginLayout.setVisibility(View.GONE);
            }
            if (LetvLoginSdkManager.wxLogin) {
                // Registering the app id with the WeChat API must happen before onWxClickLogin
                // sends an auth request through it.
                api = WXAPIFactory.createWXAPI(getApplicationContext(), LetvLoginSdkManager.WX_APP_ID, false);
                api.registerApp(LetvLoginSdkManager.WX_APP_ID);
                mWxLoginLayout.setVisibility(View.VISIBLE);
            } else {
                mWxLoginLayout.setVisibility(View.GONE);
            }

            if (LetvLoginSdkManager.sinaLogin) {
                // The scope string lists the Weibo permissions requested. A still-valid token in
                // storage is reported through updateTokenView, but login is only started by the
                // Weibo button.
                mAuthInfo = new AuthInfo(getApplicationContext(), LetvLoginSdkManager.SINA_APP_KEY, LetvLoginSdkManager.REDIRECT_URL,
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                mAccessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
                if (mAccessToken.isSessionValid()) {
                    updateTokenView(true);
                }
                mSinaLoginLayout.setVisibility(View.VISIBLE);
            } else {
                mSinaLoginLayout.setVisibility(View.GONE);
            }
        } else {
            mOverseasThirdPartLoginLinearLayout.setVisibility(View.VISIBLE);
            mContinentThirdPartLoginLinearLayout.setVisibility(View.GONE);
            if (LetvLoginSdkManager.facebookLogin) {
                mFacebookLoginLayout.setVisibility(View.VISIBLE);
            } else {
                mFacebookLoginLayout.setVisibility(View.GONE);
            }

            if (LetvLoginSdkManager.twitterLogin) {
                mTwitterLoginLayout.setVisibility(View.VISIBLE);
            } else {
                mTwitterLoginLayout.setVisibility(View.GONE);
            }
            if (LetvLoginSdkManager.googleLogin) {
                // Requests an ID token for GOOGLE_SERVER_CLIENT_ID plus the email address; the
                // built client reports connection failures to onConnectionFailed, which only logs
                // them.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(LetvLoginSdkManager.GOOGLE_SERVER_CLIENT_ID)
                        .requestEmail()
                        .build();
                // Build a GoogleApiClient with access to the Google Sign-In API and the
                // options specified by gso.
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
                mGoogleLoginLayout.setVisibility(View.VISIBLE);
            } else {
                mGoogleLoginLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * view点击事件回调
     */
    @Override
    public void onClick(View v) {

        // Dispatch is by view id, except the phone-code area, which is matched by reference.
        int viewId = v.getId();
        if (viewId == R.id.imageView_loginActivity_Back) { // 点击返回
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_close", LetvLoginSdkManager.platName + "_page_login_click_close");
            // Back reports LOGINFAILURE to the registered callback, if any, and returns result 256
            // to the caller.
            LoginSuccessCallBack callBack = LoginSuccess.getInstance()
                    .getmLoginSuccessCallBack();
            if (callBack != null) {
                callBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINFAILURE, null);
            }
            setResult(256);
            finish();
        } else if (viewId == R.id.imageView_loginActivity_Close) { // 点击叉号关闭页面
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_close", LetvLoginSdkManager.platName + "_page_login_click_close");
            // Close only finishes, with no callback and no explicit result, so the caller receives
            // the platform default of RESULT_CANCELED.
            finish();
        } else if (viewId == R.id.plaintext_imageview) { // （小眼睛）显示密码
            // Toggles between plain and masked password; the eye icon follows the same flag.
            mPasswordFlag = !mPasswordFlag;
            if (mPasswordFlag) {
                mImgEye.setImageResource(R.drawable.letvloginsdk_eye_light);
                mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                Editable etable = mEditPassword.getText();
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                Selection.setSelection(etable, etable.length());
            } else {
                mImgEye.setImageResource(R.drawable.letvloginsdk_eye_default);
                mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Editable etable = mEditPassword.getText();
                Selection.setSelection(etable, etable.length());
            }
        } else if (viewId == R.id.vc_image) { // 点击验证码
            // Asks the server for a new captcha image; the response replaces the image and the
            // cookie id.
            getRequestGetverificationTask();
        } else if (viewId == R.id.notevflogin_textView) { // 短信验证码登陆
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_SMSlogin",LetvLoginSdkManager.platName + "_page_login_click_SMSlogin" );
            MessageLoginActivity.lunch(this, false);
        } else if (viewId == R.id.register_now_textView) { // 点击注册
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_signup", LetvLoginSdkManager.platName + "_page_login_click_signup");
            LetvRegisterActivity.lunch(this, false);
        } else if (viewId == R.id.forget_password_textView) { // 找回密码
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_resetpassword", LetvLoginSdkManager.platName + "_page_login_click_resetpassword");
            FindPasswordWebview.lunch(this);
        } else if (v == mPhoneCodeRelativeLayout) { // 国家区码
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
                return;
            }
            ChooseCountryAreaActivity.lunch(this, mCountryImageURL);
        } else if (viewId == R.id.login_button) { // 登录按钮点击事件
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_login", LetvLoginSdkManager.platName + "_page_login_click_login");
            // The spinner replaces the button text and the button is disabled to block double
            // submission. Every failure path below restores text, spinner and enabled state, and
            // the doLoginTask response restores them too.
            mBtLogin.setText("");
            mLayout.setVisibility(View.VISIBLE);
            mBtLogin.setEnabled(false);
            // Only the password is validated locally; an offline device is caught before the
            // request is sent.
            if (checkLogin()) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    mBtLogin.setText(R.string.phone_login);
                    mLayout.setVisibility(View.GONE);
                    mBtLogin.setEnabled(true);
                    UITools.showToast(this, R.string.net_no);
                } else {
                    doLoginTask();
                }
            } else {
                mBtLogin.setText(R.string.phone_login);
                mLayout.setVisibility(View.GONE);
                mBtLogin.setEnabled(true);
            }
        } else if (viewId == R.id.third_part_login || viewId == R.id.guide_third_login_tv) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_thirdpart", LetvLoginSdkManager.platName + "_page_login_click_thirdpart");
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
                return;
            }
            if (viewId == R.id.guide_third_login_tv) {
                mNewUserGuide.setVisibility(View.GONE);
            }
            mLoginPaddingTv.setVisibility(View.VISIBLE);
            // The same button opens the popup or, when it is already showing, closes it.
            if (!mThirdPartLoginPopupWindow.isShowing()) {
                mThirdPartLoginPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
            } else {
                mThirdPartLoginPopupWindow.dismiss();
            }
            // The listener is replaced on every tap; it hides the padding view whichever way the
            // popup closes.
            mThirdPartLoginPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mLoginPaddingTv.setVisibility(View.GONE);
                }
            });
        } else if (viewId == R.id.guide_close) {
            mNewUserGuide.setVisibility(View.GONE);
        } else if (viewId == R.id.third_part_close) {
            mThirdPartLoginPopupWindow.dismiss();
        } else if (viewId == R.id.super_login) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_superID",LetvLoginSdkManager.platName + "_page_login_click_superID");
            // Each provider entry starts its flow and then closes the popup.
            onSuperIdClickLogin();
            mThirdPartLoginPopupWindow.dismiss();
        } else if (viewId == R.id.qq_login) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_qq",LetvLoginSdkManager.platName + "_page_login_click_qq");
            onQQClickLogin();
            mThirdPartLoginPopupWindow.dismiss();
        } else if (viewId == R.id.wx_login) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_wechat",LetvLoginSdkManager.platName + "_page_login_click_wechat");
            onWxClickLogin();
            mThirdPartLoginPopupWindow.dismiss();
        } else if (viewId == R.id.sina_login) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_sina",LetvLoginSdkManager.platName + "_page_login_click_sina");
            onSinaClickLogin();
            mThirdPartLoginPopupWindow.dismiss();
        } else if (viewId == R.id.facebook_login) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_facebook",LetvLoginSdkManager.platName + "_page_login_click_facebook");
            // Facebook checks the network here, and when offline the popup stays open.
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
            } else {
                // Must be set before login starts so the coming onActivityResult forwards its data
                // to the Facebook callback manager.
                mIsFaceBookLogin=true;
                mFaceBookLogin.login();
                mThirdPartLoginPopupWindow.dismiss();
            }
        }
        else if (viewId == R.id.twitter_login) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_twitter",LetvLoginSdkManager.platName + "_page_login_click_twitter");
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
            } else {
                onTwitterClickLogin();
                mThirdPartLoginPopupWindow.dismiss();
            }
        } else if (viewId == R.id.google_login) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_google",LetvLoginSdkManager.platName + "_page_login_click_google");
            // Google checks the network inside onGoogleClickLogin, yet the popup is dismissed
            // either way.
            onGoogleClickLogin();
            mThirdPartLoginPopupWindow.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers returns from another screen where the popup was closed without its dismiss
        // listener firing, so the padding view does not stay visible.
        if (!mThirdPartLoginPopupWindow.isShowing()) {
            mLoginPaddingTv.setVisibility(View.GONE);
        }
    }

    /**
     * 进行登录请求
     */
    private void doLoginTask() {
        // Prefix handling, traced with code "0086": mSelected is the text after the last "0",
        // which is "86" (a code with no "0" keeps all of it, as lastIndexOf gives -1). The account
        // "008613800000000" starts with the full code and becomes "13800000000"; the account
        // "+8613800000000" starts with "+86" and drops three characters, giving the same result.
        int selectedCountryCode= mSelectedCountryCode.length();
        String mSelected= mSelectedCountryCode.substring(mSelectedCountryCode.lastIndexOf("0")+1);
        // Email addresses (containing "@") are never stripped. mAccountName is rewritten in place,
        // so the saved account and a later captcha retry both use the stripped form.
        if(!mAccountName.contains("@")&&!mAccountName.startsWith("+")&&mAccountName.startsWith(mSelectedCountryCode)){
            mAccountName= mAccountName.substring(selectedCountryCode);
            LogInfo.log("YDD","mAccountName=="+mAccountName);
        }else if(mAccountName.startsWith("+"+mSelected)){
            mAccountName=mAccountName.substring(mSelected.length()+1);
        }
        // Accounts with "@" are sent unchanged; others get the country code in front unless the
        // code is "0086". For example "7700900000" with code "0044" is sent as "00447700900000",
        // while "13800000000" with "0086" is sent as is. The captcha code and cookie go along,
        // possibly empty or null.
        GetResponseTask.getGetResponseTaskInstance().getLoginTask(
                LetvUtils.getGSMInfo(),
                mAccountName.contains("@") ? mAccountName : new StringBuilder()
                        .append(mSelectedCountryCode.equals("0086") ? ""
                                : mSelectedCountryCode).append(mAccountName).toString(), mPassword,
                mVerificationCode, mVerCookeid, "1.0", new SimpleResponse<UserBean>() {
                    // The button is restored before the result is inspected, so a null result only
                    // resets the button.
                    @Override
                    public void onNetworkResponse(VolleyRequest<UserBean> request,
                                                  UserBean result, DataHull dataHull,
                                                  VolleyResponse.NetworkResponseState responseState) {
                        mBtLogin.setText(R.string.phone_login);
                        mLayout.setVisibility(View.GONE);
                        mBtLogin.setEnabled(true);
                        if (result != null) {
                            // Status 1 is success, status 0 a failure carrying an error code;
                            // other statuses change nothing beyond the button reset.
                            if (result.getStatus() == 1) {
                                DataReportUtil.getInstance().reportEvent(
                                        LetvLoginSdkManager.platName + "_page_login_result_loginsuccess");
                                DataReportUtil.getInstance().reportEvent(
                                        LetvLoginSdkManager.platName + "page_login_result_captcharight");
                                UITools.showToast(LetvLoginActivity.this, R.string.login_success,LetvLoginSdkManager.loginShowControl);
                                // Saves the stripped account name with uid and SSO token, and puts
                                // the typed password on the bean before handing it to
                                // LoginSuccess.
                                ConductAccountInfo.getInstance().saveUserInfo(
                                        getApplicationContext(), mAccountName, result.getUid(), result.getSsoTK());
                                result.setPw(mPassword);
                                LoginSuccess.getInstance().callBack(result);
                                // A captcha dialog left from an earlier 1035 answer is closed once
                                // the retry succeeds.
                                if (mVerificationDialog != null) {
                                    mVerificationDialog.dismiss();
                                }
                            } else if (result.getStatus() == 0) {
                                // The failure event carries the error code; the branches below run
                                // only when the server message is non-empty.
                                DataReportUtil.getInstance().reportEvent(
                                        LetvLoginSdkManager.platName + "_page_login_result_other_"
                                                + result.getErrorCode());
                                String message = result.getMessage();
                                if (!TextUtils.isEmpty(message)) {
                                    // Error 1035 disables the button again and either refreshes
                                    // the open captcha dialog, showing the hull message or a
                                    // default hint, or opens a new one.
                                    if (result.getErrorCode() == 1035) {
                                        mBtLogin.setEnabled(false);
                                        mBtLogin.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
                                        mBtLogin.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
                                        if (mVerificationDialog != null && mVerificationDialog.isShowing()) {
                                            DataReportUtil.getInstance().reportEvent(
                                                    LetvLoginSdkManager.platName + "_page_login_result_captchawrong");
                                            mVerificationDialog.refreshVerficationImage();
                                            if (!TextUtils.isEmpty(dataHull.message)) {
                                                UITools.showToast(LetvLoginActivity.this, dataHull.message);
                                            } else {
                                                UITools.showToast(LetvLoginActivity.this,
                                                        R.string.login_rightvf_hint_text);
                                            }
                                        } else {
                                            // Submitting the dialog stores the typed code and its
                                            // cookie and re-runs doLoginTask with the same account
                                            // and password mirrors.
                                            mVerificationDialog = new VerificationCodeDialog(
                                                    LetvLoginActivity.this,
                                                    new VerificationCodeDialog.VerificationCodeDialogCallback() {

                                                        @Override
                                                        public void onclick(String verifStr,
                                                                            String cookie) {
                                                            mVerificationCode = verifStr;
                                                            mVerCookeid = cookie;
                                                            LogInfo.log("loginsdk", "验证码的事情");
                                                            doLoginTask();
                                                        }
                                                    });
                                            mVerificationDialog.show();
                                            // Closing the dialog re-enables the login button that
                                            // the 1035 branch disabled.
                                            mVerificationDialog
                                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                        @Override
                                                        public void onDismiss(
                                                                DialogInterface dialog) {
                                                            mBtLogin.setText(R.string.phone_login);
                                                            mLayout.setVisibility(View.GONE);
                                                            mBtLogin.setEnabled(true);
                                                        }
                                                    });
                                            DataReportUtil.getInstance().reportEvent(
                                                    LetvLoginSdkManager.platName + "_page_login_captcha");
                                        }

                                    } else if (result.getErrorCode() == 1003) {
                                        // 1003 opens the account-freeze dialog, 1114 offers SMS
                                        // login, and any other code shows the server message.
                                        accountFreeze();
                                    } else if (result.getErrorCode() == 1114) {
                                        promptMessageLoginDialog();
                                    } else {
                                        UITools.showToast(LetvLoginActivity.this,
                                                result.getMessage());
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Confirming the dialog opens the password reset page; the dialog supplies its own dismiss
     * behaviour.
     */
    private void accountFreeze() {
        new LoginSdkDialogUtils(LetvLoginActivity.this).dialogShow().modifyTitle(
                getString(R.string.account_freeze_prompt_dialog_title)).modifyContent(
                getString(R.string.account_freeze_prompt_dialog_content)).modifySureBtnText(
                getString(R.string.account_freeze_prompt_dialog_Yesbutton)).setDialogCallBack(
                new LoginSdkDialogSimpleBack() {
                    @Override
                    public void onSureBtnClick() {
                        super.onSureBtnClick();
                        FindPasswordWebview.lunch(LetvLoginActivity.this);
                    }
                });
    }

    /**
     * 登录前本地判断必填项是不是做到了符合格局，登录判定
     */
    private boolean checkLogin() {
        // A failure shows a hint, paints the password underline red and focuses the field. The
        // watcher resets the underline colour once account and password are both non-empty again.
        boolean loginStatus = true;
        if (!LetvUtils.passwordFormat(mPassword)) {
            loginStatus = false;
            UITools.showToast(LetvLoginActivity.this,
                    this.getString(R.string.login_password_hintpass_text));
            mTextViewPasswordLine.setBackgroundResource(android.R.color.holo_red_light);
            mEditPassword.requestFocus();
        }
        return loginStatus;
    }

    /**
     * 登录失败时，提示使用短信验证码登录的提示框
     */
    private void promptMessageLoginDialog() {
        // Confirming opens SMS login with the current account name prefilled; declining shows a
        // login-failed toast.
        new LoginSdkDialogUtils(LetvLoginActivity.this).dialogShow().modifyContent(
                getString(R.string.login_to_messagelogin)).setDialogCallBack(
                new LoginSdkDialogSimpleBack() {
                    @Override
                    public void onSureBtnClick() {
                        super.onSureBtnClick();
                        MessageLoginActivity.lunch(LetvLoginActivity.this, false, mAccountName);
                    }

                    @Override
                    public void onDissmissBtnCick() {
                        super.onDissmissBtnCick();
                        UITools.showToast(LetvLoginActivity.this, R.string.login_fail);
                    }
                });
    }

    /**
     * 获取验证码的请求
     */
    private void getRequestGetverificationTask() {
        // Offline taps only show a toast; the captcha image is kept as it was.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            GetResponseTask.getGetResponseTaskInstance().getGetverification(this,
                    new VfResponseCallback() {

                        @Override
                        public void responseBitmap(Bitmap bitmap, String nickName) {
                            mImgVf.setImageBitmap(bitmap);
                            mImgVf.setScaleType(ImageView.ScaleType.FIT_START);
                            // The second callback argument is stored as the captcha cookie id that
                            // doLoginTask sends with the code.
                            mVerCookeid = nickName;
                        }
                    });
        }
    }

    /****************************************************************************
     * 三方登录
     ****************************************************************************/

    /**
     * google login
     *
     * */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * A successful Google sign-in trades the ID token with the server; any other outcome falls
     * back to the web-based Google login screen.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            mRootView.loading(true, getString(R.string.button_loading_text));
            GoogleSignInAccount acct = result.getSignInAccount();
            String idToken=acct.getIdToken();
            Log.d(TAG,"idToken received, email+"+acct.getEmail());
            // The overlay shown above stays until this response arrives.
            GetResponseTask.getGetResponseTaskInstance().googleLoginTask(idToken, new SimpleResponse<UserBean>(){
                @Override
                public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hullResult, VolleyResponse.NetworkResponseState responseState) {
                    super.onNetworkResponse(request, result, hullResult, responseState);
                    LogInfo.log("YDD", "google login "+responseState+"==!="+hullResult.message);
                    // The overlay is hidden first; a null result or a status-0 result with an
                    // empty message ends silently.
                    mRootView.finish();
                    if (result != null) {
                        if (result.getStatus() == 1) {
                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_result_google",LetvLoginSdkManager.platName + "_page_login_result_google");
                            UITools.showToast(LetvLoginActivity.this, R.string.login_success,LetvLoginSdkManager.loginShowControl);
                            LoginSuccess.getInstance().callBack(result);
                        } else if (result.getStatus() == 0&&!TextUtils.isEmpty(result.getMessage())) {
                            UITools.showToast(LetvLoginActivity.this, result.getMessage());
                        }
                    }
                }
            });
        } else {
            // The last argument is null here, where the QQ and Weibo web fallbacks pass a tag
            // string.
            LetvThirdLoginActivity.launch(this, "https://sso.account.example/oauth/appgoogle","Google+",null);
        }
    }
    //login end

    /**
     * SuperID点击事件
     */
    private void onSuperIdClickLogin() {
        // Starts the face sign-in SDK; its outcome arrives in onActivityResult as result code 101
        // or 102.
        SuperID.letvFaceSignup(this);
    }

    /**
     * qq login
     * **/

    public void onQQClickLogin() {
        // The overlay is shown before either path; the SDK path hides it in doQQLoginTask, and
        // onStop hides it when another screen covers this one.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            mRootView.loading(true, getString(R.string.button_loading_text));
            if (mTencent.isSupportSSOLogin(this)) {
                if (mTencent.isSessionValid()) {
                    // An existing valid QQ session is logged out before a new login with SCOPE
                    // starts; when SSO is not supported the web-based QQ login is opened instead.
                    mTencent.logout(getApplicationContext());
                }
                mTencent.loginWithOEM(this, SCOPE, new BaseUiListener(),
                        "10000144", "10000144", "xxxx");
            } else {
                LogInfo.log("ZSM", "qq login url ==" + "https://sso.account.example/oauth/appqq");
                LetvThirdLoginActivity.launch(this, "https://sso.account.example/oauth/appqq",
                        getResources().getString(R.string.login_qq), "appqq");
            }
        }
    }

    /**
     * Permissions requested from QQ by loginWithOEM; it is static final, so its place after the
     * caller does not matter.
     */
    private static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,"
            + "add_topic,list_album,upload_pic,add_album,set_user_face,"
            + "get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,"
            + "match_nick_tips_weibo";

    /**
     * Used both as the login listener and for Tencent.onActivityResultData; error and cancel do
     * nothing.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // 登录成功，取出openid和access_token
            doComplete((JSONObject) response);
        }

        /**
         * The response is cast to JSONObject and both keys must be present; a JSONException is
         * only printed and no server login is made.
         */
        protected void doComplete(JSONObject values) {
            try {
                mOpenidString = values.getString("openid");
                access_token = values.getString("access_token");
                doQQLoginTask();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * QQ 联合登录请求
     */
    private void doQQLoginTask() {
        // Sends the QQ token, openid and app id to the server for a session.
        mRootView.loading(true, getString(R.string.button_loading_text));
        GetResponseTask.getGetResponseTaskInstance().qqLoginTask(access_token, mOpenidString,
                LetvLoginSdkManager.QQ_APP_ID,
                new SimpleResponse<UserBean>() {

                    @Override
                    public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result,
                                                  DataHull hullResult, VolleyResponse.NetworkResponseState responseState) {
                        super.onNetworkResponse(request, result, hullResult, responseState);
                        LogInfo.log("YDD QQ ", "state=" + responseState + ", message=" + hullResult.message);
                        mRootView.finish();
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                // When the bind policy is anything other than NOT_BIND_PHONE and
                                // the account has neither mobile nor email, the user is sent to
                                // bind a mobile with the SSO token; otherwise the login completes.
                                if ((LoginSdkManager.getInstance().isNeedBindPhone() != LetvLoginSdkManager.BindPhoneEnum.NOT_BIND_PHONE) &&
                                        (TextUtils.isEmpty(result.getMobile()) && TextUtils.isEmpty(result.getEmail()))) {
                                    BindMobileActivity.launch(LetvLoginActivity.this, result.getSsoTK());
                                } else {
                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_result_qq",LetvLoginSdkManager.platName + "_page_login_result_qq");
                                UITools.showToast(LetvLoginActivity.this, R.string.login_success,LetvLoginSdkManager.loginShowControl);
                                LoginSuccess.getInstance().callBack(result);
                                }
                            } else if (result.getStatus() == 0&&!TextUtils.isEmpty(result.getMessage())) {
                                UITools.showToast(LetvLoginActivity.this, result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 微信点击事件
     */
    private void onWxClickLogin() {
        // A missing WeChat app hides the overlay again with a toast; otherwise an auth request
        // with the userinfo scope and a fixed state string is sent through the registered API.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            mRootView.loading(true, getString(R.string.button_loading_text));
            if (!api.isWXAppInstalled()) {
                UITools.showToast(this, R.string.login_not_install_weixin);
                mRootView.finish();
            } else {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo";
                api.sendReq(req);
            }
        }
    }

    /**
     * 新浪点击事件
     */
    private void onSinaClickLogin() {
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            mRootView.loading(true, getString(R.string.button_loading_text));
            // With the Weibo app installed the SDK's SSO flow is used; otherwise the web-based
            // Weibo login screen opens.
            if (LetvUtils.packageIsExist(this, LoginConstant.PACKAGE_NAME_SINA)) {
                mSsoHandler = new SsoHandler(this, mAuthInfo);
                mSsoHandler.authorize(new AuthListener());
            } else {
                LetvThirdLoginActivity.launch(this, "https://sso.account.example/oauth/appsina",
                        getResources().getString(R.string.login_weibo), "appsina");
            }
        }
    }

    /**
     * 微博授权回调
     */
    class AuthListener implements WeiboAuthListener {

        /**
         * The token is parsed from the bundle; only a valid one is stored through
         * AccessTokenKeeper. doSinaLoginTask runs in both branches with whatever token was parsed.
         */
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                // 显示 Token
                updateTokenView(false);
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(LetvLoginActivity.this, mAccessToken);
            } else {
                // 以下几种情况，您会收到 Code：
                // 1. 当您未在平台上注册的应用程序的包名与签名时；
                // 2. 当您注册的应用程序包名与签名不正确时；
                // 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
            }
            doSinaLoginTask();
        }

        /**
         * Cancellation only shows a toast; the overlay started in onSinaClickLogin is not hidden
         * here.
         */
        @Override
        public void onCancel() {
            Toast.makeText(LetvLoginActivity.this, R.string.weibosdk_demo_toast_auth_canceled,
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(LetvLoginActivity.this,
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 新浪登录请求
     */
    private void doSinaLoginTask() {
        // Exchanges the Weibo token and uid for a session; the success path applies the same
        // bind-phone rule as the QQ flow.
        mRootView.loading(true, getString(R.string.button_loading_text));
        GetResponseTask.getGetResponseTaskInstance().sinaWeiboLoginTask(mAccessToken.getToken(),
                mAccessToken.getUid(),
                new SimpleResponse<UserBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result,
                                                  DataHull hullResult, VolleyResponse.NetworkResponseState responseState) {
                        super.onNetworkResponse(request, result, hullResult, responseState);
                        mRootView.finish();
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                if ((LoginSdkManager.getInstance().isNeedBindPhone() != LetvLoginSdkManager.BindPhoneEnum.NOT_BIND_PHONE) &&
                                        (TextUtils.isEmpty(result.getMobile()) && TextUtils.isEmpty(result.getEmail()))) {
                                    BindMobileActivity.launch(LetvLoginActivity.this, result.getSsoTK());
                                } else {
                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_result_sina",LetvLoginSdkManager.platName + "_page_login_result_sina");
                                UITools.showToast(LetvLoginActivity.this, R.string.login_success,LetvLoginSdkManager.loginShowControl);
                                LoginSuccess.getInstance().callBack(result);
                                }
                            } else if (result.getStatus() == 0&&!TextUtils.isEmpty(result.getMessage())) {
                                UITools.showToast(LetvLoginActivity.this, result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 显示当前 Token 信息。
     *
     * @param hasExisted
     *            配置文件中是否已存在 token 信息并且合法
     */
    private void updateTokenView(boolean hasExisted) {
        // Formats the token's expiry time, in milliseconds, as yyyy/MM/dd HH:mm:ss and puts it
        // with the token into the format string, prefixed when the token came from storage.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                .format(new Date(mAccessToken.getExpiresTime()));
        String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
        String message = String.format(format, mAccessToken.getToken(), date);
        if (hasExisted) {
            message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
        }
    }

    /**
     * facebook login
     * */
    private void initFacebook(){
        // The Facebook helper is created only outside CN and only when facebookLogin is on,
        // matching when the Facebook entry is shown in the popup.
        if (!"CN".equals(LetvLoginSdkManager.CURRENTAREA)) {
            if(LetvLoginSdkManager.facebookLogin){
                facebookLoginConfig();
            }
        }
    }

    private void facebookLoginConfig(){
        mFaceBookLogin=new FaceBookLogin(this);
    }

    /**
     * Twitter点击事件
     */
    private void onTwitterClickLogin() {
        // Twitter has no native SDK path here and always opens the web-based login screen.
        LetvThirdLoginActivity.launch(this, "https://sso.account.example/oauth/apptwitter", "Twitter",null);
    }
    /**
     * google
     * */
    private void onGoogleClickLogin(){
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            // Uses the client built in initThirdPartPopuWindowUI; the result returns under
            // RC_SIGN_IN.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }


    /**
     * 超级id获取Token请求 Code是从Face会话库获取，也就是隐私部分
     *
     * @param codeStr Code
     */
    private void getSuperIdTokenByCode(String codeStr) {
        // First step of SuperID login: exchanges the code from the face SDK cache for an access
        // token, then checks whether it is bound.
        mRootView.loading(true, getString(R.string.button_loading_text));
        //超级ID登录成功之后拿code去换token
        GetResponseTask.getGetResponseTaskInstance().getSupperIdLoginTokenByCode(codeStr, new SimpleResponse<SuperIdLoginBean>() {

            @Override
            public void onNetworkResponse(VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result,
                                          DataHull hullResult, VolleyResponse.NetworkResponseState responseState) {
                // The overlay is hidden before the bind check starts, so that second request runs
                // without it.
                mRootView.finish();
                if (result != null) {
                    if (result.getStatus() == 1) {
                        LogInfo.log("YDD", "loginacticity 换取到token");
                        superIdLoginCheckBind(result.getAccesstk());
                    } else { // 请求错误 显示错误的Message
                        UITools.showToast(LetvLoginActivity.this, result.getMessage());
                    }
                }
            }
        });
    }

    /**
     * SuperId登录校验绑定状态
     *
     * @param accessTK Token
     */
    private void superIdLoginCheckBind(final String accessTK) {
        GetResponseTask.getGetResponseTaskInstance().getSupperIdLoginCheckBind(accessTK,
                new SimpleResponse<SuperIdLoginBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<SuperIdLoginBean> request,
                                                  SuperIdLoginBean result, DataHull hullResult, VolleyResponse.NetworkResponseState responseState) {
                        LogInfo.log("YDD", "checkbind status="+(result == null ? "null" : String.valueOf(result.getStatus())));
                        if (result != null) {
                            if (result.getStatus() == 1) { // 请求成功
                                // A bound face account fetches the user info and completes; an
                                // unbound one opens SMS verification with the account name and
                                // access token so it can be linked.
                                if ("1".equals(result.getIsbind())) {
                                    LogInfo.log("YDD", "checkbind  result.getUid()="+result.getUid());
                                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_age_login_ result _superID");
                                    getUserInfoTask(result.getUid(), result.getSsotk());
                                } else {
                                    LogInfo.log("YDD", "checkbind false");
                                    MessageAuthCodeActivity.lunch(LetvLoginActivity.this, false,
                                            result.getAccountname(), true, accessTK);
                                }
                            } else { // 请求错误 显示错误的Message
                                UITools.showToast(LetvLoginActivity.this, result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfoTask(String uid, final String ssotk) {
        LogInfo.log("loginsdk", "登录页面获取用户信息 : " + uid);
        // Only the cache callback is handled, and only its SUCCESS state.
        GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(
                uid, new SimpleResponse<PersonalInfoBean>() {
                    @Override
                    public void onCacheResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result, DataHull dataHull, VolleyResponse.CacheResponseState responseState) {
                        if (responseState == VolleyResponse.CacheResponseState.SUCCESS) {
                            if (result != null) {
                                LogInfo.log("YDD", "superID  username"+result.getUsername());
                                // Copies the profile into a UserBean so the same bean type reaches
                                // the caller and the callback as in the other login paths.
                                UserBean user = new UserBean();
                                user.setUsername(result.getUsername());
                                user.setUid(result.getUid());
                                user.setStatus(result.getStatus());
                                user.setPicture(result.getPicture());
                                user.setPicture200x200(result.getPicture200x200());
                                user.setPicture70x70(result.getPicture70x70());
                                user.setPicture50x50(result.getPicture50x50());
                                user.setNickname(result.getNickname());
                                user.setMobile(result.getMobile());
                                user.setEmail(result.getEmail());
                                user.setSsoTK(ssotk);
                                // A non-empty SSO token is also stored in preferences for later
                                // sessions.
                                if (!TextUtils.isEmpty(ssotk)) {
                                    PreferencesManager.getInstance().setSso_tk(ssotk);
                                }
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userBean", user);
                                intent.putExtras(bundle);
                                // Result 250 carries the bean under "userBean", the same shape
                                // that onActivityResult relays when a child screen returns 250.
                                setResult(250, intent);

                                LoginSuccessCallBack callBack = LoginSuccess.getInstance()
                                        .getmLoginSuccessCallBack();
                                if (callBack != null) {
                                    callBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, user);
                                }
                                finish();
                            } else {
                                UITools.showToast(LetvLoginActivity.this, R.string.net_no);
                            }
                        }

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInfo.log("ZSM login success onActivityResult resultCode ==" + resultCode + " data == " + data);
       // Facebook is checked first and only once per login, as the flag is cleared before
       // forwarding.
       if(mIsFaceBookLogin) {
           mIsFaceBookLogin = false;
           mFaceBookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
       }

        // The Google result is parsed from the returned intent and handled as success or web
        // fallback.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

        // QQ 登录的回调
        if (requestCode == 11101 || requestCode == 10102) {
            // Request codes 11101 and 10102 are routed to the QQ SDK with a new listener, which
            // runs doComplete on success.
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }
        // SSO 授权回调 //微博的回调
        if (mSsoHandler != null) {
            // Forwarded for any request code once a Weibo SSO handler exists; the handler decides
            // whether the result is its own.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // The chosen country's code and flag URL replace the current ones, and the flag image is
        // reloaded.
        if (resultCode == 8192) {
            Bundle bundle = data.getExtras();
            mCountryImageURL = bundle.getString("IMAGEDATA");
            mSelectedCountryCode = bundle.getString("COUNTRYCODE");
            ImageSDCardCacheHelper.getInstance().loadImage(mCountryImageURL,
                    new ImageSDCardCacheHelper.ImageDownloadCallBack() {
                        @Override
                        public void onImageDownload(Bitmap mBitmap) {
                            if (mBitmap != null) {
                                mPhoneCodeImageView.setImageBitmap(mBitmap);
                            }
                        }
                    });
        }
        // A child screen that finished the login passes the bean back; it is reported to the
        // callback and relayed to this screen's caller before finishing.
        if (resultCode == 250) {
            LogInfo.log("ZSM login success onActivityResult ======== ");
            LoginSuccessCallBack callBack = LoginSuccess.getInstance()
                    .getmLoginSuccessCallBack();
            if (callBack != null) {
                callBack.loginSuccessCallBack(
                        LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, (UserBean) data.getExtras().get("userBean"));
            }
            setResult(250, data);
            finish();
        } else if (resultCode == 257) {
            // With a stored uid and SSO token the profile is fetched and the login completed; if
            // either is empty nothing happens.
            if (!TextUtils.isEmpty(PreferencesManager.getInstance().getUid())
                    && !TextUtils.isEmpty(PreferencesManager.getInstance().getSso_tk())) {
                getUserInfoTask(PreferencesManager.getInstance().getUid(), PreferencesManager.getInstance().getSso_tk());
            }
        } else if (resultCode == 258) {
            //如果强制绑定登录页关闭按钮
            if(LoginSdkManager.getInstance().isNeedBindPhone() == LetvLoginSdkManager.BindPhoneEnum.COMPULSION_BIND_PHONE){
                //登出
                new LoginSdkLogout().logout(this);
            }else{
            // Under result code 258 with compulsory binding the session is logged out above; with
            // any other policy the stored uid and token complete the login as for 257.
            if (!TextUtils.isEmpty(PreferencesManager.getInstance().getUid())
                    && !TextUtils.isEmpty(PreferencesManager.getInstance().getSso_tk())) {
                getUserInfoTask(PreferencesManager.getInstance().getUid(), PreferencesManager.getInstance().getSso_tk());
                }
            }
        } else {
            // A phone number returned under 131 opens SMS verification for that number, with no
            // access token.
            if (resultCode == 131) {
                String phone = data.getStringExtra("phone");
                LogInfo.log("YDD", "login  onActivityResult  phone=="+phone);
                MessageAuthCodeActivity.lunch(this, false, phone, true, null);
            }
            if (resultCode == 101) {
                LogInfo.log("YDD", "    ====>\n" +
                        "info:" + Cache.getCached(this, "info") + "\n" +
                        "openid:" + Cache.getCached(this, "open_id"));

                // The face SDK cached its server request token; it is passed to
                // getSuperIdTokenByCode.
                getSuperIdTokenByCode(Cache.getCached(this, "server_request_token"));
            }
            // 用户登陆失败时的回调
            if (resultCode == 102) {
                // 102 only shows the SuperID failure toast.
                UITools.showToast(this, R.string.loginactivity_third_part_login_superid_loser);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops one-step loading and hides the overlay whenever another screen covers this one,
        // which also ends overlays left by provider flows.
        mOnStepLoginView.stopLoading();
        mRootView.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is released from LoginSuccess on every API level except
        // ICE_CREAM_SANDWICH_MR1; the shared toast reference is cleared and the one-step receiver
        // unregistered.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            LoginSuccess.getInstance().releaseActivity();
        }
        UITools.mToast = null;
        mOnStepLoginView.unRegisterReceiver();
    }

    /**
     * Recomputes all input mirrors and button state after any of the three fields changes.
     */
    class LoginOnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void afterTextChanged(Editable s) {
            // All three mirrors are trimmed, so leading or trailing spaces are never sent or
            // counted as content.
            mAccountName = mEditAccount.getText().toString().trim();
            mPassword = mEditPassword.getText().toString().trim();
            mVerificationCode = mEditGetvfCode.getText().toString().trim();
            if (!TextUtils.isEmpty(mAccountName)) {
                mImageAccount.setImageDrawable(getResources().getDrawable(
                        R.drawable.letvloginsdk_account_input));
                // The country-code area shows for input that passes accountNameFormat, or for a
                // "+" alone or followed by such input; for example "+" shows it while typing
                // begins, and "+abc" hides it when "abc" fails the check.
                if (LetvUtils.accountNameFormat(mAccountName)) {
                    mPhoneCodeRelativeLayout.setVisibility(View.VISIBLE);
                } else if ("+".equals(mAccountName.substring(0, 1)) && (mAccountName.length() == 1 || LetvUtils.accountNameFormat(mAccountName.substring(1)))) {
                    mPhoneCodeRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    mPhoneCodeRelativeLayout.setVisibility(View.GONE);
                }
            } else {
                mImageAccount.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_account));
                mPhoneCodeRelativeLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mPassword)) {
                mImagePassword.setImageDrawable(getResources().getDrawable(
                        R.drawable.letvloginsdk_password_input));
            } else {
                mImagePassword.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_password));
            }
            if (!TextUtils.isEmpty(mVerificationCode)) {
                mImageGetvfCode.setImageDrawable(getResources().getDrawable(
                        R.drawable.letvloginsdk_verificationcode_imageview_input));
            } else {
                mImageGetvfCode.setImageDrawable(getResources().getDrawable(
                        R.drawable.letvloginsdk_verificationcode_imageview));
            }
            // The button needs only a non-empty account and password; the captcha field does not
            // affect it. When both are filled the underlines return to grey, undoing the red mark
            // from checkLogin.
            if (TextUtils.isEmpty(mAccountName) || TextUtils.isEmpty(mPassword)) {
                btnLoginCannotEnable();
            } else {
                mTextViewNumberLine.setBackgroundResource(R.color.letv_color_b7b7b7);
                mTextViewPasswordLine.setBackgroundResource(R.color.letv_color_b7b7b7);
                btnLoginCanEnable();
            }

        }

        /**
         * Disabled look: enable-state drawable with pale text.
         */
        private void btnLoginCannotEnable() {
            mBtLogin.setEnabled(false);
            mBtLogin.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
            mBtLogin.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
        }

        /**
         * Enabled look: blue selector drawable with white text.
         */
        private void btnLoginCanEnable() {
            mBtLogin.setEnabled(true);
            mBtLogin.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
            mBtLogin.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
        }
    }
}
