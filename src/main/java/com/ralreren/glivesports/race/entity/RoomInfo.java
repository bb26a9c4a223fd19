/*
 * Stores a room's id, start and end times and a live flag as a plain bean. The time setters take
 * an int and widen it to the long fields. Values set through these setters therefore stay within
 * the int range, even though the getters return long.
 */
package com.ralreren.glivesports.race.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

public class RoomInfo extends BaseEntity {


    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setIslive(boolean islive) {

        this.islive = islive;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isIslive() {
        return islive;
    }

    public String getRoomId() {
        return roomId;
    }

    private long startTime;
    private long endTime;
    private boolean islive;
    private String roomId;
}
