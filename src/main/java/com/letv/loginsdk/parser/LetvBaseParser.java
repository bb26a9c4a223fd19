/*
 * Parses the raw text as one JSON object, copies its errorCode and message into the DataHull, then
 * hands the whole object to the subclass. Malformed text throws JSONException before the hull is
 * touched.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.DataHull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口数据解析：外层 {"status":1,"errorCode":0,"message":"","bean":{...}}；外层提示写进 DataHull，整个对象交给子类
 */
public abstract class LetvBaseParser<T> {

    public T parse(String data, DataHull hull) throws JSONException {
        JSONObject root = new JSONObject(data);
        // errorCode defaults to 0 and message to an empty string, so the hull is filled even when
        // the server omits them.
        hull.errMsg = root.optInt("errorCode", 0);
        hull.message = root.optString("message", "");
        return parse(root);
    }

    /** 结果数据：外层的 bean 对象，没有时为空对象 */
    protected static JSONObject bean(JSONObject root) {
        JSONObject bean = root.optJSONObject("bean");
        // Lets subclasses read inner fields without null checks; a missing or non-object bean
        // reads as all defaults.
        return bean == null ? new JSONObject() : bean;
    }

    protected abstract T parse(JSONObject root) throws JSONException;
}
