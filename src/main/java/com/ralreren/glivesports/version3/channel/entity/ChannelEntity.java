/*
 * A plain holder with no checks, filled through its setters. Until set, strings are null and type,
 * level and index are 0, so a cell built without setType carries whatever code 0 means to the
 * adapter.
 */
package com.ralreren.glivesports.version3.channel.entity;

/**
 * One cell of the channel grid: a channel, a section title or a divider line (type is one of
 * ChannelJoyAdapter's CHANNEL_*_TYPE codes).
 */
public class ChannelEntity {

    private String name;
    private int type;
    private String primaryKey;
    private String parentPrimaryKey;
    private int level;
    private long index;
    private String isNewCustomed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getParentPrimaryKey() {
        return parentPrimaryKey;
    }

    public void setParentPrimaryKey(String parentPrimaryKey) {
        this.parentPrimaryKey = parentPrimaryKey;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public String getIsNewCustomed() {
        return isNewCustomed;
    }

    public void setIsNewCustomed(String isNewCustomed) {
        this.isNewCustomed = isNewCustomed;
    }
}
