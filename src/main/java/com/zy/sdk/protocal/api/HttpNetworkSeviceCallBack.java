/*
 * Callback that receives a ResponseDataWrapper on success, or an error code with an untyped error
 * object.
 */
package com.zy.sdk.protocal.api;

import com.zy.sdk.protocal.bean.ResponseDataWrapper;

public interface HttpNetworkSeviceCallBack {
    int ERROR_NETWORK = 0x02; // 网络错误
    int ERROR_NO_DATA =  0x08; // 数据不存在
    int ERROR_SYSTEM =  0x10; // 系统异常

    void onHttpServiceFinished(ResponseDataWrapper response);

    void onHttpServiceError(int code, Object errorMessage);
}
