package com.sohu.cyan.android.sdk.exception;

/**
 * A failed call of the comment service: not signed in, a bad answer, or a network error.
 */
public class CyanException extends Exception {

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
}
