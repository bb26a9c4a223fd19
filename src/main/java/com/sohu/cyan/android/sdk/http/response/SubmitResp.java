package com.sohu.cyan.android.sdk.http.response;


/**
 * Answer of a posted comment: its id.
 */
public class SubmitResp {

    public long id;
}
