/*
 * A checked exception for network or response-parse failures; NetworkManager.request wraps each
 * IOException or JSONException in one with the underlying error as its cause.
 */
package com.letv.lepaysdk.network;

/**
 * 网络请求或数据解析失败
 */
public class LePaySDKException extends Exception {
    public LePaySDKException(String msg) {
        super(msg);
    }

    public LePaySDKException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
