/*
 * Implements every AnalyticsProvider method as an empty body. When ORAnalytics has this provider
 * configured, all of its forwarded calls return at once and nothing is recorded or sent. The
 * constructor keeps the context it is given, and no other method reads or changes state.
 */
package com.ralreren.component.analytics.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralreren.component.analytics.AnalyticsConfiguration;
import com.ralreren.component.analytics.AnalyticsProvider;
import com.ralreren.component.analytics.measure.AnalyticsApiStatus;
import com.ralreren.component.analytics.measure.AnalyticsError;
import com.ralreren.component.analytics.measure.AnalyticsEvent;
import com.ralreren.component.analytics.measure.UserAccount;

/**
 * Empty Implement for FlurryAnalyticsProvider
 */

public class FlurryAnalyticsProvider implements AnalyticsProvider {

    /**
     * Keeps the context exactly as passed. Unlike the Tencent provider, it does not convert it to
     * the application context.
     */
    private Context mContext;

    public FlurryAnalyticsProvider(Context context) {
        mContext = context;
    }

    /**
     * A session start does nothing here, including the one ORAnalytics runs at the end of setup.
     */
    @Override
    public void startSession() {
    }

    /**
     * Both event forms are empty, so events with or without a duration are dropped alike.
     */
    @Override
    public void submitEvent(@NonNull AnalyticsEvent aEvent) {
    }

    @Override
    public void submitError(@NonNull AnalyticsError aError) {
    }

    @Override
    public void submitEvent(@NonNull AnalyticsEvent aEvent, @NonNull Context context) {
    }

    @Override
    public void submitError(@NonNull AnalyticsError aError, @NonNull Context context) {
    }

    @Override
    public void submitUserAccount(@NonNull Context context, @NonNull UserAccount mUserAccount) {
    }

    @Override
    public void onResume(@NonNull Context context) {
    }

    @Override
    public void onPause(@NonNull Context context) {
    }

    /**
     * The parameters carry no nullability annotations here, but the body never reads them in any
     * case.
     */
    @Override
    public void trackBeginPage(Context context, String page) {
    }

    @Override
    public void trackEndPage(Context context, String page) {
    }

    @Override
    public void onLowMemory(@NonNull Context context) {
    }

    @Override
    public void eventStarted(@Nullable Context context, @NonNull AnalyticsEvent mEvent) {
    }

    @Override
    public void eventStoped(@Nullable Context context, @NonNull AnalyticsEvent mEvent) {
    }

    /**
     * Ignores the configuration, so app key, channel and send period have no effect on this
     * provider.
     */
    @Override
    public void configure(AnalyticsConfiguration mConfiguration) {
    }

    @Override
    public void observingApiStatus(@NonNull Context context, @NonNull AnalyticsApiStatus analyticsApiStatus) {

    }

}
