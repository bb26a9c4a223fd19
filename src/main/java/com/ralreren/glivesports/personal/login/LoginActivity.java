/*
 * Signs the user in either with the account and password form or through a WeChat, Weibo or QQ
 * authorization obtained from ShareSDK. ShareSDK's callbacks are posted through UIHandler to
 * handleMessage. On success, handleMessage copies the token, uid, name and avatar into fields and
 * then posts them to the third-party login endpoint. Both login requests return to success(),
 * which picks its branch by request code. It parses the account with Dao, stores it through
 * UserCenter, starts the comment-system SSO login, broadcasts the login state and closes the
 * screen. The comment SSO result lands in UserCenter.isCommentLogin through success() and error().
 * Fields such as platName, token, uid, password and mLoginType must be set before a request
 * starts, because its response reads them later.
 */
package com.ralreren.glivesports.personal.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.IResponseJudger;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.ToastUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.services.CommentService;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.Utils;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 首先调用第三方授权方法，然后调用自己的登录系统的登录方法, 最后调用评论接口实现评论登录
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, TextWatcher, View.OnClickListener, PlatformActionListener, CallBack {
    private static final String TAG = "LoginActivity";
    /**
     * These keys are matched case-insensitively against ShareSDK platform names when the grid is
     * built. The platform name returned after authorization is then used as-is to look up the two
     * maps below.
     */
    private static final String KEY_WECHAT = "Wechat";
    private static final String KEY_QQ = "QZone";
    private static final String KEY_WEIBO = "SinaWeibo";
    /**
     * Overwritten after each successful login, with the platform name for third-party sign-in or
     * "LePhone" for the password form. Because it is static, it is shared across all instances of
     * this screen.
     */
    private static String KEY_PLAT = "";

    private static HashMap<String, String> APP_ID_MAP = new HashMap<>(3);
    /**
     * Maps a platform name to the value posted as "appkey" in the third-party login request.
     */
    private static HashMap<String, String> APP_KEY_MAP = new HashMap<>(3);
    /**
     * Maps a platform name to its provider enum. The enum's toString supplies the "provider"
     * parameter; for example, "QZone" maps to QQ, which is sent as "qq".
     */
    private static HashMap<String, OAuthProviderType> OAUTH_TYPE_MAP = new HashMap<>(3);

    static {
        APP_KEY_MAP.put(KEY_QQ, "YOUR_QQ_APP_KEY");
        APP_KEY_MAP.put(KEY_WECHAT, "YOUR_WECHAT_APP_ID");
        APP_KEY_MAP.put(KEY_WEIBO, "YOUR_WEIBO_APP_KEY");

        OAUTH_TYPE_MAP.put(KEY_QQ, OAuthProviderType.QQ);
        OAUTH_TYPE_MAP.put(KEY_WECHAT, OAuthProviderType.WECHAT);
        OAUTH_TYPE_MAP.put(KEY_WEIBO, OAuthProviderType.WEIBO);
    }

    /**
     * Request codes that tag the two network tasks. success() switches on them to decide how to
     * handle the response.
     */
    public static final int REQUESTCODE_GET_AOUTHO_LOGIN = 1;
    public static final int REQUESTCODE_GET_LE_LOGIN = 2;
    /**
     * Set just before each request is started and passed to saveUserInfo when the response
     * arrives.
     */
    private UserCenter.LoginType mLoginType;

    /**
     * Holds the grid items in the order WeChat, Weibo, QQ; the grid position indexes this list. An
     * item's platform is null when ShareSDK has no matching platform.
     */
    private ArrayList<CooperateItem> cooperaters = new ArrayList<>(3);
    private ArrayList<Platform> platforms;

    private EditText mEditUser;
    private EditText mEditPassword;
    private TextView mTxtUserWarning, mTxtPasswordWarning;
    private TextView mBtnOK;
    private GridView cooperate_login_grid;
    private UserCenter userCenter;

    /**
     * Filled from the authorized platform's database in handleMessage. These are read by loadData,
     * and by success() to override the profile's nickname and avatar.
     */
    String thirdUserName;
    String thirdUserAvatarUrl;
    String userName;
    String password;
    String token;
    String uid;
    PlatformDb platDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_login_activity);
        // MobSDK is initialised before initCooperateLogin asks ShareSDK for its platform list.
        MobSDK.init(this);
        Utils.closeKeyboard(LoginActivity.this, findViewById(R.id.login_view));
        // Created here because onResume reads the stored user name from it.
        userCenter = new UserCenter(this);
        initViews();
        initCooperateLogin();
    }

    /**
     * Returns the first non-custom platform whose name matches, ignoring case, or null if none
     * does. A null result later makes thirdLogin do nothing.
     */
    private Platform getPlatform(Platform[] ps, String name) {
        for (Platform p : ps) {
            if (p.getName().equalsIgnoreCase(name) && !(p instanceof CustomPlatform)) {
                return p;
            }
        }
        return null;
    }

    /**
     * When ShareSDK returns no platform list, no items are added and the grid is given no adapter.
     */
    private void initCooperateLogin() {
        Platform ps[] = ShareSDK.getPlatformList();
        platforms = new ArrayList<>();
        if (ps != null) {
            cooperaters.add(new CooperateItem(R.string.wechat_login, R.drawable.sharelogin_wechat, getPlatform(ps, KEY_WECHAT)));
            cooperaters.add(new CooperateItem(R.string.weibo_login, R.drawable.sharelogin_weibo, getPlatform(ps, KEY_WEIBO)));
            cooperaters.add(new CooperateItem(R.string.qq_login, R.drawable.sharelogin_qq, getPlatform(ps, KEY_QQ)));

            cooperate_login_grid = (GridView) findViewById(R.id.cooperate_login_grid);
            cooperate_login_grid.setAdapter(new BaseAdapter() {

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    LayoutInflater inflater = LayoutInflater.from(LoginActivity.this);
                    CooperateViewHolder holder = null;
                    // Inflates a cell and its holder only when no view is being reused. A reused
                    // view takes its holder back from the tag.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.personal_login_cooperate_item, null);
                        holder = new CooperateViewHolder();
                        holder.text = (TextView) convertView.findViewById(R.id.txt_cooperate_item);
                        holder.text.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                thirdLogin(((CooperateItem) getItem(position)).platform);
                            }
                        });
                        convertView.setTag(holder);
                    } else {
                        holder = (CooperateViewHolder) convertView.getTag();
                    }

                    // The icon is set on every bind because a reused cell may still show the
                    // previous item's icon.
                    holder.text.setCompoundDrawablesWithIntrinsicBounds(0, ((CooperateItem) getItem(position)).drawableId,
                            0, 0);
                    return convertView;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public Object getItem(int position) {
                    return cooperaters.get(position);
                }

                @Override
                public int getCount() {
                    // Guards against a null list, although the list is created when the activity
                    // is constructed.
                    return cooperaters == null ? 0 : cooperaters.size();
                }
            });
        }

    }

    private void initViews() {
        mEditUser = (EditText) findViewById(R.id.input_user);
        mEditUser.addTextChangedListener(this);
        mEditPassword = (EditText) findViewById(R.id.input_password);
        mEditPassword.addTextChangedListener(this);
        mTxtUserWarning = (TextView) findViewById(R.id.txt_user_warning);
        mTxtPasswordWarning = (TextView) findViewById(R.id.txt_password_waring);
        mBtnOK = (TextView) this.findViewById(R.id.btn_ok);
        mBtnOK.setOnClickListener(this);
        mEditUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // For example, leaving the user field while it is empty shows only the user
                // warning and hides the password warning, so at most one warning is visible. Any
                // other focus change hides the user warning and resets the text colour.
                if (!hasFocus && mEditUser.getText().length() == 0) {
                    mTxtPasswordWarning.setVisibility(View.INVISIBLE);
                    mTxtUserWarning.setVisibility(View.VISIBLE);
                } else {
                    mTxtUserWarning.setVisibility(View.INVISIBLE);
                    mEditUser.setTextColor(getResources().getColor(R.color.font_deep_color_bg));
                }

            }
        });

        mEditPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Mirrors the user-field rule: leaving the password field while it is empty shows
                // only the password warning.
                if (!hasFocus && mEditPassword.getText().length() == 0) {
                    mTxtUserWarning.setVisibility(View.INVISIBLE);
                    mTxtPasswordWarning.setVisibility(View.VISIBLE);
                } else {
                    mTxtPasswordWarning.setVisibility(View.INVISIBLE);
                    mEditPassword.setTextColor(getResources().getColor(R.color.font_deep_color_bg));
                }
            }
        });
        // These three views, together with the OK button, are dispatched by id in onClick.
        findViewById(R.id.txt_forget_password).setOnClickListener(this);
        findViewById(R.id.img_clear_login_username).setOnClickListener(this);
        findViewById(R.id.img_clear_login_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                login();
                break;
            case R.id.img_clear_login_username:
                mEditUser.setText("");
                break;
            case R.id.img_clear_login_password:
                mEditPassword.setText("");
                break;
            case R.id.txt_forget_password:
                gotoForgetPasswordView();
                break;

            default:
                break;
        }
    }

    /**
     * The network check runs first. Because of short-circuit evaluation, no input warnings appear
     * while offline. The login type is set before loadData so that success() saves the account
     * with LE_LOGIN.
     */
    private void login() {
        userName = mEditUser.getText().toString();
        password = mEditPassword.getText().toString();
        if (checkNet() && checkInput(userName, password)) {
            mLoginType = UserCenter.LoginType.LE_LOGIN;
            loadData(LE_LOAD_DATA);
            ORAnalyticUtil.SubmitEvent("app.signin", "plat", "LeTV");
        }
    }

    static class CooperateViewHolder {
        TextView text;
        ImageView icon;
    }

    /**
     * Describes one grid cell. The platform may be null, and thirdLogin ignores a null platform.
     */
    public class CooperateItem {
        public int textId;
        public int drawableId;
        public Platform platform;

        public CooperateItem(int txtId, int drawableId, Platform p) {
            this.textId = txtId;
            this.drawableId = drawableId;
            platform = p;
        }
    }

    /**
     * Shows a long toast and returns false when no network is available. The caller then stops
     * before sending any request.
     */
    private boolean checkNet() {
        if (!NetworkUtil.isNetworkAvailable(LoginActivity.this)) {
            Toast.makeText(this, R.string.no_available_net, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void onLoginFail() {
        ToastUtil.shortShow(this, getString(R.string.login_failed_please_check));
        ORAnalyticUtil.SubmitEvent("app.signin_failed", "plat", "LeTV");
    }

    /**
     * Broadcasts the login-status action with is_login set to true so other components can react,
     * then closes this screen.
     */
    private void onLogin() {
        ToastUtil.shortShow(this, getString(R.string.login_successed));
        Intent intent = new Intent("com.ralreren.glivesports.login.status");
        intent.putExtra("is_login", true);
        sendBroadcast(intent);
        this.finish();
        ORAnalyticUtil.SubmitEvent("app.signin_success", "plat", "LeTV");
    }
    private void onLoginCancel() {
        ORAnalyticUtil.SubmitEvent("app_signin_cancel");
    }

    /**
     * 前往忘记密码页面
     */
    private void gotoForgetPasswordView() {
        // Opens the in-app web view on the password-recovery page, with a title and rightIcon set
        // to false.
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.find_password));
        intent.putExtra("rightIcon", false);
        intent.putExtra("URL", "https://sso.example/user/mBackPwd");
        startActivity(intent);
    }


    /**
     * The listener is registered before showUser, so ShareSDK's onComplete, onError and onCancel
     * callbacks reach this activity.
     */
    private void thirdLogin(Platform pf) {
        if (checkNet() && pf != null) {
            pf.setPlatformActionListener(this);
            pf.showUser(null);
            ORAnalyticUtil.SubmitEvent("app.signin", "plat", pf.getName());
        }
    }



    @Override
    protected void onResume() {
        // If UserCenter already holds a user name, the screen closes itself when it comes back to
        // the foreground.
        if (!TextUtils.isEmpty(userCenter.getUserName())) {
            finish();
        }
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit to either field hides the password warning, because both fields register this
        // watcher.
        mTxtPasswordWarning.setVisibility(View.INVISIBLE);
    }

    @Override
    public void success(int retCode, String retMsg) {
        super.success(retCode, retMsg);
        UserAccount userAccount ;
        switch (retCode) {
            // In this third-party branch, the nickname and avatar from the authorized platform
            // replace the ones in the server profile. The account is saved with an empty password.
            // If Dao cannot parse the response, nothing further happens and the screen stays open.
            case REQUESTCODE_GET_AOUTHO_LOGIN:
                userAccount = Dao.getUserAccount(retMsg);
                if(userAccount != null) {
                    userAccount.getUserProfile().setNickname(thirdUserName);
                    userAccount.getUserProfile().setAvatarUrl(thirdUserAvatarUrl);
                    userCenter.saveUserInfo(userAccount, "", mLoginType);

                    // Builds the comment-system account from the saved profile. ssoLogin reports
                    // its result back to success() or error() on this activity.
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.nickname = userAccount.getUserProfile().getNickname();
                    accountInfo.isv_refer_id = userAccount.getUserProfile().getUserID();
                    accountInfo.img_url = userAccount.getUserProfile().getAvatarUrl();
                    new CommentService(this);
                    CommentService.ssoLogin(this, accountInfo,this);
                    KEY_PLAT = platName;
                    onLogin();
                }

                break;
            case REQUESTCODE_GET_LE_LOGIN:
                userAccount = Dao.getUserAccount(retMsg);
                if(userAccount != null) {
                    // The password the user typed is stored with the account for the password
                    // login.
                    userCenter.saveUserInfo(userAccount, password, mLoginType);

                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.nickname = userAccount.getUserProfile().getNickname();
                    accountInfo.isv_refer_id = userAccount.getUserProfile().getUserID();
                    accountInfo.img_url = userAccount.getUserProfile().getAvatarUrl();
                    new CommentService(this);
                    CommentService.ssoLogin(this, accountInfo, this);
                    KEY_PLAT = "LePhone";
                    onLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any failed request, whether third-party or password, shows the same login-failure toast and
     * is logged with its request code and status.
     */
    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String erroMessage) {
        super.mistake(requestCode, status, erroMessage);
        onLoginFail();
        LogUtil.e("tester", "requestCode== " + requestCode + ",status== " + status + ",erroMessage== " + erroMessage);
    }

    /**
     * Load-type tags that loadData compares against to choose which request to build.
     */
    public String AOUTHO_LOAD_DATA = "third_login";
    public String LE_LOAD_DATA = "le_login";

    /**
     * Starts one of the two POST login requests. The request code set on each task ties its
     * response to the matching case in success().
     */
    public void loadData(String loadType) {
        if (AOUTHO_LOAD_DATA.equals(loadType)) {//第三方认证接口
            String getPersonalAouthoLoginBuilder = String
                    .format(Constants.LeUrls.URL_GET_PERSONAL_THIRD_LOGIN, String.valueOf(OAUTH_TYPE_MAP.get(platName)), token, uid,
                            APP_KEY_MAP.get(platName));
            // The third-party request sends the provider name, the access token, the platform user
            // id, the app key and a track tag. All of these come from fields set in handleMessage.
            HashMap<String, String> postParams = new HashMap<>(4);
            postParams.put("provider", String.valueOf(OAUTH_TYPE_MAP.get(platName)));
            postParams.put("access_token", token);
            postParams.put("openid", uid);
            postParams.put("appkey", APP_KEY_MAP.get(platName));
            postParams.put("track", "REQUESTCODE_GET_AOUTHO_LOGIN");
            getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_PERSONAL_THIRD_LOGIN).setRequestCode(REQUESTCODE_GET_AOUTHO_LOGIN)
                    .setMethod(FProtocol.HttpMethod.POST).setPostParameters(postParams)
                    .setJudger(new IResponseJudger() {
                        @Override
                        public boolean judge(String data) {
                            try {
                                JSONObject dataObj = new JSONObject(data);
                                String code = dataObj.getString("code");
                                if (!"200".equals(code)) {
                                    return false;
                                }
                                return true;
                            } catch (Exception e) {
                                LogUtil.e(TAG, "judge error data:" + data + "\n" + e.toString());
                            }
                            return false;
                        }
                    }).build().execute();
        } else if (LE_LOAD_DATA.equals(loadType)) {//账号密码登录
            // The form fields are read again here, so the request sends the current text.
            userName = mEditUser.getText().toString();
            password = mEditPassword.getText().toString();
            HashMap<String, String> postParams = new HashMap<>(2);
            postParams.put("loginname", userName);
            postParams.put("password", password);
            postParams.put("track", "REQUESTCODE_GET_LE_LOGIN");
            getNewTaskBuilder().setPath(Constants.LeUrls.URL_GET_PERSONAL_LE_LOGIN).setRequestCode(REQUESTCODE_GET_LE_LOGIN)
                    .setMethod(FProtocol.HttpMethod.POST).setPostParameters(postParams)
                    .setJudger(new IResponseJudger() {
                        @Override
                        public boolean judge(String data) {
                            try {
                                JSONObject dataObj = new JSONObject(data);
                                String code = dataObj.getString("code");
                                if (!"200".equals(code)) {
                                    return false;
                                }
                                return true;
                            } catch (Exception e) {
                                LogUtil.e(TAG, "judge error data:" + data + "\n" + e.toString());
                            }
                            return false;
                        }
                    }).build().execute();
        }

    }

    /**
     * Set from the authorized platform in handleMessage. Used as the key into OAUTH_TYPE_MAP and
     * APP_KEY_MAP, and stored in KEY_PLAT after login.
     */
    String platName;

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // arg1 tells handleMessage which callback fired: 1 for complete, 2 for error and 3 for
        // cancel. arg2 carries the action and obj carries the platform.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
        if (platform != null) {
            ORAnalyticUtil.SubmitEvent("app.signin_success", "plat", platform.getName());
        }
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        // Forwards the cancellation with arg1 set to 3 and records a failed sign-in event for the
        // platform.
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = arg1;
        msg.obj = arg0;
        UIHandler.sendMessage(msg, this);
        if (arg0 != null) {
            ORAnalyticUtil.SubmitEvent("app.signin_failed", "plat", arg0.getName());
        }
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        // Forwards the error with arg1 set to 2. Unlike the other two callbacks, it sends no
        // analytics event.
        arg2.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = arg1;
        msg.obj = arg0;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast assumes obj holds the Platform that onComplete, onError or onCancel put there.
        Platform plat = (Platform) msg.obj;
        switch (msg.arg1) {
            case 1:
                // The token, uid and name must be copied before loadData runs, because the request
                // is built from these fields.
                platDb = plat.getDb();
                token = plat.getDb().getToken();
                platName = plat.getName();
                uid = plat.getDb().getUserId();
                mLoginType = UserCenter.LoginType.THIRD_LOGIN;
                thirdUserName = plat.getDb().getUserName();
                thirdUserAvatarUrl = plat.getDb().getUserIcon();
                loadData(AOUTHO_LOAD_DATA);
                break;
            case 2:
                ToastUtil.shortShow(this, getString(R.string.login_error));
                // Shows an error toast and removes the platform's stored authorization before the
                // next attempt.
                plat.removeAccount(true);
                break;
            case 3:
                onLoginCancel();
                break;
        }
        // Returns false in every case.
        return false;
    }

    /**
     * The user name is checked before the password. For example, if both are empty, only the user
     * warning is shown.
     */
    private boolean checkInput(String user, String password) {
        if (TextUtils.isEmpty(user)) {
            mTxtUserWarning.setText(R.string.input_user_warning);
            mTxtUserWarning.setVisibility(View.VISIBLE);
            mTxtPasswordWarning.setVisibility(View.INVISIBLE);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            mTxtPasswordWarning.setText(R.string.input_password_warning);
            mTxtPasswordWarning.setVisibility(View.VISIBLE);
            mTxtUserWarning.setVisibility(View.INVISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * toString gives the provider string that the server receives; for example, WEIBO is sent as
     * "sina".
     */
    public static enum OAuthProviderType {
        WECHAT, QQ, WEIBO;

        @Override
        public String toString() {
            String result = null;
            switch (this) {
                case WECHAT:
                    result = "weixin";
                    break;
                case QQ:
                    result = "qq";
                    break;
                case WEIBO:
                    result = "sina";
                    break;
            }
            return result;
        }
    }

    @Override
    public void success() {
        // Called when the comment-system SSO login started in success() succeeds. It marks the
        // comment login as active in UserCenter.
        UserCenter.isCommentLogin = true;
    }

    @Override
    public void error(CyanException e) {
        // Called when that comment SSO login fails. The account login still stands, but the
        // comment login flag is cleared.
        UserCenter.isCommentLogin = false;
    }

}
