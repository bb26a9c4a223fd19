/*
 * Stores the login SDK's account and region settings in one private SharedPreferences file. The
 * file is opened afresh on each call through LetvLoginSdkManager.instance, which must be set
 * before any getter or setter runs. String getters fall back to "" when a key is absent, and the
 * language flag falls back to false. Writes use apply, so the disk write is queued while the
 * in-memory values update at once.
 */
package com.letv.loginsdk.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.letv.loginsdk.LetvLoginSdkManager;

/**
 * 登录SDK的本地设置：账号、区域与时间差
 */
public class PreferencesManager {
    private static final String NAME = "letv_loginsdk";
    private static final PreferencesManager INSTANCE = new PreferencesManager();

    public static PreferencesManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return LetvLoginSdkManager.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getUid() {
        return sp().getString("uid", "");
    }

    public void setUid(String uid) {
        sp().edit().putString("uid", uid).apply();
    }

    public String getSso_tk() {
        return sp().getString("sso_tk", "");
    }

    public void setSso_tk(String ssoTk) {
        sp().edit().putString("sso_tk", ssoTk).apply();
    }

    public String getSmsId() {
        return sp().getString("sms_id", "");
    }

    public void setSmsId(String smsId) {
        sp().edit().putString("sms_id", smsId).apply();
    }

    public String getCurrentAreaImageUrl() {
        return sp().getString("area_image_url", "");
    }

    public void setCurrentAreaImageUrl(String url) {
        sp().edit().putString("area_image_url", url).apply();
    }

    public String getCurrentAreaShortName() {
        return sp().getString("area_short_name", "");
    }

    public void setCurrentAreaShortName(String name) {
        sp().edit().putString("area_short_name", name).apply();
    }

    public String getCurrentAreaCode() {
        return sp().getString("area_code", "");
    }

    public void setCurrentAreaCode(String code) {
        sp().edit().putString("area_code", code).apply();
    }

    public boolean getCurrentLanguageHasChanged() {
        return sp().getBoolean("language_changed", false);
    }

    public void setCurrentLanguageHasChanged(boolean changed) {
        sp().edit().putBoolean("language_changed", changed).apply();
    }

    /**
     * Only setters exist here for the two time values, so this class never reads sc_time or
     * client_time back. setSCTime takes seconds and setClientTime takes milliseconds, so the
     * stored numbers are on different scales.
     */
    public void setSCTime(long seconds) {
        sp().edit().putLong("sc_time", seconds).apply();
    }

    public void setClientTime(long millis) {
        sp().edit().putLong("client_time", millis).apply();
    }

    /** 清除账号 */
    public void logout() {
        // Removes only uid and sso_tk; the sms id, area and language values stay.
        sp().edit().remove("uid").remove("sso_tk").apply();
    }
}
