/*
 * Carries one team's row of a league table: the event it belongs to, the team name and logo, and
 * its standing and ranking. It also holds counts of matches won, drawn and lost, goals scored and
 * conceded, and a display order. It is a plain serializable bean without ORMLite annotations, so
 * it is not mapped to a table here. Every numeric field is a wrapper that stays null until set,
 * letting a missing statistic be told apart from zero.
 */
package com.ralreren.component.sportsservice.model;

import java.io.Serializable;

/**
 * class ScoreboardItem.
 */
public class ScoreboardItem implements Serializable {

    private static final long serialVersionUID = -1250600296936105044L;

    private Long id;

    /**
     * Paired with eventName for display; nothing here checks that the id and the name agree.
     */
    private Long eventID;

    private String eventName;

    private String teamName;

    private Integer teamStandings; // 排名

    private Integer totalMatchStandings; // 总场次

    private Integer teamRanking; // 联赛排名

    private Integer gamesFailed; // 负场

    private Integer gamesWon; // 胜场

    private Integer gamesDrawn; // 平场

    /**
     * goals and fumbles are independent fields; no difference or total is derived from them in
     * this class.
     */
    private Integer goals; // 得分

    private Integer fumbles; // 失球数

    private String baseImageUrl; // logo url

    /**
     * Only stored. The class applies no ordering itself, and the value may be null since it is a
     * wrapper.
     */
    private Integer displayOrder; // 显示顺序

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventID() {
        return eventID;
    }

    public void setEventID(Long eventID) {
        this.eventID = eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Integer getTeamStandings() {
        return teamStandings;
    }

    public void setTeamStandings(Integer teamStandings) {
        this.teamStandings = teamStandings;
    }

    public Integer getTotalMatchStandings() {
        return totalMatchStandings;
    }

    public void setTotalMatchStandings(Integer totalMatchStandings) {
        this.totalMatchStandings = totalMatchStandings;
    }

    public Integer getTeamRanking() {
        return teamRanking;
    }

    public void setTeamRanking(Integer teamRanking) {
        this.teamRanking = teamRanking;
    }

    public Integer getGamesFailed() {
        return gamesFailed;
    }

    public void setGamesFailed(Integer gamesFailed) {
        this.gamesFailed = gamesFailed;
    }

    public Integer getGamesDrawn() {
        return gamesDrawn;
    }

    public void setGamesDrawn(Integer gamesDrawn) {
        this.gamesDrawn = gamesDrawn;
    }

    public Integer getGamesWon() {
        return gamesWon;
    }

    public void setGamesWon(Integer gamesWon) {
        this.gamesWon = gamesWon;
    }

    public Integer getGoals() {
        return goals;
    }

    public void setGoals(Integer goals) {
        this.goals = goals;
    }

    public Integer getFumbles() {
        return fumbles;
    }

    public void setFumbles(Integer fumbles) {
        this.fumbles = fumbles;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getBaseImageUrl() {
        return baseImageUrl;
    }

    public void setBaseImageUrl(String baseImageUrl) {
        this.baseImageUrl = baseImageUrl;
    }

}
