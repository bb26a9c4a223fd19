/*
 * Keeps the activity and callback given at construction, plus a cancel-button Runnable set later,
 * for binding a phone number. The enum names the screens a bind can be requested from.
 */
package com.ralreren.glivesports.utils;

import android.app.Activity;

public class UserPhoneNumberBindManager {

    /**
     * 绑定的入口类型：弹幕/评论/聊天
     */
    public enum BIND_REQUEST_ENTRY {
        BULLET_SCREEN, COMMENT, CHAT
    }

    /**
     * 调用者需实现该接口，当绑定完毕(指从绑定页面跳回后的回调)后，执行调用者的相关操作。
     */
    public interface UserPhoneNumberBindCallback{
        void onPhoneNumberBinded();
    }

    //手机绑定URL
    public static final String URL_MOBILE_PHONE_NUMBER_BIND = "http://sso.example/user/mChangeBindMobile?next_action=";

    /**
     * Both fields are set only by the constructor and are never reassigned here.
     */
    private UserPhoneNumberBindCallback mCallback;
    private Activity mActivity;

    public UserPhoneNumberBindManager(Activity activity, UserPhoneNumberBindCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }


    public void requireiBindStateFromServer(BIND_REQUEST_ENTRY used_entry){


    }
    /**
     * Package-private and empty until setCancelDialogBtnListener is called.
     */
    Runnable cancelBtnlistener;

    /**
     * Each call replaces any earlier listener, and null is accepted.
     */
    public void setCancelDialogBtnListener(Runnable listener){
        this.cancelBtnlistener = listener;
    }
    private void showBindDialog(BIND_REQUEST_ENTRY entry) {
    }

}
