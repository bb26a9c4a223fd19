package com.sohu.cyan.android.sdk.entity;

/**
 * The commenter of a comment: the comment service's user id and the app's own (isv_refer_id).
 */
public class Passport {

    public long user_id;
    public String nickname;
    public String img_url;
    public String profile_url;
    public String isv_refer_id;
}
