/*
 * Implements both callbacks as empty methods, so a caller can extend it and override only the
 * network or cache callback it needs.
 */
package com.letv.loginsdk.network.volley.toolbox;

import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;

/**
 * 空实现的回调，按需覆写
 */
public class SimpleResponse<T> implements VolleyResponse<T> {

    @Override
    public void onNetworkResponse(VolleyRequest<T> request, T result, DataHull hull, NetworkResponseState state) {
    }

    @Override
    public void onCacheResponse(VolleyRequest<T> request, T result, DataHull hull, CacheResponseState state) {
    }
}
