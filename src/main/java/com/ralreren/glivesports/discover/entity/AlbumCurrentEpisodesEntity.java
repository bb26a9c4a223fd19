/*
 * Holds the episode a programme is showing now, as read from a response. Its fields are private
 * and have getters but no setters, so deserialization fills them, while tags is public. Callers
 * read the cid, name, times, recorded id, type and duration through the getters.
 */
package com.ralreren.glivesports.discover.entity;

import com.ralreren.glivesports.entity.Tag;

import java.io.Serializable;
import java.util.List;

/**
 * The episode a self-made programme is showing now.
 */
public class AlbumCurrentEpisodesEntity implements Serializable {

    private long cid;
    private String name;
    private String desc;
    private String startTime;
    private String recordedId;
    private String gameFType;
    private long duration;
    public List<Tag> tags;

    public long getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getRecordedId() {
        return recordedId;
    }

    public String getGameFType() {
        return gameFType;
    }

    public long getDuration() {
        return duration;
    }
}
