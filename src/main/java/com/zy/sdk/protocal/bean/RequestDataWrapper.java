/*
 * Holds the fields of one outgoing command envelope as plain strings plus one flag, with a getter
 * and setter for each and no checks of its own, so whatever fills it must set every value the
 * signature covers.
 */
package com.zy.sdk.protocal.bean;

/**
 * The signed envelope every command is sent in: the app key, request id, time stamp, nonce, sign
 * type and signature, and the command's body as Base64 in data.
 */
public class RequestDataWrapper {
    private String appKey;
    /**
     * StringUtil.getRequestId gives a value of fitting form: a random UUID with its dashes
     * removed, 32 hex characters.
     */
    private String requestId;
    private String timestamp;
    private String custom;
    private String nonce;
    /**
     * StringUtil.getSignType supplies the text SHA1 for this field.
     */
    private String signType;
    /**
     * A primitive, so it reads false until it is set.
     */
    private boolean encode;
    private String data;
    private String sign;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public boolean isEncode() {
        return encode;
    }

    public void setEncode(boolean encode) {
        this.encode = encode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
