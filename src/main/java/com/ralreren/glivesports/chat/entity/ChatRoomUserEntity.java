package com.ralreren.glivesports.chat.entity;

import java.io.Serializable;

/**
 * A user in a chat room, with the camp (home or away side) he supports.
 */
public class ChatRoomUserEntity implements Serializable {

    private String userId;
    private String nickname;
    private String avatarUri;
    private String campId;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public String getCampId() {
        return campId;
    }
}
