/*
 * Single callback reporting whether a quick payment ended in success.
 */
package com.letv.lepaysdk.callback;

public interface WXQuikPayCallback {
    void onPayed(boolean isSuccess);
}
