/*
 * Holds a list of nested records, each with a type, description, code, status, expiry text, expiry
 * flag and URL, reached only through plain getters and setters. No field is checked or derived
 * from another, so callers may set and read values in any order.
 */
package com.ralreren.glivesports.member.ui;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.util.List;

public class WelfareEntity {

    /**
     * Stays null until setVip is called; the getter returns this same list reference, so changes
     * made through it show here.
     */
    private List<VipBean> vip;

    public List<VipBean> getVip() {
        return vip;
    }

    public void setVip(List<VipBean> vip) {
        this.vip = vip;
    }

    public static class VipBean extends BaseEntity {
        private int type;
        private String actDesc;
        private String actCode;
        /**
         * Like type, reads as 0 when never set.
         */
        private int codeStatus;
        /**
         * Kept as raw text; nothing parses it or updates the separate expired flag from it, so the
         * two can disagree.
         */
        private String expiredTime;
        private String conversionUrl;
        private boolean expired;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getActDesc() {
            return actDesc;
        }

        public void setActDesc(String actDesc) {
            this.actDesc = actDesc;
        }

        public String getActCode() {
            return actCode;
        }

        public void setActCode(String actCode) {
            this.actCode = actCode;
        }

        public int getCodeStatus() {
            return codeStatus;
        }

        public void setCodeStatus(int codeStatus) {
            this.codeStatus = codeStatus;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getConversionUrl() {
            return conversionUrl;
        }

        public void setConversionUrl(String conversionUrl) {
            this.conversionUrl = conversionUrl;
        }

        public boolean isExpired() {
            return expired;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }
    }
}
