package com.sohu.cyan.android.sdk.entity;

import java.util.ArrayList;

/**
 * A comment the signed-in user wrote, with the title of its topic.
 */
public class ReplySendComment {

    public long comment_id;
    public long topic_id;
    public String topic_title;
    public String topic_url;
    public String content;
    public long create_time;
    public Passport passport;
    public ArrayList<Attachment> attachments;
}
