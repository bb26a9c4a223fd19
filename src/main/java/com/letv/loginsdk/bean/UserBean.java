/*
 * Extends PersonalInfoBean with the login outcome: an error code, a message, an SSO ticket, a pw
 * string and an isRegister flag. LoginSuccess.callBack passes an instance to LoginSuccessCallBack,
 * where it arrives typed as LetvBaseBean.
 */
package com.letv.loginsdk.bean;

/**
 * 用户登录结果
 */
public class UserBean extends PersonalInfoBean {
    private static final long serialVersionUID = 1L;
    private int errorCode;
    private String message;
    private String ssoTK;
    private String pw;
    private boolean isRegister;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSsoTK() {
        return ssoTK;
    }

    public void setSsoTK(String ssoTK) {
        this.ssoTK = ssoTK;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    /**
     * Returns false until setIsRegister is called.
     */
    public boolean getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }
}
