/*
 * Holds one side's figures for a match: the team's identity, logo image address, current score and
 * support count. It is a plain serializable bean with no persistence mapping. Every field is a
 * nullable wrapper or string, so any value may be absent until set, and getters return whatever
 * was last stored without defaults or checks.
 */
package com.ralreren.component.sportsservice.model;

import java.io.Serializable;

/**
 * Class MatchTeamStatus. Be used for store match's both sides team's info.
 */

public class MatchTeamStatus implements Serializable {

    private static final long serialVersionUID = -1169624204319518377L;

    private Long id; // team's id if exists

    private String name; // team's name

    private Integer leID;

    private String imageUrl; // team's logo image

    /**
     * Wrapper types let an unknown score or count stay null instead of reading as zero.
     */
    private Integer currentScore;

    private Integer supportCount;

    private String shortName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLeID() {
        return leID;
    }

    public void setLeID(Integer leID) {
        this.leID = leID;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(Integer currentScore) {
        this.currentScore = currentScore;
    }

    public Integer getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(Integer supportCount) {
        this.supportCount = supportCount;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
