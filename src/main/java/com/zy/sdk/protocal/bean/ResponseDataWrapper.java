package com.zy.sdk.protocal.bean;

/**
 * The envelope of a command's answer: its code ("0" is success), message, and the result as
 * Base64 JSON in data (HttpNetworkService decodes it in place).
 */
public class ResponseDataWrapper {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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
