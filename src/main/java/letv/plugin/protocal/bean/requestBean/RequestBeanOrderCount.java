/*
 * Carries a sport type, a user id and a match id through Android Parcels as one int followed by
 * two longs.
 */
package letv.plugin.protocal.bean.requestBean;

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
        dest.writeInt(this.sportType);
        // fuserId and matchId are both longs, so changing their order on only one side would raise
        // no error and would quietly swap the two ids.
        dest.writeLong(this.fuserId);
        dest.writeLong(this.matchId);
    }

    public RequestBeanOrderCount() {
    }

    /**
     * Reads back in the same int, long, long order that writeToParcel uses.
     */
    protected RequestBeanOrderCount(Parcel in) {
        this.sportType = in.readInt();
        this.fuserId = in.readLong();
        this.matchId = in.readLong();
    }

    /**
     * Lets the framework rebuild instances; newArray only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<RequestBeanOrderCount> CREATOR = new Parcelable.Creator<RequestBeanOrderCount>() {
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
