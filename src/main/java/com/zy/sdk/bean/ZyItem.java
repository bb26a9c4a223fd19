/*
 * Holds one betting option within a play type: its match, odds, limit, handicap, option name, odds
 * trend and pause flag, and passes between components as a Parcelable. Equality and hash depend
 * only on matchId and betOptionId, so a refreshed copy with new odds, trend or paused still equals
 * the old one. BetListAdapter relies on that to find the option being bet on after data reloads.
 * The Parcel read order mirrors the write order.
 */
package com.zy.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p> 投注项详细信息</p>
 */
public class ZyItem implements Parcelable {
    /**
     * playtypeName  : {玩法名称}
     * playtypeCode  : {玩法}
     * matchId       : {比赛ID}
     * odds          : {投注项赔率}
     * betLimit      : {投注金额限制}
     * sportType     : {比赛类型}
     * handicap      : {盘口}
     * betOptionId   : {下注ID}
     * optionName    : {投注项描述}
     * trend         : {赔率走势}
     * paused        : {是否暂停}
     */

    private String playtypeName;
    private String playtypeCode;
    private String matchId;
    /**
     * Kept as text and parsed with Float.valueOf by the grid adapters; values at or below 1 mark
     * the option as not bettable.
     */
    private String odds;
    private long betLimit;
    private String sportType;
    /**
     * Stored as a float, unlike the int handicap in BetDialogInfo.
     */
    private float handicap;
    private String betOptionId;
    private String optionName;
    /**
     * ZYGuessGridAdapter reads -1 as falling odds and 1 as rising, and resets this to 0 when the
     * flicker finishes.
     */
    private int trend;
    /**
     * 0 means open; any other value draws the option as suspended and makes taps do nothing.
     */
    private int paused;

    /**
     * Two null ids count as equal, e.g. two items with matchId null and betOptionId "9" match each
     * other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ZyItem zyItem = (ZyItem) o;

        if (matchId != null ? !matchId.equals(zyItem.matchId) : zyItem.matchId != null)
            return false;
        return betOptionId != null ? betOptionId.equals(zyItem.betOptionId) : zyItem.betOptionId == null;
    }

    /**
     * Consistent with equals: the same matchId and betOptionId give the same hash whatever the
     * odds, so an item stays findable as a hash key across refreshes.
     */
    @Override
    public int hashCode() {
        int result = matchId != null ? matchId.hashCode() : 0;
        result = 31 * result + (betOptionId != null ? betOptionId.hashCode() : 0);
        return result;
    }


    public String getPlaytypeName() {
        return playtypeName;
    }

    public void setPlaytypeName(String playtypeName) {
        this.playtypeName = playtypeName;
    }

    public String getPlaytypeCode() {
        return playtypeCode;
    }

    public void setPlaytypeCode(String playtypeCode) {
        this.playtypeCode = playtypeCode;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public long getBetLimit() {
        return betLimit;
    }

    public void setBetLimit(long betLimit) {
        this.betLimit = betLimit;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public float getHandicap() {
        return handicap;
    }

    public void setHandicap(float handicap) {
        this.handicap = handicap;
    }

    public String getBetOptionId() {
        return betOptionId;
    }

    public void setBetOptionId(String betOptionId) {
        this.betOptionId = betOptionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getTrend() {
        return trend;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    public int getPaused() {
        return paused;
    }

    public void setPaused(int paused) {
        this.paused = paused;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order: strings, the long limit, the float handicap, then
     * the two ints. The Parcel constructor must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playtypeName);
        dest.writeString(this.playtypeCode);
        dest.writeString(this.matchId);
        dest.writeString(this.odds);
        dest.writeLong(this.betLimit);
        dest.writeString(this.sportType);
        dest.writeFloat(this.handicap);
        dest.writeString(this.betOptionId);
        dest.writeString(this.optionName);
        dest.writeInt(this.trend);
        dest.writeInt(this.paused);
    }

    public ZyItem() {
    }

    /**
     * Reads the fields in the write order; reordering either side assigns every later field the
     * wrong value.
     */
    protected ZyItem(Parcel in) {
        this.playtypeName = in.readString();
        this.playtypeCode = in.readString();
        this.matchId = in.readString();
        this.odds = in.readString();
        this.betLimit = in.readLong();
        this.sportType = in.readString();
        this.handicap = in.readFloat();
        this.betOptionId = in.readString();
        this.optionName = in.readString();
        this.trend = in.readInt();
        this.paused = in.readInt();
    }

    /**
     * Creator that the Parcelable framework calls to rebuild items and arrays of items from a
     * Parcel.
     */
    public static final Parcelable.Creator<ZyItem> CREATOR = new Parcelable.Creator<ZyItem>() {
        @Override
        public ZyItem createFromParcel(Parcel source) {
            return new ZyItem(source);
        }

        @Override
        public ZyItem[] newArray(int size) {
            return new ZyItem[size];
        }
    };
}
