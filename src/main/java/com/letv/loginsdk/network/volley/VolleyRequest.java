/*
 * Builds a login request through chained setters and, after add(), runs it on a shared pool
 * thread. perform() picks a path from the request manner: network only, cache only, or one source
 * followed by the other. Each path gets raw text from HurlStack or the VolleyCache, parses it into
 * a result plus a DataHull, and posts the outcome to the callback on the main thread. Cache
 * results are handed over synchronously: the worker waits until the cache callback returns, so
 * that callback can still set the URL before a following network step reads it.
 */
package com.letv.loginsdk.network.volley;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.network.volley.VolleyResponse.CacheResponseState;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.parser.LetvBaseParser;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 登录SDK的请求：地址、POST参数、解析器、缓存与回调；add() 后在后台线程执行，结果回到主线程
 */
public class VolleyRequest<T> {

    /** 请求方式：只走网络、只读缓存、先网络失败再缓存、先缓存再网络 */
    public enum RequestManner {
        NETWORK_ONLY, CACHE_ONLY, NETWORK_THEN_CACHE, CACHE_THEN_NETROWK
    }

    /**
     * Shared by all requests, so at most three run at once and the rest queue in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Every callback is posted to the main looper, whatever thread ran the request.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String mUrl;
    /**
     * Insertion-ordered, so parameters keep the order they were added; a repeated key replaces the
     * value but keeps its first position.
     */
    protected final Map<String, String> mPostParams = new LinkedHashMap<String, String>();
    protected LetvBaseParser<T> mParser;
    protected VolleyCache mCache;
    /**
     * May stay null, in which case both deliveries do nothing.
     */
    protected VolleyResponse<T> mCallback;
    /**
     * Network only applies when setRequestType is never called.
     */
    protected RequestManner mRequestManner = RequestManner.NETWORK_ONLY;

    public VolleyRequest<T> setUrl(String url) {
        mUrl = url;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public VolleyRequest<T> setRequestType(RequestManner manner) {
        mRequestManner = manner;
        return this;
    }

    public VolleyRequest<T> setParser(LetvBaseParser<T> parser) {
        mParser = parser;
        return this;
    }

    public VolleyRequest<T> setCache(VolleyCache cache) {
        mCache = cache;
        return this;
    }

    public VolleyRequest<T> setCallback(VolleyResponse<T> callback) {
        mCallback = callback;
        return this;
    }

    /**
     * A null map is ignored; keys already present get the new values.
     */
    public VolleyRequest<T> addPostParams(Map<String, String> params) {
        if (params != null) {
            mPostParams.putAll(params);
        }
        return this;
    }

    public VolleyRequest<T> addPostParam(String key, String value) {
        mPostParams.put(key, value);
        return this;
    }

    /**
     * Returns the live map rather than a copy, so a caller's edits reach the next network call.
     */
    public Map<String, String> getPostParams() {
        return mPostParams;
    }

    /** 加入请求队列 */
    public VolleyRequest<T> add() {
        // Returns at once; the outcome arrives only through the callback.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                perform();
            }
        });
        return this;
    }

    private void perform() {
        switch (mRequestManner) {
            case CACHE_ONLY:
                fromCache();
                break;
            // deliverCache blocks until the cache callback returns, so the URL check below sees
            // any URL that callback set; an empty URL skips the network step and sends no network
            // callback.
            case CACHE_THEN_NETROWK:
                fromCache();
                // 缓存回调里可能才设置地址（缓存不可用时）
                if (!TextUtils.isEmpty(mUrl)) {
                    fromNetwork(false);
                }
                break;
            case NETWORK_THEN_CACHE:
                // 网络结果先回调网络，再作为缓存结果回调；网络失败时回调已有缓存
                fromNetwork(true);
                break;
            case NETWORK_ONLY:
            default:
                fromNetwork(false);
                break;
        }
    }

    /** @param thenCache 网络结果之后再回调缓存结果 */
    private boolean fromNetwork(boolean thenCache) {
        DataHull hull = new DataHull();
        T result = null;
        NetworkResponseState state;
        // Checks run in order: an empty URL gives PRE_FAIL and no connection gives
        // NETWORK_NOT_AVAILABLE, and neither sends a request.
        if (TextUtils.isEmpty(mUrl)) {
            state = NetworkResponseState.PRE_FAIL;
        } else if (!NetworkUtils.isNetworkAvailable()) {
            state = NetworkResponseState.NETWORK_NOT_AVAILABLE;
        } else {
            String data = null;
            try {
                data = HurlStack.performRequest(mUrl, mPostParams);
                hull.sourceData = data;
            } catch (Exception e) {
                // Any exception from the request is logged and leaves data null, which is reported
                // as NETWORK_ERROR.
                LogInfo.log("VolleyRequest", "network error " + mUrl + " " + e);
            }
            if (data == null) {
                state = NetworkResponseState.NETWORK_ERROR;
            } else {
                result = parse(data, hull);
                if (result == null) {
                    state = NetworkResponseState.RESULT_ERROR;
                } else {
                    state = NetworkResponseState.SUCCESS;
                    if (mCache != null) {
                        // Only text that parsed to a non-null result is stored, so a failed parse
                        // never replaces a good cache entry.
                        mCache.add(this, data);
                    }
                }
            }
        }
        // Posted before any cache step, so on the main thread the network callback runs before the
        // cache callback.
        deliverNetwork(result, hull, state);
        if (thenCache) {
            if (state == NetworkResponseState.SUCCESS) {
                // On success the same result and hull are delivered again as a cache SUCCESS,
                // without reading the cache.
                deliverCache(result, hull, CacheResponseState.SUCCESS);
            } else {
                // Any failure, including PRE_FAIL, falls back to reading and delivering the stored
                // cache.
                fromCache();
            }
        }
        return state == NetworkResponseState.SUCCESS;
    }

    private void fromCache() {
        DataHull hull = new DataHull();
        // No cache object is treated like an empty cache and reported as ERROR.
        String data = mCache == null ? null : mCache.get(this);
        T result = null;
        CacheResponseState state;
        if (data == null) {
            state = CacheResponseState.ERROR;
        } else {
            hull.sourceData = data;
            result = parse(data, hull);
            // Present but unparsable text gives RESULT_ERROR, which keeps it apart from a missing
            // entry.
            state = result == null ? CacheResponseState.RESULT_ERROR : CacheResponseState.SUCCESS;
        }
        deliverCache(result, hull, state);
    }

    /** 在主线程回调缓存结果，等回调结束再返回（回调里可能设置地址） */
    private void deliverCache(final T r, final DataHull h, final CacheResponseState s) {
        final Object lock = new Object();
        // The one-element array lets the posted runnable set a flag that the waiting thread reads;
        // both sides touch it only under lock.
        final boolean[] done = {false};
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCallback != null) {
                        mCallback.onCacheResponse(VolleyRequest.this, r, h, s);
                    }
                } finally {
                    synchronized (lock) {
                        done[0] = true;
                        lock.notifyAll();
                    }
                }
            }
        });
        synchronized (lock) {
            // The loop guards against spurious wakeups. This wait needs a thread other than the
            // main thread, which is why perform() runs on the pool.
            while (!done[0]) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, and the worker carries on while the
                    // callback may still be pending.
                    return;
                }
            }
        }
    }

    private T parse(String data, DataHull hull) {
        // Without a parser every fetch counts as unparsable.
        if (mParser == null) {
            return null;
        }
        try {
            return mParser.parse(data, hull);
        } catch (Exception e) {
            // Parser exceptions, such as malformed JSON, are logged and turned into null, which
            // callers report as RESULT_ERROR.
            LogInfo.log("VolleyRequest", "parse error " + e);
            return null;
        }
    }

    /**
     * Posts and returns at once; unlike deliverCache, the worker does not wait for this callback.
     */
    private void deliverNetwork(final T result, final DataHull hull, final NetworkResponseState state) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onNetworkResponse(VolleyRequest.this, result, hull, state);
                }
            }
        });
    }
}
