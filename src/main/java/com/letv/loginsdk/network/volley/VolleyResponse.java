/*
 * Defines the two main-thread callbacks of a VolleyRequest, one for each source, each receiving
 * the request, the parsed result or null, the DataHull and a state telling how the fetch ended.
 */
package com.letv.loginsdk.network.volley;

import com.letv.loginsdk.bean.DataHull;

/**
 * 请求结果回调：网络结果与缓存结果分开回调，均在主线程
 */
public interface VolleyResponse<T> {

    enum NetworkResponseState {
        /** 成功 */
        SUCCESS,
        /** 网络不可用 */
        NETWORK_NOT_AVAILABLE,
        /** 网络错误（连接失败、HTTP 非 200） */
        NETWORK_ERROR,
        /** 数据无法解析 */
        RESULT_ERROR,
        /** 请求前检查失败（无地址） */
        PRE_FAIL,
        /** 数据未更新 */
        RESULT_NOT_UPDATE
    }

    /**
     * ERROR means no cached text was found; RESULT_ERROR means text was found but failed to parse.
     */
    enum CacheResponseState {
        SUCCESS, ERROR, RESULT_ERROR
    }

    void onNetworkResponse(VolleyRequest<T> request, T result, DataHull hull, NetworkResponseState state);

    void onCacheResponse(VolleyRequest<T> request, T result, DataHull hull, CacheResponseState state);
}
