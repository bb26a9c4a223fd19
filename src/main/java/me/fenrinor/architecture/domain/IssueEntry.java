/*
 * Holds one question as Gson reads it: the id of its match, the id of its option, a title and a
 * status code.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;


/**
 * One question of a topic: the match it belongs to, its option and its state.
 */
public class IssueEntry {
    /**
     * A primitive long, so it is 0 rather than null when "mid" is absent.
     */
    @SerializedName("mid")
    private long mid;

    /**
     * Kept as a String although it is an id; Gson reads a numeric JSON value into this field as
     * text too.
     */
    @SerializedName("optionId")
    private String optionId;

    @SerializedName("title")
    private String title;

    @SerializedName("status")
    private int status;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
