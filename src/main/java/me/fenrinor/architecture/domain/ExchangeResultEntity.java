package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;


/**
 * The answer to an exchange: its code, message and, on success, the order as a JSON string.
 */
public class ExchangeResultEntity {
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
