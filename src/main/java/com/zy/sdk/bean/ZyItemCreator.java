/*
 * Rebuilds ZyItem objects from a Parcel through ZyItem's Parcel constructor, and supplies typed
 * arrays for Android unmarshalling.
 */
package com.zy.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings(value = {"WeakerAccess", "SameReturnValue"})
final
class ZyItemCreator implements Parcelable.Creator<ZyItem> {

	@Override
	public ZyItem createFromParcel(Parcel in) {
		return new ZyItem(in);
	}

	@Override
	public ZyItem[] newArray(int size) {
		return new ZyItem[size];
	}
}
