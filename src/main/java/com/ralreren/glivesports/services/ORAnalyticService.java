/*
 * Wraps the analytics component so that callers can report an event in one static call. The
 * shorter SubmitEvent overloads fill in a null key and value or a duration of -1, then delegate to
 * one of two builders: one adds a single key/value pair, the other copies a whole map. Both stamp
 * the event with the current local time and submit it through the application instance. Both
 * swallow any exception from submitting, so reporting does not interrupt the caller, and onResume
 * and onPause forward lifecycle calls the same way.
 */
package com.ralreren.glivesports.services;

import android.content.Context;

import com.velnolio.utils.StringUtil;
import com.ralreren.component.analytics.ORAnalytics;
import com.ralreren.component.analytics.measure.AnalyticsEvent;
import com.ralreren.glivesports.ClientApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 大数据上报封装
 */
public class ORAnalyticService {
    public static void SubmitEvent(String eventid) {
        SubmitEvent(eventid, null, null, -1);
    }

    public static void onResume(Context context) {
        try {
            ORAnalytics.onResume(context);
        } catch (Exception ex) {
        }
    }

    public static void onPause(Context context) {
        try {
            ORAnalytics.onPause(context);
        } catch (Exception e) {
        }
    }

    public static void SubmitEvent(String eventid, String key, String value) {
        SubmitEvent(eventid, key, value, -1);
    }

    public static void SubmitEvent(String eventid, HashMap<String, String> eventargs) {
        SubmitEvent(eventid, eventargs, -1);
    }

    public static void SubmitEvent(String eventid, String key, String value, int duration) {
        AnalyticsEvent.AnalyticsEventBuilder eventBuilder = AnalyticsEvent.builder()
                .identified(eventid)
                .withParameter("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E").format(new Date()));

        // Both must be non-empty, otherwise the pair is dropped, so events sent through
        // SubmitEvent(eventid) carry only the time.
        if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
            eventBuilder.withParameter(key, value);
        }

        // -1 marks that there is no duration; any other value, including 0, is set on the event.
        if (duration != -1) {
            eventBuilder.duration(duration);
        }
        AnalyticsEvent analyticsEvent = eventBuilder.create();
        try {
            // Without an application instance the event is still built but is not sent.
            if (null != ClientApplication.instance && null != analyticsEvent) {
                ORAnalytics.submitEvent(ClientApplication.instance, analyticsEvent);
            }
        } catch (Exception ex) {
        }
    }

    public static void SubmitEvent(String eventid, HashMap<String, String> eventargs, int duration) {
        AnalyticsEvent.AnalyticsEventBuilder eventBuilder = AnalyticsEvent.builder()
                .identified(eventid)
                .withParameter("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E").format(new Date()));

        // eventargs must not be null: it is read outside the try block, so a null map throws to
        // the caller.
        for (Iterator<String> it = eventargs.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            eventBuilder.withParameter(key, eventargs.get(key));
        }

        if (duration != -1) {
            eventBuilder.duration(duration);
        }
        AnalyticsEvent analyticsEvent = eventBuilder.create();
        try {
            if (null != ClientApplication.instance && null != analyticsEvent) {
                ORAnalytics.submitEvent(ClientApplication.instance, analyticsEvent);
            }
        } catch (Exception ex) {
        }
    }
}
