/*
 * Rebuilds MatchInfo objects from a Parcel through MatchInfo's Parcel constructor, and allocates
 * typed arrays for Android parceling.
 */
package com.zy.sdk.protocal.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MatchInfoCreator implements Parcelable.Creator<MatchInfo> {
    @Override
    public MatchInfo createFromParcel(Parcel in) {
        return new MatchInfo(in);
    }

    @Override
    public MatchInfo[] newArray(int size) {
        return new MatchInfo[size];
    }
}
