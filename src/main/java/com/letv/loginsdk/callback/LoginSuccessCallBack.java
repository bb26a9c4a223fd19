/*
 * Login outcome listener; LoginSuccess passes a UserBean, typed here as LetvBaseBean.
 */
package com.letv.loginsdk.callback;

import com.letv.loginsdk.bean.LetvBaseBean;

/**
 * 登录结果回调
 */
public interface LoginSuccessCallBack {

    enum LoginSuccessState {
        LOGINSUCCESS, LOGINFAILURE
    }

    void loginSuccessCallBack(LoginSuccessState state, LetvBaseBean bean);
}
