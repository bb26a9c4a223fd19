/*
 * Holds a single process-wide dispatcher that sends each analytics call to every provider its
 * AnalyticsConfigurer lists. setupWithConfigurerAdapter must run first. It creates the configurer,
 * lets an optional adapter fill it in, finalizes it with configureInternal and starts a session on
 * every provider. Every later static method fetches the singleton, reads the configurer's provider
 * list and calls the matching AnalyticsProvider method on each provider in list order. Because
 * mConfigurer stays null until setup, a call made before setup fails with a NullPointerException.
 */
package com.ralreren.component.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralreren.component.analytics.measure.AnalyticsApiStatus;
import com.ralreren.component.analytics.measure.AnalyticsError;
import com.ralreren.component.analytics.measure.AnalyticsEvent;
import com.ralreren.component.analytics.measure.UserAccount;

/**
 * 埋点
 */
public class ORAnalytics {

    /**
     * Set to true only when setup receives a non-null adapter.
     */
    private boolean isConfigured = false;
    private AnalyticsConfigurer mConfigurer;

    /**
     * Holds the application context of whatever context setup receives.
     */
    private static Context appContext;

    private static transient ORAnalytics instance;

    private ORAnalytics() {
    }

    /**
     * The method itself is synchronized, so only one thread at a time runs the null check. The
     * inner block on the class lock repeats the same check under a second lock.
     */
    private static synchronized ORAnalytics getInstance() {
        if (instance == null) {
            synchronized (ORAnalytics.class) {
                if (instance == null) instance = new ORAnalytics();
            }
        }
        return instance;
    }

    public static void setupWithConfigurerAdapter(@NonNull Context context, @Nullable AnalyticsConfigurerAdapter analyticsConfigurerAdapter) {
        appContext = context.getApplicationContext();
        ORAnalytics internalInstance = ORAnalytics.getInstance();
        // Each setup call replaces the configurer, so a second setup discards the providers from
        // the first.
        internalInstance.mConfigurer = new AnalyticsConfigurer(context);
        // With a null adapter, no provider gets configured, configureInternal is skipped, and only
        // the configurer created above is kept.
        if (analyticsConfigurerAdapter != null) {
            internalInstance.isConfigured = true;
            analyticsConfigurerAdapter.configure(internalInstance.mConfigurer);
            internalInstance.mConfigurer.configureInternal();
        }
        // Runs for both branches, so the session starts right after configuration, on whatever
        // providers the configurer reports.
        startSession();

    }

    /**
     * Tests mConfigurer rather than the isConfigured field, so it returns true after any setup
     * call, including one with a null adapter.
     */
    public static boolean isConfigured() {
        ORAnalytics internalInstance = ORAnalytics.getInstance();
        return internalInstance.mConfigurer != null;
    }

    public static void startSession() {
        ORAnalytics internalInstance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : internalInstance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.startSession();
        }
    }

    /**
     * Passes no context, so each provider picks its own; the Tencent provider uses the application
     * context it stored.
     */
    @Deprecated
    public static void submitEvent(@NonNull AnalyticsEvent event) {
        ORAnalytics internalInstance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : internalInstance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.submitEvent(event);
        }
    }

    /**
     * Note that the argument order is swapped for the provider: the event comes first, then the
     * context.
     */
    public static void submitEvent(@NonNull Context context, @NonNull AnalyticsEvent event) {
        ORAnalytics internalInstance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : internalInstance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.submitEvent(event, context);
        }
    }

    @Deprecated
    public static void submitError(@NonNull AnalyticsError error) {
        ORAnalytics internalInstance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : internalInstance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.submitError(error);
        }
    }

    public static void submitError(@NonNull Context context, AnalyticsError error) {
        ORAnalytics internalInstance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : internalInstance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.submitError(error, context);
        }
    }

    public static void submitUserAccount(@NonNull Context context, @NonNull UserAccount userAccount) {
        ORAnalytics internalInstance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : internalInstance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.submitUserAccount(context, userAccount);
        }
    }

    public static void onResume(@NonNull Context context) {
        ORAnalytics instance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : instance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.onResume(context);
        }
    }

    public static void onPause(@NonNull Context context) {
        ORAnalytics instance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : instance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.onPause(context);
        }
    }

    public static void trackBeginPage(@NonNull Context context, @NonNull String page) {
        ORAnalytics instance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : instance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.trackBeginPage(context, page);
        }
    }

    public static void trackEndPage(@NonNull Context context, @NonNull String page) {
        ORAnalytics instance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : instance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.trackEndPage(context, page);
        }
    }

    public static void eventStarted(@Nullable Context context, @NonNull AnalyticsEvent mEvent) {
        ORAnalytics instance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : instance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.eventStarted(context, mEvent);
        }
    }

    public static void eventStoped(@Nullable Context context, @NonNull AnalyticsEvent mEvent) {
        ORAnalytics instance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : instance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.eventStoped(context, mEvent);
        }
    }

    /**
     * Forwards to each provider's onLowMemory despite the method's name.
     */
    public static void setInstanceonLowMemory(@NonNull Context context) {
        ORAnalytics instance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : instance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.onLowMemory(context);
        }
    }

    /**
     * Delivers the status to each provider's observingApiStatus.
     */
    public static void trackApiStatus(@NonNull Context context, @NonNull AnalyticsApiStatus analyticsApiStatus) {
        ORAnalytics instance = ORAnalytics.getInstance();
        for (AnalyticsProvider provider : instance.mConfigurer.getConfiguredAnalyticsProviders()) {
            provider.observingApiStatus(context, analyticsApiStatus);
        }
    }

}
