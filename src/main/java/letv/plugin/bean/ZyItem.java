/*
 * Models one bet option: its play type, match, odds, bet limit, sport type, handicap and option id
 * and name. It also holds two display states, trend and paused, which the grid adapter reads and
 * resets. Equality and hashing use only matchId and betOptionId, so copies with different odds,
 * trend or paused values are equal. BetListAdapter relies on this to find the tapped option again
 * after its list is rebuilt. The object is also carried across a Parcel, with write and read order
 * kept in step.
 */
package letv.plugin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZyItem implements Parcelable {

    private String playtypeName;    //玩法名
    private String playtypeCode;    //玩法code

    private String matchId;    //赛事id
    /**
     * Kept as text; the grid cell shows it as is.
     */
    private String odds;    //赔率值
    private long betLimit;    //最大投注金额
    private String sportType;    //体育类型
    private float handicap;    //盘口
    private String betOptionId;    //投注Option的id
    private String optionName;    //投注的名称
    /**
     * The grid adapter treats -1 as falling and 1 as rising. When the flicker animation ends, the
     * value is set back to 0.
     */
    private int trend;    //升降
    private int paused;    //锁赔，0为正常

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check makes a subclass instance never equal to a ZyItem.
        if (o == null || getClass() != o.getClass()) return false;

        ZyItem zyItem = (ZyItem) o;

        // Two null match ids count as equal, and likewise two null option ids.
        if (matchId != null ? !matchId.equals(zyItem.matchId) : zyItem.matchId != null)
            return false;
        return betOptionId != null ? betOptionId.equals(zyItem.betOptionId) : zyItem.betOptionId == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items hash alike. With both ids null the
        // result is 0.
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

    /**
     * Leaves all strings null and numbers 0, so such an item equals any other with both ids null.
     */
    public ZyItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 11 fields. The Parcel constructor must read them back in exactly this order and
        // these types.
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
        // trend and paused also travel, so a parceled copy keeps the current display state.
        this.trend = in.readInt();
        this.paused = in.readInt();
    }

    /**
     * Android's Parcelable mechanism uses this static field to rebuild instances, for example when
     * a ZyItem is passed to the bet dialog.
     */
    public static final Creator<ZyItem> CREATOR = new Creator<ZyItem>() {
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
