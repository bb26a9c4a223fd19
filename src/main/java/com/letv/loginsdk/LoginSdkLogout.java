/*
 * Clears the saved account through PreferencesManager. If no shared context has been set, it first
 * fills one in from the given context; a null context leaves it unset.
 */
package com.letv.loginsdk;

import android.content.Context;

import com.letv.loginsdk.db.PreferencesManager;

/**
 * 退出登录：清除SDK保存的账号信息
 */
public class LoginSdkLogout {

    public void logout(Context context) {
        if (LetvLoginSdkManager.instance == null && context != null) {
            LetvLoginSdkManager.instance = context.getApplicationContext();
        }
        PreferencesManager.getInstance().logout();
    }
}
