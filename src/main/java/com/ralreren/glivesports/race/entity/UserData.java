/*
 * Describes a chat user as a plain bean with uid, nickname, icon and two int values, vip and role.
 * ChatStentenceItemFromS holds one as its user. Unset strings read back as null and unset ints as
 * 0.
 */
package com.ralreren.glivesports.race.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

public class UserData extends BaseEntity {
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public int getVip() {
        return vip;
    }

    public int getRole() {
        return role;
    }

    private String uid;
    private String nickname;
    private String icon;
    private int vip;
    private int role;
}
