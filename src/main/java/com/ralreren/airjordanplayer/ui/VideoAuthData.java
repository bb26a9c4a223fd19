/*
 * Carries one auth answer as a Serializable bean, filled through setters and read back unchanged
 * with no checks. Serializing it as a whole needs every field type to be serializable as well,
 * which holds for ArrayList, String and the primitives used here.
 */
package com.ralreren.airjordanplayer.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The app server's answer to a paid stream's auth: the play token (present when the user may
 * play), the products that unlock it, and the preview window in ms of server time.
 */
public class VideoAuthData implements Serializable {
    private String timestamp;
    /**
     * The code and the long fields are 0 when never set; token, status and vipInfo are null.
     */
    private int code;
    private String status;
    private String token;
    private ArrayList<Integer> vipInfo;
    /**
     * The preview bounds are on the server's clock, so they are only meaningful against this value
     * and not the device clock.
     */
    private long serverTime;
    /**
     * For example, tryStartTime 1000 and tryEndTime 181000 give a preview of 180000 ms, which is
     * three minutes.
     */
    private long tryStartTime;
    private long tryEndTime;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ArrayList<Integer> getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(ArrayList<Integer> vipInfo) {
        this.vipInfo = vipInfo;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getTryStartTime() {
        return tryStartTime;
    }

    public void setTryStartTime(long tryStartTime) {
        this.tryStartTime = tryStartTime;
    }

    public long getTryEndTime() {
        return tryEndTime;
    }

    public void setTryEndTime(long tryEndTime) {
        this.tryEndTime = tryEndTime;
    }
}
