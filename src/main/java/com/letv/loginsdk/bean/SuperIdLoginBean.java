/*
 * Holds the result of a SuperID login step: a status and message, the uid, an access token, an
 * account name, a bind flag, a result string and an SSO ticket. isbind and result are strings, not
 * booleans, so their meaning lies in their text. Every string is null and status is 0 until set.
 */
package com.letv.loginsdk.bean;

/**
 * 刷脸登录结果
 */
public class SuperIdLoginBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
    private int status;
    private String message;
    private String uid;
    private String accesstk;
    private String accountname;
    private String isbind;
    private String result;
    /**
     * The ticket field is spelled ssotk here but ssoTK in UserBean, so the two getters differ in
     * case.
     */
    private String ssotk;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccesstk() {
        return accesstk;
    }

    public void setAccesstk(String accesstk) {
        this.accesstk = accesstk;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSsotk() {
        return ssotk;
    }

    public void setSsotk(String ssotk) {
        this.ssotk = ssotk;
    }
}
