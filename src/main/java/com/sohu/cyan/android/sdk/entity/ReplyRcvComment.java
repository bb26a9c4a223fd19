package com.sohu.cyan.android.sdk.entity;

import java.util.ArrayList;

/**
 * A reply another user wrote to one of the signed-in user's comments (replied_content).
 */
public class ReplyRcvComment {

    public long id;
    public long comment_id;
    public long topic_id;
    public String topic_title;
    public String topic_url;
    public String content;
    public String replied_content;
    public long create_time;
    public Passport passport;
    /** User id and name of the replied-to commenter. */
    public long r_passport;
    public String r_nickname;
    public ArrayList<Attachment> attachments;

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public Passport getPassport() {
        return passport;
    }

    public String getTopic_title() {
        return topic_title;
    }
}
