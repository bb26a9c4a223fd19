/*
 * Carries one chat message as a bean whose fields are set and read only through plain accessors.
 * It holds a room id, the message text, display attributes such as color, font, position and x/y,
 * sender details including ip, clientIp and a nested UserData, an int addtime and type, a message
 * id, and a nested ServiceEntity flag. Nothing is derived or validated, so a field left unset
 * reads back as null, 0 or false.
 */
package com.ralreren.glivesports.race.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

public class ChatStentenceItemFromS extends BaseEntity {

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void setService(ServiceEntity service) {
        this.service = service;
    }

    public void setUser(UserData user) {
        this.user = user;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * The fields are declared after the setters, which Java allows. They are the only state, and
     * each setter overwrites its field directly.
     */
    private String roomId;
    private String message;
    private String color;
    private String font;
    private String position;
    private String from;
    private String ip;
    /**
     * addtime and type are held as int, so a value that arrives as a string, or falls outside the
     * int range, has to be converted before setAddtime or setType can take it.
     */
    private int addtime;
    private String clientIp;
    private int type;
    private String x;
    private String y;
    private ServiceEntity service;
    private UserData user;
    private String msgid;

    public String getRoomId() {
        return roomId;
    }

    public String getMessage() {
        return message;
    }

    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }

    public String getPosition() {
        return position;
    }

    public String getFrom() {
        return from;
    }

    public String getIp() {
        return ip;
    }

    public int getAddtime() {
        return addtime;
    }

    public String getClientIp() {
        return clientIp;
    }

    public int getType() {
        return type;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public ServiceEntity getService() {
        return service;
    }

    public UserData getUser() {
        return user;
    }

    public String getMsgid() {
        return msgid;
    }

    /**
     * ServiceEntity holds a single forhost flag, which is false unless set. Unlike the outer
     * class, it does not extend BaseEntity.
     */
    public static class ServiceEntity {
        private boolean forhost;

        public void setForhost(boolean forhost) {
            this.forhost = forhost;
        }

        public boolean isForhost() {
            return forhost;
        }
    }

}
