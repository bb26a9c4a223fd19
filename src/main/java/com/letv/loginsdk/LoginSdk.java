/*
 * Starts a password login. It stores the application context for the SDK, registers the caller's
 * callback with LoginSuccess, and then opens the login screen.
 */
package com.letv.loginsdk;

import android.app.Activity;

import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;

/**
 * 登录入口：打开账号密码登录页，结果交给回调
 */
public class LoginSdk {

    public void login(Activity activity, LoginSuccessCallBack callBack) {
        LetvLoginSdkManager.instance = activity.getApplicationContext();
        LoginSuccess.getInstance().setmLoginSuccessCallBack(callBack);
        LetvLoginActivity.lunch(activity, true);
    }
}
