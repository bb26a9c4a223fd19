package com.sohu.cyan.android.sdk.http.response;


/**
 * The number of comments of a topic.
 */
public class TopicCountResp {

    public long id;
    public int count;
}
