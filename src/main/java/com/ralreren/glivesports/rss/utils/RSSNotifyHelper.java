package com.ralreren.glivesports.rss.utils;

import android.content.Context;

import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;

/**
 * Keeps which subscribed matches are to be notified, with their start times, in the "rss_notify"
 * preferences; a match unsubscribed is dropped from it.
 */
public class RSSNotifyHelper {

    public static final String FILE_NAME = "rss_notify";

    public static void setSubscribed(boolean subscribed, Context context, MatchDetailEntity match) {
        if (context == null || match == null || match.getEpisodeId() == null) {
            return;
        }
        if (subscribed) {
            long start = match.getStartTime() == null ? 0 : match.getStartTime().getTime();
            SharedPreferenceUtils.put(context, FILE_NAME, match.getEpisodeId(), start);
        } else {
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(match.getEpisodeId()).apply();
        }
    }
}
