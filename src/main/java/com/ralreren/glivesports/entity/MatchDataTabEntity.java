/*
 * Carries the address of the H5 page for a match's data tab, parsed by Gson from the dataH5url key
 * into a single string field.
 */
package com.ralreren.glivesports.entity;

import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.base.entity.BaseEntity;

/**
 * 比赛数据页的H5地址
 */
public class MatchDataTabEntity extends BaseEntity {
    /**
     * The key and the field share the name dataH5url; the field stays null when the key is absent.
     */
    @SerializedName("dataH5url")
    private String dataH5url;

    public MatchDataTabEntity() {
    }

    public String getDataH5url() {
        return dataH5url;
    }

    public void setDataH5url(String dataH5url) {
        this.dataH5url = dataH5url;
    }
}
