/*
 * Checks that AnalyticsAgent calls made before ORAnalytics is set up reach no provider and are not
 * replayed afterwards. Once setupWithConfigurerAdapter has run, each configured provider gets its
 * own configuration, a session start, the user and later events. RecordingProvider keeps the
 * lifecycle calls it gets as short strings and the events it gets as objects, so one test can
 * assert both their order and their content.
 */
package com.ralreren.component.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralreren.component.analytics.measure.AnalyticsApiStatus;
import com.ralreren.component.analytics.measure.AnalyticsError;
import com.ralreren.component.analytics.measure.AnalyticsEvent;
import com.ralreren.component.analytics.measure.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics agent, as the player and the launcher call it: nothing is sent before
 * ORAnalytics is set up, and afterwards every configured provider gets its configuration, a
 * session, the events and the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAgentTest {

    /** Records what ORAnalytics hands it. */
    static class RecordingProvider implements AnalyticsProvider {
        /**
         * Lifecycle calls in arrival order, one string each, so the whole sequence can be compared
         * through List.toString in a single assertion.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Filled only by the submitEvent overload that takes a Context; the context-free overload
         * records nothing, so a count here also shows which overload the agent calls.
         */
        final List<AnalyticsEvent> events = new ArrayList<>();
        AnalyticsConfiguration configuration;

        /**
         * Keeps the configuration built for this provider, which the test reads back for its app
         * key and session length.
         */
        public void configure(AnalyticsConfiguration c) { configuration = c; calls.add("configure"); }
        public void startSession() { calls.add("session"); }
        public void submitEvent(AnalyticsEvent e) { }
        public void submitError(AnalyticsError e) { }
        public void submitEvent(AnalyticsEvent e, Context context) { events.add(e); }
        public void submitError(AnalyticsError e, Context context) { }
        public void submitUserAccount(Context context, UserAccount u) { calls.add("user " + u.getUserID()); }
        public void onResume(Context context) { calls.add("resume"); }
        public void onPause(Context context) { calls.add("pause"); }
        public void trackBeginPage(Context context, String page) { }
        public void trackEndPage(Context context, String page) { }
        public void onLowMemory(Context context) { }
        public void eventStarted(Context context, AnalyticsEvent e) { }
        public void eventStoped(Context context, AnalyticsEvent e) { }
        public void observingApiStatus(Context context, AnalyticsApiStatus s) { }
    }

    @Test
    public void eventsWaitForSetupThenReachEveryConfiguredProvider() {
        Context context = RuntimeEnvironment.getApplication();
        // Before setup ORAnalytics has no configurer; the agent must not reach it.
        AnalyticsAgent.submitEvent(context, AnalyticsEvent.builder().identified("airjordanpalyer.on_error").create());
        // The recording providers do not exist yet, so these two calls only have to return without
        // failing; neither this resume nor the earlier event shows up in the records later.
        AnalyticsAgent.onResume(context);

        final RecordingProvider first = new RecordingProvider();
        final RecordingProvider second = new RecordingProvider();
        ORAnalytics.setupWithConfigurerAdapter(context, new AnalyticsConfigurerAdapter() {
            @Override
            public void configure(AnalyticsConfigurer configurer) {
                // The chain builds one configuration per provider: and() goes back to the
                // configurer, so "key-2" goes to the second provider, and sessionDuration(30) is
                // given only for the first.
                configurer.provider(first).appKey("key-1").sessionDuration(30)
                        .and().provider(second).appKey("key-2");
            }
        });
        UserAccount user = new UserAccount();
        user.setUserID("u9");
        AnalyticsAgent.setUserAccount(context, user);
        AnalyticsAgent.submitEvent(context, AnalyticsEvent.builder().identified("couponExpose").withParameter("couponSource", "list").withParameter("screenings", "3").create());
        AnalyticsAgent.onPause(context);

        assertEquals("key-1", first.configuration.getAppKey());
        assertEquals(30, first.configuration.getSessionDurationInSeconds());
        assertEquals("key-2", second.configuration.getAppKey());
        // "configure" and "session" are recorded during setup, then the user and the pause follow;
        // "resume" is absent because onResume came before setup.
        assertEquals("[configure, session, user u9, pause]", first.calls.toString());
        // One event, not two: the event submitted before setup was not queued for later delivery.
        assertEquals(1, second.events.size());
        AnalyticsEvent sent = first.events.get(0);
        assertEquals("couponExpose", sent.getEventIdentifier());
        assertEquals("{couponSource=list, screenings=3}", sent.getParameters().toString());
        // The builder was given no duration, so the event carries the NO_DURATION marker.
        assertEquals(AnalyticsEvent.NO_DURATION, sent.getDurationInSecond());
    }
}
