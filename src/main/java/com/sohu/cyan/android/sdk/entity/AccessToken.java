package com.sohu.cyan.android.sdk.entity;

/**
 * The comment service's token of a signed-in user.
 */
public class AccessToken {

    public String access_token;
    public long expired_in;
    public String refresh_token;
}
