/*
 * Holds a set of account flags and strings as a plain bean: canAdd, isBinded and xyTimeout flags,
 * an int isSportVip, strings for addDays, sportendtime, deadline, isYearVip and url, and a list of
 * BindHistoryBean records. The outer class does not extend BaseEntity, but the nested
 * BindHistoryBean does. Only BindHistoryBean.setVipEndTime derives a value; every other accessor
 * stores or returns its field as given.
 */
package com.ralreren.glivesports.race.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class XingYinInfo {

    private String addDays;
    private boolean canAdd;
    private boolean isBinded;
    private int isSportVip;
    private String sportendtime;
    private String deadline;
    private String isYearVip;
    private boolean xyTimeout;

    private String url;

    public List<BindHistoryBean> getBindHistory() {
        return bindHistory;
    }

    public void setBindHistory(List<BindHistoryBean> bindHistory) {
        this.bindHistory = bindHistory;
    }

    /**
     * The list is stored and returned by reference, so callers share the same list. It is null
     * until set.
     */
    private List<BindHistoryBean> bindHistory;

    public String getAddDays() {
        return addDays;
    }

    public void setAddDays(String addDays) {
        this.addDays = addDays;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public boolean isIsBinded() {
        return isBinded;
    }

    public void setIsBinded(boolean isBinded) {
        this.isBinded = isBinded;
    }

    public int getIsSportVip() {
        return isSportVip;
    }

    public void setIsSportVip(int isSportVip) {
        this.isSportVip = isSportVip;
    }

    public String getSportendtime() {
        return sportendtime;
    }

    public void setSportendtime(String sportendtime) {
        this.sportendtime = sportendtime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getIsYearVip() {
        return isYearVip;
    }

    public void setIsYearVip(String isYearVip) {
        this.isYearVip = isYearVip;
    }

    public boolean isXyTimeout() {
        return xyTimeout;
    }

    public void setXyTimeout(boolean xyTimeout) {
        this.xyTimeout = xyTimeout;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class BindHistoryBean extends BaseEntity{

        private String uid;
        private String xyuid;
        private String seasontime;
        private String createAt;
        private int days;
        public String vipEndTime;

        public String skipUrl;

        /**
         * vipEndTime, skipUrl and type are public and can be assigned directly. type starts at 0,
         * and writing vipEndTime directly skips the date formatting that its setter does.
         */
        public int type = 0;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getXyuid() {
            return xyuid;
        }

        public void setXyuid(String xyuid) {
            this.xyuid = xyuid;
        }

        public String getSeasontime() {
            return seasontime;
        }

        public void setSeasontime(String seasontime) {
            this.seasontime = seasontime;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getVipEndTime() {
            return vipEndTime;
        }

        // 毫秒时间戳格式化为 yyyy-MM-dd
        public void setVipEndTime(long vipEndTime) {
            // A new formatter is created on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The millisecond timestamp is wrapped in a Date and formatted in the default time
            // zone, so the same value can give different days in different zones. For example, 0
            // gives the epoch day when the zone is UTC. The getter returns this String, not the
            // number that was passed in.
            String sd = sdf.format(new Date(vipEndTime));
            this.vipEndTime=sd;
        }
    }
}
