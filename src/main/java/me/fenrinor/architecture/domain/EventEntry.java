/*
 * Holds a navigation entry parsed by Gson: an image URL, a display name, a nullable nav type and a
 * string parameter.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

public class EventEntry {
    @SerializedName("nav_type")
    private Integer navType;
    /**
     * The JSON key img_url fills the field img, so the getter name does not match the name on the
     * wire.
     */
    @SerializedName("img_url")
    private String img;
    @SerializedName("name")
    private String name;

    @SerializedName("nav_param")
    private String navParam;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNavParam() {
        return navParam;
    }

    public void setNavParam(String navParam) {
        this.navParam = navParam;
    }

    public Integer getNavType() {
        return navType;
    }

    public void setNavType(Integer navType) {
        this.navType = navType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
