/*
 * A plain mutable bean: every field except sendPeriodMinutes starts at Java's default of null,
 * false or 0. Nothing checks the values, so a provider receives whatever was set.
 */
package com.ralreren.component.analytics;

/**
 * Settings handed to one provider's configure(): app key, channel, debug flag, session and
 * sending limits.
 */
public class AnalyticsConfiguration {

    private String appKey;
    private String publishChannel;
    private boolean debugEnabled;
    /**
     * Zero unless set; what zero means is left to the provider that reads it.
     */
    private int sessionDurationInSeconds;
    private int sessionLimitsPerDay;
    /**
     * The only field given a starting value, so one minute applies when the setter is never
     * called.
     */
    private int sendPeriodMinutes = 1;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPublishChannel() {
        return publishChannel;
    }

    public void setPublishChannel(String publishChannel) {
        this.publishChannel = publishChannel;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public int getSessionDurationInSeconds() {
        return sessionDurationInSeconds;
    }

    public void setSessionDurationInSeconds(int sessionDurationInSeconds) {
        this.sessionDurationInSeconds = sessionDurationInSeconds;
    }

    public int getSessionLimitsPerDay() {
        return sessionLimitsPerDay;
    }

    public void setSessionLimitsPerDay(int sessionLimitsPerDay) {
        this.sessionLimitsPerDay = sessionLimitsPerDay;
    }

    public int getSendPeriodMinutes() {
        return sendPeriodMinutes;
    }

    /**
     * No range check is made, so a zero or negative period is stored as given.
     */
    public void setSendPeriodMinutes(int sendPeriodMinutes) {
        this.sendPeriodMinutes = sendPeriodMinutes;
    }
}
