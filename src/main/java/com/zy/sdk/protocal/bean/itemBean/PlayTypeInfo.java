/*
 * Describes one betting option within a play type: its rank, handicap, option id and name, odds
 * text, pause flag, odds trend and period. It is carried across Android components as a
 * Parcelable. Equality and hashing depend on optionId alone, so collections treat two instances
 * with the same option id as the same item whatever their odds or trend. Parceling writes and
 * reads the fields in one matching order, with period last.
 */
package com.zy.sdk.protocal.bean.itemBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PlayTypeInfo implements Parcelable {
    /**
     * Except for period, the fields start at Java defaults: null for the strings and the list,
     * zero for the numbers.
     */
    private int rank ;   //盘口序号,
   private String playtypeName ;    // 玩法名称,
   private String playtypeCode ;    // 玩法编码,
   private float handicap ; // 亚盘盘口,
   private String betLimit ;    //十限额档code,
   private String optionId ;    // 选项id,
   private String optionName ;  // 选项名称,
   private String sp ;  // 赔率,
   private int paused ; // 暂停 "0-不显示标志  1-显示暂停标志 ",
   private List<Integer> trend ;    // 赔率走势 [0 平衡  1升高   2降低 ],'
   /**
    * Starts at -1, unlike the other numeric fields, so an unset period differs from a real period
    * 0.
    */
   private int period = -1;    //代表期数
    public PlayTypeInfo() {
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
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

    public float getHandicap() {
        return handicap;
    }

    public void setHandicap(float handicap) {
        this.handicap = handicap;
    }

    public String getBetLimit() {
        return betLimit;
    }

    public void setBetLimit(String betLimit) {
        this.betLimit = betLimit;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public List<Integer> getTrend() {
        return trend;
    }

    public void setTrend(List<Integer> trend) {
        this.trend = trend;
    }

    public int getPaused() {
        return paused;
    }

    public void setPaused(int paused) {
        this.paused = paused;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PlayTypeInfo that = (PlayTypeInfo) o;
        if (that.optionId != null) {
            return optionId != null && optionId.equals(that.optionId);
        }
        return optionId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and every null id hashes to 0.
        return this.optionId != null ? this.optionId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field, ending with trend and
        // then period.
        dest.writeInt(this.rank);
        dest.writeString(this.playtypeName);
        dest.writeString(this.playtypeCode);
        dest.writeFloat(this.handicap);
        dest.writeString(this.betLimit);
        dest.writeString(this.optionId);
        dest.writeString(this.optionName);
        dest.writeString(this.sp);
        dest.writeInt(this.paused);
        // Writes a length followed by each Integer element.
        dest.writeList(this.trend);
        dest.writeInt(this.period);
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    protected PlayTypeInfo(Parcel in) {
        this.rank = in.readInt();
        this.playtypeName = in.readString();
        this.playtypeCode = in.readString();
        this.handicap = in.readFloat();
        this.betLimit = in.readString();
        this.optionId = in.readString();
        this.optionName = in.readString();
        this.sp = in.readString();
        this.paused = in.readInt();
        // readList fills an existing list instead of returning one, so a new ArrayList is
        // allocated first. The result is a fresh list, not the sender's, and the Integer class
        // loader resolves the boxed elements.
        this.trend = new ArrayList<Integer>();
        in.readList(this.trend, Integer.class.getClassLoader());
        this.period = in.readInt();
    }

    /**
     * Android looks this field up by name when unparceling. createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<PlayTypeInfo> CREATOR = new Parcelable.Creator<PlayTypeInfo>() {
        @Override
        public PlayTypeInfo createFromParcel(Parcel source) {
            return new PlayTypeInfo(source);
        }

        @Override
        public PlayTypeInfo[] newArray(int size) {
            return new PlayTypeInfo[size];
        }
    };
}
