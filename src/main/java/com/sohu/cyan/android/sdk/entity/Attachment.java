package com.sohu.cyan.android.sdk.entity;

/**
 * An image attached to a comment.
 */
public class Attachment {

    public int type;
    public String url;
    public String desc;
}
