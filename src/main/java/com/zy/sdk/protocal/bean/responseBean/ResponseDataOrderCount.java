/*
 * Holds three order counters and parcels them as three ints, written and read in the same order:
 * betCount, settleCount, unsettleCount.
 */
package com.zy.sdk.protocal.bean.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseDataOrderCount implements Parcelable {

    public ResponseDataOrderCount() {
    }

    /**
     * All three start at zero. Nothing ties betCount to the sum of the other two; the values are
     * stored as received.
     */
    private int betCount;
    private int settleCount;
    private int unsettleCount;

    public int getBetCount() {
        return betCount;
    }

    public void setBetCount(int betCount) {
        this.betCount = betCount;
    }

    public int getSettleCount() {
        return settleCount;
    }

    public void setSettleCount(int settleCount) {
        this.settleCount = settleCount;
    }

    public int getUnsettleCount() {
        return unsettleCount;
    }

    public void setUnsettleCount(int unsettleCount) {
        this.unsettleCount = unsettleCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in the Parcel constructor. Swapping two lines on either
     * side would exchange two counts without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.betCount);
        dest.writeInt(this.settleCount);
        dest.writeInt(this.unsettleCount);
    }

    protected ResponseDataOrderCount(Parcel in) {
        this.betCount = in.readInt();
        this.settleCount = in.readInt();
        this.unsettleCount = in.readInt();
    }

    public static final Parcelable.Creator<ResponseDataOrderCount> CREATOR = new Parcelable.Creator<ResponseDataOrderCount>() {
        @Override
        public ResponseDataOrderCount createFromParcel(Parcel source) {
            return new ResponseDataOrderCount(source);
        }

        @Override
        public ResponseDataOrderCount[] newArray(int size) {
            return new ResponseDataOrderCount[size];
        }
    };
}
