/*
 * Holds one match parsed by Gson, with team names and logos, league, score text, start time, ids
 * and several Integer codes, and implements ISortable through its start time and status. Most
 * getters return the stored field as is; getStatus is the only one that substitutes a value for
 * null. Several JSON keys differ from the Java field names, so renaming a field or a key needs
 * care.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

public class MatchEntry implements ISortable {
    @SerializedName(value = "host")
    private String host;
    @SerializedName(value = "guest")
    private String guest;
    @SerializedName(value = "goal")
    private String goal;
    @SerializedName(value = "hostLogo")
    private String hostLogo;
    @SerializedName(value = "guestLogo")
    private String guestLogo;
    /**
     * The JSON key type fills videoType, while the key vs fills the field named type; getType and
     * getVideoType follow the field names, not the keys.
     */
    @SerializedName(value = "type")
    private Integer videoType;
    @SerializedName(value = "participate")
    private Integer participate;
    @SerializedName(value = "logo")
    private String logo;
    @SerializedName(value = "league")
    private String league;
    @SerializedName(value = "startTime")
    private String startTime;
    @SerializedName(value = "vs")
    private Integer type;
    /**
     * The boxed Long and Integer fields stay null when their key is missing, so unboxing them
     * needs a null check.
     */
    @SerializedName(value = "matchId")
    private Long matchId;
    @SerializedName(value = "order")
    private Integer order;
    @SerializedName(value = "status")
    private Integer status;
    @SerializedName(value = "showName")
    private String showName;
    @SerializedName(value = "name")
    private String name;


    /**
     * The keys oMatchId and matchType fill zyMatchId and zyMatchType.
     */
    @SerializedName(value = "oMatchId")
    private Integer zyMatchId;
    @SerializedName(value = "matchType")
    private Integer zyMatchType;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getMatchId() {
        return matchId;
    }

    public void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public void setGuestLogo(String guestLogo) {
        this.guestLogo = guestLogo;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public void setHostLogo(String hostLogo) {
        this.hostLogo = hostLogo;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public Integer getParticipate() {
        return participate;
    }

    public void setParticipate(Integer participate) {
        this.participate = participate;
    }

    /**
     * Returns the raw string from the JSON, unparsed; any ordering by it depends on how the caller
     * compares strings.
     */
    @Override
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Maps a null status to 0 so the int return of ISortable never unboxes null: a record without
     * a status key reports 0, and one with status 2 reports 2.
     */
    @Override
    public int getStatus() {
        return status == null ? 0 : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getZyMatchId() {
        return zyMatchId;
    }

    public void setZyMatchId(Integer zyMatchId) {
        this.zyMatchId = zyMatchId;
    }

    public Integer getZyMatchType() {
        return zyMatchType;
    }

    public void setZyMatchType(Integer zyMatchType) {
        this.zyMatchType = zyMatchType;
    }

    public Integer getVideoType() {
        return videoType;
    }

    public void setVideoType(Integer videoType) {
        this.videoType = videoType;
    }
}
