package com.sohu.cyan.android.sdk.http.response;


/**
 * Answer of an image upload: the stored image's address.
 */
public class AttachementResp {

    public String url;
}
