/*
 * Holds one match's data in public fields with plain getters and setters, and carries it across
 * Android components as a Parcelable. writeToParcel writes twenty values in field-declaration
 * order, and the Parcel constructor, called through CREATOR, reads them back in that same order
 * and with the same types, so the two sequences must stay aligned. Extending ModelBase also makes
 * it Java-serializable.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.OblaVia.protocal.protocalProcess.common.ModelBase;

public class MatchInfo extends ModelBase implements Parcelable {

    public MatchInfo() {
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. Field initializers run before
     * this body, so each field first holds its default and is then overwritten; a string written
     * as null comes back null rather than as its default.
     */
    protected MatchInfo(Parcel in) {
        // Parcel keeps no field names, only a sequence, so swapping this read with the league read
        // would put the league text into matchId.
        matchId = in.readString();
        league = in.readString();
        week = in.readString();
        beginTime = in.readString();
        hostName = in.readString();
        guestName = in.readString();
        hostID = in.readString();
        guestID = in.readString();
        hostStatus = in.readString();
        guestStatus = in.readString();
        // createStringArray mirrors writeStringArray and rebuilds an array of whatever length was
        // written, so a score with more or fewer than two entries survives unchanged.
        score = in.createStringArray();
        // Typed reads must match the writer: readLong here pairs with writeLong, and readInt for
        // status pairs with writeInt; a mismatch shifts every later read.
        countTime = in.readLong();
        paused = in.readString();
        half = in.readString();
        section = in.readString();
        status = in.readInt();
        isSubscribe = in.readString();
        matchType = in.readString();
        sport = in.readString();
        registFee = in.readString();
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

    /**
     * Returns the stored array itself, not a copy, so editing its elements edits this match's
     * score.
     */
    public String[] getScore() {
        return score;
    }

    /**
     * Stores the caller's array reference as is, so later edits to that array show here too.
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

    public String matchId = "";

    public String  league               = "";

    public String  week                 = "";

    public String  beginTime            = "";

    public String  hostName             = "";

    public String  guestName            = "";

    public String  hostID               = "";

    public String  guestID              = "";

    // 如果是1则主队绿色',如果是-1则为红色，如果是0则为正常黑色

    public String  hostStatus           = "";

    // 如果是1则客队绿色',如果是-1则为红色，如果是0则为正常黑色

    public String  guestStatus          = "";

    /**
     * The initializer runs per instance, so each object gets its own two-element array of "0"
     * entries.
     */
    public String[]   score                = {"0", "0"};

    public long    countTime            = 0;

    public String  paused               = "0";

    public String  half                 = "1";

    public String  section              = "1";
    
    public int status = 0;
    // 是否已订阅
    
    public String  isSubscribe               = "";
    // 足球篮球标识
    
    public String  matchType               = "";
    // 篮球运动类型
    
    public String  sport               = "";
    
    public String  registFee = "";

    /**
     * Returns 0 because nothing parceled here is a file descriptor; only strings, a string array,
     * a long and an int are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field once, in declaration order; flags is not used. A new field must go here
     * and at the matching position in the Parcel constructor, or later reads go out of step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchId);
        dest.writeString(league);
        dest.writeString(week);
        dest.writeString(beginTime);
        dest.writeString(hostName);
        dest.writeString(guestName);
        dest.writeString(hostID);
        dest.writeString(guestID);
        dest.writeString(hostStatus);
        dest.writeString(guestStatus);
        dest.writeStringArray(score);
        dest.writeLong(countTime);
        dest.writeString(paused);
        dest.writeString(half);
        dest.writeString(section);
        dest.writeInt(status);
        dest.writeString(isSubscribe);
        dest.writeString(matchType);
        dest.writeString(sport);
        dest.writeString(registFee);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild MatchInfo objects from a
     * parcel; renaming it breaks unparceling.
     */
    public static final Parcelable.Creator<MatchInfo> CREATOR = new Parcelable.Creator<MatchInfo>()
    {
        @Override
        public MatchInfo createFromParcel(Parcel in) {
            return new MatchInfo(in);
        }

        @Override
        public MatchInfo[] newArray(int size) {
            return new MatchInfo[size];
        }
    };
}
