/*
 * Runs one CyanRequest as an AsyncTask. doInBackground builds the address or form body from the
 * request's parameters, fetches and parses the JSON answer, and returns either an object of the
 * request's result type or a CyanException. onPostExecute then calls the listener on the main
 * thread with one or the other. Returning a single Object lets both outcomes cross from the worker
 * thread as one value.
 */
package com.sohu.cyan.android.sdk.http;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.cyan.android.sdk.exception.CyanException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Runs a CyanRequest on a worker thread and hands the parsed answer to the listener.
 */
public class HttpExcuter<T> extends AsyncTask<Void, Void, Object> {

    private final CyanRequest<T> request;
    private final CyanRequestListener listener;

    public HttpExcuter(CyanRequest<T> request, CyanRequestListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /**
     * Takes no arguments, so callers need not pass AsyncTask's varargs; like any AsyncTask, it can
     * be started only once.
     */
    public void execute() {
        super.execute();
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            Uri.Builder query = new Uri.Builder();
            for (Map.Entry<String, String> e : request.params.entrySet()) {
                if (e.getValue() != null) {
                    query.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
            String encoded = query.build().getEncodedQuery();
            boolean get = request.type == CyanRequest.RequestType.GET;
            // Only GET puts the query in the address; every other type sends it as the body of a
            // form POST.
            String url = get && encoded != null ? request.url + "?" + encoded : request.url;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (!get) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write((encoded == null ? "" : encoded).getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                // A response with no body at all is reported as CE_NETWORK with the status, e.g.
                // "HTTP 500".
                return new CyanException(CyanException.CE_NETWORK, "HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            in.close();
            // An error_code other than 0 is handed back with the service's own code and message;
            // an error_code of 0 or none at all counts as success.
            JsonObject json = new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
            if (json.has("error_code") && json.get("error_code").getAsInt() != 0) {
                return new CyanException(json.get("error_code").getAsInt(),
                        json.has("error_msg") ? json.get("error_msg").getAsString() : "");
            }
            // resultType() reads T from the anonymous subclass; a request built without one yields
            // Object, which Gson maps to plain maps and lists.
            return new Gson().fromJson(json, request.resultType());
        } catch (Exception e) {
            // Any failure, malformed JSON included, becomes CE_NETWORK with the exception's
            // message.
            return new CyanException(CyanException.CE_NETWORK, String.valueOf(e.getMessage()));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof CyanException) {
            listener.onRequestFailed((CyanException) result);
        } else {
            listener.onRequestSucceeded(result);
        }
    }
}
