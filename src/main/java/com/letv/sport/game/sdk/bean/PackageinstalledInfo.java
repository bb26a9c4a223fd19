/*
 * A plain record whose public fields are written directly; getVersionCode returns the same
 * versionCode field.
 */
package com.letv.sport.game.sdk.bean;

import android.graphics.drawable.Drawable;

/**
 * A package installed on the device.
 */
public class PackageinstalledInfo {
	public String appname;
	public String pname;
	public String versionName;
	public int versionCode;
	public Drawable icon;
	public String formatsofttsize;

	public int getVersionCode() {
		return versionCode;
	}
}
