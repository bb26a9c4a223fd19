package com.ralreren.component.analytics.measure;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event: an identifier, its parameters in the order they were added and, when the
 * event lasted, its duration in seconds (NO_DURATION otherwise).
 */
public class AnalyticsEvent {

    /**
     * Duration of an event that was given none; providers test for this value.
     */
    public static final int NO_DURATION = -9999;

    private final String eventIdentifier;
    private final Map<String, String> parameters;
    private final int durationInSecond;

    private AnalyticsEvent(String eventIdentifier, Map<String, String> parameters, int durationInSecond) {
        this.eventIdentifier = eventIdentifier;
        this.parameters = parameters;
        this.durationInSecond = durationInSecond;
    }

    public static AnalyticsEventBuilder builder() {
        return new AnalyticsEventBuilder();
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public int getDurationInSecond() {
        return durationInSecond;
    }

    public static class AnalyticsEventBuilder {
        private String eventIdentifier;
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private int durationInSecond = NO_DURATION;

        public AnalyticsEventBuilder identified(String eventIdentifier) {
            this.eventIdentifier = eventIdentifier;
            return this;
        }

        public AnalyticsEventBuilder withParameter(String key, String value) {
            parameters.put(key, value);
            return this;
        }

        public AnalyticsEventBuilder duration(int durationInSecond) {
            this.durationInSecond = durationInSecond;
            return this;
        }

        public AnalyticsEvent create() {
            return new AnalyticsEvent(eventIdentifier, new LinkedHashMap<>(parameters), durationInSecond);
        }
    }
}
