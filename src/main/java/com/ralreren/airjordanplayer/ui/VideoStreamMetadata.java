/*
 * Holds what is known of one resource before play as a Serializable bean filled through setters.
 * The quality-to-stream map is the only field created up front and has no setter. It is therefore
 * never null, and callers add to it in place rather than replacing it.
 */
package com.ralreren.airjordanplayer.ui;

import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.data.VideoStreamItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What the app server tells of a resource before it is played: its status ("10000" is playable),
 * whether it is paid, its length and the streams it has by quality.
 */
public class VideoStreamMetadata implements Serializable {
    private String id;
    private String name;
    private String timestamp;
    /**
     * The status is a String, so comparing it with the playable code must use equals, not ==.
     */
    private String status;
    private boolean isPay;
    private int duration;
    private String screenings;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String liveStartTime;
    /**
     * Being a HashMap, it holds one stream per quality, and a second put for the same quality
     * replaces the first. Its iteration order does not follow insertion.
     */
    private Map<StreamQualityType, VideoStreamItem> availableQualifiedStreamItems = new HashMap<StreamQualityType, VideoStreamItem>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getScreenings() {
        return screenings;
    }

    public void setScreenings(String screenings) {
        this.screenings = screenings;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    /**
     * The streams by quality; the parsers fill this map itself.
     */
    public Map<StreamQualityType, VideoStreamItem> getAvailableQualifiedStreamItems() {
        // Returns the live map, not a copy, so a change made through it is seen by every holder of
        // this object. Writes from two threads at once need outside locking.
        return availableQualifiedStreamItems;
    }
}
