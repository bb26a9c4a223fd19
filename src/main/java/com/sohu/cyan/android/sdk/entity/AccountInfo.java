package com.sohu.cyan.android.sdk.entity;

/**
 * The app's signed-in user as handed to the comment service by a single sign-on.
 */
public class AccountInfo {

    public String isv_refer_id;
    public String nickname;
    public String img_url;
    public String profile_url;
}
