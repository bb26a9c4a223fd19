/*
 * Socket lifecycle callbacks: connect, error and disconnect pass raw varargs, while init passes a
 * parsed response.
 */
package com.zy.sdk.protocal.api;

import com.zy.sdk.protocal.bean.responseBean.SocketResponseDataInit;

public interface SocketCallBack {
    void onConnect(Object... args);

    void onError(Object... args);

    void disConnect(Object... args);

    void onInitFinish(SocketResponseDataInit socketResponseDataInit);
}
