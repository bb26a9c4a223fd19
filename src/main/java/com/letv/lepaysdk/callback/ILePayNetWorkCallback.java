package com.letv.lepaysdk.callback;

import org.json.JSONObject;

/**
 * 异步请求结果：resultCode 为 0 表示成功，dataObject 为应答的 data
 */
public interface ILePayNetWorkCallback {
    void callBackResult(int resultCode, String message, JSONObject dataObject);
}
