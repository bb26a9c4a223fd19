/*
 * Holds the values a bet dialog needs and carries them across a Parcel: match id, odds, bet limit,
 * sport type, handicap, option id and name, and a title. writeToParcel and the Parcel constructor
 * must read and write the same fields in the same order and types. Some types differ from ZyItem
 * (long match id, float odds, int sport type, int handicap), so any code copying between the two
 * must convert them.
 */
package letv.plugin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选赔率下注Dialog用到的数据
 */
public class BetDialogInfo implements Parcelable {

    private long matchId;
    private float odds;
    private long betLimit;
    private int sportType;
    private int handicap;
    private String betOptionId;
    private String optionName;
    private String title;

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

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
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types of these writes are the layout the Parcel constructor reads back.
        // Adding or moving a field means changing both.
        dest.writeLong(this.matchId);
        dest.writeFloat(this.odds);
        dest.writeLong(this.betLimit);
        dest.writeInt(this.sportType);
        dest.writeInt(this.handicap);
        dest.writeString(this.betOptionId);
        dest.writeString(this.optionName);
        dest.writeString(this.title);
    }

    /**
     * Leaves numbers at 0 and strings null until the setters run.
     */
    public BetDialogInfo() {
    }

    protected BetDialogInfo(Parcel in) {
        // Reads must match writeToParcel one to one; any mismatch shifts every later field.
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
     * Android's Parcelable mechanism looks up this static field to rebuild instances and arrays.
     */
    public static final Creator<BetDialogInfo> CREATOR = new Creator<BetDialogInfo>() {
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
