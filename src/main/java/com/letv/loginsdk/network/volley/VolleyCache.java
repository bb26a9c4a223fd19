/*
 * Cache keyed by request that stores and returns raw response text.
 */
package com.letv.loginsdk.network.volley;

/**
 * 请求结果缓存：按请求保存和读取原始数据
 */
public interface VolleyCache {
    String get(VolleyRequest<?> request);

    void add(VolleyRequest<?> request, String data);
}
