/*
 * Single shared entry point for barrage code. Login facts come fresh from a new UserCenter on each
 * call, and the barrage's own switches live in the private "barrage_preferences" file. Both depend
 * on ClientApplication.instance, which the application sets in its onCreate.
 */
package com.ralreren.glivesports.barrage.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.personal.login.UserCenter;

/**
 * The barrage screens' view of the signed-in user (read from UserCenter) and their own switches.
 */
public class PreferencesManager {
    private static final String FILE_NAME = "barrage_preferences";
    private static final String BARRAGE_SWITCH = "barrage_switch";
    private static final String PHONE_BIND_STATE = "phone_number_bind_state";
    private static final String RED_PACKAGE_SDK = "red_package_sdk";

    private static PreferencesManager sInstance;

    public static synchronized PreferencesManager getInstance() {
        if (sInstance == null) {
            sInstance = new PreferencesManager();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return ClientApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new UserCenter on each call, so the answers follow logins and logouts without caching
     * anything.
     */
    private UserCenter user() {
        return new UserCenter(ClientApplication.instance);
    }

    public boolean isLogin() {
        return user().isLogin();
    }

    /**
     * Only a flag of exactly 1 counts as VIP; 0 or any other value reads as not VIP.
     */
    public boolean isVip() {
        return user().getIsVip() == 1;
    }

    public String getUserId() {
        return user().getId();
    }

    public String getSSOToken() {
        return user().getSSO_TOKEN();
    }

    public void setBarrageSwitch(boolean open) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        prefs().edit().putBoolean(BARRAGE_SWITCH, open).apply();
    }

    public boolean getBarrageSwitch() {
        // False when the switch was never stored.
        return prefs().getBoolean(BARRAGE_SWITCH, false);
    }

    public void setUserPhoneNumberBindState(boolean bound) {
        prefs().edit().putBoolean(PHONE_BIND_STATE, bound).apply();
    }

    public boolean getUserPhoneNumberBindState() {
        return prefs().getBoolean(PHONE_BIND_STATE, false);
    }

    /**
     * "0" when the key was never stored.
     */
    public String getRedPackageSDK() {
        return prefs().getString(RED_PACKAGE_SDK, "0");
    }
}
