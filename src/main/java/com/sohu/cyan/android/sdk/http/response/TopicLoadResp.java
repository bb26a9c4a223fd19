package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

/**
 * A topic loaded by the app's own id: its id at the service, hot and latest comments and pages.
 */
public class TopicLoadResp {

    public long topic_id;
    public int cmt_sum;
    public int total_page_no;
    public ArrayList<Comment> hots;
    public ArrayList<Comment> comments;
}
