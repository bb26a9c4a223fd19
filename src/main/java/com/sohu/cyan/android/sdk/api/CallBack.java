package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

/**
 * Answer of a call that returns nothing but success or failure, such as a single sign-on.
 */
public interface CallBack {

    void success();

    void error(CyanException e);
}
