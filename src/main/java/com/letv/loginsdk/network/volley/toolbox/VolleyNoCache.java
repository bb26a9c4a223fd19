/*
 * Stores nothing: add() drops the data and get() always returns null, so a cache read reports
 * ERROR.
 */
package com.letv.loginsdk.network.volley.toolbox;

import com.letv.loginsdk.network.volley.VolleyCache;
import com.letv.loginsdk.network.volley.VolleyRequest;

/**
 * 不缓存
 */
public class VolleyNoCache implements VolleyCache {
    @Override
    public String get(VolleyRequest<?> request) {
        return null;
    }

    @Override
    public void add(VolleyRequest<?> request, String data) {
    }
}
