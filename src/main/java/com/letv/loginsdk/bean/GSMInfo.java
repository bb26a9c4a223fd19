/*
 * Holds a network's mcc and mnc, both starting as empty strings rather than null, so a fresh
 * object returns "" from each getter.
 */
package com.letv.loginsdk.bean;

/**
 * 移动网络信息，随登录请求上报
 */
public class GSMInfo {
    private String mcc = "";
    private String mnc = "";

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }
}
