/*
 * Carries the detail of one match (identifiers, names, timing, handicap and status codes, and
 * lists of teams, events and play types) and flattens it into a Parcel and back. writeToParcel
 * emits eighteen scalar values and then four typed lists. The Parcel constructor reads them in
 * exactly the same order and with the same widths, and that order is the only thing tying a
 * written value to its field. Getters and setters pass the stored list references out and in
 * directly, so callers share those lists with this object.
 */
package com.zy.sdk.protocal.bean.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.sdk.protocal.bean.itemBean.EventInfo;
import com.zy.sdk.protocal.bean.itemBean.PlayTypeInfo;
import com.zy.sdk.protocal.bean.itemBean.TeamInfo;

import java.util.ArrayList;

public class ResponseDataMatchDetailInfo implements Parcelable {

    /**
     * matchId and playtypeId are the two long fields. They are written with writeLong and must be
     * read with readLong, or every later value in the Parcel shifts.
     */
    private long matchId;
    private String matchName;
    private int pondType;
    private int sportType;
    private String sportName;
    private String leagueName;
    /**
     * elapseTime is an int and matchTime is a string; both are copied as they are, with no parsing
     * or unit conversion here.
     */
    private int elapseTime;
    private String matchTime;
    /**
     * ZYEventBkView.updateMatchInfo copies handicapType into its own handicap type unless that
     * view was created in check mode.
     */
    private int handicapType;
    private int handicapStatus;
    private long playtypeId;
    private int special;
    private String specialDesc;
    private String specialPicture;
    private int matchType;
    private int period;
    private int paused;
    private int rank;

    /**
     * ZYEventBkView treats index 0 as host and index 1 as guest, and shows names and scores only
     * when the list has at least two entries.
     */
    private ArrayList<TeamInfo> players;
    private ArrayList<EventInfo> events;

    /**
     * playtypes and prePlaytypes share the PlayTypeInfo element type and are parcelled in that
     * order. Swapping their write or read order would exchange the two lists without any error.
     */
    private ArrayList<PlayTypeInfo> playtypes;
    private ArrayList<PlayTypeInfo> prePlaytypes;

    /**
     * Returns the stored list itself, so a caller's changes are seen by this object. It is null
     * until set, or when a null list was parcelled.
     */
    public ArrayList<PlayTypeInfo> getPrePlaytypes() {
        return prePlaytypes;
    }

    public void setPrePlaytypes(ArrayList<PlayTypeInfo> prePlaytypes) {
        this.prePlaytypes = prePlaytypes;
    }

    public ArrayList<TeamInfo> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<TeamInfo> players) {
        this.players = players;
    }

    public ArrayList<EventInfo> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<EventInfo> events) {
        this.events = events;
    }

    public ArrayList<PlayTypeInfo> getPlaytypes() {
        return playtypes;
    }

    public void setPlaytypes(ArrayList<PlayTypeInfo> playtypes) {
        this.playtypes = playtypes;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public int getPondType() {
        return pondType;
    }

    public void setPondType(int pondType) {
        this.pondType = pondType;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public int getElapseTime() {
        return elapseTime;
    }

    public void setElapseTime(int elapseTime) {
        this.elapseTime = elapseTime;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public int getHandicapType() {
        return handicapType;
    }

    public void setHandicapType(int handicapType) {
        this.handicapType = handicapType;
    }

    public int getHandicapStatus() {
        return handicapStatus;
    }

    public void setHandicapStatus(int handicapStatus) {
        this.handicapStatus = handicapStatus;
    }

    public long getPlaytypeId() {
        return playtypeId;
    }

    public void setPlaytypeId(long playtypeId) {
        this.playtypeId = playtypeId;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public String getSpecialPicture() {
        return specialPicture;
    }

    public void setSpecialPicture(String specialPicture) {
        this.specialPicture = specialPicture;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPaused() {
        return paused;
    }

    public void setPaused(int paused) {
        this.paused = paused;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }


    /**
     * Leaves every numeric field at zero and every string and list at null; nothing is defaulted.
     */
    public ResponseDataMatchDetailInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Scalars go first and the four lists last. writeTypedList writes each element through its own
     * writeToParcel and writes a marker for a null list, so null lists survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.matchId);
        dest.writeString(this.matchName);
        dest.writeInt(this.pondType);
        dest.writeInt(this.sportType);
        dest.writeString(this.sportName);
        dest.writeString(this.leagueName);
        dest.writeInt(this.elapseTime);
        dest.writeString(this.matchTime);
        dest.writeInt(this.handicapType);
        dest.writeInt(this.handicapStatus);
        dest.writeLong(this.playtypeId);
        dest.writeInt(this.special);
        dest.writeString(this.specialDesc);
        dest.writeString(this.specialPicture);
        dest.writeInt(this.matchType);
        dest.writeInt(this.period);
        dest.writeInt(this.paused);
        dest.writeInt(this.rank);
        // The list order here (players, events, playtypes, prePlaytypes) must match the
        // createTypedArrayList calls in the Parcel constructor.
        dest.writeTypedList(this.players);
        dest.writeTypedList(this.events);
        dest.writeTypedList(this.playtypes);
        dest.writeTypedList(this.prePlaytypes);
    }

    /**
     * Mirrors writeToParcel step for step. Adding a field means inserting its write and its read
     * at the same position in both.
     */
    protected ResponseDataMatchDetailInfo(Parcel in) {
        this.matchId = in.readLong();
        this.matchName = in.readString();
        this.pondType = in.readInt();
        this.sportType = in.readInt();
        this.sportName = in.readString();
        this.leagueName = in.readString();
        this.elapseTime = in.readInt();
        this.matchTime = in.readString();
        this.handicapType = in.readInt();
        this.handicapStatus = in.readInt();
        this.playtypeId = in.readLong();
        this.special = in.readInt();
        this.specialDesc = in.readString();
        this.specialPicture = in.readString();
        this.matchType = in.readInt();
        this.period = in.readInt();
        this.paused = in.readInt();
        this.rank = in.readInt();
        // createTypedArrayList rebuilds each list through the element type's CREATOR and returns
        // null when a null list was written.
        this.players = in.createTypedArrayList(TeamInfo.CREATOR);
        this.events = in.createTypedArrayList(EventInfo.CREATOR);
        this.playtypes = in.createTypedArrayList(PlayTypeInfo.CREATOR);
        this.prePlaytypes = in.createTypedArrayList(PlayTypeInfo.CREATOR);
    }

    /**
     * Lets Parcel readers rebuild instances through the protected Parcel constructor. newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ResponseDataMatchDetailInfo> CREATOR = new Parcelable.Creator<ResponseDataMatchDetailInfo>() {
        @Override
        public ResponseDataMatchDetailInfo createFromParcel(Parcel source) {
            return new ResponseDataMatchDetailInfo(source);
        }

        @Override
        public ResponseDataMatchDetailInfo[] newArray(int size) {
            return new ResponseDataMatchDetailInfo[size];
        }
    };
}
