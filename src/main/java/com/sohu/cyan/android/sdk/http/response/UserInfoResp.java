package com.sohu.cyan.android.sdk.http.response;


/**
 * The signed-in user at the comment service.
 */
public class UserInfoResp {

    public long user_id;
    public String nickname;
    public String img_url;
    public String profile_url;
}
