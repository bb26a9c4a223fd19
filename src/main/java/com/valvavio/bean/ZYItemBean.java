/*
 * A Parcelable value object describing one selectable item with display text, odds, type, section,
 * trend, a bet limit and a clickable flag. Instances pass between Android components as parcels:
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, called through
 * CREATOR, reads them back in that same order. Equality and hashing depend on text alone, so items
 * differing only in odds or state count as the same in sets and maps.
 */
package com.valvavio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZYItemBean implements Parcelable {
    /**
     * Android calls this to rebuild instances from a Parcel; the field must be public, static and
     * named CREATOR.
     */
    public static final Creator<ZYItemBean> CREATOR = new Creator<ZYItemBean>() {
        @Override
        public ZYItemBean createFromParcel(Parcel in) {
            return new ZYItemBean(in);
        }

        @Override
        public ZYItemBean[] newArray(int size) {
            return new ZYItemBean[size];
        }
    };
    private String text;
    private String oddStr;
    private String bfType;
    /**
     * Defaults only apply to the no-arg constructor; the Parcel constructor overwrites both with
     * the written values.
     */
    private int betLimit = 1000;
    private int trend = 0;
    private boolean isCanClick = false;
    private String let;
    private String bfSection;
    private String acsText;

    public ZYItemBean() {}

    /**
     * Reads must follow exactly the order used in writeToParcel; swapping any two reads shifts
     * every later field.
     */
    protected ZYItemBean(Parcel in) {
        text = in.readString();
        oddStr = in.readString();
        bfType = in.readString();
        betLimit = in.readInt();
        trend = in.readInt();
        let = in.readString();
        bfSection = in.readString();
        acsText = in.readString();
        // The flag travels as a single byte, so any non-zero value reads back as true.
        isCanClick = in.readByte() != 0;
    }

    public boolean isCanClick() {
        return isCanClick;
    }

    public void setCanClick(boolean canClick) {
        isCanClick = canClick;
    }

    public String getAcsText() {
        return acsText;
    }

    public void setAcsText(String acsText) {
        this.acsText = acsText;
    }

    public String getBfSection() {
        return bfSection;
    }

    public void setBfSection(String bfSection) {
        this.bfSection = bfSection;
    }

    public String getLet() {
        return let;
    }

    public void setLet(String let) {
        this.let = let;
    }

    public int getTrend() {
        return trend;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    public int getBetLimit() {
        return betLimit;
    }

    public void setBetLimit(int betLimit) {
        this.betLimit = betLimit;
    }

    public String getBfType() {
        return bfType;
    }

    public void setBfType(String bfType) {
        this.bfType = bfType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOddStr() {
        return oddStr;
    }

    public void setOddStr(String oddStr) {
        this.oddStr = oddStr;
    }

    /**
     * Compares only text, so two items with the same text but different odds or click state are
     * equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        ZYItemBean zyItemBean = (ZYItemBean) object;

        return text != null ? text.equals(zyItemBean.text) : zyItemBean.text == null;

    }

    /**
     * Hashes text alone to stay consistent with equals; a null text hashes to 0.
     */
    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor's read order field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(oddStr);
        dest.writeString(bfType);
        dest.writeInt(betLimit);
        dest.writeInt(trend);
        dest.writeString(let);
        dest.writeString(bfSection);
        dest.writeString(acsText);
        // A boolean is stored as byte 1 for true and 0 for false.
        dest.writeByte((byte) (isCanClick ? 1 : 0));
    }
}
