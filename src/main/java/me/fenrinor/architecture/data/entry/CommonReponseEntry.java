package me.fenrinor.architecture.data.entry;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import me.fenrinor.architecture.data.net.utils.GsonUtils;
import me.fenrinor.architecture.domain.StatusEntry;

/**
 * The service's common envelope {"code":..,"msg":..,"data":..}. The data is read untyped (maps,
 * lists, strings and numbers); callers turn it into their own types.
 */
public class CommonReponseEntry<T, R extends CommonReponseEntry> extends StatusEntry {
    @SerializedName("data")
    T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Reads the envelope from the response body.
     */
    @SuppressWarnings("unchecked")
    public CommonReponseEntry<T, R> toModel(JSONObject jo) {
        return GsonUtils.getGsonTool().fromJson(jo.toString(), CommonReponseEntry.class);
    }
}
