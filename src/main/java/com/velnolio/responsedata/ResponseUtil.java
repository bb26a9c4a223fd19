/*
 * Each request method builds an OkHttp Request and goes through execute(). execute() logs the
 * method, URL and track, runs the call on the lazily created shared client, and turns an
 * IOException into null. GET variants add optional headers, including If-Modified-Since. POST and
 * PUT send form-encoded params, and DELETE sends a form body only when params are given. None of
 * these methods use their Context parameter.
 */
package com.velnolio.responsedata;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.velnolio.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Synchronous HTTP calls of the request tasks (OkHttp 2). The system's proxy settings apply. The
 * caller's track label only goes to the log. Each call answers null when the request fails.
 */
public class ResponseUtil {
    private static final String TAG = "ResponseUtil";
    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getClient() {
        // Created once under the class lock, with 15 s to connect and 20 s per read or write.
        // HttpUtil reuses or clones this same client.
        if (sClient == null) {
            sClient = new OkHttpClient();
            sClient.setConnectTimeout(15, TimeUnit.SECONDS);
            sClient.setReadTimeout(20, TimeUnit.SECONDS);
            sClient.setWriteTimeout(20, TimeUnit.SECONDS);
        }
        return sClient;
    }

    public static Response httpGet(String url, Context context, String track) {
        return httpGet(url, context, track, null);
    }

    /**
     * GET that sends If-Modified-Since when a Last-Modified value is known.
     */
    public static Response httpGet(String url, String lastModified, Context context, String track) {
        HashMap<String, String> headers = null;
        // Both null and an empty value skip the header, leaving a plain GET.
        if (!TextUtils.isEmpty(lastModified)) {
            headers = new HashMap<>();
            headers.put("If-Modified-Since", lastModified);
        }
        return httpGet(url, context, track, headers);
    }

    public static Response httpGet(String url, Context context, String track, HashMap<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).get();
        addHeaders(builder, headers);
        return execute(builder.build(), track);
    }

    public static Response httpPost(String url, HashMap<String, String> params, Context context, String track) {
        return execute(new Request.Builder().url(url).post(formBody(params)).build(), track);
    }

    public static Response httpPut(String url, HashMap<String, String> params, Context context, String track) {
        return execute(new Request.Builder().url(url).put(formBody(params)).build(), track);
    }

    public static Response httpDelete(String url, HashMap<String, String> params, Context context, String track) {
        Request.Builder builder = new Request.Builder().url(url);
        // Null or empty params give a body-less DELETE; otherwise the params travel in a form
        // body.
        if (params != null && params.size() > 0) {
            builder.delete(formBody(params));
        } else {
            builder.delete();
        }
        return execute(builder.build(), track);
    }

    static RequestBody formBody(HashMap<String, String> params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key are skipped, and a null value is sent as an empty field,
                // e.g. {name=null} becomes name=.
                if (entry.getKey() != null) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        // With no params, an empty body with no content type is returned, because POST and PUT
        // must carry a body.
        if (params == null || params.isEmpty()) {
            return RequestBody.create(null, new byte[0]);
        }
        return form.build();
    }

    static void addHeaders(Request.Builder builder, HashMap<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any earlier value for the name, and entries with a null key or
                // value are skipped.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Null when the request cannot be made or answered.
     */
    private static Response execute(Request request, String track) {
        LogUtil.d(TAG, request.method() + " " + request.urlString() + (track == null ? "" : " track=" + track));
        try {
            // The caller gets the open response and must close its body. A non-2xx answer still
            // comes back as a Response, not null.
            return getClient().newCall(request).execute();
        } catch (IOException e) {
            // Only IOException is turned into null; other exceptions reach the caller, where
            // ExecutorTask's catch reports them as LOAD_EXCEPTION.
            LogUtil.e(TAG, request.urlString() + " : " + e);
            return null;
        }
    }
}
