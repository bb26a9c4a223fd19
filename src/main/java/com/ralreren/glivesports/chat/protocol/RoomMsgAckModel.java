package com.ralreren.glivesports.chat.protocol;

/**
 * Body of the ack for a received room message (command 0x0402).
 */
public class RoomMsgAckModel {
    private int roomId;

    public int getRoomId() { return roomId; }
    public void setRoomId(int roomId) { this.roomId = roomId; }
}
