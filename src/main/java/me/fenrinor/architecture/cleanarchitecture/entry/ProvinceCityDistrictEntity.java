package me.fenrinor.architecture.cleanarchitecture.entry;

import com.google.gson.annotations.SerializedName;


/**
 * A province, city or district of the address picker, with the id of the one it lies in.
 */
public class ProvinceCityDistrictEntity {
    @SerializedName("id")
    private long id;

    @SerializedName("parent_id")
    private long parent_id;

    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
