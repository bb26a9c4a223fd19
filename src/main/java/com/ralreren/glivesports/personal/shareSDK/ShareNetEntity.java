/*
 * Holds the share data that the server returns, with Gson filling each public field from the JSON
 * key of the same name unless an annotation maps a different key.
 */
package com.ralreren.glivesports.personal.shareSDK;

import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;

/**
 * 分享从服务端接口返回的数据实体
 */
public class ShareNetEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -4091087964700542302L;
    public long id;
    public String url;
    /**
     * Gson reads this field from the JSON key "pic", not "imagePath".
     */
    @SerializedName("pic")
    public String imagePath;
    public String title; // 标题
    /**
     * Gson reads this field from the JSON key "desc".
     */
    @SerializedName("desc")
    public String text; // 文字描述
    public String shareType;

    @Override
    public String toString() {
        return "ShareNetEntity{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", shareType=" + shareType +
                '}';
    }

}
