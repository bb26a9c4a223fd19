/*
 * Reports the suggestion picked in the email suffix popup and whether the popup is shown.
 */
package com.letv.loginsdk.network.task;

/**
 * 邮箱后缀提示窗回调
 */
public interface PopWindowCallback {
    void getClickString(String text);

    void getPopWindowShowOrDismiss(boolean show);
}
