package com.zy.sdk.protocal.bean.itemBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventDetailInfo;

/**
 * One event of a football match (goal, card, substitution...): its time in ms, the side it
 * belongs to ("1" home) and its type; the same fields as the older EventDetailInfo.
 */
public class EventInfo extends EventDetailInfo implements Parcelable {

    public EventInfo() {
    }

    protected EventInfo(Parcel in) {
        this.time = in.readString();
        this.faction = in.readString();
        this.type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(faction);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EventInfo> CREATOR = new Parcelable.Creator<EventInfo>() {
        @Override
        public EventInfo createFromParcel(Parcel source) {
            return new EventInfo(source);
        }

        @Override
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };
}
