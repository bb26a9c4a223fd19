/*
 * Walks a key path through a JSON string and converts the value found to the requested type.
 */
package com.letv.lepaysdk.utils;

import org.json.JSONObject;

public class JsonUtils {

    /** 按键路径取 JSON 中的值，如 getData(json, String.class, "data", "price")；取不到时为 null */
    @SuppressWarnings("unchecked")
    public static <T> T getData(String json, Class<T> type, String... path) {
        try {
            Object cur = new JSONObject(json);
            for (String key : path) {
                // If the path passes through a non-object, such as an array, string or number, the
                // result is null rather than an exception.
                if (!(cur instanceof JSONObject)) return null;
                cur = ((JSONObject) cur).opt(key);
            }
            if (cur == null || cur == JSONObject.NULL) return null;
            // A String request accepts any value through toString, so a nested object comes back
            // as its JSON text.
            if (type == String.class) return (T) cur.toString();
            if (type == Integer.class) {
                // Numbers are truncated, so 9.99 gives 9. A numeric string such as "12" is parsed,
                // but "9.99" fails and yields null.
                return (T) (cur instanceof Number ? Integer.valueOf(((Number) cur).intValue())
                        : Integer.valueOf(cur.toString()));
            }
            // Any other type needs the stored value to be an instance of it; otherwise cast throws
            // and null is returned.
            return type.cast(cur);
        } catch (Exception e) {
            LOG.logE("JsonUtils.getData " + e);
            return null;
        }
    }
}
