package com.sohu.cyan.android.sdk.entity;

import java.util.ArrayList;

/**
 * A comment of a topic; comments holds the comments it replies to (its "floors"), oldest first.
 */
public class Comment {

    public long comment_id;
    public long reply_id;
    public long topic_id;
    public String content;
    public long create_time;
    public int support_count;
    public int score;
    public Passport passport;
    public ArrayList<Comment> comments;
    public ArrayList<Attachment> attachments;

    public Long getCreate_time() {
        return create_time;
    }
}
