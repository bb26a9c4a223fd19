/*
 * Reads and writes the app's switches, message counters, times and titles in one private
 * preferences file, through small static getter and setter pairs. Each read passes its own
 * default, so an unset key answers with that default. The easy and silence switches default to
 * off; score, push, community message notification and danmaku to on. Counts and times default to
 * 0, titles to empty, and the message id to null.
 */
package com.ralreren.glivesports.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralreren.glivesports.ClientApplication;

/**
 * The user's settings and message marks, kept in the "settting_sp" preferences that the screens
 * observe. isEasyOpen and isScoreOpen mirror the stored switches once set*notificationStatus has
 * read them.
 */
public class Setting {
    /**
     * Renaming this file, or any key below, leaves values stored earlier behind under the old
     * name.
     */
    public static final String SP_NAME = "settting_sp";
    public static final String KEY_EASY = "setting_key_easyNotification";
    public static final String KEY_SCORE = "setting_key_scoreNotification";
    public static final String KEY_PUSH = "setting_key_pushNotification";
    public static final String KEY_SILENCE = "setting_key_silenceNotification";
    public static final String KEY_RED_INDICATOR = "new_message_indicator";
    public static final String KEY_COMMUNITY_MESSAGE_SIZE = "community_message_size";
    public static final String KEY_COMMUNITY_MESSAGE_NOTIFICATION = "community_message_notification";
    public static final String KEY_RACE_MESSAGE_CTIME = "race_message_ctime";
    public static final String KEY_RACE_MESSAGE_CURRENT_CTIME = "race_message_current_ctime";
    public static final String KEY_NOTIFICATION_MESSAGE_ID = "notification_message_id";
    public static final String KEY_NEWS_TITLE = "news_title";
    public static final String KEY_RACE_TITLE = "race_title";
    public static final String KEY_DANMAKU = "danmaku_state";

    /** Simple (text-only) lists. */
    public static boolean isEasyOpen = false;
    /** Scores shown in the match lists. */
    public static boolean isScoreOpen = true;

    private static SharedPreferences sp(Context context) {
        // A null context falls back to the application instance, which is how getNetworkEnv and
        // setNetworkEnv work without one. That instance must therefore exist before such calls.
        Context c = context != null ? context : ClientApplication.instance;
        return c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read that follows already sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setEasynotificationStatus(Context context) {
        // Copies the stored switch into the static field. openEasyNotification and
        // closeEasyNotification change only storage, so call this after them for isEasyOpen to
        // follow.
        isEasyOpen = isEasyNotificationOpen(context);
    }

    public static void setScorenotificationStatus(Context context) {
        // Same pattern for isScoreOpen. Its stored default of true matches the field's initial
        // value.
        isScoreOpen = isScoreNotificationOpen(context);
    }

    public static boolean isEasyNotificationOpen(Context context) {
        return sp(context).getBoolean(KEY_EASY, false);
    }

    public static void openEasyNotification(Context context) {
        putBoolean(context, KEY_EASY, true);
    }

    public static void closeEasyNotification(Context context) {
        putBoolean(context, KEY_EASY, false);
    }

    public static boolean isScoreNotificationOpen(Context context) {
        return sp(context).getBoolean(KEY_SCORE, true);
    }

    public static void openScoreNotification(Context context) {
        putBoolean(context, KEY_SCORE, true);
    }

    public static void closeScoreNotification(Context context) {
        putBoolean(context, KEY_SCORE, false);
    }

    public static boolean isPushNotificationOpen(Context context) {
        return sp(context).getBoolean(KEY_PUSH, true);
    }

    public static void openPushNotification(Context context) {
        putBoolean(context, KEY_PUSH, true);
    }

    public static void closePushNotification(Context context) {
        putBoolean(context, KEY_PUSH, false);
    }

    public static boolean isSilenceNotificationOpen(Context context) {
        return sp(context).getBoolean(KEY_SILENCE, false);
    }

    public static void openSilenceNotification(Context context) {
        putBoolean(context, KEY_SILENCE, true);
    }

    public static void closeSilenceNotification(Context context) {
        putBoolean(context, KEY_SILENCE, false);
    }

    /**
     * The new-message mark of the main tabs.
     */
    public static void setRedIndicatorShow(Context context, boolean show) {
        putBoolean(context, KEY_RED_INDICATOR, show);
    }

    public static int getCommunityCurrentMessageNum(Context context) {
        // Reads 0 until setCommunityCurrentMessageNum has stored a count.
        return sp(context).getInt(KEY_COMMUNITY_MESSAGE_SIZE, 0);
    }

    public static void setCommunityCurrentMessageNum(Context context, int num) {
        sp(context).edit().putInt(KEY_COMMUNITY_MESSAGE_SIZE, num).apply();
    }

    public static boolean getCommunityMessageNotification(Context context) {
        return sp(context).getBoolean(KEY_COMMUNITY_MESSAGE_NOTIFICATION, true);
    }

    public static void setCommunityMessageNotification(Context context, boolean open) {
        putBoolean(context, KEY_COMMUNITY_MESSAGE_NOTIFICATION, open);
    }

    /**
     * Time of the newest race message the user has seen.
     */
    public static long getRaceMessageCtime(Context context) {
        // Reads 0 while no time has been stored, as does the current-time read below.
        return sp(context).getLong(KEY_RACE_MESSAGE_CTIME, 0L);
    }

    public static void setRaceMessageCtime(Context context, long ctime) {
        sp(context).edit().putLong(KEY_RACE_MESSAGE_CTIME, ctime).apply();
    }

    /**
     * Time of the newest race message on the server.
     */
    public static long getRaceCurrentMessageCtime(Context context) {
        return sp(context).getLong(KEY_RACE_MESSAGE_CURRENT_CTIME, 0L);
    }

    public static void setRaceCurrentMessageCtime(Context context, long ctime) {
        sp(context).edit().putLong(KEY_RACE_MESSAGE_CURRENT_CTIME, ctime).apply();
    }

    public static String getNotificationMessageId(Context context) {
        // Returns null, not an empty string, when no id has been stored.
        return sp(context).getString(KEY_NOTIFICATION_MESSAGE_ID, null);
    }

    public static void setNotificationMessageId(Context context, String messageId) {
        sp(context).edit().putString(KEY_NOTIFICATION_MESSAGE_ID, messageId).apply();
    }

    public static String getNewsTitle(Context context) {
        return sp(context).getString(KEY_NEWS_TITLE, "");
    }

    public static void setNewsTitle(Context context, String title) {
        sp(context).edit().putString(KEY_NEWS_TITLE, title).apply();
    }

    public static String getRaceTitle(Context context) {
        return sp(context).getString(KEY_RACE_TITLE, "");
    }

    public static void setRaceTitle(Context context, String title) {
        sp(context).edit().putString(KEY_RACE_TITLE, title).apply();
    }

    public static void setDanmakuState(Context context, boolean open) {
        putBoolean(context, KEY_DANMAKU, open);
    }

    public static boolean getDanmakuState(Context context) {
        return sp(context).getBoolean(KEY_DANMAKU, true);
    }

    /**
     * The test-environment switches of the about screen, by key of Constants.KEYS_NET_ENV.
     */
    public static boolean getNetworkEnv(String key) {
        // Reads "net_env_" plus the key, so key "x" reads "net_env_x". No fixed key above starts
        // with that prefix, and the null context means the application instance is always used.
        return sp(null).getBoolean("net_env_" + key, false);
    }

    public static void setNetworkEnv(String key, boolean on) {
        putBoolean(null, "net_env_" + key, on);
    }
}
