/*
 * Carries the service's recharge options as a list Gson reads from the "items" key, plus one tip
 * string; a key missing from the JSON leaves its field null.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recharge choices and the tip shown under them.
 */
public class ChargeEntity {
    @SerializedName("items")
    private List<ChargeItem> items;

    @SerializedName("tip")
    private String tip;

    public List<ChargeItem> getItems() {
        return items;
    }

    public void setItems(List<ChargeItem> items) {
        this.items = items;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
