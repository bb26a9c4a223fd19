/*
 * Holds three order counts and passes them between Android components as a Parcelable, written and
 * read as three ints in the order bet, settled, unsettled.
 */
package letv.plugin.protocal.bean.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

/**Mine页-我的订单数量信息*/
public class ResponseDataOrderCount implements Parcelable {
    //已投注订单
    private int betCount;

    //已结算订单
    private int settleCount;

    //未结算订单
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the parcel constructor. Swapping two writes would silently
        // exchange the counts, since all three are ints and nothing in the parcel tells them
        // apart.
        dest.writeInt(this.betCount);
        dest.writeInt(this.settleCount);
        dest.writeInt(this.unsettleCount);
    }

    /**
     * With no setter called, all three counts report 0.
     */
    public ResponseDataOrderCount() {
    }

    protected ResponseDataOrderCount(Parcel in) {
        this.betCount = in.readInt();
        this.settleCount = in.readInt();
        this.unsettleCount = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild the object from a parcel through the protected
     * constructor.
     */
    public static final Creator<ResponseDataOrderCount> CREATOR = new Creator<ResponseDataOrderCount>() {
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
