package com.sohu.cyan.android.sdk.exception;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A failed call of the comment service: not signed in, a bad answer, or a network error.
 */
public class CyanException extends Exception implements Parcelable {

    /** The call needs a signed-in user and there is none. */
    public static final int CE_NOT_LOGIN = 1;
    /** The service could not be reached or failed. */
    public static final int CE_NETWORK = 2;
    /** The service answered with an error of its own. */
    public static final int CE_SERVER = 3;
    /** A parameter of the call is missing or wrong. */
    public static final int CE_PARAM = 4;

    public int error_code;
    public String error_msg;

    public CyanException(int code, String msg) {
        super(msg);
        this.error_code = code;
        this.error_msg = msg;
    }

    public CyanException(String msg) {
        this(CE_SERVER, msg);
    }

    public CyanException() {
        this(CE_SERVER, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error_code);
        dest.writeString(error_msg);
    }

    public static final Creator<CyanException> CREATOR = new Creator<CyanException>() {
        @Override
        public CyanException createFromParcel(Parcel in) {
            return new CyanException(in.readInt(), in.readString());
        }

        @Override
        public CyanException[] newArray(int size) {
            return new CyanException[size];
        }
    };
}
