/*
 * Sends the engine's latest command as a JSON POST through Volley. The body is read from
 * engine.response only when Volley calls getBody, so that field must still hold this command when
 * the queue sends it.
 */
package com.OblaVia.protocal;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * A POST whose body is the JSON command the engine has just built (ProtocalEngine.response).
 */
class PostRequest extends StringRequest {
    private final ProtocalEngine engine;

    PostRequest(ProtocalEngine engine, int method, String url, Response.Listener<String> listener,
                Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.engine = engine;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            return engine.response.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Platform-default fallback; every Java runtime supports UTF-8.
            return engine.response.getBytes();
        }
    }
}
