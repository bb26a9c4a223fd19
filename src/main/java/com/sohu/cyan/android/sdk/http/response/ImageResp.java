/*
 * Carries a downloaded image together with the address it came from.
 */
package com.sohu.cyan.android.sdk.http.response;

import android.graphics.Bitmap;

/**
 * A downloaded image.
 */
public class ImageResp {

    public String url;
    public Bitmap bitmap;
}
