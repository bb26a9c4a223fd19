package com.sohu.cyan.android.sdk.http.response;


/**
 * Answer of a comment action such as a "ding" (support): the new count.
 */
public class CommentActionResp {

    public int count;
}
