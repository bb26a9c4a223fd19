/*
 * Holds one record of basketball statistics as a mutable bean. matchTime is a Date and every other
 * field is a String, stored exactly as passed in: nothing is parsed, checked or computed. Each
 * getter returns its field and each setter replaces it, so callers fill the object field by field
 * and read it back in any order. Related values, such as made and attempted counts, their
 * percentages, per-game averages and the two scores, do not depend on each other here, so whoever
 * fills the object must keep them consistent.
 */
package com.ralreren.glivesports.team.basketball.entity;

import java.util.Date;

/**
 * Only the default constructor exists, so a new instance has every field null until its setter is
 * called; readers must be ready for null on any field they did not set themselves.
 */
public class BasketballStatsEntity {
    /**
     * This is the only non-String field. Because java.util.Date is mutable and the accessors pass
     * the reference through, the stored time and the caller's Date are the same object.
     */
    private Date matchTime;

    /**
     * Free text with no format rule, and nothing links it to the home or away side.
     */
    private String opponentName;
    private String freethrows_made;//罚球命中
    private String fieldgoals_made;//投篮命中次数
    private String freethrows_attempted;//罚球出手数
    private String fieldgoals_attempted;//投篮出手数
    private String threepoint_made;// 命中三分
    private String threepoint_attempted;// 三分出手数
    /**
     * Not derived from threepoint_made and threepoint_attempted. Setting made to "3" and attempted
     * to "8" leaves this field at whatever was set before, or null, rather than "37.5"; callers
     * must compute and set it themselves if they want them to match.
     */
    private String threepoint_percentage;//三分命中率
    private String offensive_rebounds;//进攻篮板
    private String defensive_rebounds;// 防守篮板
    /**
     * Not kept equal to offensive plus defensive rebounds. Setting those two to "4" and "6" does
     * not make this "10"; all three are set and read separately.
     */
    private String total_rebounds;// 篮板球总数
    private String assists;// 助攻总数
    private String steals;// 抢断总数
    private String turnovers;// 球员失误总数
    private String blockedshots;// 盖帽数
    private String personalfouls;// 犯规总数
    /**
     * Kept apart from homeScore and awayScore, so a caller must choose which one it wants to show.
     */
    private String points;// 总得分数
    private String freethrow_percentage;// 罚球命中率
    private String fieldgoal_percentage;// 投篮命中率
    private String minutes;// 球员出场时间
    private String blocksAgainst;//对方盖帽次数
    private String pointsOffTurnovers;//失误得分
    /**turnover per game 场均失误次数**/
    private String turnover_pergame;//场均失误次数
    private String blockedshots_pergame;//场均盖帽
    private String points_pergame;//场均得分
    /**disqualification per game 场均犯规次数**/
    private String disqualification_pergame;//场均犯规次数
    private String assists_pergame;//场均助攻
    private String steals_pergame;//场均抢断次数
    /**
     * The field name, and so its getter and setter, use this exact spelling; anything that maps
     * properties by name must use total_ebounds_pergame.
     */
    private String total_ebounds_pergame;//场均篮板
    private String personalfouls_pergame;//场均个人犯规
    private String offensive_rebounds_pergame;//场均进攻篮板
    private String defensive_rebounds_pergame;//场均防守篮板
    /**
     * Held as text, so any average built from it needs parsing first. A value of "0", empty or
     * null must be handled before dividing by it.
     */
    private String games_played;//登场次数
    private String games_started;//首发次数
    private String efficiency;//球员效率值
    /**disqualification 犯规次数**/
    private String disqualification;//犯规次数
    private String teamTurnovers;//球队失误次数
    /**
     * No comment or constraint is attached; any String, including null, is accepted.
     */
    private String ground;
    private String fastBreakPoints;        //快攻得分
    private String fullTimeoutsRemaining;    //全暂停剩余
    private String shortTimeoutsRemaining;    //短暂停剩余
    private String minutes_pergame;            //场均上场时间
    private String totalturnovers;            //总失误
    private String flagrantFouls;
    private String technicalFouls;//技术犯规
    /**
     * Both scores are Strings. Comparing them with String.compareTo orders by characters, not
     * numbers, so "9" sorts after "10"; parse them before comparing or subtracting.
     */
    private String homeScore;
    private String awayScore;


    /**
     * Every getter below returns its field directly, with no default substituted for null.
     */
    public String getHomeScore() {
        return homeScore;
    }

    /**
     * No setter trims, parses or validates its input, so "", " 12" and null are all stored as
     * given.
     */
    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    /**
     * Attempt counts are never compared with made counts here, so made can exceed attempted
     * without any error.
     */
    public String getFieldgoals_attempted() {
        return fieldgoals_attempted;
    }

    public void setFieldgoals_attempted(String fieldgoals_attempted) {
        this.fieldgoals_attempted = fieldgoals_attempted;
    }

    public String getTechnicalFouls() {
        return technicalFouls;
    }

    public void setTechnicalFouls(String technicalFouls) {
        this.technicalFouls = technicalFouls;
    }

    public String getOffensive_rebounds() {
        return offensive_rebounds;
    }

    public void setOffensive_rebounds(String offensive_rebounds) {
        this.offensive_rebounds = offensive_rebounds;
    }

    public String getBlocksAgainst() {
        return blocksAgainst;
    }

    public void setBlocksAgainst(String blocksAgainst) {
        this.blocksAgainst = blocksAgainst;
    }

    public String getPointsOffTurnovers() {
        return pointsOffTurnovers;
    }

    public void setPointsOffTurnovers(String pointsOffTurnovers) {
        this.pointsOffTurnovers = pointsOffTurnovers;
    }

    public String getTurnover_pergame() {
        return turnover_pergame;
    }

    public void setTurnover_pergame(String turnover_pergame) {
        this.turnover_pergame = turnover_pergame;
    }

    public String getPersonalfouls() {
        return personalfouls;
    }

    public void setPersonalfouls(String personalfouls) {
        this.personalfouls = personalfouls;
    }

    public String getBlockedshots_pergame() {
        return blockedshots_pergame;
    }

    public void setBlockedshots_pergame(String blockedshots_pergame) {
        this.blockedshots_pergame = blockedshots_pergame;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getDisqualification_pergame() {
        return disqualification_pergame;
    }

    public void setDisqualification_pergame(String disqualification_pergame) {
        this.disqualification_pergame = disqualification_pergame;
    }

    public String getTotalturnovers() {
        return totalturnovers;
    }

    public void setTotalturnovers(String totalturnovers) {
        this.totalturnovers = totalturnovers;
    }

    public String getAssists() {
        return assists;
    }

    public void setAssists(String assists) {
        this.assists = assists;
    }

    public String getThreepoint_attempted() {
        return threepoint_attempted;
    }

    public void setThreepoint_attempted(String threepoint_attempted) {
        this.threepoint_attempted = threepoint_attempted;
    }

    public String getShortTimeoutsRemaining() {
        return shortTimeoutsRemaining;
    }

    public void setShortTimeoutsRemaining(String shortTimeoutsRemaining) {
        this.shortTimeoutsRemaining = shortTimeoutsRemaining;
    }

    public String getFlagrantFouls() {
        return flagrantFouls;
    }

    public void setFlagrantFouls(String flagrantFouls) {
        this.flagrantFouls = flagrantFouls;
    }

    public String getTurnovers() {
        return turnovers;
    }

    public void setTurnovers(String turnovers) {
        this.turnovers = turnovers;
    }

    /**
     * Returns the text as stored. Its format, for example "0.45" or "45%", is fixed by whoever set
     * it, not by this class.
     */
    public String getFieldgoal_percentage() {
        return fieldgoal_percentage;
    }

    public void setFieldgoal_percentage(String fieldgoal_percentage) {
        this.fieldgoal_percentage = fieldgoal_percentage;
    }

    public String getGames_started() {
        return games_started;
    }

    public void setGames_started(String games_started) {
        this.games_started = games_started;
    }

    public String getDefensive_rebounds() {
        return defensive_rebounds;
    }

    public void setDefensive_rebounds(String defensive_rebounds) {
        this.defensive_rebounds = defensive_rebounds;
    }

    /**
     * Like the other percentages, it is independent of freethrows_made and freethrows_attempted.
     */
    public String getFreethrow_percentage() {
        return freethrow_percentage;
    }

    public void setFreethrow_percentage(String freethrow_percentage) {
        this.freethrow_percentage = freethrow_percentage;
    }

    public String getSteals() {
        return steals;
    }

    public void setSteals(String steals) {
        this.steals = steals;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public String getBlockedshots() {
        return blockedshots;
    }

    public void setBlockedshots(String blockedshots) {
        this.blockedshots = blockedshots;
    }

    public String getFieldgoals_made() {
        return fieldgoals_made;
    }

    public void setFieldgoals_made(String fieldgoals_made) {
        this.fieldgoals_made = fieldgoals_made;
    }

    public String getMinutes_pergame() {
        return minutes_pergame;
    }

    public void setMinutes_pergame(String minutes_pergame) {
        this.minutes_pergame = minutes_pergame;
    }

    public String getFreethrows_attempted() {
        return freethrows_attempted;
    }

    public void setFreethrows_attempted(String freethrows_attempted) {
        this.freethrows_attempted = freethrows_attempted;
    }

    public String getTotal_rebounds() {
        return total_rebounds;
    }

    public void setTotal_rebounds(String total_rebounds) {
        this.total_rebounds = total_rebounds;
    }

    /**
     * Returns the stored reference itself, so changing the returned Date, for example with
     * setTime, changes this record's match time too.
     */
    public Date getMatchTime() {
        return matchTime;
    }

    /**
     * Stores the caller's reference without copying it, so later changes to that Date by the
     * caller show up here; null is accepted.
     */
    public void setMatchTime(Date matchTime) {
        this.matchTime = matchTime;
    }

    public String getFreethrows_made() {
        return freethrows_made;
    }

    public void setFreethrows_made(String freethrows_made) {
        this.freethrows_made = freethrows_made;
    }

    public String getFastBreakPoints() {
        return fastBreakPoints;
    }

    public void setFastBreakPoints(String fastBreakPoints) {
        this.fastBreakPoints = fastBreakPoints;
    }

    public String getPoints_pergame() {
        return points_pergame;
    }

    public void setPoints_pergame(String points_pergame) {
        this.points_pergame = points_pergame;
    }

    public String getTeamTurnovers() {
        return teamTurnovers;
    }

    public void setTeamTurnovers(String teamTurnovers) {
        this.teamTurnovers = teamTurnovers;
    }

    public String getAssists_pergame() {
        return assists_pergame;
    }

    public void setAssists_pergame(String assists_pergame) {
        this.assists_pergame = assists_pergame;
    }

    public String getFullTimeoutsRemaining() {
        return fullTimeoutsRemaining;
    }

    public void setFullTimeoutsRemaining(String fullTimeoutsRemaining) {
        this.fullTimeoutsRemaining = fullTimeoutsRemaining;
    }

    public String getDefensive_rebounds_pergame() {
        return defensive_rebounds_pergame;
    }

    public void setDefensive_rebounds_pergame(String defensive_rebounds_pergame) {
        this.defensive_rebounds_pergame = defensive_rebounds_pergame;
    }

    /**
     * minutes and minutes_pergame are independent Strings, so a per-game value is not refreshed
     * when this one changes.
     */
    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getPersonalfouls_pergame() {
        return personalfouls_pergame;
    }

    public void setPersonalfouls_pergame(String personalfouls_pergame) {
        this.personalfouls_pergame = personalfouls_pergame;
    }

    public String getOffensive_rebounds_pergame() {
        return offensive_rebounds_pergame;
    }

    public void setOffensive_rebounds_pergame(String offensive_rebounds_pergame) {
        this.offensive_rebounds_pergame = offensive_rebounds_pergame;
    }

    /**
     * Not checked against games_started, so games_started can be larger than this without any
     * error.
     */
    public String getGames_played() {
        return games_played;
    }

    public void setGames_played(String games_played) {
        this.games_played = games_played;
    }

    public String getTotal_ebounds_pergame() {
        return total_ebounds_pergame;
    }

    public void setTotal_ebounds_pergame(String total_ebounds_pergame) {
        this.total_ebounds_pergame = total_ebounds_pergame;
    }

    /**
     * Stored as given; no efficiency formula is applied to the other fields here.
     */
    public String getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(String efficiency) {
        this.efficiency = efficiency;
    }

    public String getSteals_pergame() {
        return steals_pergame;
    }

    public void setSteals_pergame(String steals_pergame) {
        this.steals_pergame = steals_pergame;
    }

    public String getDisqualification() {
        return disqualification;
    }

    public void setDisqualification(String disqualification) {
        this.disqualification = disqualification;
    }

    /**
     * Not compared with fieldgoals_made; whether three-pointers are counted inside field goals is
     * left to whoever fills the record.
     */
    public String getThreepoint_made() {
        return threepoint_made;
    }

    public void setThreepoint_made(String threepoint_made) {
        this.threepoint_made = threepoint_made;
    }

    /**
     * The last accessor pair follows the same pattern as the rest: a plain read and write with no
     * rounding or check on the range of the value.
     */
    public String getThreepoint_percentage() {
        return threepoint_percentage;
    }

    public void setThreepoint_percentage(String threepoint_percentage) {
        this.threepoint_percentage = threepoint_percentage;
    }
}
