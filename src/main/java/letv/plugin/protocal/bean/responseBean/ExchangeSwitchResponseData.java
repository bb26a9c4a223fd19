/*
 * Holds one string switch value and passes it between Android components as a Parcelable.
 * writeToParcel puts that single string into the parcel, and the CREATOR rebuilds the object
 * through the parcel constructor, which reads the string back from the same position.
 */
package letv.plugin.protocal.bean.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 兑换开关
 */
public class ExchangeSwitchResponseData implements Parcelable {

    // 兑换开关(0：关闭，1：开启)
    private String exchangeSwitch = "0";

    public String getExchangeSwitch() {
        return exchangeSwitch;
    }

    public void setExchangeSwitch(String exchangeSwitch) {
        this.exchangeSwitch = exchangeSwitch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.exchangeSwitch);
    }

    public ExchangeSwitchResponseData() {
    }

    /**
     * Reading overwrites the "0" default, so a null that was written comes back as null rather
     * than "0".
     */
    protected ExchangeSwitchResponseData(Parcel in) {
        this.exchangeSwitch = in.readString();
    }

    public static final Parcelable.Creator<ExchangeSwitchResponseData> CREATOR = new Parcelable.Creator<ExchangeSwitchResponseData>() {
        @Override
        public ExchangeSwitchResponseData createFromParcel(Parcel source) {
            return new ExchangeSwitchResponseData(source);
        }

        @Override
        public ExchangeSwitchResponseData[] newArray(int size) {
            return new ExchangeSwitchResponseData[size];
        }
    };
}
