/*
 * Holds the outcome of a send-code request as a status string, an integer errorCode and a message,
 * each with a plain getter and setter; errorCode reads 0 until set.
 */
package com.letv.loginsdk.bean;

/**
 * 发送验证码结果
 */
public class ClientSendCodeBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
    private String status;
    private int errorCode;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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
}
