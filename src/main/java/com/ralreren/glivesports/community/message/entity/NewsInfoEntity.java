/*
 * Holds the size, hasNewInfo and ret values from JSON in public fields that Gson fills directly.
 */
package com.ralreren.glivesports.community.message.entity;

import com.google.gson.annotations.SerializedName;

public class NewsInfoEntity {

    @SerializedName("size")
    public int size;

    @SerializedName("hasNewInfo")
    public boolean hasNewInfo;

    @SerializedName("ret")
    public int ret;

}
