/*
 * Holds the detail of one match: its scalar fields plus lists of events, team entries and play
 * types. Android can pass it between components as a Parcelable. writeToParcel flattens the
 * scalars first and the four lists last, and the parcel constructor reads them back in exactly the
 * same order and with the same types. The CREATOR is the entry point Android uses to run that
 * constructor. Getters and setters only store and return references, with no copying or checks.
 */
package letv.plugin.protocal.bean.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import letv.plugin.protocal.bean.itemBean.EventInfo;
import letv.plugin.protocal.bean.itemBean.PlayTypeInfo;
import letv.plugin.protocal.bean.itemBean.TeamInfo;

/**比赛详情信息*/
public class ResponseDataMatchDetailInfo implements Parcelable {

    /**用于标识是否为队员的Item */
    private int pondType;

    /**用于标识当前位于Radio的位置 */
    private int rank;

    // 比赛id
    private long matchId;

    // 联赛Name
    private String leagueName;

    // 比赛Name
    private String matchName;

    // 项目类型
    private int sportType;

    // 玩法类型
    private long playtypeId;

    // 项目名称
    private String sportName;

    // 比赛时间
    private String matchTime;

    // 独赢盘 0：普通, 1：独赢
    private int handicapType;

    // 亚盘 0：封盘, 1：未封盘
    private int handicapStatus;

    // 已进行时间
    private int elapseTime;

    //psts EventInfo
    private ArrayList<EventInfo> events;

    //psts TeamInfo
    private ArrayList<TeamInfo> players;

    //psts playType
    private ArrayList<PlayTypeInfo> playtypes;
    /**
     * A second list of play types, kept apart from playtypes but rebuilt with the same
     * PlayTypeInfo creator; it is the last item in the parcel.
     */
    private ArrayList<PlayTypeInfo> prePlaytypes;

    public ArrayList<PlayTypeInfo> getPrePlaytypes() {
        return prePlaytypes;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show through this object; the other list setters behave the same way.
     */
    public void setPrePlaytypes(ArrayList<PlayTypeInfo> prePlaytypes) {
        this.prePlaytypes = prePlaytypes;
    }

    // 特别推荐标识，0：非特别推荐 1：特别推荐
    private int special;

    // 特别推荐的描述
    private String specialDesc;

    // 特别推荐的图片地址
    private String specialPicture;

    /**区分体育模式*/
    private int matchType;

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

    /**区分上下半场*/
    private int period;

    /**区分暂停或者继续  0：继续 1：暂停*/
    private int paused;

    /**
     * Leaves every int and long at 0 and every string and list null until the setters are called.
     */
    public ResponseDataMatchDetailInfo() {
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is not the field declaration order; it is the contract with the
        // parcel constructor, which must read each value in this same sequence and type. Reading
        // matchId with readInt instead of readLong, or swapping two lines, would shift every later
        // value and misread the lists.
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
        // period and paused are declared after the accessors, but their place in the parcel is
        // fixed here, after matchType and before rank.
        dest.writeInt(this.matchType);
        dest.writeInt(this.period);
        dest.writeInt(this.paused);
        dest.writeInt(this.rank);
        // Each list is written as a count followed by its elements through their own
        // writeToParcel. A null list is written as count -1 and comes back as null from
        // createTypedArrayList, while an empty list comes back empty.
        dest.writeTypedList(this.players);
        dest.writeTypedList(this.events);
        dest.writeTypedList(this.playtypes);
        dest.writeTypedList(this.prePlaytypes);
    }

    protected ResponseDataMatchDetailInfo(Parcel in) {
        // Mirrors writeToParcel line for line; any field added there has to be read here at the
        // same point.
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
        // Each element type's CREATOR rebuilds the entries: players use TeamInfo, events use
        // EventInfo, and both play type lists share PlayTypeInfo.
        this.players = in.createTypedArrayList(TeamInfo.CREATOR);
        this.events = in.createTypedArrayList(EventInfo.CREATOR);
        this.playtypes = in.createTypedArrayList(PlayTypeInfo.CREATOR);
        this.prePlaytypes = in.createTypedArrayList(PlayTypeInfo.CREATOR);
    }

    /**
     * Android looks up this static field by name to unparcel the class; newArray only allocates an
     * array of the given size filled with nulls.
     */
    public static final Creator<ResponseDataMatchDetailInfo> CREATOR = new Creator<ResponseDataMatchDetailInfo>() {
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
