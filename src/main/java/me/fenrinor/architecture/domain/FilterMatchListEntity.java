/*
 * Holds one filter row parsed by Gson: a match id, a play type code, a period, a visible value and
 * a sort value, all primitive ints except the string code.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilterMatchListEntity implements Serializable {

    /**
     * A missing key leaves each int field at 0.
     */
    @SerializedName("match_id")
    private int match_id;
    @SerializedName("play_type_code")
    private String play_type_code;
    @SerializedName("period")
    private int period;
    @SerializedName("visible")
    private int visible;
    @SerializedName("sort")
    private int sort;

    /**
     * Gson uses this constructor when it creates instances.
     */
    public FilterMatchListEntity() {
    }

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public String getPlay_type_code() {
        return play_type_code;
    }

    public void setPlay_type_code(String play_type_code) {
        this.play_type_code = play_type_code;
    }

    /**
     * Returns the raw int from visible, not a boolean, so callers compare it numerically.
     */
    public int isVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
