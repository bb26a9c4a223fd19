/*
 * Gson-mapped ad configuration: the JSON keys NEWS, HOMEPAGE, TOPIC and EPISODE each map to their
 * own Item, which describes one ad slot. AdEntity and Item both implement Serializable, so the
 * whole tree can be Java-serialized in one piece.
 */
package com.ralreren.glivesports.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdEntity implements Serializable {
    public static String AD_TYPE_VIDEO = "VIDEO";
    public static String AD_TYPE_SDK = "SDK";


    public static final String TYPE_INMOBI = "TYPE_INMOBI";
    public static final String TYPE_TENCE = "TENCENT";
    public static final String TYPE_FANGZ = "TYPE_FANGZ";
    public static final String PARTNER_MAILA = "MAILA";

    /**
     * The annotation fixes the JSON key, so renaming the field does not change parsing; a key
     * absent from the JSON leaves this slot null.
     */
    @SerializedName("NEWS")
    public Item NEWS;
    @SerializedName("HOMEPAGE")
    public Item HOMEPAGE;
    @SerializedName("TOPIC")
    public Item TOPIC;
    @SerializedName("EPISODE")
    public Item EPISODE;

    /**
     * Delegates to each Item's toString; a null slot prints as the word null.
     */
    @Override public String toString() {
        return "AdEntity{" +
                "NEWS=" + NEWS +
                ", HOMEPAGE=" + HOMEPAGE +
                ", TOPIC=" + TOPIC +
                ", EPISODE=" + EPISODE +
                '}';
    }

    /**
     * Must stay Serializable, because serializing an AdEntity that holds a non-null slot of a
     * non-serializable class throws NotSerializableException.
     */
    public static class Item implements Serializable {

        public int adUse;
        //广告类型视频或者SDK混插
        public String adResourceType;
        //广告源标识
        public String partnerType;
        //广告id
        public String resourceId;
        //广告播出时间
        public String adValidTime;
        //广告id
        public String vid;
        //广告地址 h5链接
        public String h5;
        //广告标题
        public String title;
        //广告左上角logo图片
        public String imageUrl;

        @Override public String toString() {
            return "Item{" +
                    "adUse=" + adUse +
                    ", adResourceType='" + adResourceType + '\'' +
                    ", partnerType='" + partnerType + '\'' +
                    ", resourceId='" + resourceId + '\'' +
                    ", adValidTime='" + adValidTime + '\'' +
                    ", vid='" + vid + '\'' +
                    ", h5='" + h5 + '\'' +
                    ", title='" + title + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    '}';
        }
    }
}
