/*
 * Carries the three numbers of an order-count query (sport type, user id and match id) as a
 * Parcelable, written and read in one matching order.
 */
package com.zy.sdk.protocal.bean.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestBeanOrderCount implements Parcelable {
    private int sportType;
    private long fuserId;
    private long matchId;

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public long getFuserId() {
        return fuserId;
    }

    public void setFuserId(long fuserId) {
        this.fuserId = fuserId;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two long fields sit next to each other, so swapping them here or in the constructor
        // would exchange fuserId and matchId with no error raised.
        dest.writeInt(this.sportType);
        dest.writeLong(this.fuserId);
        dest.writeLong(this.matchId);
    }

    /**
     * Leaves all three values at zero until the setters are called.
     */
    public RequestBeanOrderCount() {
    }

    protected RequestBeanOrderCount(Parcel in) {
        this.sportType = in.readInt();
        this.fuserId = in.readLong();
        this.matchId = in.readLong();
    }

    /**
     * Looked up by name when unparceling. It delegates to the protected constructor.
     */
    public static final Creator<RequestBeanOrderCount> CREATOR = new Creator<RequestBeanOrderCount>() {
        @Override
        public RequestBeanOrderCount createFromParcel(Parcel source) {
            return new RequestBeanOrderCount(source);
        }

        @Override
        public RequestBeanOrderCount[] newArray(int size) {
            return new RequestBeanOrderCount[size];
        }
    };
}
