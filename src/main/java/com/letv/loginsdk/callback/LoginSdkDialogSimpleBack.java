/*
 * Both button handlers do nothing, so subclasses override only those they need.
 */
package com.letv.loginsdk.callback;

/**
 * 对话框按钮回调，按需覆写
 */
public class LoginSdkDialogSimpleBack {
    public void onSureBtnClick() {
    }

    public void onDissmissBtnCick() {
    }
}
