/*
 * Contract for beans that write themselves as JSON and rebuild a T from JSON.
 */
package me.fenrinor.architecture.data.bean;

import org.json.JSONObject;

public interface Jsonable<T> {

    String toJson();

    T toModel(String json);

    T toModel(JSONObject jsonObj);
}
