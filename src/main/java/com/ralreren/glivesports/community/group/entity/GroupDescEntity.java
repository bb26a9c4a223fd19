/*
 * Carries one topic group as read from JSON. Gson's @SerializedName maps keys such as _id, type
 * and owner onto the renamed fields tagId, tagType and tagOwner. Besides the server fields, it
 * keeps list-display state (groupType, viewType, isHeader, typePosition, isSelection and
 * teamCount), which has no annotation and is set by the caller. Setter and getter names follow the
 * JSON keys rather than the field names, so get_id reads tagId and getOwner reads tagOwner.
 */
package com.ralreren.glivesports.community.group.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 话题大厅封装对象
 */

public class GroupDescEntity implements Serializable {


    /**
     * Fixes the stream version so Java serialization of stored instances keeps working after the
     * class changes. Changing it makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 2846243547031147653L;

    /**
     * With no annotation, Gson matches this field by its own name, picture.
     */
    private String picture;
    @SerializedName("visit")
    private long visit;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String tagType;
    /**
     * Primitive booleans such as open stay false when their key is absent from the JSON.
     */
    @SerializedName("open")
    private boolean open;
    @SerializedName("people")
    private long people;
    @SerializedName("topicCount")
    private long topicCount;
    @SerializedName("reply")
    private long reply;
    @SerializedName("allTopicCount")
    private long allTopicCount;
    @SerializedName("_id")
    private String tagId;
    @SerializedName("owner")
    private String tagOwner;
    @SerializedName("background")
    private String background;
    @SerializedName("joinInfo")
    private String joinInfo;
    @SerializedName("hasJoined")
    private boolean hasJoined;


    @SerializedName("mobilebackground")
    private String mobileBackground;
    @SerializedName("suggest")
    private boolean suggest;
    /**
     * Declared with a wildcard element type, so callers get the elements back as Object and must
     * cast them.
     */
    @SerializedName("items")
    private List<?> items;
    @SerializedName("spaceAreas")
    private List<?> spaceAreas;

    private String groupType;

    public String getJoinInfo() {
        return joinInfo;
    }

    public void setJoinInfo(String joinInfo) {
        this.joinInfo = joinInfo;
    }

    public boolean isHasJoined() {
        return hasJoined;
    }

    public void setHasJoined(boolean hasJoined) {
        this.hasJoined = hasJoined;
    }

    /**
     * Writes tagId. The name follows the JSON key, so callers use the same name as the payload.
     */
    public void set_id(String _id) {
        this.tagId = _id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.tagType = type;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Takes an int but stores into a long field, so values beyond the int range cannot be set here
     * even though the getter returns long. The same holds for setTopicCount and setAllTopicCount.
     */
    public void setPeople(int people) {
        this.people = people;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public void setAllTopicCount(int allTopicCount) {
        this.allTopicCount = allTopicCount;
    }

    public void setReply(long reply) {
        this.reply = reply;
    }

    public void setVisit(long visit) {
        this.visit = visit;
    }

    public void setOwner(String owner) {
        this.tagOwner = owner;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setMobilebackground(String mobilebackground) {
        this.mobileBackground = mobilebackground;
    }

    public void setSuggest(boolean suggest) {
        this.suggest = suggest;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public void setSpaceAreas(List<?> spaceAreas) {
        this.spaceAreas = spaceAreas;
    }

    public String get_id() {
        return tagId;
    }

    public String getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return tagType;
    }

    public boolean isOpen() {
        return open;
    }

    public long getPeople() {
        return people;
    }

    public long getTopicCount() {
        return topicCount;
    }

    public long getAllTopicCount() {
        return allTopicCount;
    }

    public long getReply() {
        return reply;
    }

    public long getVisit() {
        return visit;
    }

    public String getOwner() {
        return tagOwner;
    }

    public String getBackground() {
        return background;
    }

    public String getMobilebackground() {
        return mobileBackground;
    }

    public boolean isSuggest() {
        return suggest;
    }

    public List<?> getItems() {
        return items;
    }

    public List<?> getSpaceAreas() {
        return spaceAreas;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * Every new instance defaults to 2, and setViewType overrides it per row.
     */
    private int viewType = 2;
    private boolean isHeader = false;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public int typePosition = 0;//it's group class positon

    /**
     * Public, unlike the fields above, so a list can toggle it directly to mark the chosen row. It
     * starts false.
     */
    public boolean isSelection = false;

    /**
     * Kept as an int, unlike the long counters that come from the JSON.
     */
    private int teamCount;

    public int getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    @Override
    public String toString() {
        // Prints every field, including the nested items and spaceAreas lists through their own
        // toString. This suits logging but can grow long for large lists.
        return "GroupDescEntity{" +
                "tagId='" + tagId + '\'' +
                ", picture='" + picture + '\'' +
                ", name='" + name + '\'' +
                ", tagType='" + tagType + '\'' +
                ", open=" + open +
                ", people=" + people +
                ", topicCount=" + topicCount +
                ", allTopicCount=" + allTopicCount +
                ", reply=" + reply +
                ", visit=" + visit +
                ", tagOwner='" + tagOwner + '\'' +
                ", background='" + background + '\'' +
                ", joinInfo='" + joinInfo + '\'' +
                ", hasJoined=" + hasJoined +
                ", mobileBackground='" + mobileBackground + '\'' +
                ", suggest=" + suggest +
                ", items=" + items +
                ", spaceAreas=" + spaceAreas +
                ", groupType='" + groupType + '\'' +
                ", viewType=" + viewType +
                ", isHeader=" + isHeader +
                ", typePosition=" + typePosition +
                ", isSelection=" + isSelection +
                ", teamCount=" + teamCount +
                '}';
    }
}
