package com.ralreren.glivesports.community.usercenter.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

/**
 * A user's profile as the user centre shows it (the whole body; the profile is in "data").
 */
public class UserInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseEntity {
        /**
         * Picture URLs separated by commas; the screen shows the second.
         */
        private String picture;
        private String nickname;
        private int gender;
        private String selfDesc;
        private String headImg;

        public String getPicture() {
            return picture;
        }

        public String getNickname() {
            return nickname;
        }

        public int getGender() {
            return gender;
        }

        public String getSelfDesc() {
            return selfDesc;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
