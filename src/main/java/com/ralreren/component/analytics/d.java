package com.ralreren.component.analytics;

import android.content.Context;

import com.ralreren.component.analytics.measure.AnalyticsEvent;
import com.ralreren.component.analytics.measure.UserAccount;

/**
 * The name under which the player, the launcher and ORAnalyticUtil call AnalyticsAgent.
 */
public final class d {

    private d() {
    }

    public static void a(Context context) {
        AnalyticsAgent.onResume(context);
    }

    public static void b(Context context) {
        AnalyticsAgent.onPause(context);
    }

    public static void a(Context context, AnalyticsEvent event) {
        AnalyticsAgent.submitEvent(context, event);
    }

    public static void a(Context context, UserAccount userAccount) {
        AnalyticsAgent.setUserAccount(context, userAccount);
    }
}
