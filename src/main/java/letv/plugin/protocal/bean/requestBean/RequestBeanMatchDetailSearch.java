/*
 * Carries a sport type, a numeric match id and a base flag through Android Parcels as an int, a
 * long and a byte. The write and read must keep that order.
 */
package letv.plugin.protocal.bean.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestBeanMatchDetailSearch implements Parcelable {
    private int sportType;
    private long matchId;
    private boolean base;

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public boolean isBase() {
        return base;
    }

    public void setBase(boolean base) {
        this.base = base;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sportType);
        dest.writeLong(this.matchId);
        // base travels as one byte: 1 for true and 0 for false.
        dest.writeByte(base ? (byte) 1 : (byte) 0);
    }

    public RequestBeanMatchDetailSearch() {
    }

    protected RequestBeanMatchDetailSearch(Parcel in) {
        this.sportType = in.readInt();
        this.matchId = in.readLong();
        // Any nonzero byte reads back as true, so only 0 means false.
        this.base = in.readByte() != 0;
    }

    /**
     * Framework entry point; createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<RequestBeanMatchDetailSearch> CREATOR = new Parcelable.Creator<RequestBeanMatchDetailSearch>() {
        @Override
        public RequestBeanMatchDetailSearch createFromParcel(Parcel source) {
            return new RequestBeanMatchDetailSearch(source);
        }

        @Override
        public RequestBeanMatchDetailSearch[] newArray(int size) {
            return new RequestBeanMatchDetailSearch[size];
        }
    };
}
