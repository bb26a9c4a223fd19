/*
 * Two-method callback for the close and refresh buttons of a web page title bar.
 */
package com.letv.loginsdk.callback;

/**
 * 网页标题栏按钮回调
 */
public interface LoginSdkTitleCallBack {
    void viewFinishClick();

    void viewRefreshClick();
}
