package com.sohu.cyan.android.sdk.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A request to a fixed address whose JSON answer is read as T; made as an anonymous subclass
 * (new CyanRequest<T>(...){}) so that T is known.
 */
public abstract class CyanRequest<T> {

    public enum RequestType {
        GET, POST
    }

    final String url;
    final Map<String, String> params;
    final RequestType type;

    public CyanRequest(String url, Map<String, String> params, RequestType type) {
        this.url = url;
        this.params = params;
        this.type = type;
    }

    Type resultType() {
        Type t = getClass().getGenericSuperclass();
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
    }
}
