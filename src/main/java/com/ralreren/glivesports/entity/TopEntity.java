/*
 * Gson-mapped record for one toplist entry. Each of the five private fields is bound through
 * @SerializedName to the JSON key of the same name: toplistId and typeId are ints, and desc, h5Url
 * and type are strings.
 */
package com.ralreren.glivesports.entity;

import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.base.entity.BaseEntity;

public class TopEntity extends BaseEntity {

    /**
     * When the JSON omits toplistId or typeId, the int keeps its default 0, so a 0 value and an
     * absent key look the same.
     */
    @SerializedName("toplistId")
    private int toplistId;

    @SerializedName("desc")
    private String desc;

    @SerializedName("h5Url")
    private String h5Url;

    @SerializedName("type")
    private String type;

    @SerializedName("typeId")
    private int typeId;

    public void setToplistId(int toplistId) {
        this.toplistId = toplistId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getToplistId() {
        return toplistId;
    }

    public String getDesc() {
        return desc;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }
}
