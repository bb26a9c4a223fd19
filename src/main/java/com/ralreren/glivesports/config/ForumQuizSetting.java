package com.ralreren.glivesports.config;

import android.content.Context;

/**
 * The last forum-quiz answer, stored by the url it came from.
 */
public class ForumQuizSetting {
    private static final String SP_NAME = "forum_quiz_sp";

    public static void setForumQuiz(Context context, String url, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(url, value).apply();
    }

    public static String getForumQuiz(Context context, String url) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(url, "");
    }
}
