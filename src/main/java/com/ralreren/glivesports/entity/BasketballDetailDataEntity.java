/*
 * Holds one basketball score row: a section label with the away and home scores, all kept as
 * strings behind plain getters and setters, with toString printing the three values for logging.
 */
package com.ralreren.glivesports.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

/**
 * 篮球详情数据
 */
public class BasketballDetailDataEntity extends BaseEntity {
    private String basketballSection;
    /**
     * Away score is declared, and printed in toString, before the home score.
     */
    private String basketballAwayScore;
    private String basketballHomeScore;

    public String getBasketballSection() {
        return basketballSection;
    }

    public void setBasketballSection(String basketballSection) {
        this.basketballSection = basketballSection;
    }

    public String getBasketballAwayScore() {
        return basketballAwayScore;
    }

    public void setBasketballAwayScore(String basketballAwayScore) {
        this.basketballAwayScore = basketballAwayScore;
    }

    public String getBasketballHomeScore() {
        return basketballHomeScore;
    }

    public void setBasketballHomeScore(String basketballHomeScore) {
        this.basketballHomeScore = basketballHomeScore;
    }

    /**
     * Each value is wrapped in single quotes even when null, so an unset section prints as
     * basketballSection='null'.
     */
    @Override
    public String toString() {
        return "BasketballDetailDataEntity{" +
                "basketballSection='" + basketballSection + '\'' +
                ", basketballAwayScore='" + basketballAwayScore + '\'' +
                ", basketballHomeScore='" + basketballHomeScore + '\'' +
                '}';
    }
}
