package com.ralreren.airjordanplayer.analytics;

/**
 * A span of time in milliseconds: it starts when it is made, and ends when setEndTime is called.
 */
public class TimeInterval {
    private long startTime;
    private long endTime;

    public TimeInterval() {
        startTime = System.currentTimeMillis();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * The length in ms, or 0 while the span has not ended.
     */
    public long getDuration() {
        return endTime >= startTime ? endTime - startTime : 0;
    }
}
