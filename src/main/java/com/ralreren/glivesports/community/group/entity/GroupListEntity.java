/*
 * Represents one entry of the group list from JSON. Each entry holds its own _id, the uid, tag and
 * role strings, a creation time, and the full group description nested under the key topicTag.
 * Accessor names follow the JSON keys, so setTopicTag and getTopicTag work on the tagDesc field,
 * and setCtime and getCtime work on creatTime.
 */
package com.ralreren.glivesports.community.group.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 话题中心圈子列表实体
 */

public class GroupListEntity {

    @SerializedName("_id")
    private String _id;
    @SerializedName("uid")
    private String uid;
    @SerializedName("tag")
    private String tag;
    @SerializedName("role")
    private String role;


    /**
     * Left null when the topicTag key is missing, so callers must check it before reading group
     * details.
     */
    @SerializedName("topicTag")
    private GroupDescEntity tagDesc;
    @SerializedName("ctime")
    private long creatTime;


    public void set_id(String _id) {
        this._id = _id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTopicTag(GroupDescEntity tagDesc) {
        this.tagDesc = tagDesc;
    }

    public void setCtime(long creatTime) {
        this.creatTime = creatTime;
    }

    public String get_id() {
        return _id;
    }

    public String getUid() {
        return uid;
    }

    public String getTag() {
        return tag;
    }

    public String getRole() {
        return role;
    }

    public GroupDescEntity getTopicTag() {
        return tagDesc;
    }

    public long getCtime() {
        return creatTime;
    }

    @Override
    public String toString() {
        return "GroupListEntity {" +
                "_id='" + _id + '\'' +
                ", uid='" + uid + '\'' +
                ", tag='" + tag + '\'' +
                ", role='" + role + '\'' +
                ", tagDesc=" + tagDesc +
                ", creatTime=" + creatTime +
                '}';
    }
}
