/*
 * Process-wide holder for the login result listener and the activity to close after login.
 * initContext and setmLoginSuccessCallBack must be called before callBack for it to act. callBack
 * first notifies the listener with LOGINSUCCESS, then sets result 250 on the held activity and
 * finishes it. releaseActivity drops the activity reference, so a later callBack only notifies.
 */
package com.letv.loginsdk.callback;

import android.app.Activity;

import com.letv.loginsdk.bean.UserBean;

/**
 * 保存登录回调与登录页；登录成功时回调并关闭登录页
 */
public class LoginSuccess {
    private static final LoginSuccess INSTANCE = new LoginSuccess();
    /** 打开登录相关页面的请求码 */
    private static final int LOGIN_REQUEST_CODE = 16;

    private LoginSuccessCallBack mLoginSuccessCallBack;
    private Activity mActivity;

    public static LoginSuccess getInstance() {
        return INSTANCE;
    }

    public int getmLoginRequestCode() {
        return LOGIN_REQUEST_CODE;
    }

    public LoginSuccessCallBack getmLoginSuccessCallBack() {
        return mLoginSuccessCallBack;
    }

    public void setmLoginSuccessCallBack(LoginSuccessCallBack callBack) {
        mLoginSuccessCallBack = callBack;
    }

    public void initContext(Activity activity) {
        mActivity = activity;
    }

    public void releaseActivity() {
        mActivity = null;
    }

    public void callBack(UserBean bean) {
        if (mLoginSuccessCallBack != null) {
            mLoginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, bean);
        }
        if (mActivity != null) {
            mActivity.setResult(250);
            mActivity.finish();
        }
    }
}
