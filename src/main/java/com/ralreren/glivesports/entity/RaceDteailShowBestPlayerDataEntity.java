/*
 * Plain bean pairing a home player's name and score with an away player's name and score under one
 * goalType value. All five fields are private strings, read and set only through the accessors,
 * and toString prints them.
 */
package com.ralreren.glivesports.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

public class RaceDteailShowBestPlayerDataEntity extends BaseEntity {
    private String awayPlayerName;
    /**
     * Scores are kept as strings, so this class does no numeric parsing or formatting of them.
     */
    private String awayPlayerScore;
    private String goalType;
    private String homePlayerName;
    private String homePlayerScore;

    public String getAwayPlayerName() {
        return awayPlayerName;
    }

    public void setAwayPlayerName(String awayPlayerName) {
        this.awayPlayerName = awayPlayerName;
    }

    public String getAwayPlayerScore() {
        return awayPlayerScore;
    }

    public void setAwayPlayerScore(String awayPlayerScore) {
        this.awayPlayerScore = awayPlayerScore;
    }

    public String getGoalType() {
        return goalType;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public String getHomePlayerName() {
        return homePlayerName;
    }

    public void setHomePlayerName(String homePlayerName) {
        this.homePlayerName = homePlayerName;
    }

    public String getHomePlayerScore() {
        return homePlayerScore;
    }

    public void setHomePlayerScore(String homePlayerScore) {
        this.homePlayerScore = homePlayerScore;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, and a null field prints as the word null.
        return "RaceDteailShowBestPlayerDataEntity{" +
                "awayPlayerName='" + awayPlayerName + '\'' +
                ", awayPlayerScore='" + awayPlayerScore + '\'' +
                ", goalType='" + goalType + '\'' +
                ", homePlayerName='" + homePlayerName + '\'' +
                ", homePlayerScore='" + homePlayerScore + '\'' +
                '}';
    }
}
