/*
 * Holds a user's profile: an int status, the identity strings uid, username, nickname, email and
 * mobile, and four picture references. Every field has a plain getter and setter with no checks,
 * so any string may be null and status may be 0 when it was never set. UserBean extends this
 * class, so login results carry these fields too. PersonalInfoActivity reads only nickname and
 * mobile.
 */
package com.letv.loginsdk.bean;

/**
 * 用户个人资料
 */
public class PersonalInfoBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
    private int status;
    private String uid;
    private String username;
    private String nickname;
    private String email;
    private String mobile;
    private String picture;
    /**
     * The sized picture fields are stored separately from picture; nothing here derives one from
     * another.
     */
    private String picture200x200;
    private String picture70x70;
    private String picture50x50;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPicture200x200() {
        return picture200x200;
    }

    public void setPicture200x200(String picture200x200) {
        this.picture200x200 = picture200x200;
    }

    public String getPicture70x70() {
        return picture70x70;
    }

    public void setPicture70x70(String picture70x70) {
        this.picture70x70 = picture70x70;
    }

    public String getPicture50x50() {
        return picture50x50;
    }

    public void setPicture50x50(String picture50x50) {
        this.picture50x50 = picture50x50;
    }
}
