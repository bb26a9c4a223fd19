package com.ralreren.glivesports.entity;

/**
 * One row of the match tab's football statistics: a name and the two teams' values.
 */
public class MatchDataFootballStatsEntity {
    private String name;
    private int home;
    private int away;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public int getAway() {
        return away;
    }

    public void setAway(int away) {
        this.away = away;
    }
}
