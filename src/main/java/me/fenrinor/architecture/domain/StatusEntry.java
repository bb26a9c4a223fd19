package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

/**
 * The service's answer to a command: its code (0 is success) and message.
 */
public class StatusEntry {
    @SerializedName("code")
    int code;

    @SerializedName("msg")
    String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
