package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.ReplySendComment;

import java.util.ArrayList;

/**
 * A page of the signed-in user's own comments.
 */
public class UserCommentResp {

    public ArrayList<ReplySendComment> comments;
}
