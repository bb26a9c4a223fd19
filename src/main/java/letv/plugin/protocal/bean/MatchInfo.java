/*
 * Holds one match's display and status data in public fields and carries it between Android
 * components through a Parcel. Callers can use the fields directly or go through the getters and
 * setters, which add no checks and no copies. writeToParcel writes all twenty fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR is how the
 * framework rebuilds an instance. The declared defaults apply only to objects made with the
 * no-argument constructor; an unparcelled object gets exactly what was written, nulls included.
 */
package letv.plugin.protocal.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchInfo implements Parcelable{
    /**
     * The id is kept as a string here, unlike the long matchId in the request beans, so callers
     * must convert between the two forms themselves.
     */
    public String matchId = "";
    public String league = "";
    //星期X
    public String week = "";
    /**
     * Stored as given with no parsing or format check in this class.
     */
    public String beginTime = "";
    public String hostName = "";
    public String guestName = "";
    public String hostID = "";
    public String guestID = "";
    public String hostStatus = "";
    public String guestStatus = "";
    /**
     * The getter returns this same array, so writing into it changes this object's score in place.
     */
    public String[] score = {"0", "0"};
    public long countTime = 0;
    //是否暂停中, 是 1 | 否 0
    public String paused = "0";
    //半场，上半 1、下半 2、加时上半 3、加时下半 4
    public String half = "1";
    //分段，1、2、3、4、5
    public String section = "1";
    public int status = 0;
    //是否收藏
    public String isSubscribe = "";
    //是否中联赛|走地|足彩|北单
    public String matchType = "";
    public String sport = "";
    //报名费用
    public String registFee = "";

    /**
     * Leaves every field at its declared default, so a new instance has empty strings, a 0 to 0
     * score, not paused, first half and first section.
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
     * Stores the reference as is; a null or shorter array is accepted and later passed unchanged
     * to writeToParcel.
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

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format, and the Parcel constructor must read the same types
     * in the same sequence. A field added, removed or moved must be changed in both places
     * together, or every later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // The string array is stored with its length first, which lets createStringArray restore
        // an array of the same size.
        dest.writeStringArray(this.score);
        dest.writeLong(this.countTime);
        dest.writeString(this.paused);
        dest.writeString(this.half);
        dest.writeString(this.section);
        // status is the only int among the flag fields; its place between section and isSubscribe
        // must match the readInt in the constructor.
        dest.writeInt(this.status);
        dest.writeString(this.isSubscribe);
        dest.writeString(this.matchType);
        dest.writeString(this.sport);
        dest.writeString(this.registFee);
    }

    /**
     * Used only through CREATOR. readString returns null wherever null was written, so the
     * declared defaults do not protect these fields after unparcelling.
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
     * Entry point the framework looks up for Parcelable types. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array whose slots are all null.
     */
    public static final Creator<MatchInfo> CREATOR = new Creator<MatchInfo>() {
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
