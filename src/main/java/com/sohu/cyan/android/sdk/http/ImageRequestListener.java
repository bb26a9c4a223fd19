package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.ImageResp;

/**
 * Answer of an image download, on the main thread.
 */
public interface ImageRequestListener {

    void onRequestSucceeded(ImageResp result);

    void onRequestFailed(CyanException exception);
}
