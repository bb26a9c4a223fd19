/*
 * Reports whether a password check passed, as SUCCESS or FAILURE.
 */
package com.letv.loginsdk.callback;

/**
 * 验证密码结果回调
 */
public interface VerifyPwdCallBackInterface {
    enum VerifyPwdState {
        SUCCESS, FAILURE
    }

    void verifyPwdCallBack(VerifyPwdState state);
}
