/*
 * Parcelable bundle of the values a bet dialog needs: match id, odds, bet limit, sport type,
 * handicap, option id and name, and a title. writeToParcel and the Parcel constructor handle the
 * fields in the same order, and they must keep doing so.
 */
package com.zy.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>投注信息类</p>
 */
public class BetDialogInfo implements Parcelable {
    //比赛Id
    private long matchId;
    //赔率
    private float odds;
    //投注金额限制
    private long betLimit;
    //体育类型
    private int sportType;
    //盘口
    private int handicap;
    //投注项Id
    private String betOptionId;
    //投注项名称
    private String optionName;
    //标题
    private String title;


    /**
     * A long here, unlike ZyItem, where matchId is a String.
     */
    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    /**
     * Odds are held as a float here, whereas ZyItem keeps them as text.
     */
    public float getOdds() {
        return odds;
    }

    public void setOdds(float odds) {
        this.odds = odds;
    }

    public long getBetLimit() {
        return betLimit;
    }

    public void setBetLimit(long betLimit) {
        this.betLimit = betLimit;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * Stored as an int, while ZyItem keeps the handicap as a float.
     */
    public int getHandicap() {
        return handicap;
    }

    public void setHandicap(int handicap) {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is matchId, odds, betLimit, sportType, handicap, then the three strings.
        // Adding a field in one place but not the other shifts every later read.
        dest.writeLong(this.matchId);
        dest.writeFloat(this.odds);
        dest.writeLong(this.betLimit);
        dest.writeInt(this.sportType);
        dest.writeInt(this.handicap);
        dest.writeString(this.betOptionId);
        dest.writeString(this.optionName);
        dest.writeString(this.title);
    }

    public BetDialogInfo() {
    }

    /**
     * Reads back in exactly the order writeToParcel writes.
     */
    protected BetDialogInfo(Parcel in) {
        this.matchId = in.readLong();
        this.odds = in.readFloat();
        this.betLimit = in.readLong();
        this.sportType = in.readInt();
        this.handicap = in.readInt();
        this.betOptionId = in.readString();
        this.optionName = in.readString();
        this.title = in.readString();
    }

    /**
     * Required by Parcelable so the system can rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<BetDialogInfo> CREATOR = new Parcelable.Creator<BetDialogInfo>() {
        @Override
        public BetDialogInfo createFromParcel(Parcel source) {
            return new BetDialogInfo(source);
        }

        @Override
        public BetDialogInfo[] newArray(int size) {
            return new BetDialogInfo[size];
        }
    };
}
