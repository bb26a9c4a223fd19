/*
 * Rebuilds PlayTypeInfo objects from a Parcel by delegating to PlayTypeInfo's Parcel constructor,
 * and allocates typed arrays for Android parceling.
 */
package com.zy.sdk.protocal.bean.itemBean;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayTypeInfoCreator implements Parcelable.Creator<PlayTypeInfo> {
    @Override
    public PlayTypeInfo createFromParcel(Parcel in) {
        return new PlayTypeInfo(in);
    }

    @Override
    public PlayTypeInfo[] newArray(int size) {
        return new PlayTypeInfo[size];
    }
}
