/*
 * Request type that carries the Class of its expected result, so code holding the request can
 * build a T through getResultClass.
 */
package com.letv.loginsdk.api;

import com.letv.loginsdk.network.volley.VolleyRequest;

/**
 * 登录SDK接口请求，按结果类型建立
 */
public class LetvRequest<T> extends VolleyRequest<T> {
    private final Class<T> mResultClass;

    public LetvRequest(Class<T> resultClass) {
        mResultClass = resultClass;
    }

    public Class<T> getResultClass() {
        return mResultClass;
    }
}
