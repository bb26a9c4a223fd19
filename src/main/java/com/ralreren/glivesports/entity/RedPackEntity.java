/*
 * Carries a frequency value and a list of RedpackBean records, each a flat set of string fields
 * with getters and setters. Both the outer entity and the nested bean extend BaseEntity. Values
 * that look numeric, such as seconds, status and isUsed, stay strings here, so any parsing is left
 * to callers.
 */
package com.ralreren.glivesports.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.util.List;

public class RedPackEntity extends BaseEntity {

    private long frequency;
    /**
     * Null until setRedpack is called. getRedpack returns this same list reference, so a caller's
     * changes to the list show here.
     */
    private List<RedpackBean> redpack;

    public long getFrequency() {
        return frequency;
    }

    public void setFrequency(long frequency) {
        this.frequency = frequency;
    }

    public List<RedpackBean> getRedpack() {
        return redpack;
    }

    public void setRedpack(List<RedpackBean> redpack) {
        this.redpack = redpack;
    }

    /**
     * Declared static, so a bean can be built without an outer RedPackEntity instance.
     */
    public static class RedpackBean extends BaseEntity {

        private String redPackName;
        private String redPackId;
        /**
         * 直播ID
         */
        private String liveId;
        /**
         * 红包倒计时
         */
        private String seconds;
        /**
         * 红包状态
         */
        private String status;

        /**
         * Kept apart from redPackId; this class holds both and does not relate them.
         */
        private String id;
        private String updateAt;
        private String createAt;
        /**
         * Stored as a string rather than a boolean, and its values are not interpreted in this
         * class.
         */
        private String isUsed;

        public String getRedPackName() {
            return redPackName;
        }

        public void setRedPackName(String redPackName) {
            this.redPackName = redPackName;
        }

        public String getRedPackId() {
            return redPackId;
        }

        public void setRedPackId(String redPackId) {
            this.redPackId = redPackId;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getSeconds() {
            return seconds;
        }

        public void setSeconds(String seconds) {
            this.seconds = seconds;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getIsUsed() {
            return isUsed;
        }

        public void setIsUsed(String isUsed) {
            this.isUsed = isUsed;
        }
    }


}
