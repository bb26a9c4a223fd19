/*
 * Drives a Facebook SDK login and turns its access token into a login with this SDK's server. The
 * constructor creates a CallbackManager and registers a result callback on the shared
 * LoginManager, and login() then starts a read-permission login from the stored activity. Facebook
 * only delivers the result if the host activity forwards its activity results to the
 * CallbackManager from getCallbackManager(). On success the token string goes to GetResponseTask,
 * and a server status of 1 reports an event, shows a toast and hands the UserBean to LoginSuccess.
 * Cancel and error are only logged.
 */
package com.letv.loginsdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * FaceBook Login
 * 
 */
public class FaceBookLogin {
    /**
     * Receives the Facebook login result; the host reaches it through getCallbackManager().
     */
    private CallbackManager callbackManager;
    /**
     * Starts empty and is replaced in the constructor, so login() always asks for the fixed list
     * below.
     */
    private List<String> permissions = Collections.emptyList();
    private Activity activity;
    private FacebookListener facebookListener;
    private LoginManager loginManager;

    public FaceBookLogin(Activity activity) {
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();

        // The callback is registered once per instance, before any login() call, so the result of
        // a later login reaches onSuccess.
        getLoginManager().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                LogInfo.log("YDD", "facebook accesstoken=" + accessToken);
                // Only the token leaves this callback; the server exchange in getLoginInfo decides
                // whether the login counts as successful.
                getLoginInfo(accessToken);
            }

            @Override
            public void onCancel() {
                LogInfo.log("YDD", "facebook 取消登录");
            }

            @Override
            public void onError(FacebookException exception) {
                LogInfo.log("YDD", "facebook 登录出错");
            }
        });

        // Arrays.asList gives a fixed-size list, which the LoginManager reads when login() runs.
        permissions = Arrays.asList("email", "user_likes", "user_status", "user_photos", "user_birthday", "public_profile",
                "user_friends");
    }

    public void login() {
        getLoginManager().logInWithReadPermissions(activity, permissions);
    }

    public void logout() {

    }

    // 获取facebook登录账户信息
    public void getLoginInfo(AccessToken mAccessToken) {
        // Sends the raw token string, so mAccessToken must be non-null; the reply arrives later in
        // onNetworkResponse.
        GetResponseTask.getGetResponseTaskInstance().facebookLoginTask(mAccessToken.getToken(), new SimpleResponse<UserBean>() {

            @Override
            public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean response, DataHull hull,
                    VolleyResponse.NetworkResponseState state) {
                super.onNetworkResponse(request, response, hull, state);
                LogInfo.log("YDD", "facebook login " + state + "==!=" + hull.message);
                if (response != null) {
                    // Status 1 is success; status 0 shows the server message if there is one; a
                    // null response or any other status ends silently.
                    if (response.getStatus() == 1) {
                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_result_facebook", LetvLoginSdkManager.platName + "_page_login_result_facebook");
                        UITools.showToast(activity, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                        LoginSuccess.getInstance().callBack(response);
                    } else if(response.getStatus()==0){
                        if( !TextUtils.isEmpty(response.getMessage())){
                            UITools.showToast(activity, response.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Caches the LoginManager singleton on first use, so registration and login act on the same
     * instance.
     */
    private LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void setFacebookListener(FacebookListener facebookListener) {
        this.facebookListener = facebookListener;
    }

    /**
     * Pair of hooks a host can install through setFacebookListener.
     */
    public interface FacebookListener {
        void facebookLoginSuccess();

        void facebookLoginFail();
    }
}
