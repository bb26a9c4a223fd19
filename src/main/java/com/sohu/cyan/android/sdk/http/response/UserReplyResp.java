package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;

import java.util.ArrayList;

/**
 * A page of replies to the signed-in user's comments.
 */
public class UserReplyResp {

    public ArrayList<ReplyRcvComment> replies;
}
