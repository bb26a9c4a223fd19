/*
 * Carries a description of the client device as five values and can be written into an Android
 * Parcel and rebuilt from one, so it can pass between components; Constant.getClientInfo fills it
 * from the running device.
 */
package com.zy.sdk.protocal.bean.itemBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The client a bet comes from: device, OS version, platform, OS type and client version.
 */
public class ClientInfo implements Parcelable {
    private String deviceCode;
    private String osVersion;
    /**
     * Holds a numeric platform code, such as Constant.PLATFORM_APP.
     */
    private int platform;
    private int osType;
    private String version;

    public ClientInfo() {
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in a fixed order that the Parcel constructor reads back one for one; adding or
        // moving a field means changing both places the same way.
        dest.writeString(deviceCode);
        dest.writeString(osVersion);
        dest.writeInt(platform);
        dest.writeInt(osType);
        dest.writeString(version);
    }

    protected ClientInfo(Parcel in) {
        deviceCode = in.readString();
        osVersion = in.readString();
        platform = in.readInt();
        osType = in.readInt();
        version = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator<ClientInfo> CREATOR = new Parcelable.Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel source) {
            return new ClientInfo(source);
        }

        @Override
        public ClientInfo[] newArray(int size) {
            return new ClientInfo[size];
        }
    };
}
