/*
 * An eagerly created singleton that only reads out login-page options, each with a default fixed
 * when the object is built.
 */
package com.letv.loginsdk;

import com.letv.loginsdk.callback.VerifyPwdCallBackInterface;

/**
 * 登录页面的可选项：顶部图标、一键登录、绑定手机要求（第三方账号没有手机和邮箱时建议绑定）与验证密码回调
 */
public class LoginSdkManager {
    private static final LoginSdkManager INSTANCE = new LoginSdkManager();

    private int mLogoId = R.drawable.letvloginsdk_logo;
    private boolean mShowOneStepLoginBtn = true;
    /**
     * The default suggests binding a phone rather than forcing it.
     */
    private LetvLoginSdkManager.BindPhoneEnum mNeedBindPhone = LetvLoginSdkManager.BindPhoneEnum.SUGGEST_BIND_PHONE;
    /**
     * Starts null, so callers of getVerifyCallBack must handle null.
     */
    private VerifyPwdCallBackInterface mVerifyCallBack;

    public static LoginSdkManager getInstance() {
        return INSTANCE;
    }

    public int getLogoId() {
        return mLogoId;
    }

    public boolean isShowOneStepLoginBtn() {
        return mShowOneStepLoginBtn;
    }

    public LetvLoginSdkManager.BindPhoneEnum isNeedBindPhone() {
        return mNeedBindPhone;
    }

    public VerifyPwdCallBackInterface getVerifyCallBack() {
        return mVerifyCallBack;
    }
}
