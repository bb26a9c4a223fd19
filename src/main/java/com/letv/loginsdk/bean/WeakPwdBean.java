/*
 * Holds a password-check outcome: an integer errorCode, a message and a pwdMD5 string, each with a
 * plain getter and setter. errorCode is 0 and the strings are null until set.
 */
package com.letv.loginsdk.bean;

/**
 * 密码检查结果
 */
public class WeakPwdBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
    private int errorCode;
    private String message;
    private String pwdMD5;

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

    public String getPwdMD5() {
        return pwdMD5;
    }

    public void setPwdMD5(String pwdMD5) {
        this.pwdMD5 = pwdMD5;
    }
}
