/*
 * Serializes a bean with the shared Gson instance and parses JSON text or a JSONObject back into
 * the bean's own runtime class.
 */
package me.fenrinor.architecture.data.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Type;

import me.fenrinor.architecture.data.net.utils.GsonUtils;

import org.json.JSONObject;

public class BaseJsonableBean<T extends BaseJsonableBean> implements Serializable, Jsonable<T> {
    @Override
    public String toJson() {
        return GsonUtils.getGsonTool().toJson(this);
    }

    @Override
    public T toModel(String json) {
        if (!TextUtils.isEmpty(json)) {
            // getClass() gives the subclass actually called on, so Gson fills that type; empty
            // input or a parse error returns null.
            Type type = getClass();
            try {
                return GsonUtils.getGsonTool().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public T toModel(JSONObject jsonObject) {
        return toModel(jsonObject.toString());
    }
}
