/*
 * Uses one shared instance to save a logged-in account, with the account name going to a private
 * SharedPreferences file and uid and token to PreferencesManager.
 */
package com.letv.loginsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.db.PreferencesManager;

/**
 * 登录成功后保存账号：用户名、uid 与登录凭证
 */
public class ConductAccountInfo {
    private static final ConductAccountInfo INSTANCE = new ConductAccountInfo();

    public static ConductAccountInfo getInstance() {
        return INSTANCE;
    }

    public void saveUserInfo(Context context, String accountName, String uid, String ssoTk) {
        // Also sets the SDK context if it is still unset, using the application context so no
        // Activity is held.
        if (LetvLoginSdkManager.instance == null) {
            LetvLoginSdkManager.instance = context.getApplicationContext();
        }
        SharedPreferences sp = context.getSharedPreferences("letv_loginsdk_account", Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but reads in this process see the new value at
        // once.
        sp.edit().putString("account_name", accountName).apply();
        PreferencesManager.getInstance().setUid(uid);
        PreferencesManager.getInstance().setSso_tk(ssoTk);
    }
}
