/*
 * Adds mutable per-play state on top of a stream item: the resolved URLs, two positions, a count
 * of quality changes, a session id and two timings. Each field starts at null or 0 until its
 * setter runs, and each setter stores the value exactly as given.
 */
package com.ralreren.airjordanplayer.data;

/**
 * A stream item with the player's own state: the play and linkshell URLs it resolved to, its
 * positions, the play session id and the timings the reports send.
 */
public class VideoStreamItemPrivate extends VideoStreamItem {
    private String playUrl;
    private String linkshellUri;
    private long lastInterruptPosition;
    private long currentPlayPosition;
    /**
     * Nothing here increments the count; a caller reads it, adds one and sets it back.
     */
    private int changeStreamItemQualityCount;
    private String uuid;
    /**
     * Stored as given; this class computes no duration from this timing or from timeFirstFrameMs.
     */
    private long timePrepareMs;
    private long timeFirstFrameMs;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getLinkshellUri() {
        return linkshellUri;
    }

    public void setLinkshellUri(String linkshellUri) {
        this.linkshellUri = linkshellUri;
    }

    public long getLastInterruptPosition() {
        return lastInterruptPosition;
    }

    public void setLastInterruptPosition(long lastInterruptPosition) {
        this.lastInterruptPosition = lastInterruptPosition;
    }

    public long getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public void setCurrentPlayPosition(long currentPlayPosition) {
        this.currentPlayPosition = currentPlayPosition;
    }

    public int getChangeStreamItemQualityCount() {
        return changeStreamItemQualityCount;
    }

    public void setChangeStreamItemQualityCount(int changeStreamItemQualityCount) {
        this.changeStreamItemQualityCount = changeStreamItemQualityCount;
    }

    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public long getTimePrepareMs() {
        return timePrepareMs;
    }

    public void setTimePrepareMs(long timePrepareMs) {
        this.timePrepareMs = timePrepareMs;
    }

    public long getTimeFirstFrameMs() {
        return timeFirstFrameMs;
    }

    public void setTimeFirstFrameMs(long timeFirstFrameMs) {
        this.timeFirstFrameMs = timeFirstFrameMs;
    }
}
