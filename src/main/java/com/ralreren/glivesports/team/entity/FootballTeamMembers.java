package com.ralreren.glivesports.team.entity;

import java.io.Serializable;

/**
 * A member of a football team's squad; type and positionName are set by the squad screen for its group rows.
 */
public class FootballTeamMembers implements Serializable {

    private String pid;
    private String name;
    private String number;
    private String logo;
    private String positionName;
    private int type;

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getLogo() {
        return logo;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
