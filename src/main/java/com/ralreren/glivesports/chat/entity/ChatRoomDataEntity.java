package com.ralreren.glivesports.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The people in a chat room: how many are online and the users listed.
 */
public class ChatRoomDataEntity implements Serializable {

    private int onlineNumber;
    private List<ChatRoomUserEntity> userEnityList;

    public int getOnlineNumber() {
        return onlineNumber;
    }

    public List<ChatRoomUserEntity> getUserEnityList() {
        return userEnityList;
    }
}
