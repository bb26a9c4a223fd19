/*
 * Holds one play type's fields and its option list, and moves them between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (strings first, then index and status, then the typed list), since a Parcel is read back by
 * position. CREATOR rebuilds instances through that constructor.
 */
package com.valvavio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One play type of a match as the guess lists show it: its key (tag), question title, the options
 * and where it belongs (whole match "w", half "h" or section "s").
 */
public class ZYPlayItemBean implements Parcelable {
    public static final Creator<ZYPlayItemBean> CREATOR = new Creator<ZYPlayItemBean>() {
        @Override
        public ZYPlayItemBean createFromParcel(Parcel in) {
            return new ZYPlayItemBean(in);
        }

        @Override
        public ZYPlayItemBean[] newArray(int size) {
            return new ZYPlayItemBean[size];
        }
    };
    private String tag;
    private String title;
    private String playType;
    private String half;
    private String section;
    private int index;
    private int status;
    /**
     * Starts empty, so a bean built with the no-argument constructor returns a list rather than
     * null; setItems can replace it with any list, null included.
     */
    private ArrayList<ZYItemBean> items = new ArrayList<ZYItemBean>();

    public ZYPlayItemBean() {}

    protected ZYPlayItemBean(Parcel in) {
        tag = in.readString();
        title = in.readString();
        playType = in.readString();
        half = in.readString();
        section = in.readString();
        index = in.readInt();
        status = in.readInt();
        // Uses ZYItemBean.CREATOR, which matches writeTypedList on the write side.
        items = in.createTypedArrayList(ZYItemBean.CREATOR);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getHalf() {
        return half;
    }

    public void setHalf(String half) {
        this.half = half;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the held list itself, so changes made by the caller show in this bean.
     */
    public ArrayList<ZYItemBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<ZYItemBean> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(title);
        dest.writeString(playType);
        dest.writeString(half);
        dest.writeString(section);
        dest.writeInt(index);
        dest.writeInt(status);
        // Written last to match the read order in the Parcel constructor; adding a field means
        // adding it at the same position in both.
        dest.writeTypedList(items);
    }
}
