/*
 * Typed success callback, or an error code and message on failure.
 */
package com.zy.sdk.protocal.api;

public interface CommonNetworkServiceCallBack<T> {
    int ERROR_NETWORK = 0x02; // 网络错误
    int ERROR_NO_DATA = 0x08; // 数据不存在
    int ERROR_PARSE_DATA = 0X10; // 数据转换异常

    void onCommonServiceFinished(T response);

    void onCommonServiceError(int code, String errorMessage);
}
