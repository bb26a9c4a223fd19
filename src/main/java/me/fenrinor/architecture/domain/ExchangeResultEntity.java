package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;


/**
 * The answer to an exchange: its code, message and, on success, the order as a JSON string.
 */
public class ExchangeResultEntity extends StatusEntry {
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
