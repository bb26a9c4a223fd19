// Stand-in for the vendor's ad SDK (com.letv.ads): one ad element, handed between screens as a Parcelable.
package com.letv.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class AdElementMime implements Parcelable {

    public String adId;
    public int mediaFileType;
    public String mediaFileUrl;
    public int duration;
    public HashMap<String, String> cmValues;

    public AdElementMime() {
    }

    @SuppressWarnings("unchecked")
    protected AdElementMime(Parcel in) {
        adId = in.readString();
        mediaFileType = in.readInt();
        mediaFileUrl = in.readString();
        duration = in.readInt();
        cmValues = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeInt(mediaFileType);
        dest.writeString(mediaFileUrl);
        dest.writeInt(duration);
        dest.writeSerializable(cmValues);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdElementMime> CREATOR = new Creator<AdElementMime>() {
        @Override
        public AdElementMime createFromParcel(Parcel in) {
            return new AdElementMime(in);
        }

        @Override
        public AdElementMime[] newArray(int size) {
            return new AdElementMime[size];
        }
    };
}
