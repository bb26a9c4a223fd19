package com.ralreren.component.analytics;

import android.content.Context;

import com.ralreren.component.analytics.measure.AnalyticsEvent;
import com.ralreren.component.analytics.measure.UserAccount;

/**
 * The app's entry to analytics: passes events, the user account and the screens' resume and pause
 * to ORAnalytics once it is set up, and drops them before that.
 */
public class AnalyticsAgent {

    private AnalyticsAgent() {
    }

    public static void submitEvent(Context context, AnalyticsEvent event) {
        if (ORAnalytics.isConfigured()) {
            ORAnalytics.submitEvent(context, event);
        }
    }

    public static void onResume(Context context) {
        if (ORAnalytics.isConfigured()) {
            ORAnalytics.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (ORAnalytics.isConfigured()) {
            ORAnalytics.onPause(context);
        }
    }

    public static void setUserAccount(Context context, UserAccount userAccount) {
        if (ORAnalytics.isConfigured()) {
            ORAnalytics.submitUserAccount(context, userAccount);
        }
    }
}
