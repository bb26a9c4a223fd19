/*
 * Declares the calls an analytics backend must accept: one-time configuration, session start,
 * event and error reports, account reports, activity lifecycle and page tracking, timed event
 * boundaries and API call status. ORAnalytics forwards each of its static calls to every
 * configured provider through these methods. Each report comes in a form without a Context, which
 * leaves the provider to pick a context, and a form that takes the caller's Context.
 */
package com.ralreren.component.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralreren.component.analytics.measure.AnalyticsApiStatus;
import com.ralreren.component.analytics.measure.AnalyticsError;
import com.ralreren.component.analytics.measure.AnalyticsEvent;
import com.ralreren.component.analytics.measure.UserAccount;

public interface AnalyticsProvider {

    public void configure(final AnalyticsConfiguration mConfiguration);

    public void startSession();

    /**
     * The Tencent provider handles this form by passing its stored application context to the
     * two-argument form.
     */
    public void submitEvent(@NonNull AnalyticsEvent aEvent);

    public void submitError(@NonNull AnalyticsError aError);

    public void submitEvent(@NonNull AnalyticsEvent aEvent, @NonNull Context context);

    public void submitError(@NonNull AnalyticsError aError, @NonNull Context context);

    public void submitUserAccount(@NonNull Context context, @NonNull UserAccount mUserAccount);

    public void onResume(@NonNull Context context);

    public void onPause(@NonNull Context context);

    public void trackBeginPage(@NonNull Context context, @NonNull String page);

    public void trackEndPage(@NonNull Context context, @NonNull String page);

    public void onLowMemory(@NonNull Context context);

    /**
     * The context is marked nullable here and in eventStoped, unlike the other context-taking
     * methods.
     */
    public void eventStarted(@Nullable Context context, @NonNull AnalyticsEvent mEvent);

    public void eventStoped(@Nullable Context context, @NonNull AnalyticsEvent mEvent);

    public void observingApiStatus(@NonNull Context context, @NonNull AnalyticsApiStatus analyticsApiStatus);
}
