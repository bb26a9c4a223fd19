package com.sohu.cyan.android.sdk.comment;

/**
 * The post-a-comment screen under the name its callers use (its code stands in PostCommentActivity).
 */
public class CommentActivity extends com.sohu.cyan.android.sdk.a.PostCommentActivity {
}
