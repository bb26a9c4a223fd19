/*
 * Holds the join request's fields, each with a getter and setter: client type and version, app
 * name, the user's token, the room id and a group mode.
 */
package com.ralreren.glivesports.chat.protocol;

/**
 * Body of the join request (command 0x0105).
 */
public class JoinChatModel {
    private int cType;
    private String cVersion;
    private String token;
    /**
     * The room id is text here, while RoomMsgAckModel holds an int room id.
     */
    private String roomId;
    private int groupMode;
    private String cAppName;

    public int getcType() { return cType; }
    public void setcType(int cType) { this.cType = cType; }
    public String getcVersion() { return cVersion; }
    public void setcVersion(String cVersion) { this.cVersion = cVersion; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public int getGroupMode() { return groupMode; }
    public void setGroupMode(int groupMode) { this.groupMode = groupMode; }
    public String getcAppName() { return cAppName; }
    public void setcAppName(String cAppName) { this.cAppName = cAppName; }
}
