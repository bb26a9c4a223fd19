package com.zallavo.http.parser;

import org.json.JSONObject;

/**
 * Turns a server answer into a bean; the helpers read a JSON field or give null / "" when it is
 * absent.
 */
public abstract class BaseParser {

    public abstract Object parse(Object json) throws Exception;

    /**
     * The place in the answer the data stands at, or null for the whole answer.
     */
    protected abstract String getLocationData();

    protected JSONObject getJSONObject(JSONObject object, String name) {
        return object == null ? null : object.optJSONObject(name);
    }

    protected String getString(JSONObject object, String name) {
        return object == null ? "" : object.optString(name);
    }
}
