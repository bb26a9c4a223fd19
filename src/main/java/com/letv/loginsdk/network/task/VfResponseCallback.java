/*
 * Receives a fetched image with its cookie id; responseError does nothing unless overridden.
 */
package com.letv.loginsdk.network.task;

import android.graphics.Bitmap;

/**
 * 图片（验证码、头像）请求结果
 */
public abstract class VfResponseCallback {
    public abstract void responseBitmap(Bitmap bitmap, String cookeid);

    public void responseError() {
    }
}
