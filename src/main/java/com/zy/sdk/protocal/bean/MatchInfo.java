/*
 * Holds one match's listing data (teams, league, start time, live score and in-play progress) as a
 * Parcelable bean so it can pass between Android components. Every field is public and also has a
 * plain getter and setter, so either route changes the same state. writeToParcel and the Parcel
 * constructor move the fields in one fixed sequence. CREATOR is the entry point Android uses to
 * rebuild an instance from that sequence.
 */
package com.zy.sdk.protocal.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchInfo implements Parcelable {
    /**
     * Each String field starts as the empty string rather than null, so a newly built instance can
     * be shown without null checks. A setter given null, or a Parcel holding null, replaces that
     * default.
     */
    public String matchId="";// 比赛唯一ID
    public String league ="";// league名称
    public String week =""; // 周
    public String beginTime=""; // 开赛时间
    public String hostName=""; // 主队名称
    public String guestName=""; //客队名称
    public String hostID=""; // 主队ID
    public String guestID=""; // 客队ID
    public String hostStatus=""; // 主队状态
    public String guestStatus=""; // 客队状态
    /**
     * Two-entry default, so the score reads 0 and 0 until it is set. getScore and setScore hand
     * over the array itself, so changing an element through either one changes this object.
     */
    public String[] score = { "0", "0" };   //比分
    public long countTime = 0;
    /**
     * paused, half and section hold numeric codes as text, so checks must compare with strings
     * such as "1", not with ints.
     */
    public String paused = "0";// 是否暂停
    public String half="1"; // 上半场 1 下半场2
    public String section = "1";// 1-4  滚球进程状态
    /**
     * Unlike the text codes around it, status is an int that defaults to 0.
     */
    public int status=0;  //比赛状态
    public String isSubscribe=""; //  热门标记  是否是热门赛事  1是热门  0非热门
    public String matchType=""; // 早盘=1,滚球=2',
    public String sport=""; // 体育类型,
    public String registFee=""; // 注册费,

    /**
     * Leaves every field at its declared default. The Parcel constructor below is a separate path
     * that overwrites all of them.
     */
    public MatchInfo() {
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getHostID() {
        return hostID;
    }

    public void setHostID(String hostID) {
        this.hostID = hostID;
    }

    public String getGuestID() {
        return guestID;
    }

    public void setGuestID(String guestID) {
        this.guestID = guestID;
    }

    public String getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(String hostStatus) {
        this.hostStatus = hostStatus;
    }

    public String getGuestStatus() {
        return guestStatus;
    }

    public void setGuestStatus(String guestStatus) {
        this.guestStatus = guestStatus;
    }

    public String[] getScore() {
        return score;
    }

    /**
     * A null array is accepted here. writeStringArray records it as null, and createStringArray
     * gives null back.
     */
    public void setScore(String[] score) {
        this.score = score;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public String getPaused() {
        return paused;
    }

    public void setPaused(String paused) {
        this.paused = paused;
    }

    public String getHalf() {
        return half;
    }

    public void setHalf(String half) {
        this.half = half;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getRegistFee() {
        return registFee;
    }

    public void setRegistFee(String registFee) {
        this.registFee = registFee;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, the only case that needs the
        // CONTENTS_FILE_DESCRIPTOR bit.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields with no tags, in one fixed order. The Parcel constructor must read
        // them in exactly this order and with the same types, or every later field shifts and
        // comes back wrong. A new field must go in at the same position in both places.
        dest.writeString(this.matchId);
        dest.writeString(this.league);
        dest.writeString(this.week);
        dest.writeString(this.beginTime);
        dest.writeString(this.hostName);
        dest.writeString(this.guestName);
        dest.writeString(this.hostID);
        dest.writeString(this.guestID);
        dest.writeString(this.hostStatus);
        dest.writeString(this.guestStatus);
        // Writes the array length and then each entry, so a score of any length round-trips.
        dest.writeStringArray(this.score);
        dest.writeLong(this.countTime);
        dest.writeString(this.paused);
        dest.writeString(this.half);
        dest.writeString(this.section);
        dest.writeInt(this.status);
        dest.writeString(this.isSubscribe);
        dest.writeString(this.matchType);
        dest.writeString(this.sport);
        dest.writeString(this.registFee);
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel, mirroring each write one for
     * one. The field initializers run first but are overwritten here, so a String written as null
     * comes back as null, not as the empty default.
     */
    protected MatchInfo(Parcel in) {
        this.matchId = in.readString();
        this.league = in.readString();
        this.week = in.readString();
        this.beginTime = in.readString();
        this.hostName = in.readString();
        this.guestName = in.readString();
        this.hostID = in.readString();
        this.guestID = in.readString();
        this.hostStatus = in.readString();
        this.guestStatus = in.readString();
        // Allocates a new array of the recorded length, so the result is not the sender's array.
        this.score = in.createStringArray();
        this.countTime = in.readLong();
        this.paused = in.readString();
        this.half = in.readString();
        this.section = in.readString();
        this.status = in.readInt();
        this.isSubscribe = in.readString();
        this.matchType = in.readString();
        this.sport = in.readString();
        this.registFee = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<MatchInfo> CREATOR = new Parcelable.Creator<MatchInfo>() {
        @Override
        public MatchInfo createFromParcel(Parcel source) {
            return new MatchInfo(source);
        }

        @Override
        public MatchInfo[] newArray(int size) {
            return new MatchInfo[size];
        }
    };
}
