/*
 * Rebuilds BetDialogInfo objects from a Parcel by delegating to BetDialogInfo's Parcel
 * constructor, for Android unmarshalling.
 */
package com.zy.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings(value = {"WeakerAccess", "SameReturnValue"})
final
class BetDialogInfoCreator implements Parcelable.Creator<BetDialogInfo> {

	@Override
	public BetDialogInfo createFromParcel(Parcel in) {
		return new BetDialogInfo(in);
	}

	@Override
	public BetDialogInfo[] newArray(int size) {
		// Returns an array of nulls of the requested size.
		return new BetDialogInfo[size];
	}
}
