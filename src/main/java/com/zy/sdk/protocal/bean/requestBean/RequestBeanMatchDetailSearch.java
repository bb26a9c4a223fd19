/*
 * Carries the parameters of a match-detail query (sport type, numeric match id and a base flag)
 * across Android components as a Parcelable. writeToParcel and the Parcel constructor move the
 * three values in the same order: int, then long, then the flag as one byte.
 */
package com.zy.sdk.protocal.bean.requestBean;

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

    /**
     * Leaves the fields at 0, 0 and false until the setters are called.
     */
    public RequestBeanMatchDetailSearch() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sportType);
        dest.writeLong(this.matchId);
        // The flag travels as a single byte, 1 or 0. Reading treats any nonzero byte as true.
        dest.writeByte((byte) (this.base ? 1 : 0));
    }

    protected RequestBeanMatchDetailSearch(Parcel in) {
        this.sportType = in.readInt();
        this.matchId = in.readLong();
        this.base = in.readByte() != 0;
    }

    /**
     * Looked up by name when unparceling. It delegates to the protected constructor.
     */
    public static final Creator<RequestBeanMatchDetailSearch> CREATOR = new Creator<RequestBeanMatchDetailSearch>() {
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
