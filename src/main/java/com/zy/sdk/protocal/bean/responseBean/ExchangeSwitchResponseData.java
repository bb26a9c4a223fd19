/*
 * Holds one string flag from a response and parcels it as a single string, so writeToParcel and
 * the Parcel constructor must stay in step.
 */
package com.zy.sdk.protocal.bean.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeSwitchResponseData implements Parcelable {

    /**
     * A bean built with the no-arg constructor starts at "0". The Parcel constructor replaces this
     * with whatever was written, including null.
     */
    private String exchangeSwitch = "0";

    public String getExchangeSwitch() {
        return exchangeSwitch;
    }

    public void setExchangeSwitch(String exchangeSwitch) {
        this.exchangeSwitch = exchangeSwitch;
    }

    public ExchangeSwitchResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.exchangeSwitch);
    }

    protected ExchangeSwitchResponseData(Parcel in) {
        this.exchangeSwitch = in.readString();
    }

    public static final Creator<ExchangeSwitchResponseData> CREATOR = new Creator<ExchangeSwitchResponseData>() {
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
