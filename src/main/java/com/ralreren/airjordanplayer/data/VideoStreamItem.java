/*
 * Models a playable video stream: its identity, name, type and quality, a list of StreamInfoItem
 * candidates and one preferred URL. The preferred URL is filled lazily from the first candidate's
 * url when it is read and not yet set. validate relies on that read, so an item with an id and a
 * first candidate whose url is non-null passes without an explicit setPreferredSchedulingUri call.
 * Duration stays at INVALID_DURATION until it is set.
 */
package com.ralreren.airjordanplayer.data;

import com.ralreren.airjordanplayer.error.ErrorInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoStreamItem implements Serializable {
    /**
     * Sentinel meaning no duration has been set; duration starts at this value.
     */
    public static final int INVALID_DURATION = -1;
    /**
     * Starts as an empty list, so getPreferredSchedulingUri can test its size directly while this
     * default is in place.
     */
    private List<StreamInfoItem> schedulingUriCollection = new ArrayList<StreamInfoItem>();
    private String qualityName;
    private String name;
    private String id;
    private VideoStreamItemType type;
    private String stationChannelEname = "";
    private ErrorInfo errorInfo;
    private String episodeid = "";
    private String preferredSchedulingUri; //直播流地址
    private boolean isPay = false;
    private int duration = INVALID_DURATION;

    private int requestDuration = 0;

    /**
     * Public mutable flag, read and written directly rather than through accessors; it starts
     * false.
     */
    public boolean isUseFlowPlay = false;

    public int getRequestDuration() {
        return requestDuration;
    }

    public void setRequestDuration(int requestDuration) {
        this.requestDuration = requestDuration;
    }


    /**
     * Calls the getter rather than reading the field, so the lazy fill from the candidate list
     * runs before the null test.
     */
    public boolean validate() {
        return this.id != null && getPreferredSchedulingUri() != null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public VideoStreamItemType getType() {
        return type;
    }

    public void setType(VideoStreamItemType type) {
        this.type = type;
    }

    public void setSchedulingUriCollection(List<StreamInfoItem> schedulingUriCollection) {
        this.schedulingUriCollection = schedulingUriCollection;
    }

    public void setQualityName(String qualityName) {
        this.qualityName = qualityName;
    }

    public String getStationChannelEname() {
        return stationChannelEname;
    }

    public void setStationChannelEname(String stationChannelEname) {
        this.stationChannelEname = stationChannelEname;
    }

    public String getEpisodeid() {
        return episodeid;
    }

    public void setEpisodeid(String episodeid) {
        this.episodeid = episodeid;
    }

    public String getPreferredSchedulingUri() {
        // Example: with candidates [a, b] and no preferred value, the first call stores and
        // returns a's url, and later calls return that cached value even if the list changes. If
        // a's url is null, the field stays null and the fill is retried on each call.
        if (preferredSchedulingUri == null && getSchedulingUriCollection().size() > 0) {
            setPreferredSchedulingUri(getSchedulingUriCollection().get(0).getUrl());
        }
        return preferredSchedulingUri;
    }

    public void setPreferredSchedulingUri(String preferredSchedulingUri) {
        this.preferredSchedulingUri = preferredSchedulingUri;
    }

    /**
     * Returns the stored list itself, so a caller adding to it changes this item directly.
     */
    public List<StreamInfoItem> getSchedulingUriCollection() {
        return this.schedulingUriCollection;
    }

    public String getQualityName() {
        return qualityName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    /**
     * Produces "VideoStreamItem <name,id>", with a null part printed as "null".
     */
    public String toString() {
        return new StringBuilder().append("VideoStreamItem <").
                append(getName()).
                append(",").
                append(getId()).
                append(">").
                toString();
    }

    public enum VideoStreamItemType {
        LIVE,
        VOD,
        STATION;

        /**
         * Each constant maps to its own upper-case name, and "N/A" is returned only when no case
         * matches.
         */
        public String toString() {
            String result = "N/A";
            switch (this) {
                case VOD:
                    result = "VOD";
                    break;
                case LIVE:
                    result = "LIVE";
                    break;
                case STATION:
                    result = "STATION";
                    break;
            }
            return result;
        }
    }

}
