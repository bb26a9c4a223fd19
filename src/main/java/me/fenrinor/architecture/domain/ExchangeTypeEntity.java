package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;


/**
 * A kind of exchange order, shown as a tab of the exchange orders screen.
 */
public class ExchangeTypeEntity {
    @SerializedName("type")
    private Integer type;

    @SerializedName("name")
    private String name;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
