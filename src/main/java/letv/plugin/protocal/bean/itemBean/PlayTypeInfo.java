/*
 * Describes one option of a play type, with its rank, handicap, limit, sp string, trend values and
 * a paused flag, and carries it through Android Parcels. Identity rests on optionId alone: equals
 * and hashCode ignore every other field, so two objects with different ranks or sp values but the
 * same optionId count as the same item in sets, maps and list lookups. writeToParcel and the
 * Parcel constructor share one field order, in which paused comes before the trend list.
 */
package letv.plugin.protocal.bean.itemBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PlayTypeInfo implements Parcelable{
    private int rank;
    private String playtypeName;
    private String playtypeCode;
    private float handicap;
    private String betLimit;
    private String optionId;
    private String optionName;
    private String sp;
    /**
     * Any List implementation can be set, but after unparcelling this is always a new ArrayList.
     */
    private List<Integer> trend;
    private int paused;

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

    /**
     * Compares only optionId, treating two null ids as equal. It requires exactly the same class,
     * so a subclass instance never equals a PlayTypeInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayTypeInfo that = (PlayTypeInfo) o;
        return optionId != null ? optionId.equals(that.optionId) : that.optionId == null;
    }

    /**
     * Kept in step with equals: a null optionId hashes to 0, otherwise the string's own hash is
     * used, so equal objects always share a hash.
     */
    @Override
    public int hashCode() {
        return optionId != null ? optionId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * paused is written before trend, the reverse of the declaration order. The constructor below
     * follows this write order, not the declaration order, and any change must keep the two in
     * step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rank);
        dest.writeString(this.playtypeName);
        dest.writeString(this.playtypeCode);
        dest.writeFloat(this.handicap);
        dest.writeString(this.betLimit);
        dest.writeString(this.optionId);
        dest.writeString(this.optionName);
        dest.writeString(this.sp);
        dest.writeInt(this.paused);
        dest.writeList(this.trend);
    }

    public PlayTypeInfo() {
    }

    /**
     * Reads the fields back in the exact order and types that writeToParcel wrote them.
     */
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
        // A fresh list is created first because readList fills an existing list rather than
        // returning one; this also means trend is never null after unparcelling.
        this.trend = new ArrayList<Integer>();
        in.readList(this.trend, Integer.class.getClassLoader());
    }

    /**
     * Framework entry point; newArray only allocates, leaving every slot null.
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
