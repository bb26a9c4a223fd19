/*
 * Bundles the two login tokens with a nested profile bean; both classes are Serializable, so the
 * whole account can be written out or handed on as one object. Every field is a plain value filled
 * without checks. The Gender and UserAccountStatus enums give names to the server's codes, but
 * this class holds no code that turns a number into an enum value.
 */
package com.ralreren.glivesports.personal.login;

import java.io.Serializable;

/**
 * A signed-in account: its tokens and its profile. UserCenter stores it on login.
 */
public class UserAccount implements Serializable {

    /**
     * Gender as the server sends it: 0 male, 1 female, anything else undefined.
     */
    public enum Gender {
        /**
         * In this order MALE and FEMALE have ordinals 0 and 1, the same as the server's codes, so
         * reordering changes what ordinal() returns for them.
         */
        MALE, FEMALE, UNDEFINED
    }

    /**
     * Login status as the server sends it: 0 failed, 1 ok, anything else unknown.
     */
    public enum UserAccountStatus {
        /**
         * In this order FAILED and OK have ordinals 0 and 1, the same numbers the server sends for
         * them.
         */
        FAILED, OK, UNKNOWN
    }

    private String ossToken;
    private String tvToken;
    /**
     * Stays null until setUserProfile is called, so callers of getUserProfile must handle null.
     */
    private UserProfile userProfile;

    public String getOssToken() {
        return ossToken;
    }

    public void setOssToken(String ossToken) {
        this.ossToken = ossToken;
    }

    public String getTvToken() {
        return tvToken;
    }

    public void setTvToken(String tvToken) {
        this.tvToken = tvToken;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * Profile fields of the signed-in user, each a plain value with a getter and, except for
     * gender, a setter.
     */
    public static class UserProfile implements Serializable {
        private String userID;
        private String username;
        private String nickname;
        private String avatarUrl;
        private String email;
        private String mobile;
        /**
         * Unlike every other profile field, this one has no setter, so code in this class can only
         * read it.
         */
        private Gender gender;
        private UserAccountStatus status;

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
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

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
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

        public Gender getGender() {
            return gender;
        }

        public UserAccountStatus getStatus() {
            return status;
        }

        public void setStatus(UserAccountStatus status) {
            this.status = status;
        }
    }
}
